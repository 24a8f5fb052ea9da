/*
 * A named constant that the parser turns into its fixed numeric value.
 */
package pellevel.jep.math.atom;

import pellevel.jep.atom.AbstractAtom;

/**
 * A named constant, e.g. pi.
 */
public class Variable extends AbstractAtom {

	private double value;

	public Variable(String name, double value) {
		super(name);
		this.value = value;
	}

	public double getValue() {
		return value;
	}
}
