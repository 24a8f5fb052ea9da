/*
 * Toggles between collapsing the data table and point-group label areas and restoring them. The
 * tableHidden field remembers which state the last click left.
 */
package com.pellevel.trend.action.time.cg;

import com.pellevel.trend.JPanelTrend;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Description: 显示/隐藏数字版标签<br>
 *
 */
public class ActionTable extends AbstractAction {

	private static final long serialVersionUID = -7481846617731186767L;
	private JPanelTrend jpanelTrend;
	/**
	 * Starts false, so the first click hides.
	 */
	private boolean tableHidden = false;

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if (!tableHidden) {
			//隐藏动态表格数据区
			//隐藏pointGroup-标签区
			jpanelTrend.jsplitPaneTable.setDividerLocation(0);
			// The double form is a proportion, so 0.0 also collapses the left pane.
			jpanelTrend.jsplitPaneLeft.setDividerLocation(0.0);
			tableHidden = true;
		} else	{
			//显示
			this.jpanelTrend.setJpanelSize(this.jpanelTrend.frameWidth, this.jpanelTrend.getFrameHeight());
			this.jpanelTrend.jtable.setRowHeight(this.jpanelTrend.tableRowHeight-2);
			//显示pointGroup-标签区
			jpanelTrend.jsplitPaneLeft.setDividerLocation(180);
			tableHidden = false;
		}
	}
	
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
	 
}
