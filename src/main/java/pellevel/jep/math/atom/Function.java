package pellevel.jep.math.atom;

import java.util.function.ToDoubleFunction;

import pellevel.jep.atom.AbstractAtom;

/**
 * A function called as name(arg, ...). An argument count of -1 takes one or more arguments.
 */
public class Function extends AbstractAtom {

	private int argCount;
	private ToDoubleFunction<double[]> operation;

	public Function(String name, int argCount, ToDoubleFunction<double[]> operation) {
		super(name);
		this.argCount = argCount;
		this.operation = operation;
	}

	public int getArgCount() {
		return argCount;
	}

	public double evaluate(double[] args) {
		return operation.applyAsDouble(args);
	}
}
