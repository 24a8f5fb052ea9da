/*
 * Base for actions that push database points into a trend window's favourite-points panel.
 * addPoints looks up the server when it is not yet set, then adds either every non-empty name in
 * pointNames or, when that array is null, the single inherited dbpointName. In the single-name
 * case it shows a localized dialog if the point is not found or the name is empty. It then resets
 * the group tree selection and shows the frame. Subclasses set the names before calling addPoints.
 */
package com.pellevel.trend;

import com.pellevel.trend.tool.pointgroup.fd.JPanelFavoriteDir;
import com.pellevel.trend.util.UtilOpenPlant;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import pellevel.db.client.ui.AbstractActionDBPoint;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;

import trend.TrendFrame;

/**
 * 模拟主窗口增加DBPoint操作类
 *
 */
public abstract class AbstractActionTrend extends AbstractActionDBPoint {

	private static final long serialVersionUID = -3442507566540508295L;

	protected ResourceBundle rb = ResourceBundle.getBundle(AbstractActionTrend.class.getName());
	
	/**
	 * When non-null this array takes precedence over dbpointName; names that resolve to no point
	 * are skipped without any message.
	 */
	String[] pointNames;
	
	protected OPServer opserver;
	
	protected void addPoints(JFrameTrend jframeTrend){
		
		JPanelTrend jpanelTrend =jframeTrend.jpanelTrend;
		
		JPanelFavoriteDir jpanelFavoriteDir = jpanelTrend.getJPanelFavoriteDir();
		
		if(opserver == null)
			opserver = OPNetwork.getNetwork().getOPServer();
		
		if(pointNames!=null){
				for(String pointName:pointNames){
					if(pointName!=null && !pointName.equalsIgnoreCase("")){
						DBPoint point = UtilOpenPlant.getPoint(opserver, pointName);
						if(point!=null){
							jpanelFavoriteDir.addDBPoint(point,TrendFrame.argsMap);
						}
					}
				}
		}else{
			// The lookup runs before the name check, so getPoint is reached even for a null or
			// empty name.
			DBPoint point = UtilOpenPlant.getPoint(opserver, dbpointName);
			if(dbpointName!=null && !dbpointName.equalsIgnoreCase("")){
				if(point!=null){
					jpanelFavoriteDir.addDBPoint(point,TrendFrame.argsMap);
				}else{
					String msg = rb.getString("msgPointNotExist");
					msg = MessageFormat.format(msg, dbpointName);
					JOptionPane.showMessageDialog(jpanelTrend, msg);
				}
			}else{
				String msg = rb.getString("msgPointNotNull");
				JOptionPane.showMessageDialog(jpanelTrend, msg);
			}
		}
		// Selection is reset to row 1 of the group tree after every add, whichever branch ran.
		jpanelFavoriteDir.jtreeDBPointGroup.clearSelection();
		jpanelFavoriteDir.jtreeDBPointGroup.setSelectionRow(1);
		jframeTrend.setVisible(true);
	}

	public OPServer getOPServer() {
		return opserver;
	}

	public void setOPServer(OPServer opserver) {
		this.opserver = opserver;
	}

	public String[] getPointNames() {
		return pointNames;
	}

	public void setPointNames(String[] globalNames) {
		this.pointNames = globalNames;
	}

}
