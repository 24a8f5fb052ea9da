package pellevel.jep.math.core;

import java.util.Vector;

import pellevel.jep.ExpressionAtom;
import pellevel.jep.math.atom.Function;
import pellevel.jep.math.atom.Operator;
import pellevel.jep.math.atom.Variable;

/**
 * Evaluates a checked atom list by operator priority. The atoms are read, not changed.
 */
public final class MathExpressionEvaluate {

	/**
	 * Returns the evaluation log: one line per operation or function call, then the result as a
	 * Double.
	 */
	public static Vector evaluate(Vector expAtoms) {
		Vector resultLog = new Vector();
		int[] next = { 0 };
		resultLog.addElement(new Double(expression(expAtoms, next, 0, resultLog)));
		return resultLog;
	}

	/**
	 * Reads operands and the operators of at least minPriority from next[0] on.
	 */
	private static double expression(Vector expAtoms, int[] next, int minPriority, Vector resultLog) {
		double left = operand(expAtoms, next, resultLog);
		while (next[0] < expAtoms.size()) {
			ExpressionAtom expAtom = (ExpressionAtom) expAtoms.elementAt(next[0]);
			if (expAtom.getMark() != 'P' || ((Operator) expAtom.getAtom()).getPriority() < minPriority) {
				break;
			}
			Operator operator = (Operator) expAtom.getAtom();
			next[0]++;
			double right = expression(expAtoms, next,
					operator.isRightAssociative() ? operator.getPriority() : operator.getPriority() + 1, resultLog);
			double value = operator.evaluate(left, right);
			resultLog.addElement(left + " " + operator.getName() + " " + right + " = " + value);
			left = value;
		}
		return left;
	}

	private static double operand(Vector expAtoms, int[] next, Vector resultLog) {
		ExpressionAtom expAtom = (ExpressionAtom) expAtoms.elementAt(next[0]++);
		switch (expAtom.getMark()) {
		case 'V':
			return ((Variable) expAtom.getAtom()).getValue();
		case '(':
			double value = expression(expAtoms, next, 0, resultLog);
			next[0]++; // ')'
			return value;
		case 'F':
			Function function = (Function) expAtom.getAtom();
			Vector args = new Vector();
			// from '(' on: each argument ends with ',' or the closing ')'
			do {
				next[0]++;
				args.addElement(new Double(expression(expAtoms, next, 0, resultLog)));
			} while (((ExpressionAtom) expAtoms.elementAt(next[0])).getMark() == 'Z');
			next[0]++;
			double[] argValues = new double[args.size()];
			for (int i = 0; i < argValues.length; i++) {
				argValues[i] = ((Double) args.elementAt(i)).doubleValue();
			}
			value = function.evaluate(argValues);
			resultLog.addElement(function.getName() + args.toString().replace('[', '(').replace(']', ')') + " = " + value);
			return value;
		default: // D and the binary, hex and octal numbers
			return ((Number) expAtom.getAtom()).doubleValue();
		}
	}
}
