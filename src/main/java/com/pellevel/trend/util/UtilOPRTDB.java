/*
 * Resolves point names against a real-time database and caches sorted name lists for each server.
 * A global name has three dot-separated parts: the second selects a node, the third selects a
 * point, and the first is not checked. Each of the three name caches is filled on the first
 * request for a server and is not refreshed here afterwards. Constants name record templates,
 * field styles and the read-only access code.
 */
package com.pellevel.trend.util;

import com.pellevel.util.UtilString;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pellevel.net.DBNode;
import pellevel.net.DBPoint;
import pellevel.net.OPException;
import pellevel.net.OPObject;
import pellevel.net.OPRTDB;
import pellevel.net.OPServer;

public class UtilOPRTDB {
	/**
	 * Example: "db1.N1.P1" splits into ["db1","N1","P1"]; node N1 is looked up and its point P1 is
	 * returned. Any other part count, an unknown node, a null db, or a name rejected by
	 * UtilString.notEmpty gives null.
	 */
	public static DBPoint getPointByGlobalName(OPRTDB db ,String pgn){
		if(UtilString.notEmpty(pgn)&&db!=null){
			String[] pnSplited=pgn.split("\\.");
			if(pnSplited.length!=3){
				return null;
			}else{
				DBNode node=db.getNodeByName(pnSplited[1]);
				if(node!=null){
					return node.getPointByName(pnSplited[2]);
				}
			}
		}
		return null;
	}
	/**
	 * Resolves names in order, dropping names that do not resolve and points already present in
	 * the result by equals.
	 */
	public static Vector<DBPoint> getDBPoints(OPRTDB db ,String[] pns){
		Vector<DBPoint> result = new Vector<DBPoint>();
		for(String pn : pns){
			DBPoint point =getPointByGlobalName(db,pn);
			if(point!=null&&!result.contains(point)){
				result.add(point);
			}
		}
		return result;
	}
	/**
	 * Same as the array overload, for a List of names.
	 */
	public static Vector<DBPoint> getDBPoints(OPRTDB db ,List<String> pns){
		Vector<DBPoint> result = new Vector<DBPoint>();
		for(String pn : pns){
			DBPoint point =getPointByGlobalName(db,pn);
			if(point!=null&&!result.contains(point)){
				result.add(point);
			}
		}
		return result;
	}
	
	public static final String TEMPLATE_AX = "AX";
	public static final String TEMPLATE_DX = "DX";
	public static final String TEMPLATE_I2 = "I2";
	public static final String TEMPLATE_I4 = "I4";
	public static final String TEMPLATE_R8 = "R8";
	
	public static final String TEMPLATE_DB = "Root";
	public static final String TEMPLATE_NODE = "Node";
	public static final String TEMPLATE_POINT = TEMPLATE_AX;
	public static final String TEMPLATE_SystemVar="SystemVar";
	
	public static final int FIELD_STYLE_DYNMIC =0;
	public static final int FIELD_STYLE_STATIC =1;
	public static final String FIELD_ACCESS_READONLY="ro";
	
	/**
	 * Objects match when both their ID integer and their PN string are equal; an OPException while
	 * reading these values is printed and yields false.
	 */
	public static boolean equalsOPObject(OPObject o1,OPObject o2){
		try {
			if(o1.getValueInt("ID")==o2.getValueInt("ID")&&
					o1.getValueString("PN").equals(o2.getValueString("PN"))){
				return true;
			}
		} catch (OPException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static Map<OPServer,Map<String, String[]>> mapServer2Node2Point = new HashMap<OPServer,Map<String, String[]>>();
	/**
	 * The cache is keyed by server and then by node name. An unknown node returns a new empty
	 * array that is not cached, so it is looked up again next time. Cached arrays are returned
	 * directly, so callers must not modify them.
	 */
	public static String[] getPointNames(OPServer server,String nodeName) {
		Map<String, String[]> mapParent2Children =  mapServer2Node2Point.get(server);
		if(mapParent2Children==null){
			mapParent2Children = new HashMap<String, String[]>();
			mapServer2Node2Point.put(server, mapParent2Children);
		}
		String[] result = mapParent2Children.get(nodeName);
		if(result==null){
			DBNode node = server.getRTDB().getNodeByName(nodeName);
			if(node!=null){
				Vector<?> points = node.getPoints();
				result = new String[points.size()];
				int idx = 0;
				for(Object obj : points){
					DBPoint point = (DBPoint) obj;
					result[idx++] = point.getName() ;
				}
				Arrays.sort(result);
				mapParent2Children.put(nodeName, result);
			}else{
				return new String[0];
			}
		}
		return result;
	}
	
	public static Map<OPServer,String[]> mapServer2Node = new HashMap<OPServer,String[]>();
	/**
	 * Sorted node names, built once per server from the RTDB node list.
	 */
	public static String[] getNodeNames(OPServer server) {
		String[] result = mapServer2Node.get(server);
		if(result==null){
			Vector<?> nodes = server.getRTDB().getNodes();
			result = new String[nodes.size()];
			int idx = 0;
			for(Object obj : nodes){
				DBNode node = (DBNode) obj;
				result[idx++] = node.getName();
			}
			Arrays.sort(result);
			mapServer2Node.put(server, result);
		}
		return result;
	}
	
	public static Map<OPServer,String[]> mapServer2NodePoint = new HashMap<OPServer,String[]>();
	/**
	 * Two passes: the first sums point counts to size the array, the second fills it with
	 * "node.point" strings. For example, node N1 with points B and A gives "N1.A" and "N1.B" after
	 * sorting.
	 */
	public static String[] getNodePointNames(OPServer server) {
		String[] result = mapServer2NodePoint.get(server);
		if(result==null){
			Vector<?> nodes = server.getRTDB().getNodes();
			int length = 0;
			for(Object obj : nodes){
				DBNode node = (DBNode) obj;
				length+=node.getPoints().size();
			}
			result = new String[length];
			int idx = 0;
			for(Object obj : nodes){
				DBNode node = (DBNode) obj;
				String nodeName = node.getName();
				for(Object objPoint :node.getPoints()){
					DBPoint point = (DBPoint)objPoint;
					result[idx++] = new StringBuilder(String.valueOf(nodeName)).append(".").append(point.getName()).toString() ;
				}
				
			}
			Arrays.sort(result);
			mapServer2NodePoint.put(server, result);
		}
		return result;
	}
}
