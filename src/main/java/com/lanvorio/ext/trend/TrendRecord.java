/*
 * One trend sample: a float value, a time in long units, and an integer status.
 */
package com.lanvorio.ext.trend;

import java.io.Serializable;

public class TrendRecord implements Serializable
{
	public float value;
	public long time;	
	/**
	 * When the no-argument constructor is used, status stays at Integer.MAX_VALUE.
	 */
	public int status = Integer.MAX_VALUE;
	
	public TrendRecord()
	{
	}
	
	public TrendRecord(float value, long time,int status)
	{
		this.value = value;
		this.time = time;		
		this.status = status;
	}
	
	public void setRecordValue(float value)
	{
		this.value = value;
	}
	
	public float getRecordValue()
	{
		return value;
	}
	
	
	public void setRecordTime(long time){
		this.time = time;
	}
	
	public long getRecordTime(){
		return this.time;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	public int getStatus(){
		return this.status;
	}
}
