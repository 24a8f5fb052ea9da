/*
 * Holds one expression in the point dialect: parse stores the atom list that OPJEP.parse builds,
 * and evaluate runs OPJEP.evaluate on it and hands the result to the inherited evaluateHandle.
 */
package pellevel.jep.math.ext.op;

import java.util.Vector;

import pellevel.jep.EvaluateJEPException;
import pellevel.jep.ParseJEPException;
import pellevel.jep.math.MathExpression;
import pellevel.net.OPException;

public class OPExpression extends MathExpression {

	public OPExpression (String opExpStr) {
		super(opExpStr);
	}

	public OPExpression (String opExpStr , boolean isParser) throws ParseJEPException {
		this(opExpStr);
		if (isParser) {
			this.parse();
		}
	}

	public void parse () throws ParseJEPException {
		this.setExpAtoms(OPJEP.parse(this.getExpStr()));
	}

	public String evaluate () throws EvaluateJEPException {
		// Evaluation replaces point atoms with number atoms in whatever list it is given, so it
		// gets a copy of the stored list.
		Vector expAtomsTemp = new Vector(this.getExpAtoms());
		Vector resultLogTemp = null;

		try {
			resultLogTemp = OPJEP.evaluate(expAtomsTemp);
		} catch (OPException e) {
			throw new EvaluateJEPException(e.getMessage());
		}
		return evaluateHandle(resultLogTemp);
	}
}
