/*
 * Turns a wildcard pattern into a regular expression once, in the constructor, so each compare
 * call only runs a full-text match.
 */
package pellevel.db.client.ui;

import java.util.regex.Pattern;

/**
 * 通配符匹配：“*”匹配任意个字符，“?”匹配一个字符，转义字符后的字符按原样匹配。<br>
 * 整个文本须与模式匹配，例如“*A?B*”匹配“XA1B”，不匹配“AB”。
 */
public class LikeRegex {
	private Pattern pattern;

	/**
	 * @param like 通配符模式
	 * @param escape 转义字符，null表示不转义
	 */
	public LikeRegex(String like, Character escape) {
		StringBuilder regex = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		for (int i = 0; i < like.length(); i++) {
			char c = like.charAt(i);
			// An escape as the last character has nothing to protect, so it goes to the later
			// branches and is kept as written.
			if (escape != null && c == escape.charValue() && i + 1 < like.length()) {
				literal.append(like.charAt(++i));
			} else if (c == '*' || c == '?') {
				if (literal.length() > 0) {
					// A run of literal characters is quoted as one block, so regex characters such
					// as '.' or '(' match only themselves.
					regex.append(Pattern.quote(literal.toString()));
					literal.setLength(0);
				}
				regex.append(c == '*' ? ".*" : ".");
			} else {
				literal.append(c);
			}
		}
		if (literal.length() > 0) {
			regex.append(Pattern.quote(literal.toString()));
		}
		// DOTALL lets '*' and '?' match line breaks too.
		pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
	}

	public boolean compare(String text) {
		// A null text never matches.
		return text != null && pattern.matcher(text).matches();
	}
}
