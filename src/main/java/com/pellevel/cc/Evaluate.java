/*
 * Holds the state shared by the evaluators: callers supply scripts and point names, and subclasses
 * resolve and compute them. The JEXL engine and the function map are static, so every instance
 * shares them.
 */
package com.pellevel.cc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pellevel.net.OPServer;

import org.apache.commons.jexl2.JexlEngine;

public class Evaluate {
	// 计算引擎
	protected static JexlEngine jexl = new JexlEngine();
	// 函数列表名称Map
	protected static Map<String, Object> funcs = new HashMap<String, Object>();
	// 服务器对象
	protected OPServer opserver = null;
	// 表达式对象
	protected EvalUtil util = new EvalUtil();
	// 本次批量计算的所有点名的列表
	protected List<String> globalNameList = new Vector<String>();
	// 脚本列表
	protected List<String> scriptList = new Vector<String>();

	public Evaluate(OPServer opserver) {
		this.opserver = opserver;
		// Each construction re-registers an OPFunction under prefix f on the shared engine, which
		// makes f:isTimeOut and f:packetbit callable from scripts.
		funcs.put("f", new OPFunction());
		jexl.setFunctions(funcs);
	}

	/**
	 * 添加全点名
	 */
	public synchronized void setGlobalNames(List<String> globalNames) {
		this.globalNameList.addAll(globalNames);
	}

	/**
	 * 设置脚本列表
	 */
	public void setScripts(List<String> scripts) {
		this.scriptList = scripts;
	}
}
