package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Undo and redo for deleting objects: undo puts the same objects back and selects them, redo
 * takes them out again.
 */
public class DeleteEdit implements GBUndoableEdit {
	Vector objectLink;

	/**
	 * The objects are copied out of v, which is the selection and is cleared afterwards.
	 */
	public DeleteEdit(Vector v) {
		objectLink = new Vector(v);
	}

	public void undo(DCSDiagram diagram, Graphics g, Dimension d) {
		ActiveObject activeObject = diagram.getActiveObject();
		activeObject.mark(g, d);
		activeObject.clear();
		for (int i = 0; i < objectLink.size(); i++) {
			DCSObject obj = (DCSObject)objectLink.elementAt(i);
			diagram.addObject(obj);
			obj.draw(g, d, false);
			activeObject.add(obj);
		}
		activeObject.mark(g, d);
	}

	public void redo(DCSDiagram diagram, Graphics g, Dimension d) {
		ActiveObject activeObject = diagram.getActiveObject();
		activeObject.mark(g, d);
		activeObject.clear();
		diagram.delete(objectLink);
		Rectangle b = DCSDiagram.getObjectsViewBounds(d, objectLink);
		diagram.refreshArea(g, d, b);
	}

	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
