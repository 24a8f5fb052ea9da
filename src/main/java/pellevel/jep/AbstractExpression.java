/*
 * Holds the state that expression implementations share: the source text, the parsed atoms, the
 * result string, its numeric value and a log of evaluation steps. The public methods read this
 * state, and subclasses fill it in through the protected setters.
 */
package pellevel.jep;

import java.util.Enumeration;
import java.util.Vector;

public abstract class AbstractExpression implements ExpressionI {

	private String expStr;
	private Vector expAtoms;
	private String result;
	private Double value;
	private Vector resultLog;

	/**
	 * Only the source text is stored, so the atoms, result, value and log stay null until a
	 * subclass sets them.
	 */
	public AbstractExpression(String expStr) {
		setExpStr(expStr);
	}

	public void printResultLog() {
		System.out.println("evaluate process:");
		// The log is printed only after a result has been set; before that, a notice is printed
		// instead.
		if (getResult() == null) {
			System.out.println("resultLog is null");
			return;
		}
		Enumeration enumeration = resultLog.elements();
		while (enumeration.hasMoreElements())
			System.out.println(enumeration.nextElement());
	}

	protected void setExpStr(String expStr) {
		this.expStr = expStr;
	}

	protected String getExpStr() {
		return this.expStr;
	}

	protected void setExpAtoms(Vector expAtoms) {
		this.expAtoms = expAtoms;
	}

	protected Vector getExpAtoms() {
		return this.expAtoms;
	}

	protected void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return this.result;
	}
	protected void setValue(Double value) {
		this.value = value;
	}
	public Double getValue() {
		return value;
	}
	protected void setResultLog(Vector resultLog) {
		this.resultLog = resultLog;
	}

	protected Vector getResultLog() {
		return this.resultLog;
	}

}
