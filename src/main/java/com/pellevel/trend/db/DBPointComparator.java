/*
 * Orders DBPoint objects by a list of field names, trying each field in turn until one differs,
 * and negates the result for descending order. Call setFieldNames and optionally setMetaData, then
 * apply, which records per field whether to compare numerically or as text. Without apply, every
 * field is compared as text through PointAccess and the default-locale Collator.
 */
package com.pellevel.trend.db;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import pellevel.net.DBPoint;
import pellevel.net.FieldTemplate;
import pellevel.net.OPException;
import pellevel.net.OPMetaData;
import pellevel.net.RdtField;

public class DBPointComparator implements Comparator<DBPoint> {

	/**排序的字段名列表*/
	private List<String> fieldNames;
	
	/**排序字段类型对应的类对象，成员与fieldNames对应*/
	private List<Class<?>> fieldClass;
	
	/**是否按照升序*/
	private boolean asc = true;
	
	/**待排序的点对象列表所属的元数据*/
	OPMetaData metaData;
	
	
	/**
	 * 设置是否为升序排列
	 * @param b
	 */
	public void setIsAsc(boolean b){
		this.asc = b;
	}
	
	/**
	 * 设置要排序的字段名列表
	 * @param names
	 */
	public void setFieldNames(List<String> names){
		this.fieldNames = names;
	}
	
	/**
	 * 得到排序是否为升序排列
	 */
	public boolean getIsAsc(){
		return this.asc;
	}
	
	/**
	 * 得到按何种属性排序
	 */
	public List<String> getFieldNames(){
		return  this.fieldNames;
	}
	
	
	/**
	 * 如果没有排序字段，则返回0；
	 * 数值字段按数值比较，其他字段按文本比较；
	 * 降序时返回相反的结果。
	 */
	@Override
	public int compare(DBPoint p1, DBPoint p2) {
		// fieldNames must be set first; a null list throws NullPointerException here.
		if(fieldNames.size()==0){
			return 0;
		}
		int ret = 0;
		for(int i=0;i<fieldNames.size();i++){
			// Values are read with the upper-cased name, while apply looks fields up in the
			// template with the name as given.
			String fieldName = fieldNames.get(i).toUpperCase();
			// fieldClass.get(i) assumes apply ran on the current list; adding names after apply
			// makes this index run past the end.
			if(fieldClass!=null&&!fieldClass.get(i).equals(String.class)){
				try{
					Double d1 = new Double(p1.getValueFloat(fieldName));
					Double d2 = new Double(p2.getValueFloat(fieldName));
					ret = d1.compareTo(d2);
				}catch(OPException e){
					e.printStackTrace();
				}
				
			}else{
				String s1 = PointAccess.getFieldValueText(fieldName,p1);
				String s2 = PointAccess.getFieldValueText(fieldName,p2);			
				ret = Collator.getInstance().compare(s1,s2);
			}
			if(ret!=0){
				break;
			}
		}
		if(asc){
			return ret;
		}else{
			// For example, an ascending result of -1 becomes 1, putting p1 after p2.
			return -ret;
		}
	}
	
	public OPMetaData getMetaData() {
		return metaData;
	}
	
	/**
	 * 设置待排序的点对象所属的元数据对象
	 */
	public void setMetaData(OPMetaData metaData) {
		this.metaData = metaData;
	}
	
	/**
	 * 将配置应用到比较器，如果不执行，则排序时所有字段都按文本比较
	 */
	public void apply(){
		//TODO:进行checkparam
		if(fieldNames != null && fieldNames.size()>0){
			// Rebuilt on each call. When fieldNames is null or empty, the previous fieldClass is
			// kept.
			fieldClass = new Vector<Class<?>>();
			for(int i=0;i<fieldNames.size();i++){
				// Without metadata every field is compared as text.
				if(metaData==null){
					fieldClass.add(String.class);	
				}else{
					//目前直接用Coalition的属性
					FieldTemplate templet = metaData.getCoalitionHiberarchy(3);
					// A field absent from the template is compared as text.
					RdtField field = templet.get(fieldNames.get(i));
					if(field!=null){
						int valueType = field.getValueType();
						// 类型6和5为字符串类型
						if (valueType == 6 || valueType == 5) {
							fieldClass.add(String.class);
						} else {
							fieldClass.add(Number.class);
						}
					}else{
						fieldClass.add(String.class);
					}
				}
			}
		}
	}
}
