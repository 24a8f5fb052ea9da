/*
 * Thrown when a parsed expression cannot give a usable result.
 */
package pellevel.jep;

/**
 * 表达式计算错误.
 */
public class EvaluateJEPException extends Exception {

	private static final long serialVersionUID = 1L;

	public EvaluateJEPException(String message) {
		super(message);
	}
}
