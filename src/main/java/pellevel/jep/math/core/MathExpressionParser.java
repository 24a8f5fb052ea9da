package pellevel.jep.math.core;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pellevel.jep.ExpressionAtom;
import pellevel.jep.atom.AbstractAtom;
import pellevel.jep.math.atom.Function;
import pellevel.jep.math.atom.Operator;
import pellevel.jep.math.atom.Variable;

public final class MathExpressionParser {

	private static final Pattern DECIMAL = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?");

	/**
	 * Splits a math expression into atoms. A sign right after an operand is an operator, so 2-3
	 * gives three atoms and (-3) a signed number.
	 */
	public static Vector parseToAtoms(String exp, Vector variables, Vector operators, Vector functions) {
		Vector expAtoms = new Vector();
		boolean afterOperand = false;
		int position = 0;
		while (position < exp.length()) {
			char c = exp.charAt(position);
			if (Character.isWhitespace(c)) {
				position++;
				continue;
			}
			String rest = exp.substring(position);
			int len = decimalMatch(rest);
			Object atom;
			char mark;
			if (len > 0 && !(afterOperand && (c == '-' || c == '+'))) {
				atom = new Double(stringToDouble(rest.substring(0, len)));
				mark = 'D';
			} else if ((atom = variableMatch(rest, variables)) != null) {
				mark = 'V';
			} else if ((atom = functionMatch(rest, functions)) != null) {
				mark = 'F';
			} else if ((atom = operatorMatch(rest, operators)) != null) {
				mark = 'P';
			} else {
				// '(' ')' ',' stand for themselves; anything else is unknown
				atom = String.valueOf(c);
				mark = MathParenthesisCheck.isOpenParenthesis(c) || MathParenthesisCheck.isCloseParenthesis(c) ? c
						: c == ',' ? 'Z' : 'G';
			}
			if (atom instanceof AbstractAtom) {
				len = ((AbstractAtom) atom).getName().length();
			} else if (mark != 'D') {
				len = 1;
			}
			expAtoms.addElement(new ExpressionAtom(atom, mark, position, len));
			afterOperand = mark == 'D' || mark == 'V' || mark == ')';
			position += len;
		}
		return expAtoms;
	}

	/**
	 * Length of the number at the start of exp (sign, digits, fraction, exponent), or 0.
	 */
	public static int decimalMatch(String exp) {
		Matcher m = DECIMAL.matcher(exp);
		return m.lookingAt() ? m.end() : 0;
	}

	public static double stringToDouble(String str) {
		return Double.parseDouble(str);
	}

	public static Variable variableMatch(String exp, Vector variables) {
		return (Variable) nameMatch(exp, variables);
	}

	public static Function functionMatch(String exp, Vector functions) {
		return (Function) nameMatch(exp, functions);
	}

	public static Operator operatorMatch(String exp, Vector operators) {
		for (int i = 0; i < operators.size(); i++) {
			Operator operator = (Operator) operators.elementAt(i);
			if (exp.startsWith(operator.getName())) {
				return operator;
			}
		}
		return null;
	}

	/**
	 * The atom whose name starts exp as a whole word, in any case: "e" does not match "exp(1)".
	 */
	private static AbstractAtom nameMatch(String exp, Vector atoms) {
		for (int i = 0; i < atoms.size(); i++) {
			AbstractAtom atom = (AbstractAtom) atoms.elementAt(i);
			int len = atom.getName().length();
			if (exp.regionMatches(true, 0, atom.getName(), 0, len)
					&& (exp.length() == len || !Character.isLetterOrDigit(exp.charAt(len)) && exp.charAt(len) != '_')) {
				return atom;
			}
		}
		return null;
	}
}
