/*
 * Evaluates each script once against current point values. resolveAllGlobalName scans the scripts
 * for point.field full names, gathers the distinct point names and fetches their real-time values
 * in one batch. evalRealtime then renames each full name into a JEXL-safe identifier, binds the
 * field values into a per-script context and runs the script. Both methods share
 * mapScript2FullName and mapPN2PT, so resolveAllGlobalName must run first.
 */
package com.pellevel.cc;

import com.pellevel.cc.exception.UnCalculateScriptException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.OPException;
import pellevel.net.OPServer;

import org.apache.commons.jexl2.JexlContext;
import org.apache.commons.jexl2.MapContext;

/**
 * 实时计算
 */
public class EvalRealtime extends Evaluate {

	// 本次批量计算的所有点名对应的实时值点对象
	private Map<String, DBPoint> mapPN2PT = null;
	// 本次批量计算的所有公式字段名全名按照公式进行分离的映射
	private Map<String, Set<String>> mapScript2FullName = new HashMap<String, Set<String>>();

	public EvalRealtime(OPServer opserver) {
		super(opserver);
	}

	/**
	 * 获取点名和点的对应关系
	 * 
	 * @return
	 */
	public Map<String, DBPoint> getMapPN2PT() {
		return mapPN2PT;
	}

	/**
	 * 通过正则表达式匹配出每个脚本中的点名全名
	 * 0、遍历所有脚本匹配出每个脚本中的点名全名，如W3.TREND.NO6LINE.AV 1、根据全名确定要计算的点名，如W3.TREND.NO6LINE
	 * 2、通过服务器的批量实时值接口请求数据库中的数据并按照点名映射
	 * 
	 * @see {@link com.pellevel.cc.Evaluate}
	 */
	public synchronized void resolveAllGlobalName() throws OPException {
		// 根据脚本中的全名匹配出所有要计算的点名
		for (String script : scriptList) {
			// Duplicate names in one script collapse to one key, and the key set is saved under
			// the script text for evalRealtime.
			Map<String, Object> mapFullName2Value = util.matchFullName(script);
			// 通过正则表达式匹配出每个脚本中的全名
			Set<String> fullNameSet = mapFullName2Value.keySet(); // 获取本脚本中的点名全名
			mapScript2FullName.put(script, fullNameSet);
			if(mapFullName2Value.isEmpty()){
				
			}else{
				// The regex ends every full name with a dot and a two-character field, so dropping
				// the last three characters leaves the point name: W3.TREND.NO6LINE.AV gives
				// W3.TREND.NO6LINE.
				for (String fullName : fullNameSet) {
					// 获取点名
					String pointName = fullName.substring(0,
							fullName.length() - 3);
					if (!globalNameList.contains(pointName)) { // 将没有添加过的点名添加到globalNameList中
						globalNameList.add(pointName);
					}
				}
			}
		}
		// 请求数据库中的实时值并按照点名映射
		mapPN2PT = requestMapPN2PT(globalNameList, opserver);
	}

	/**
	 * 实时计算
	 * 
	 * @return
	 */
	public Map<String, HistoryRecord> evalRealtime() throws OPException {
		Map<String, HistoryRecord> mapScript2HR = new HashMap<String, HistoryRecord>();
		for (String script : scriptList) { // 循环添加公式
			HistoryRecord hr = new HistoryRecord(); // 当前点名实时值
			// 替换所有全名为临时变量名称
			MapContext context = new MapContext(); // 防止相同公式计算相互干涉
			Set<String> fullNameSet = mapScript2FullName.get(script);
			String expression = script;
			if(!fullNameSet.isEmpty()){
				Date maxTime = null;
				String fn = null;
				// toUnicode writes each character as a backslash plus its hex code, and the
				// backslashes then become $, so W3 turns into $57$33. That identifier replaces the
				// full name in the expression text and is also the name bound in the context.
				for (String fullName : fullNameSet) {
					// 获取点名pointName
					String pointName = fullName.substring(0,
							fullName.length() - 3).toUpperCase();
					// 获取字段名field
					String fieldName = fullName.substring(fullName.length() - 2)
							.toUpperCase();
					// 批量计算的时候临时变量存在"\"需要unicode编码转换,
					// 如corp.opc.trend.no1参与计算会抛出异常"\" is an unknown token
					fn = EvalUtil.toUnicode(fullName);
					fn = fn.replace('\\', '$'); // 将\替换为$，否则当corp和opc连在一起转换后成\\\\\\u63\\u53\\u5f时会出现混淆
					expression = expression.replace(fullName, fn);
					// 把每个点的实时值加入到context中
					DBPoint pt = mapPN2PT.get(pointName);
					// A missing point, or a null field value further down, leaves the variable
					// unbound, so invokeExpressionWithContext throws UnCalculateScriptException
					// naming that variable.
					if (pt == null)
						continue;
					// 获取所有实时值里最新的一个
					Date dt = pt.getTime();
					if (maxTime == null || dt.getTime() > maxTime.getTime())
						maxTime = dt;
					try {
						if ("AS".equalsIgnoreCase(fieldName)) // AS字段取点的状态
							((JexlContext) context).set(fn, pt.getStatus());
						else {
							Object valueObj = util.getValueByDBPoint(pt, fieldName);
							if(valueObj == null)
								continue;
							((JexlContext) context).set(fn, valueObj);
						}
					} catch (NumberFormatException e) {
						// NumberFormatException转换为UnCalculateScriptException
						throw new UnCalculateScriptException(e.getMessage());
					}
				}
				if (maxTime != null)
					hr.setTime(maxTime);
			}else{
				// 不含点名的简单值公式，时间取服务器当前时间
				hr.setTime(new Date(opserver.getServerTime()));
			}
			// 计算出结果并将脚本与结果的对应关系存放入Map<String,HistoryRecord>中
			Object obj = util.invokeExpressionWithContext(jexl, expression, (JexlContext)context, true);
			// A HistoryRecord result replaces hr, including the time set above. Any other result
			// is parsed as a double from its text, and a null result leaves the script out of the
			// map.
			if (obj != null) {
				// 设置返回值
				if (obj instanceof HistoryRecord)
					hr = ((HistoryRecord) obj);
				else
					hr.setValue(Double.parseDouble(obj.toString()));
				mapScript2HR.put(script, hr);
			}
		}
		return mapScript2HR;
	}

	/**
	 * 根据点名列表请求数据库中点的实时值
	 * 
	 * @param pointNames
	 *            点名列表
	 * @param opserver
	 *            服务器对象
	 */
	public Map<String, DBPoint> requestMapPN2PT(List<String> pointNames, OPServer opserver)
			throws OPException {
		// This local map shadows the field; resolveAllGlobalName is the method that stores the
		// returned map.
		Map<String, DBPoint> mapPN2PT = new HashMap<String, DBPoint>();
		DBPoint point;
		Vector<DBPoint> points = new Vector<DBPoint>();
		for (String pointName : pointNames) {
			// 根据点名从服务器中匹配出点的对象放入points中
			point = opserver.getPointByGlobalName(pointName);
			// 对应的全点名在数据库中要存在
			if (point == null)
				continue;
			points.add(point);
		}
		// 批量读取实时值
		opserver.getRealData(points);
		// After the batch read, each point is keyed by its own global name rather than the
		// requested string.
		for (int i = 0; i < points.size(); i++) {
			point = points.get(i);
			mapPN2PT.put(point.getGlobalName(), point);
		}
		return mapPN2PT;
	}
}
