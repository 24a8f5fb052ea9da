/*
 * Exception for a script or expression that cannot be calculated; its message is the given text
 * after a fixed prefix.
 */
package com.pellevel.cc.exception;

import pellevel.net.OPException;

/**
 * 表达式(脚本)不能计算的.
 * 
 * 
 */
public class UnCalculateScriptException extends OPException {
	private static final long serialVersionUID = 4215620410503056621L;

	/**
	 * <p>
	 * 表达式(脚本)不能计算的.
	 * </p>
	 */
	public UnCalculateScriptException(String msg) {
		super("脚本无法计算，" + msg);
	}

}
