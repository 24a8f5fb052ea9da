/*
 * Contract for an expression: parse its text, evaluate it to a string and numeric value, and
 * expose its atoms and evaluation log.
 */
package pellevel.jep;

import java.util.Vector;

public interface ExpressionI {

	public abstract void parse() throws ParseJEPException;

	public abstract String evaluate() throws EvaluateJEPException;

	public abstract void printResultLog();

	public abstract Vector getExpressionAtoms();

	public abstract String getResult();
	
	public abstract Double getValue();

}
