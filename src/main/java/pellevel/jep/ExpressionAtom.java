package pellevel.jep;

/**
 * One element of a parsed expression. The mark tells its kind: D number, B/H/O binary, hex and
 * octal number, M point, V variable, F function, P operator, '(' and ')', Z comma, G unknown.
 * Position and length locate it in the expression text.
 */
public class ExpressionAtom {

	private Object atom;
	private char mark;
	private int position;
	private int length;

	public ExpressionAtom(Object atom, char mark, int position, int length) {
		this.atom = atom;
		this.mark = mark;
		this.position = position;
		this.length = length;
	}

	public Object getAtom() {
		return atom;
	}

	public void setAtom(Object atom) {
		this.atom = atom;
	}

	public char getMark() {
		return mark;
	}

	public int getPosition() {
		return position;
	}

	public int getLength() {
		return length;
	}

	public String toString() {
		return mark + ":" + atom;
	}
}
