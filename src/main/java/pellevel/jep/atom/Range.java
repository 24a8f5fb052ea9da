package pellevel.jep.atom;

/**
 * Span of the faulty atom in the expression text, end exclusive.
 */
public class Range {

	private int beginIndex;
	private int endIndex;

	public void setBeginIndex(int beginIndex) {
		this.beginIndex = beginIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public String toString() {
		return "position: " + beginIndex + "-" + endIndex;
	}
}
