/*
 * A binary operator with a priority and a direction of grouping, which the evaluator uses to
 * decide how far its right operand reaches.
 */
package pellevel.jep.math.atom;

import java.util.function.DoubleBinaryOperator;

import pellevel.jep.atom.AbstractAtom;

/**
 * A binary operator. A higher priority binds tighter; a right-associative operator (^) groups
 * a^b^c as a^(b^c).
 */
public class Operator extends AbstractAtom {

	/**
	 * The evaluator reads operators of at least this priority into the right operand.
	 */
	private int priority;
	/**
	 * When true, the right operand is read at the same priority, so an equal operator on the right
	 * joins it.
	 */
	private boolean rightAssociative;
	private DoubleBinaryOperator operation;

	public Operator(String name, int priority, boolean rightAssociative, DoubleBinaryOperator operation) {
		super(name);
		this.priority = priority;
		this.rightAssociative = rightAssociative;
		this.operation = operation;
	}

	public int getPriority() {
		return priority;
	}

	public boolean isRightAssociative() {
		return rightAssociative;
	}

	/**
	 * Takes the result as the operator's function gives it; 3/0 gives Infinity rather than an
	 * exception.
	 */
	public double evaluate(double left, double right) {
		return operation.applyAsDouble(left, right);
	}
}
