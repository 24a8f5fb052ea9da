/*
 * Toggles automatic vertical scaling for every favourite point on the trend canvas. When on, each
 * point's range is its curve's data min/max padded by a fifth of the spread at each end. When off,
 * or when no range can be found, the curve's stored bottom/top values are used. After the ranges
 * change, the model refetches and the canvas redraws.
 */
package com.pellevel.trend.action.time.cg;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CurveData;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * 
 * Description: 自适应排列纵坐标数据<br>
 *
 */
public class ActionAutoScale extends AbstractAction {

	private static final long serialVersionUID = -7481846617731186767L;
	private JPanelTrend jpanelTrend;
	
	/**
	 * @return the jpanelTrend
	 */
	public JPanelTrend getJpanelTrend() {
		return jpanelTrend;
	}
	
	/**
	 * @param jpanelTrend the jpanelTrend to set
	 */
	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		// The flag lives on the panel, so other code reads the same on/off state.
		if (this.jpanelTrend.autoScaleFlag) {
			this.jpanelTrend.autoScaleFlag = false;
		} else {
			this.jpanelTrend.autoScaleFlag = true;
		}
		// Saves the new setting into the zoom toolbar's preference object.
		this.jpanelTrend.jtoolBarZoom.actionConfig.preference.setRangeAdaptive(this.jpanelTrend.autoScaleFlag); 
		this.autoScale();
	}
	
	/**
	 * 自适应竖坐标范围 
	 */
	public void autoScale() {
		
		TrendModel model = this.jpanelTrend.canvasTrend.getModel();
		List<FavoritePoint> list = model.getFavoritePoints();
		CurveData data = null;
		
		for ( int i = 0; i < list.size(); i++ ) {
			String name = list.get(i).getGlobalName();
			// Points are matched to curve data by global name; data is null when the map has no
			// entry.
			data = model.getMapPN2CurveData().get(name);
			double min = 0;
			double max = 0;
			// If the min/max lookup throws, the curve's stored bottom/top values are used instead.
			try {
				min = data.getMinData(); 
				max = data.getMaxData();
			} catch (Exception e) {
				if (data != null) {
					min = data.getBV();
					max = data.getTV();
				} else {
					// With no curve data, min and max both stay 0.
					Logger.getAnonymousLogger().warning("the MAX and MIN is not exist!");
				} 
			} 
			
			// Example: min 10, max 60 gives distance 10, so the range becomes 0 to 70.
			double distance = (max - min) / 5 ;
			max = max + distance;
			min = min - distance ;
			
			// A 0/0 range counts as unknown, so it goes to the else branch; with no data there,
			// the point keeps its old range.
			if ( this.jpanelTrend.autoScaleFlag && !((min == 0) && (max == 0)) ) {
				list.get(i).setBottomValue(min);
				list.get(i).setTopValue(max);
			} else {
				if (data != null ) {
					list.get(i).setBottomValue(data.getBV());
					list.get(i).setTopValue(data.getTV());
				}
			} 
			
		}
		
		// Refetch after all ranges are set so the curves are rebuilt with the new scales.
		model.fetchData();
		this.jpanelTrend.canvasTrend.updateCurves();
		this.jpanelTrend.canvasTrend.repaint();

	}
}
