/*
 * Checked exception whose message reports why user input failed validation.
 */
package com.pellevel.trend.util;

public class VaildateException extends Exception {

	private static final long serialVersionUID = 4878405671163588303L;

	/**
	 * 用于验证用户输入信息的不正确性
	 * @param msg:表示抛出的异常提示信息
	 */
	public VaildateException(String msg){
		super(msg);
	}
	
}
