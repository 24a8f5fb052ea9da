/*
 * A Swing toolbar action that shows a fixed-length time window on a trend chart. The constructor
 * turns the unit word into a Calendar field and sets the button label and tooltip. When the action
 * fires, it picks the window's end, subtracts getTimespan() to get the start, and stores both in
 * the chart model with a new interval. It then fetches data, redraws, and copies the dates into
 * the custom-time pickers. setJPanelTrend must be called before the action fires.
 */
package com.pellevel.trend.action.time.st;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.action.time.cs.JToolBarCustomTime;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.TrendModel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pellevel.net.OPServer;

public class ActionTimeSpan extends AbstractAction {
	JPanelTrend jpanelTrend;

	private static final long serialVersionUID = 4401808538546644532L;

	private final int BIGINTIME = 0;// 日期选在"开始时间"
	private final int OVERTIME = 1;// 日期选在”结束时间“
	//select时间值单位
	ResourceBundle rb = ResourceBundle.getBundle(ActionTimeSpan.class.getName());

	int unit;

	/** time span. 时差长度。 */
	long length;

	/**
	 * Construct a custom time span. 构造定制时差。
	 * 
	 * @param length -
	 *            the length of time span. 时差长度。
	 * @param calendarField -
	 *            the field of time span, minute, hour, day. 时差字段，分钟、小时、天。
	 */
	public ActionTimeSpan(long length, String calendarField) {
		this.length = length;
		// An unrecognised word leaves unit at 0, which the switches below treat as days.
		if (calendarField.equals("minute"))
			unit = Calendar.MINUTE;
		else if (calendarField.equals("hour"))
			unit = Calendar.HOUR;
		else if (calendarField.equals("day"))
			unit = Calendar.DATE;

		// The empty string forces string concatenation, so 10 and 'M' become "10M" rather than a
		// numeric sum of the long and the char.
		putValue(NAME, length + "" + getChar());
		putValue(SHORT_DESCRIPTION, getDescription());
	}

	public void actionPerformed(ActionEvent e) {
		CanvasTrend canvasTrend = jpanelTrend.getCanvasTrend();
		JToolBarCustomTime jtoolBarTimeCustom = jpanelTrend.jtoolBarTimeCustom;
		Component rootPane = SwingUtilities.getRoot(canvasTrend);
		TrendModel curvePlayer = canvasTrend.getModel();
		Date oldFrom = curvePlayer.getFrom();
		Date oldTo = curvePlayer.getTo();
		long oldInterval = curvePlayer.getInterval();
		try {
			rootPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			long timespan = getTimespan();
			OPServer server = curvePlayer.getOPServer();
			Date to = null;
			// set the from and to, and interval.
			// 设置from，to和interval
			if (curvePlayer.getTo() == null)
				to = new Date(server.getServerTime());
			else
				to = curvePlayer.getTo();
			// These flag checks run after the default end is chosen, so they override it:
			// BIGINTIME ends the new window at the old start, and OVERTIME ends it at the date in
			// the "to" picker.
			if (jpanelTrend.beginOrEndFlag == BIGINTIME
					&& curvePlayer.getFrom() != null)
				to = curvePlayer.getFrom();
			else if (jpanelTrend.beginOrEndFlag == OVERTIME)
				to = jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneTo.getChooseDate();
			// For the 6H action, timespan is 21,600,000 ms, so from is exactly six hours before
			// to.
			Date from = new Date(to.getTime() - timespan);
			// get trend data according the span from CurvePlayer.
			// 根据时差从CurvePlayer中取数
			int interval = canvasTrend.getInterval(from, to);

			// set CurvePlayer's from and to.
			// 设置curvePlayer的from和to
			curvePlayer.setFrom(from);
			curvePlayer.setTo(to);
			curvePlayer.setInterval(interval);
			curvePlayer.fetchData();
			// update screen.
			// 更新/重画屏幕
			canvasTrend.updateCurves();
			canvasTrend.repaint();
			
			jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneFrom.setDate(from);
			jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneTo.setDate(to);
			
		} catch (Exception ex) {
			// The model's previous range and interval are restored, so a failed fetch leaves the
			// earlier settings in place.
			ex.printStackTrace();
			curvePlayer.setFrom(oldFrom);
			curvePlayer.setTo(oldTo);
			curvePlayer.setInterval((int) oldInterval);
			JOptionPane.showMessageDialog(rootPane, ex.toString());
		} finally {
			// Runs on both success and failure, so the wait cursor is always cleared.
			rootPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * @describe 返回value的字符串对应描述
	 */
	private String getDescription() {
		switch (unit) {
		case Calendar.HOUR:
			return length + rb.getString("hour");
		case Calendar.MINUTE:
			return length + rb.getString("minute");
		default:
			return length + rb.getString("day");

		}
	}

	/**
	 * @describe 返回value的时间单位字符
	 */
	private char getChar() {
		switch (unit) {
		case Calendar.HOUR:
			return 'H';
		case Calendar.MINUTE:
			return 'M';
		default:
			return 'D';

		}
	}

	/**
	 * Get the time span, in millisecond.
	 */
	public long getTimespan() {
		// The value is first computed as minutes in ms, then scaled up. For 7 days: 7*60*1000 =
		// 420,000, then *60*24 = 604,800,000 ms.
		long result = length * 60 * 1000;
		switch (unit) {
		case Calendar.HOUR:
			return result *= 60;
		case Calendar.MINUTE:
			return result;
		default:
			return result * 60 * 24;
		}
	}


	public JPanelTrend getJPanelTrend() {
		return jpanelTrend;
	}

	/**
	 * The panel supplies the canvas, the model, the beginOrEndFlag and the custom-time toolbar
	 * that actionPerformed reads.
	 */
	public void setJPanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}
}
