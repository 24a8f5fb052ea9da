/*
 * Path of the settings file GraphConfig reads during class initialization.
 */
package com.lanvorio.graphcommon;

public class GraphConst {
	public static String ConfigURL = "config/common.xml";
}
