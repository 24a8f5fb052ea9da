/*
 * Undo record for a paste. Undo unmarks the selection, removes the pasted objects and refreshes
 * their view bounds. Redo adds the same objects back, draws them and makes them the selection.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class PasteEdit implements GBUndoableEdit {
   Vector objectLink;
   public PasteEdit(Vector v) {
      // Copies the list so later changes to the active selection do not alter the objects this
      // edit removes and re-adds.
      objectLink = new Vector();
      for (int i = 0; i < v.size(); i++) {
         DCSObject obj = (DCSObject)v.elementAt(i);
         objectLink.add(obj);
      }
   }
   public void undo(DCSDiagram diagram, Graphics g, Dimension d) {
      ActiveObject activeObject = diagram.getActiveObject();
      activeObject.mark(g, d); // de-active the pasted objects;
      activeObject.clear();
      diagram.delete(objectLink);
      Rectangle b = DCSDiagram.getObjectsViewBounds(d, objectLink);
      diagram.refreshArea(g, d, b);
   }
   public void redo(DCSDiagram diagram, Graphics g, Dimension d) {
      ActiveObject activeObject = diagram.getActiveObject();
      if (activeObject.getSize() > 0) {
         activeObject.mark(g, d);
         activeObject.clear();
      }
      for (int i = 0; i < objectLink.size(); i++) {
         DCSObject obj = (DCSObject)objectLink.elementAt(i);
         obj.draw(g, d, false);
         diagram.addObject(obj);
         activeObject.add(obj);
      }
      activeObject.mark(g, d);
   }
   public boolean canUndo() {
      return true;
   }
   public boolean canRedo() {
      return true;
   }
}
