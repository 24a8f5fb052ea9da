/*
 * Holds the shared tables of named constants, operators and functions, and runs parsing as a fixed
 * chain of checks before any evaluation. Parsing checks the brackets on the raw text, splits the
 * text into atoms against the three tables, and then validates the atom list. Evaluation then
 * takes those checked atoms.
 */
package pellevel.jep.math;

import java.util.Arrays;
import java.util.Vector;

import pellevel.jep.JEP;
import pellevel.jep.ParseJEPException;
import pellevel.jep.atom.Range;
import pellevel.jep.math.atom.Function;
import pellevel.jep.math.atom.Operator;
import pellevel.jep.math.atom.Variable;
import pellevel.jep.math.core.MathExpressionCheck;
import pellevel.jep.math.core.MathExpressionEvaluate;
import pellevel.jep.math.core.MathExpressionParser;
import pellevel.jep.math.core.MathParenthesisCheck;

/**
 * The tables of variables, operators and functions, and the parse and evaluate steps of a math
 * expression. Angles are in radians; logical operators take non-zero as true and give 1 or 0.
 */
public final class MathJEP {

	/**
	 * Public, static and mutable: the parser searches these tables in insertion order, so an entry
	 * added here is seen by every later parse.
	 */
	public static Vector variables = new Vector();
	public static Vector operators = new Vector();
	public static Vector functions = new Vector();

	static {
		variables.addElement(new Variable("pi", Math.PI));
		variables.addElement(new Variable("e", Math.E));

		// Priorities, from loosest to tightest: || 1, && 2, + and - 3, *, / and % 4, ^ 5; so 1 ||
		// 0 && 0 is 1 || (0 && 0), which gives 1.
		operators.addElement(new Operator("&&", 2, false, (a, b) -> a != 0 && b != 0 ? 1 : 0));
		operators.addElement(new Operator("||", 1, false, (a, b) -> a != 0 || b != 0 ? 1 : 0));
		operators.addElement(new Operator("+", 3, false, (a, b) -> a + b));
		operators.addElement(new Operator("-", 3, false, (a, b) -> a - b));
		operators.addElement(new Operator("*", 4, false, (a, b) -> a * b));
		operators.addElement(new Operator("/", 4, false, (a, b) -> a / b));
		operators.addElement(new Operator("%", 4, false, (a, b) -> a % b));
		// ^ is the only right-associative operator, so 2^3^2 is 2^9 = 512.
		operators.addElement(new Operator("^", 5, true, Math::pow));

		functions.addElement(new Function("abs", 1, a -> Math.abs(a[0])));
		functions.addElement(new Function("sin", 1, a -> Math.sin(a[0])));
		functions.addElement(new Function("cos", 1, a -> Math.cos(a[0])));
		functions.addElement(new Function("tan", 1, a -> Math.tan(a[0])));
		functions.addElement(new Function("sqrt", 1, a -> Math.sqrt(a[0])));
		functions.addElement(new Function("exp", 1, a -> Math.exp(a[0])));
		functions.addElement(new Function("log", 1, a -> Math.log(a[0])));
		// random(n) gives a value from 0 up to, but not including, n.
		functions.addElement(new Function("random", 1, a -> Math.random() * a[0]));
		// Argument count -1 lets max and min take one or more arguments.
		functions.addElement(new Function("max", -1, a -> Arrays.stream(a).max().getAsDouble()));
		functions.addElement(new Function("min", -1, a -> Arrays.stream(a).min().getAsDouble()));
	}

	/**
	 * 表达式分析: returns the checked atoms, or throws with the fault and its position.
	 */
	public static Vector parse(String mathExpStr) throws ParseJEPException {
		JEP.expStr_InputCheck(mathExpStr);
		// The brackets are checked on the raw text before it is split into atoms.
		if (!MathParenthesisCheck.isValidParenthesis(mathExpStr)) {
			throw new ParseJEPException("MathError: parenthesis no match");
		}
		Vector expAtoms = MathExpressionParser.parseToAtoms(mathExpStr, variables, operators, functions);

		Range errorRange = new Range();
		StringBuffer errorMessage = new StringBuffer();
		// The checks stop at the first failure; the last-atom check relies on the first-atom
		// check, which rejects an empty atom list before lastElement is called.
		boolean isCheckOK = MathExpressionCheck.isAtomLicit(expAtoms, errorRange, errorMessage)
				&& MathExpressionCheck.isExpressionFirstAtomLicit(expAtoms, errorRange, errorMessage)
				&& MathExpressionCheck.isExpressionLastAtomLicit(expAtoms, errorRange, errorMessage)
				&& MathExpressionCheck.isExpressionAtomSequenceLicit(expAtoms, errorRange, errorMessage)
				&& MathExpressionCheck.isExpressionFunctionAtomLicit(expAtoms, errorRange, errorMessage)
				&& MathExpressionCheck.isCommaLicit(expAtoms, errorRange, errorMessage);
		if (!isCheckOK) {
			// For example "2 +" gives "MathError: expression can't end with operator", then a tab,
			// then "position: 2-3".
			throw new ParseJEPException(errorMessage + "\t" + errorRange);
		}
		return expAtoms;
	}

	public static Vector evaluate(Vector expAtoms) {
		// Expects atoms that have passed parse.
		return MathExpressionEvaluate.evaluate(expAtoms);
	}
}
