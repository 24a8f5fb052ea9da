/*
 * Supports trend history queries against an OPServer. validateHistoryRequest checks a query's
 * times, interval, type and points and talks to the user through Swing dialogs. fetchData then
 * sends one PointHistory per point in a single request. Other methods test server metadata for
 * version or field support and turn error codes into text, with all messages taken from a resource
 * bundle named after this class.
 */
package com.pellevel.trend.util;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import pellevel.net.DBPoint;
import pellevel.net.FieldTemplate;
import pellevel.net.OPMetaData;
import pellevel.net.OPServer;
import pellevel.net.PointHistory;
import pellevel.net.RdtField;
import pellevel.net.Version;
import pellevel.srd.common.gui.CommonContext;

public class UtilOpenPlant {
	/**
	 * Loaded from a bundle named like this class; every key used below must exist there, or
	 * getString throws MissingResourceException.
	 */
	static ResourceBundle rb=ResourceBundle.getBundle(UtilOpenPlant.class.getName());
	/**
	 * 判断历史数据时使用的信息是否合法
	 * 
	 * @param t1
	 *            起始时间
	 * @param t2
	 *            结束时间
	 * @param interval
	 *            查询时间间隔
	 * @param type
	 *            历史数据类型
	 * @param points
	 *            待查询的测点
	 * @param root
	 *            对话框的父组件
	 * @return true:表示信息合法
	 */
	public static boolean validateHistoryRequest(Date t1, Date t2,long interval, short type, List<DBPoint> points, Component root) {
		// The checks form an else-if chain, so only one branch applies. Within types 0 to 3, a DX
		// point message replaces the message for interval 1.
		String msg = null;
		if (t2.getTime() < t1.getTime()) {
			msg=rb.getString("msgBeginningMustLessEnd");
		} else if (interval <= 0) {
			msg=rb.getString("msgIntervalMustGreatThanZero");
		}else if(type==0||type==1||type==2||type==3){
			if(interval==1L){
				msg=rb.getString("msgStateIntervalMustGreatThanOne");
			}
			for(int i=0;i<points.size();i++){
				DBPoint point =points.get(i);
				// 记录类型1为DX开关量
				if(point.getRecordType()==1){
					msg=rb.getString("msgDXCanNotFatchState");
				}
			}
		}
		if (msg != null) {
			JOptionPane.showMessageDialog(root, msg);
			return false;
		} else {
			// The row limit comes from the opsnap.warningRowCount argument and defaults to 0xFFFF
			// (65535); a value that is not numeric throws NumberFormatException out of this
			// method.
			String warningRowCountStr = (String)CommonContext.argMap.get("opsnap.warningRowCount");
			int warningRowCount=0XFFFF;
			if(warningRowCountStr!=null&&!"".equals(warningRowCountStr)){
				warningRowCount =Integer.parseInt(warningRowCountStr);
			}
			// The row estimate is span in ms / interval / 1000, so interval is in seconds. For
			// example, one hour at interval 10 gives 3600000 / 10 / 1000 = 360 rows. Above the
			// limit the user must confirm, and Cancel returns false.
			int rowCount = (int) ((t2.getTime() - t1.getTime()) / interval / 1000L);
			if (rowCount > warningRowCount) {
				msg=rb.getString("msgTooManyData");
				msg = MessageFormat.format(msg, new Integer(rowCount));
				int r = JOptionPane.showConfirmDialog(root, msg, "",JOptionPane.OK_CANCEL_OPTION);
				if (r == JOptionPane.OK_OPTION)
					return true;
				else
					return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * 根据OPServer，DBPoint的globalName来定位DBPoint
	 * 
	 * @param server
	 * @param globalName
	 * @return
	 */
	public static DBPoint getPoint(OPServer server, String globalName) {
		try {
			// 定位测点
			return server.getPointByGlobalName(globalName);
		} catch (Exception e) {
			System.err.println("getPoint:"+e.getMessage());
		}
		return null;
	}

	/**
	 * 获取历史数据
	 * 
	 * @param t1
	 *            起始时间
	 * @param t2
	 *            结束时间
	 * @param interval
	 *            时间间隔
	 * @param type
	 *            历史类型
	 * @param ps
	 *            待分析的测点
	 * @param opserver
	 *            openplant服务器端
	 * @return
	 * @throws Exception
	 *             抛出异常，获取历史数据不成功！
	 */
	public static List<PointHistory> fetchData(Date t1, Date t2, long interval,
	 short type, List<DBPoint> ps, OPServer opserver) throws Exception {
		 // 封装请求
		  Vector<PointHistory> phs = new Vector<PointHistory>();
		  // Every point gets its own PointHistory with the same range, interval and type. The same
		  // objects passed to requestPointHistory are then returned in a new list.
		  for (int i=0; i<ps.size(); ++i) {
		   DBPoint point = ps.get(i);
		    PointHistory ph = new PointHistory(point, t1, t2, interval, type);
		   System.out.println(type);
		   phs.add(ph);
		  }
		  // Any non-zero code aborts with an exception carrying the code, which
		  // getErrorDescription can turn into text.
		  int errorCode =opserver.requestPointHistory(phs,0);
		  if (errorCode != 0)	    
			  throw new Exception("fatch data fail. error code: "+errorCode);
		  List<PointHistory> phsResult = new Vector<PointHistory>();
		  for (int j=0; j<phs.size(); ++j) {
			  phsResult.add(phs.get(j));
		  }
		  return phsResult;
		 }
	
	/**
	 * Minimum server version, 3.2.0, checked by isSupportCollector.
	 */
	static Version VERSION_COLLECTOR=new Version(3,2,0);	
	
	/**
	 * 判断服务器端的版本号大于或等于某一版本号.
	 * @param opserver
	 * @param versionToSupport 版本号，判断是否支持的最低版本号
	 * @return
	 */
	private static boolean isSupportVersion(OPServer opserver, Version versionToSupport){
		// Compares Version.value() of the server's CPV with the required version; an equal version
		// counts as supported.
		OPMetaData metadata = opserver.getMetaData();
		Version version = metadata.getCPV();
		int versionValue = version.value();
		int versionToSupportValue = versionToSupport.value();
		if(versionValue >= versionToSupportValue){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 判断OPenPlatformSQL是否支持数据采集功能
	 * @param opserver
	 * @return 支持true
	 */
	public static boolean isSupportCollector(OPServer opserver){
		// configSupport is fixed at false, so the result is false for every server, although the
		// version check still runs.
		boolean configSupport = false;
		if(isSupportVersion(opserver,VERSION_COLLECTOR) && configSupport){
			return true;
		}else{
			return false;
		}		
	}
	
	
	/**
	 * 判断OPenPlatformSQL是否支持告警功能
	 * @param opserver
	 * @return 支持true
	 */
	public static boolean isSupportAlarm(OPServer server){
		// configSupport is fixed at false, so the result is false whether or not the LC field
		// exists.
		boolean configSupport = false;
		FieldTemplate ft=server.getMetaData().getFieldTemplate(16);
		RdtField field=ft.get("LC");
		if(field!=null&&configSupport){
			return true;
		}else{
			return false;
		}	
	}
	
	
	/**
	 * 判断OPenPlatformSQL版本是否支持datetime的毫秒
	 * @param opserver
	 * @return 支持true
	 */
	public static boolean isSupportMillisecond(OPServer server){
		// Both conditions are needed: a major CPV version above 3, and a TM field of value type 11
		// in field template 32.
		int version = server.getMetaData().getCPV().getMajor();
		int tmValueType = server.getMetaData().getFieldTemplate(32).get("TM").getValueType();
		if (version > 3 && tmValueType == 11) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Formats a code as code(text); for example, code 5 with bundle text X gives "5(X)". A code
	 * with no bundle entry throws MissingResourceException.
	 */
	public static String getErrorDescription(int errorCode) {
		return errorCode+"("+rb.getString(errorCode+"")+")";
	}
		
}
