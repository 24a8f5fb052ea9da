package awt;

import java.util.Vector;

/**
 * Undo and redo for cutting objects; the clipboard keeps its copies either way.
 */
public class CutEdit extends DeleteEdit {
	public CutEdit(Vector v) {
		super(v);
	}
}
