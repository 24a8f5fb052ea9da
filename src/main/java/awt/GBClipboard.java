/*
 * Holds copied diagram objects in one static list shared by the whole program. setContents
 * replaces that list's elements with the given ones. getContents returns the same live Vector, so
 * changes made by callers alter the clipboard.
 */
package awt;

import java.util.Vector;

public class GBClipboard {
	private static Vector objectLink = new Vector();

	static void setContents(Vector vect) {
		objectLink.removeAllElements();
		
		for (int i = 0; i < vect.size(); i++) {
			DCSObject obj = (DCSObject) vect.elementAt(i);
			objectLink.addElement(obj);
		}
	}

	private static void setContents(DCSObject obj) {
		objectLink.removeAllElements();
		objectLink.addElement(obj);
	}

	private static void addContents(DCSObject obj) {
		objectLink.addElement(obj);
	}

	static Vector getContents() {
		return objectLink;
	}

	public static int getSize() {
		return objectLink.size();
	}

	private static void clear() {
		objectLink.removeAllElements();
	}
}
