/*
 * Checks that brackets nest properly in the raw expression text, and names the characters that
 * count as brackets for the tokenizer.
 */
package pellevel.jep.math.core;

public final class MathParenthesisCheck {

	/**
	 * 括号匹配: every ')' closes an earlier '(' and none stays open.
	 */
	public static boolean isValidParenthesis(String exp) {
		int depth = 0;
		for (int i = 0; i < exp.length(); i++) {
			if (isOpenParenthesis(exp.charAt(i))) {
				depth++;
			} else if (isCloseParenthesis(exp.charAt(i)) && --depth < 0) {
				return false;
			}
		}
		return depth == 0;
	}

	public static boolean isOpenParenthesis(char c) {
		return c == '(';
	}

	public static boolean isCloseParenthesis(char c) {
		return c == ')';
	}
}
