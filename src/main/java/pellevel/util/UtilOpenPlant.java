/*
 * Checks and runs history queries for a list of points. validateHistoryRequest rejects a bad time
 * range, interval or query type with a message dialog. It then asks the user to confirm when the
 * estimated row count is above a limit. fatchData splits the range into day-long chunks and
 * requests every point's history for each chunk through OPNetwork, gathering the results in order.
 */
package pellevel.util;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.net.PointHistory;
import pellevel.srd.common.gui.CommonContext;

public class UtilOpenPlant {
	public static boolean validateHistoryRequest(Date t1, Date t2, int interval, short type, List points, Component root){
		ResourceBundle rb=ResourceBundle.getBundle(UtilOpenPlant.class.getName());
		
        String msg=null;
        // Equal begin and end times pass this check.
        if(t2.getTime()<t1.getTime()){
        	msg=rb.getString("msgBeginningMustLessEnd");
        }else if(interval<=0){
        	msg=rb.getString("msgIntervalMustGreatThanZero");
        }else if(type==5&&interval!=1){
        	// sample values
        	msg=rb.getString("msgSampleValueIntervalMustBeOne");
        }else if(type==0||type==1||type==2||type==3){
        	// state queries
        	if(interval==1) msg=rb.getString("msgStateIntervalMustGreatThanOne");
        	// The loop does not stop at the first match, and a record-type-1 point replaces the
        	// interval message above. Only the last message set is shown.
        	for(int i=0;i<points.size();i++){
        		DBPoint point=(DBPoint)points.get(i);
        		if(point.getRecordType()==1) 
        			msg=rb.getString("msgDXCanNotFatchState");
        	}
        }
        if(msg!=null){
        	JOptionPane.showMessageDialog(root, msg);
        	return false;
        }
        
        // The limit comes from the argument map and defaults to 65535; a non-numeric value makes
        // parseInt throw.
        String warningRowCountStr=(String)CommonContext.argMap.get("opsnap.warningRowCount");
        int warningRowCount=65535;
        if(warningRowCountStr!=null&&!"".equals(warningRowCountStr)){
        	warningRowCount=Integer.parseInt(warningRowCountStr);
        }
        // Interval is taken as seconds. Example: a one-day range with interval 1 gives 86400000 /
        // 1 / 1000 = 86400 rows, which is above 65535, so the user must confirm.
        int rowCount=(int)((t2.getTime()-t1.getTime())/interval/1000);
        if(rowCount>warningRowCount){
        	msg=rb.getString("msgTooManyData");
        	msg=MessageFormat.format(msg,new Integer(rowCount));
        	if(JOptionPane.showConfirmDialog(root,msg,"",JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION) 
        		return true;
        	else return false;
        }
        
        return true;
	}
	
	/**
	 * 从开放数据库提取数据，可跨多天数据。
	 * 
	 * @return 查询的数据
	 * @throws Exception 查询失败抛出异常
	 */
	public static List fatchData(Date t1, Date t2, int interval, short type, List ps) throws Exception{
		// Each request covers at most one day in milliseconds.
		int step=TimeSpan.DAY;
		long t=t1.getTime();
		List phsResult=new Vector();
		while(t<t2.getTime()){
			Date begin=new Date(t);
			t+=step;
			// The last chunk is clipped to t2. If t1 is not before t2, the loop never runs and the
			// list is empty.
			if(t>t2.getTime()) t=t2.getTime();
			Date end=new Date(t);
			Vector phs=new Vector();
			for(int i=0;i<ps.size();i++){
				DBPoint point=(DBPoint)ps.get(i);
				PointHistory ph=new PointHistory(point,begin,end,interval,type);
				phs.add(ph);
			}
			int ret=OPNetwork.requestPointHistory(phs,0);
			// Any nonzero return aborts the whole fetch, and the results of earlier chunks are
			// dropped.
			if(ret!=0) throw new Exception("fatch data fail.");
			// Results are ordered chunk by chunk, and by point order within each chunk.
			for(int j=0;j<phs.size();j++) phsResult.add(phs.get(j));
		}
		return phsResult;
	}
	
}
