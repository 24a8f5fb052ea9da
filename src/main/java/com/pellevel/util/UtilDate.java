/*
 * Truncates a date in the default calendar by setting each field in FIELDS after the given one to
 * its minimum. For example, MINUTE turns 10:37:45.123 into 10:37:00.000, and a field not in FIELDS
 * leaves the date unchanged.
 */
package com.pellevel.util;

import java.util.Calendar;
import java.util.Date;

public class UtilDate {
	private static final int[] FIELDS = { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
			Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND };

	/**
	 * 取整到指定字段，如Calendar.MINUTE时秒和毫秒清零
	 */
	public static Date getTheWholePoint(Date date, int field) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		boolean smaller = false;
		for (int f : FIELDS) {
			if (smaller) {
				cal.set(f, cal.getActualMinimum(f));
			}
			if (f == field) {
				smaller = true;
			}
		}
		return cal.getTime();
	}
}
