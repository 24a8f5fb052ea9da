/*
 * Message fragments and the function-name prefix used by the calculation code; several messages
 * end in a colon or comma so a name, position or detail can be appended.
 */
package com.pellevel.cc;

public class CalcConstants {

	/**
	 * 函数前缀
	 */
	public static final String PREFIX_FUNC = "f";
	/**
	 * 脚本无法计算
	 */
	public static final String SCRIPT_UNCALCULATE = "脚本无法计算，";
	
	
	/**
	 * 获取数据失败
	 */
	public static final String GET_DATA_FAILURE = "获取数据失败！";
	
	/**
	 * 执行结果为空
	 */
	public static final String INVOKE_IS_NULL = "执行结果为空！";
	
	/**
	 *  字段
	 */
	public static final String FIELDNAME = "字段";
	
	/**
	 *  不存在
	 */
	public static final String NOT_EXIST = "不存在！";
	
	/**
	 *  未知的变量
	 */
	public static final String UNKNOWN_VARIABLE = "未知的变量：";
	
	/**
	 *  位置
	 */
	public static final String POSITION = "位置：";
	
	/**
	 *  附近出现错误
	 */
	public static final String ERRORS = "附近出现错误：";
	

	
}
