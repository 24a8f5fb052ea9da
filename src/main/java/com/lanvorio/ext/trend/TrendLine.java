/*
 * Holds one trend curve: the measured point it follows, its value range, how it is drawn, and a
 * time-ordered queue of TrendRecord samples. New samples go on the tail through addTrendRecord,
 * and old ones are trimmed from the head through removeAtDate or removeFirst. The static
 * getXfromTime and the instance getYfromTime map a sample's time and value into pixel positions,
 * using this line's low and high bounds for Y. Lines are equal when their point names match.
 */
package com.lanvorio.ext.trend;

import com.lanvorio.graph.common.ColorUtils;

import java.awt.Color;
import java.io.Serializable;
import java.util.LinkedList;

/**
 *　趋势线对象
 */
public class TrendLine implements Serializable
{
	//测点名称
	private String pointName;
	//对应点字段
	private String pointField = "AV";
	//对应点时间状态
	private int pointRT = 0;
	//最大间距
	private double high = 100;
	//最小间距
	private double low = 0;
	//线颜色
	private Color curveColor = Color.BLACK;
	//线粗细
	private int lineWidth = 1;
	//图例信息
	private String legendMessage;
	//存放趋势数据
	private LinkedList dataList = new LinkedList();
	
	public TrendLine()
	{
	}	
	
	public TrendLine(String pointName,String fieldName,double high,double low,Color curveColor,int lineWidth){	
		// The name is stored upper-cased, and a null name throws NullPointerException.
		// TrendLineCollection.getTrendline compares names exactly, so lookups must also be
		// upper-case.
		this.pointName = pointName.toUpperCase();
		this.pointField = fieldName;
		this.high = high;
		this.low = low;
		this.curveColor = curveColor;
		this.lineWidth = lineWidth;
	}

	/**
	 * 根据时间戳返回X坐标值
	 * @param tralinewidth趋势循环宽度
	 * @return X的坐标值
	 */
	public static int getXfromTime(long recordTime,long startTime,long endTime,int tralinewidth,int chartheight)
	{
		int x = 0;
		// The time offset is scaled linearly into 0..tralinewidth in long arithmetic. For example,
		// start 0, end 1000, record 250 and width 400 give 250*400/1000 = 100. If endTime equals
		// startTime, the long division throws ArithmeticException.
		x = (int)((recordTime-startTime)*tralinewidth/(endTime-startTime));

		//如果坐标值超出图象的范围　则将坐标改
		if (x > tralinewidth){
			x = tralinewidth;
		}
		// After clamping, the result always lies in 1..tralinewidth, so a time at or before
		// startTime gives 1, not 0.
		if(x <= 0){
			x = 1;
		}
		return x;
	}

	/**
	 * 根据趋势点数值返回Y坐标值
	 * @param doubleValue测点数值
	 * @param chartheight趋势高度
	 * @return Y的坐标值
	 */
	public int getYfromTime(float doubleValue,long startTime,long endTime,int tralinewidth,int chartheight)
	{
		int y = 0;

		// The value is scaled linearly between low and high into 0..chartheight. For example, low
		// 0, high 100, value 25 and height 200 give 50. The result is then clamped to
		// 1..chartheight.
		y = (int)((doubleValue-this.getLow() )* chartheight / (this.getHigh()-this.getLow()));
		if (y > chartheight){
			y = chartheight ;
		}
		if(y <= 0){
			y = 1;
		}
		return y;
	}

	/**
	 * 设置最大间隔和最小间隔
	 * @param color
	 * @param high
	 * @param low
	 */
	public void setDefaultTrend(Color color,double high,double low)
	{
		this.setCurveColor(color);
		this.setHigh(high);
		this.setLow(low);
	}

	/**
	 * 设置测点名称
	 * @param pointName
	 */
	public void setPointName(String pointName){
		this.pointName = pointName.toUpperCase();
	}

	public String getPointName(){
		return this.pointName;
	}

	public void setHigh(double high){
		this.high = high;
	}

	public double getHigh(){
		return this.high;
	}

	public void setLow(double low){
		this.low = low;
	}

	public double getLow(){
		return this.low;
	}

	public void setPointField(String pointField){
		this.pointField = pointField;
	}

	public String getPointField(){
		return this.pointField;
	}

	public void setPointRT(int pointRT){
		this.pointRT = pointRT;
	}

	public int getPointRT(){
		return this.pointRT;
	}
	
	public void setCurveColor(Color curveColor){
		this.curveColor = curveColor;
	}

	public Color getCurveColor(){
		return this.curveColor;
	}
	
	public void setLineWidth(int lineWidth){
		this.lineWidth = lineWidth;
	}

	public int getLineWidth(){
		return this.lineWidth;
	}
	
	public void setDatas(LinkedList dataList){
		this.dataList = dataList;
	}

	public LinkedList getDatas(){
		return this.dataList;
	}
	
	public String getLegendMessage()
	{
		return legendMessage;
	}
	
	public void setLegendMessage(String legendMessage)
	{
		this.legendMessage = legendMessage;
	}
	
	/*
	 * 数据删除操作
	 */
	public void removeAtDate(long timeValue)
	{
		if (dataList == null || dataList.isEmpty()) return;
		//如果当前的时间戳小于最新的数据
		TrendRecord trendRecord = (TrendRecord)dataList.getFirst();
		// This assumes the list is in ascending time order, as addTrendRecord builds it. Records
		// older than timeValue are dropped from the head, and trimming stops at the first record
		// that is not older.
		while (trendRecord.getRecordTime() < timeValue)
		{
			dataList.removeFirst();
			if (dataList.isEmpty()) return;
			trendRecord = (TrendRecord)dataList.getFirst();
		}
	}
	
	public void addTrendRecord(TrendRecord trendRecord)
	{
		// Appending keeps the list time-ordered only if callers add records in increasing time.
		dataList.addLast(trendRecord);
	}
	
	public TrendRecord getFirst()
	{
		if(dataList.size() > 0)  
			return (TrendRecord)dataList.getFirst();
		 else 
			return null;
	}
	
	public void removeFirst()
	{
		if(dataList.size() > 0)  
			dataList.remove(0);		
	}
	
	public String toXMLString()
	{
		StringBuffer sb = new StringBuffer();

		// Writes point name, field, high, low, colour as a hex string and line width, joined by
		// "##". It leaves out pointRT, the legend text and the data.
		String s = "##";// 分隔符
		sb.append(pointName).append(s).
				append(pointField).append(s).
				append(high).append(s).
				append(low).append(s).
				append(ColorUtils.getColorHexString(curveColor)).append(s).
				append(lineWidth);
		return sb.toString();
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof TrendLine) {
			TrendLine trendLine = (TrendLine)obj;
			// Equality depends only on pointName, so two lines with different colours or ranges
			// but the same name compare equal.
			if (pointName == null ? trendLine.getPointName() == null : pointName.equals(trendLine.getPointName())) return true;
		}
		return false;
	}
}
