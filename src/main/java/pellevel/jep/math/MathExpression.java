package pellevel.jep.math;

import java.util.Vector;

import pellevel.jep.AbstractExpression;
import pellevel.jep.EvaluateJEPException;
import pellevel.jep.ParseJEPException;

public class MathExpression extends AbstractExpression {

	public MathExpression(String mathExpStr) {
		super(mathExpStr);
	}

	public void parse() throws ParseJEPException {
		this.setExpAtoms(MathJEP.parse(this.getExpStr()));
	}

	public String evaluate() throws EvaluateJEPException {
		return evaluateHandle(MathJEP.evaluate(this.getExpAtoms()));
	}

	public Vector getExpressionAtoms() {
		return this.getExpAtoms();
	}

	/**
	 * Takes the result (the log's last entry) as value and text. A result that is no number, such
	 * as 3/0, is an evaluation error and leaves the previous result in place.
	 */
	protected String evaluateHandle(Vector resultLog) throws EvaluateJEPException {
		Double value = (Double) resultLog.lastElement();
		if (value.isNaN() || value.isInfinite()) {
			throw new EvaluateJEPException("MathError: result is " + value);
		}
		this.setResultLog(resultLog);
		this.setValue(value);
		this.setResult(value.toString());
		return this.getResult();
	}
}
