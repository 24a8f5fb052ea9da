/*
 * Holds global feature switches and resource paths as mutable public statics with built-in
 * defaults; nothing here assigns them, so they keep these values unless they are set from outside.
 */
package com.pellevel.trend.util;

public class UtilControl {
	/**数据字典存放位置*/
	public static String CONFIG_DB_NAME = null;
	/**软件标题栏图标位置*/
	public static String CONFIG_APP_ICON = "config/pellevelIcon.png";
	/**软件菜单栏图标位置*/
	public static String CONFIG_MENUBAR_ICON = "config/openPlantLogo.png";
	
	
	public static boolean CONSOLE_NAVIGATE_NODEVIEWBYED=false;  //是否增加按节点变量显示
	public static boolean CONSOLE_NAVIGATE_NODEORDERED=false;   //是否增加节点节点排序显示
	public static boolean CONSOLE_NAVIGATE_NODE_FILTER = false;
	public static boolean CONSOLE_SUPPORT_COLLECT=false;        //是否增加采集功能
	public static boolean CONSOLE_SUPPORT_ALARM=false;          //是否增加告警功能
	public static boolean CONSOLE_SUPPORT_NODE_FILTER=false;    //是否增加节点页面过滤器
	public static boolean CONSOLE_EXCEPTION_LOG = false;			//是否打印异常
	
}
