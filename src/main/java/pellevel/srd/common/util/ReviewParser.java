/*
 * Formats numbers as fixed-width text padded with spaces, for aligned columns.
 */
package pellevel.srd.common.util;

import java.util.Locale;

public class ReviewParser {
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 1;

	/**
	 * 按小数位数格式化数值，并以空格补足到strLen长度；alignment为ALIGN_RIGHT时右对齐，否则左对齐
	 */
	public static String getDecimalString(double value, int strLen, int decimals, int alignment) {
		// Locale.ROOT keeps a dot as the decimal mark whatever the default locale is; negative
		// decimals act as 0.
		String text = String.format(Locale.ROOT, "%." + Math.max(decimals, 0) + "f", value);
		StringBuilder padding = new StringBuilder();
		// Longer text is never cut; 3.14159 with strLen 6, decimals 2 and right alignment gives "
		// 3.14".
		for (int i = text.length(); i < strLen; i++) {
			padding.append(' ');
		}
		return alignment == ALIGN_RIGHT ? padding + text : text + padding;
	}
}
