package pellevel.jep;

import pellevel.jep.math.MathExpression;
import pellevel.jep.math.ext.op.OPExpression;

public final class ExpressionFactory {

	/**
	 * 数学表达式, e.g. "max(-4,4) * (3 + 4)"; parsed at once when isParse is true.
	 */
	public static ExpressionI createMathExpression(String mathExpStr, boolean isParse) throws ParseJEPException {
		MathExpression mathExp = new MathExpression(mathExpStr);
		if (isParse) {
			mathExp.parse();
		}
		return mathExp;
	}

	/**
	 * 实时库点表达式, e.g. "W3.UNIT1.P1.AV + W3.UNIT1.P2.BIT5".
	 */
	public static ExpressionI createOPExpression(String opExpStr, boolean isParse) throws ParseJEPException {
		return new OPExpression(opExpStr, isParse);
	}
}
