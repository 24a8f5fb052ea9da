package pellevel.jep.atom;

/**
 * A named element of an expression: variable, function, operator or point.
 */
public abstract class AbstractAtom {

	private String name;

	public AbstractAtom(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
