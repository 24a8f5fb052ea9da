package pellevel.jep;

/**
 * 表达式分析错误: the message names the fault and the position of the atom.
 */
public class ParseJEPException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseJEPException(String message) {
		super(message);
	}
}
