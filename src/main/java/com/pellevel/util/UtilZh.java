/*
 * Spells integers from zero upward as Chinese numerals, splitting off the 万 group above 9999.
 */
package com.pellevel.util;

public class UtilZh {
	private static final String[] DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	private static final String[] UNITS = { "", "十", "百", "千" };

	/**
	 * 整数转中文数字，如10为"十"，105为"一百零五"
	 */
	public static String num2zh(int num) {
		if (num < 10) {
			return DIGITS[num];
		}
		if (num < 20) {
			// Ten to nineteen drop the leading one, so 12 becomes 十二.
			return UNITS[1] + (num == 10 ? "" : DIGITS[num - 10]);
		}
		if (num >= 10000) {
			int low = num % 10000;
			// A low group under 1000 needs a leading zero, so 10005 becomes 一万零五. The high part
			// recurses, so 100000 gives 十万.
			return num2zh(num / 10000) + "万" + (low == 0 ? "" : (low < 1000 ? DIGITS[0] : "") + below10000(low));
		}
		return below10000(num);
	}

	private static String below10000(int num) {
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		for (int i = 3, base = 1000; i >= 0; i--, base /= 10) {
			int d = num / base % 10;
			if (d == 0) {
				// The zero flag is set only after a digit has been written, so leading zeros
				// vanish and a single zero stands for a run of zeros; for example, 1005 gives
				// 一千零五.
				zero = sb.length() > 0;
			} else {
				if (zero) {
					sb.append(DIGITS[0]);
					zero = false;
				}
				sb.append(DIGITS[d]).append(UNITS[i]);
			}
		}
		return sb.toString();
	}
}
