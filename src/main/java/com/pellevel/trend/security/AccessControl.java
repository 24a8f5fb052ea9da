/*
 * Declares what an access control offers: checking an action code with isValidAction, looking up
 * one point by global name, and listing nodes, points and point names. The string constants give
 * function codes and JNLP parameter names.
 */
package com.pellevel.trend.security;

import java.util.List;
import java.util.Vector;

import pellevel.net.DBNode;
import pellevel.net.DBPoint;

public interface AccessControl {
	public static final String FUNCTION_POINT_INFO = "pntinfo";
	public static final String FUNCTION_DATA_SNAP = "opsnap";
	public static final  String FUNCTION_DATA_VIEW="dataview";
	public static final String FUNCTION_TREND = "trend";
	public static final String FUNCTION_GREPLAY = "replay";
	public static final String FUNCTION_GVIEW = "gview";
	public static final String FUNCTION_EXPORT_DATA = "exportData";
	public static final String FUNCTION_DATA_EDITOR = "dataEditor";
	public static final String JNLP_PARAM_JOBNO = "jobNo";
	public static final String JNLP_PARAM_SESSION = "sessionId";

	public boolean isValidAction(String actionCode);

	public DBPoint getDBPoint(String globalName);

	/**
	 * 查询节点列表
	 */
	Vector<DBNode> getDBNodes();

	/**
	 * 查询节点下的点列表
	 * 
	 */
	Vector<DBPoint> getDBPoints();

	/**
	 * 根据给定点名查询点数据集合
	 * 
	 * @param pns 点名
	 */
	Vector<DBPoint> getDBPoints(List<String> pns);

	/**
	 * AbstractAccessControl implements this with a per-server cache and an optional short-name
	 * form.
	 */
	public String[] getDBPointNames() ;
}
