/*
 * Action that opens trend views for an array of point names set through setters before it runs.
 * actionExcute first rejects an end time not later than the begin time; model 0 then opens a
 * TrendFrame, over the ten minutes ending at end when names and end are both set, otherwise for
 * the names alone, and model 1 adds the names to a trend. actionPerformed is empty, so all work
 * goes through actionExcute.
 */
package trend.util;

import com.pellevel.trend.AbstractActionTrend;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.ImageIcon;

import pellevel.exception.TimeIntervalException;

import trend.TrendFrame;

/**
 * <p>Description: 十分钟趋势事件</p>
 */
public class ActionTrendPopup extends AbstractActionTrend
{
	private static final long serialVersionUID = 1L;
	private String[] pointNames;
	private Date begin;
	private Date end;
	private int intervalTime =10;
	public ImageIcon iconTrend = new ImageIcon(getClass().getClassLoader().getResource("image/trend.gif"));

	public ActionTrendPopup()
	{
		super();
		// One icon, loaded from the classpath at construction, serves both the ten-minute entry
		// and the add-trend entry.
		this.putValue("ten_Minutes","十分钟趋势");
		this.putValue("ten_Icon",iconTrend);
		this.putValue("ten_Description","AAAAAA");

		this.putValue("add_Trend",iconTrend);
		this.putValue("add_Icon",iconTrend);
		this.putValue("add_Description","地对地导弹");
	}

	public void actionExcute(ActionEvent e,int model)
	{
		// Only checked when both end and begin are set; then end must be strictly later, or the
		// call throws.
		if( end!=null && begin!=null && end.getTime()<=begin.getTime() ) throw new TimeIntervalException("end 必须大于begin");
		// Any model other than 0 or 1 does nothing.
		switch (model)
		{
			case 0:
				// The local begin hides the field, so a setBeginDate value never shapes this
				// window: end at 1,200,000 ms gives begin 600,000 ms.
				if(pointNames!=null && end!=null)
				{
					// show the ten minutes before the end date
					Date begin = new Date(end.getTime() - 600000);
					TrendFrame.getTrendFrame(pointNames, begin, end);
				}
				else
				{
					TrendFrame.getTrendFrame(pointNames);
				}
				break;
			case 1:
				TrendFrame.addTrend(pointNames);
				break;
		}
	}

	public void setPointNames(String[] points)
	{
		this.pointNames = points;
	}

	public String[] getPointNames()
	{
		return pointNames;
	}

	public void setBeginDate(Date beginDate)
	{
		this.begin = beginDate;
	}
	public Date getBeginDate()
	{
		return begin;
	}
	public void setEndDate(Date endDate)
	{
		this.end = endDate;
	}
	public void setIntervalTime(int interval)
	{
		this.intervalTime = interval;
	}
	public int getIntervalTime()
	{
		return this.intervalTime;
	}

	public void actionPerformed(ActionEvent e)
	{

	}
}
