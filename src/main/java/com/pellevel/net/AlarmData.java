/*
 * One alarm record decoded from a server byte buffer. The constructor reads three second-based
 * timestamps, the point id, a type nibble and a status word at fixed offsets. It then decodes the
 * value from offset 20 according to the type. The is* methods each test a single bit of the status
 * word.
 */
package com.pellevel.net;

import com.pellevel.net.utils.ReaderUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 報警记录.
 * 
 * 
 * @see OPStaticInfo
 * @see OPHisData
 * 
 */
public class AlarmData implements Serializable {
	private static final long serialVersionUID = -4272693036057942854L;
	private Date date;
	private int pID;
	private byte pType;
	private int alarmStatus;
	private double value;
	private long alarmTime;
	private long eventChangeTime;

	/**
	 * @param buf
	 *            报警信息
	 */
	public AlarmData(byte[] buf) {
		// Offsets 0, 4 and 8 hold times in seconds and are scaled to milliseconds; date is built
		// from the first.
		long t = ReaderUtils.signedLong(buf, 0);
		this.date = new Date(t * 1000);
		this.alarmTime = ReaderUtils.signedLong(buf, 4) * 1000L;
		this.eventChangeTime = ReaderUtils.signedLong(buf, 8) * 1000L;
		this.pID = ReaderUtils.signedLong(buf, 12);
		// Only the low four bits select the value type; a type above 4 matches no case and leaves
		// value at 0.0.
		this.pType = (byte) (buf[16] & 0x0F); // 取低4位
		this.alarmStatus = ReaderUtils.unSignedShort(buf, 18);
		// 从20起为值,按类型解析
		switch (pType) {
		case 0:
			this.value = ReaderUtils.signedFloat(buf, 20);
			break;
		case 1: // 原值
			// Type 1 takes its value from bit 0 of the status word, not from the bytes at offset
			// 20.
			this.value = alarmStatus & 0x0001;
			break;
		case 2:
			this.value = ReaderUtils.signedShort(buf, 20);
			break;
		case 3:
			this.value = ReaderUtils.signedLong(buf, 20);
			break;
		case 4:
			this.value = ReaderUtils.signedFloat(buf, 20);
			break;
		}
	}

	/** 报警标识 */
	public int getAlarmStatus() {
		return alarmStatus;
	}

	public void setAlarmStatus(int alarmStatus) {
		this.alarmStatus = alarmStatus;
	}

	/** 报警发生时间 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/** 报警测点號 */
	public int getPID() {
		return pID;
	}

	public void setPID(int pid) {
		pID = pid;
	}

	/** 报警值 */
	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	/** 时间一 */
	public Date getT1() {
		return new Date(alarmTime);
	}

	public void setT1(Date d) {
		alarmTime = d.getTime();
	}

	/** 时间二 */
	public Date getT2() {
		return new Date(eventChangeTime);
	}

	public void setT2(Date d) {
		eventChangeTime = d.getTime();
	}

	public String toString() {
		return getDate().toString();
	}

	/**
	 * 是否报警,根据报警标识判断
	 */
	public boolean isAlarm() {
		return isOn(7);
	}

	/**
	 * 是否二级报警,根据报警标识判断
	 * 
	 */
	public boolean isLevel2() {
		return isOn(4);
	}

	/**
	 * 是否高报警,根据报警标识判断
	 * 
	 */
	public boolean isHeigh() {
		return isOn(3);
	}

	/**
	 * 是否低报警,根据报警标识判断
	 * 
	 */
	public boolean isLow() {
		return isOn(2);
	}

	private boolean isOn(int num) {
		// The cast keeps the low 16 bits; e.g. status 0x0088 has bits 7 and 3 set, so isAlarm and
		// isHeigh return true while isLevel2 and isLow return false.
		short status = (short) this.getAlarmStatus();
		return ((status >> num) & 0x0001) == 1;
	}

	public Date getAlarmTime() {
		return new Date(alarmTime);
	}

	public void setAlarmTime(Date d) {
		alarmTime = d.getTime();
	}

	public Date getEventChangeTime() {
		return new Date(eventChangeTime);
	}

	public void setEventChangeTime(Date d) {
		eventChangeTime = d.getTime();
	}

}
