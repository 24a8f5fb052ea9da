package pellevel.jep.math.core;

import java.util.Vector;

import pellevel.jep.ExpressionAtom;
import pellevel.jep.atom.Range;
import pellevel.jep.math.atom.Function;

/**
 * Checks of a parsed atom list. Each returns false at the first fault, with the faulty atom's span
 * in errorRange and the fault appended to errorMessage.
 */
public final class MathExpressionCheck {

	/**
	 * 合法的数学表达式元素序列, pairs of adjacent marks.
	 */
	static final String licitAtomSequence = "DP D) DZ BP B) BZ HP H) HZ OP O) OZ MP M) MZ VP V) VZ F( PD PB PH PO PM PV PF P( (( (D (B (H (O (M (V (F )P )) )Z ZD ZB ZH ZO ZM ZV ZF Z(";

	public static boolean isAtomLicit(Vector expAtoms, Range errorRange, StringBuffer errorMessage) {
		for (int i = 0; i < expAtoms.size(); i++) {
			ExpressionAtom expAtom = (ExpressionAtom) expAtoms.elementAt(i);
			if (expAtom.getMark() == 'G') {
				return fault(expAtom, errorRange, errorMessage, "MathError: unknown symbol '" + expAtom.getAtom() + "'");
			}
		}
		return true;
	}

	public static boolean isExpressionFirstAtomLicit(Vector expAtoms, Range errorRange, StringBuffer errorMessage) {
		if (expAtoms.isEmpty()) {
			errorMessage.append("MathError: expression is empty");
			return false;
		}
		ExpressionAtom expAtom = (ExpressionAtom) expAtoms.firstElement();
		if ("DBHOMVF(".indexOf(expAtom.getMark()) < 0) {
			return fault(expAtom, errorRange, errorMessage, "MathError: expression can't begin with " + atomName(expAtom.getMark()));
		}
		return true;
	}

	public static boolean isExpressionLastAtomLicit(Vector expAtoms, Range errorRange, StringBuffer errorMessage) {
		ExpressionAtom expAtom = (ExpressionAtom) expAtoms.lastElement();
		if ("DBHOMV)".indexOf(expAtom.getMark()) < 0) {
			return fault(expAtom, errorRange, errorMessage, "MathError: expression can't end with " + atomName(expAtom.getMark()));
		}
		return true;
	}

	/**
	 * Every adjacent pair of marks must be one of licitAtomSequence; the error span is the second
	 * atom of the pair.
	 */
	public static boolean isExpressionAtomSequenceLicit(Vector expAtoms, Range errorRange, StringBuffer errorMessage) {
		for (int i = 1; i < expAtoms.size(); i++) {
			String pair = "" + ((ExpressionAtom) expAtoms.elementAt(i - 1)).getMark()
					+ ((ExpressionAtom) expAtoms.elementAt(i)).getMark();
			if (licitAtomSequence.indexOf(pair) < 0) {
				return fault((ExpressionAtom) expAtoms.elementAt(i), errorRange, errorMessage, errorAtomSequence(pair));
			}
		}
		return true;
	}

	/**
	 * A function gets as many arguments as it takes (one or more where it takes -1).
	 */
	public static boolean isExpressionFunctionAtomLicit(Vector expAtoms, Range errorRange, StringBuffer errorMessage) {
		for (int i = 0; i < expAtoms.size(); i++) {
			ExpressionAtom expAtom = (ExpressionAtom) expAtoms.elementAt(i);
			if (expAtom.getMark() != 'F') {
				continue;
			}
			// count the commas on the function's own level, from its '(' to the matching ')'
			int args = 1;
			int depth = 0;
			for (int j = i + 1; j < expAtoms.size(); j++) {
				char mark = ((ExpressionAtom) expAtoms.elementAt(j)).getMark();
				if (mark == '(') {
					depth++;
				} else if (mark == ')' && --depth == 0) {
					break;
				} else if (mark == 'Z' && depth == 1) {
					args++;
				}
			}
			Function function = (Function) expAtom.getAtom();
			if (function.getArgCount() >= 0 && args != function.getArgCount()) {
				return fault(expAtom, errorRange, errorMessage, "MathError: function " + function.getName() + " takes "
						+ function.getArgCount() + " argument(s), not " + args);
			}
		}
		return true;
	}

	/**
	 * A comma only separates the arguments of a function: the '(' that encloses it follows a
	 * function.
	 */
	public static boolean isCommaLicit(Vector expAtoms, Range errorRange, StringBuffer errorMessage) {
		for (int i = 0; i < expAtoms.size(); i++) {
			ExpressionAtom expAtom = (ExpressionAtom) expAtoms.elementAt(i);
			if (expAtom.getMark() != 'Z') {
				continue;
			}
			int depth = 0;
			int j = i - 1;
			for (; j >= 0; j--) {
				char mark = ((ExpressionAtom) expAtoms.elementAt(j)).getMark();
				if (mark == ')') {
					depth++;
				} else if (mark == '(' && depth-- == 0) {
					break;
				}
			}
			if (j < 1 || ((ExpressionAtom) expAtoms.elementAt(j - 1)).getMark() != 'F') {
				return fault(expAtom, errorRange, errorMessage, "MathError: ',' outside the arguments of a function");
			}
		}
		return true;
	}

	/**
	 * Message for an illegal pair of adjacent marks, e.g. "DD": a number follows a number.
	 */
	public static String errorAtomSequence(String pair) {
		return "MathError: " + atomName(pair.charAt(1)) + " can't follow " + atomName(pair.charAt(0));
	}

	private static String atomName(char mark) {
		switch (mark) {
		case 'D':
		case 'B':
		case 'H':
		case 'O':
			return "number";
		case 'M':
			return "point";
		case 'V':
			return "variable";
		case 'F':
			return "function";
		case 'P':
			return "operator";
		case 'Z':
			return "','";
		default:
			return "'" + mark + "'";
		}
	}

	private static boolean fault(ExpressionAtom expAtom, Range errorRange, StringBuffer errorMessage, String message) {
		errorRange.setBeginIndex(expAtom.getPosition());
		errorRange.setEndIndex(expAtom.getPosition() + expAtom.getLength());
		errorMessage.append(message);
		return false;
	}
}
