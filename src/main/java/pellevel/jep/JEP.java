package pellevel.jep;

/**
 * Checks shared by the math and OP expression parsers.
 */
public final class JEP {

	/**
	 * 表达式输入检查: an empty expression is a parse error.
	 */
	public static void expStr_InputCheck(String expStr) throws ParseJEPException {
		if (expStr == null || expStr.trim().length() == 0) {
			throw new ParseJEPException("InputError: expression is empty");
		}
	}
}
