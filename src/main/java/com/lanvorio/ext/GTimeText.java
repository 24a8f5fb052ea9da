/*
 * Gives a number element a date value and a format code, both kept as style values, and renders
 * the date as text. A new element starts with the current time. getText builds a SimpleDateFormat
 * from the code's pattern and reuses it until the code changes; it returns null when no date is
 * set.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.GConst;
import com.lanvorio.graph.GNumber;
import com.lanvorio.graph.common.ObjectUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GTimeText extends GNumber{
	
	private int formatStyle;
	private SimpleDateFormat format;
	
	public GTimeText(){
		init();
	}
	
	private void init(){
		setTimeValue(new Date());
	}
	
	public void setTimeValue(Date time){
		putStyleValue("time.value", time);
	}
	
	public Date getTimeValue(){
		return (Date)getStyleValue("time.value");
	}
	
	public void setTimeFormat(int time_format){
		putStyleValue("time.format", time_format);
	}
	
	public int getTimeFormat(){
		return getStyleIntValue("time.format");
	}
	
	public String getText(){
		Date timeValue = getTimeValue();
		if(timeValue!=null){
			int timeFormat = getTimeFormat();
			// format starts null, so the first call always builds it.
			if(formatStyle!=timeFormat || format == null){
				format = new SimpleDateFormat(ObjectUtils.getTimePattern(timeFormat));
				formatStyle = timeFormat;
			}
			return format.format(timeValue);
		}
		return null;
	}
	
	public int getType(){
		return GConst.TYPE_TIME;
	}
	
	public String getUIClassURL(){
		return "com.lanvorio.ext.GTimeTextUI";
	}

}
