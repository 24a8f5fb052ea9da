/*
 * Formats a millisecond interval as text made of day, hour, minute, second and millisecond parts,
 * limited to a chosen range from a largest unit down to a smallest unit. The unit constants serve
 * both as millisecond factors and as the values for those two bounds. Labels come from a resource
 * bundle when the class loads.
 */
package com.pellevel.util;

import java.text.DecimalFormat;
import java.util.ResourceBundle;

public class TimeSpan {
	/**
	 * 毫秒
	 */
	public static final int MSEL = 1;
	/**
	 * 秒
	 */
	public static final int SECOND = MSEL * 1000;
	/**
	 * 分
	 */
	public static final int MINUTE = SECOND * 60;
	/**
	 * 小时
	 */
	public static final int HOUR = MINUTE * 60;
	/**
	 * 日
	 */
	public static final int DAY = HOUR * 24;
	/**
	 * Ordered from largest to smallest, index-aligned with unitNames; getTimeSpanDesc relies on
	 * units[i - 1] being the next larger unit.
	 */
	public static int[] units = new int[] { DAY, HOUR, MINUTE, SECOND, MSEL };
	public static String[] unitNames = new String[] { "天", "小时", "分钟", "秒", "毫秒" };

	public static final DecimalFormat df = new DecimalFormat("#.00");
	static String MSG_MIN_UNIT_MUST_LESS_THAN_MAX_UNIT;
	static {
		// The bundle named after this class replaces the default labels; a missing bundle or key
		// throws MissingResourceException and class initialization fails.
		ResourceBundle rb = ResourceBundle.getBundle(TimeSpan.class.getName());
		unitNames[0] = rb.getString("labelDay");
		unitNames[1] = rb.getString("labelHour");
		unitNames[2] = rb.getString("labelMinute");
		unitNames[3] = rb.getString("labelSecond");
		unitNames[4] = rb.getString("labelMillisecond");
		MSG_MIN_UNIT_MUST_LESS_THAN_MAX_UNIT = rb.getString("msgMinUnitMustLessThanMaxUnit");
	}

	public static void main(String[] args) {
		for (int i = 0; i < units.length; i++) {
			for (int j = i; j < units.length; j++) {
				System.out.println(getTimeSpanDesc(100000020L, units[i],
						units[j], false, true));
				System.out.println(getTimeSpanDesc(100000020L, units[i],
						units[j], true, true));
			}
		}
	}

	/**
	 * 取得时间间隔的显示名称
	 * 
	 * @param interval
	 *            间隔数
	 * @param maxUnit
	 *            最大单位
	 * @param minUnit
	 *            最小单位
	 * @param isFloat
	 *             是否涉及小数
	 * @param isExtract
	 *            是否进行合并提取
	 * @return String
	 */
	public static String getTimeSpanDesc(long interval, int maxUnit,
			int minUnit, boolean isFloat, boolean isExtract) {
		if (maxUnit < minUnit)
			throw new RuntimeException(MSG_MIN_UNIT_MUST_LESS_THAN_MAX_UNIT);
		String result = "";
		int cu;
		// The largest unit takes interval / cu with no upper limit, middle units take the
		// remainder under the next larger unit, and units outside the range add nothing. Example:
		// 100000020 ms from HOUR to SECOND gives 100000020 / 3600000 = 27 hours, then 2800020 /
		// 60000 = 46 minutes, then 40020 / 1000 = 40 seconds, or 40.02 when isFloat is set.
		for (int i = 0; i < units.length; i++) {
			cu = units[i];
			if (maxUnit == cu && minUnit < cu) {
				long intValue = interval / cu;
				// With isExtract a zero part is dropped, so distinct bounds on an all-zero
				// interval give an empty string.
				if (!(intValue == 0 && isExtract)) {
					result += intValue + unitNames[i];
				}
			} else if (maxUnit > cu && minUnit < cu) {
				long intValue = interval % units[i - 1] / units[i];
				if (!(intValue == 0 && isExtract)) {
					result += intValue + unitNames[i];
				}
			} else if (maxUnit > cu && minUnit == cu) {
				long intValue = interval % units[i - 1];
				if (!((isFloat ? intValue : intValue / cu) == 0 && isExtract)) {
					if (!isFloat) {
						result += intValue / cu + unitNames[i];
					} else {
						double val = (double) intValue / cu;
						result += df.format(val) + unitNames[i];
					}
				}
			} else if (maxUnit == cu && minUnit == cu) {
				// When both bounds are the same unit, the part is written even if it is zero.
				if (!isFloat) {
					result += interval / cu + unitNames[i];
				} else {
					double val = (double) interval / cu;
					result += df.format(val) + unitNames[i];
				}
			}
		}
		return result;
	}
}
