/*
 * Filters DBPoint collections against a map from field name to condition and returns a new Vector
 * of the points that satisfy every condition. Conditions are added one at a time or replaced as a
 * whole map, and validate chooses the kind of match from the condition's type and the field name.
 */
package pellevel.db.client.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import pellevel.net.DBPoint;
import pellevel.net.RdtField;

/**
 * 完成数据的过滤操作
 */
public final class DBPointFilter {
	/**
	 * 属性名到过滤条件的映射
	 */
	private Map fieldConditions = new HashMap();

	/**
	 * 用于实现指定属性的获取
	 */
	PointAccess pointAccess = new PointAccess();

	/**
	 * 提供对DBPoint集合中数据根据条件过滤的功能
	 * @param points
	 *            DBPoint型的java.util.Collection
	 * @return DBPoint型的java.util.Vector
	 */
	public Vector filter(Collection points) {
		Iterator iteratorPoints = points.iterator();
		Vector pointsFiltered = new Vector();
		while (iteratorPoints.hasNext()) {
			DBPoint point = (DBPoint) iteratorPoints.next();
			if (validate(point)) {
				pointsFiltered.add(point);
			}
		}
		return pointsFiltered;
	}

	/**
	 * 增加一个过滤条件，key是DBPoint属性名，value是从gui上选定的查找条件
	 * @param key
	 * @param value
	 */
	public void addFilterCondition(String key, Object value) {
		fieldConditions.put(key, value);
	}

	/**
	 * 清除过滤条件
	 */
	public void clearFilterConditions() {
		fieldConditions.clear();
	}

	/**
	 * 将过滤条件以map形式返回
	 * @return 返回过滤条件
	 */
	public Map getFilterConditions() {
		return fieldConditions;
	}

	/**
	 * 将map的过滤条件导入过滤器
	 * @param map 过滤条件
	 */
	public void setFilterConditions(Map map) {
		// The given map is stored as a reference, not copied, so later changes the caller makes to
		// it also change the filter.
		fieldConditions = map;
	}

	/**
	 * 以字符串形式返回过滤器内容
	 */
	public String toString() {
		String result = this.getClass() + "[";
		for (Iterator it = fieldConditions.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			result += key + "=" + fieldConditions.get(key) + ",";
		}
		result += "]";
		return result;
	}

	/**
	 * 判断dbpoint是否满足过滤条件
	 * @param point要判断的dbpoint
	 * @return boolean:是否满足过滤条件
	 */
	private boolean validate(DBPoint point) {
		String val = null;
		for (Iterator it = fieldConditions.keySet().iterator(); it.hasNext();) {
			String key = it.next().toString();
			Object condation = fieldConditions.get(key);
			// Conditions that are null or whose text is empty are skipped, so they accept every
			// point.
			if (condation != null && !condation.toString().equals("")) {
				try {
					val = PointAccess.getFieldValueText(key, point);
					Object sObj = condation;
					if (sObj instanceof RdtField.Value) {
						System.out.println("value");
						RdtField.Value vCondation = (RdtField.Value) sObj;
						String sCondation = vCondation.getDesc();
						if (!val.equalsIgnoreCase(sCondation))
							return false;
					}
					else if (key.equalsIgnoreCase("CP")) {
						Integer iCondation = (Integer) condation;
						if (!val.equalsIgnoreCase(iCondation + ""))
							return false;
					}
					else if (key.equalsIgnoreCase("RT")) {
						Byte iCondation = (Byte) condation;
						if (point.getRecordType() != iCondation.intValue())
							return false;
					}
					else {
						String sCondation = (String) condation;
						if (val.toUpperCase().indexOf(sCondation.toUpperCase()) < 0)
							return false;
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return true;
	}

}
