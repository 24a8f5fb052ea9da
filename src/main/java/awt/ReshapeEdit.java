/*
 * Undo record for moving one reshape handle of a DCSObject. It keeps the handle index and the
 * point before and after the move, and undo and redo reshape with the old or the new point. Each
 * first unmarks the selection, then refreshes the area and redraws the object. Finally it makes
 * that object the selection again.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import pellevel.srd.common.util.CoordinateTransform;

public class ReshapeEdit implements GBUndoableEdit {
   DCSObject editObject;
   Point point_old, point_new;
   int n_rsp;
   public ReshapeEdit(DCSObject obj, int rspIndex, Point oldPoint, Point newPoint) {
      this.editObject = obj;
      this.n_rsp = rspIndex;
      this.point_old = oldPoint;
      this.point_new = newPoint;
   }
   public void undo(DCSDiagram diagram, Graphics g, Dimension d) {
      ActiveObject activeObject = diagram.getActiveObject();
      activeObject.mark(g, d);
      Rectangle b = editObject.getBounds();
      // The area is taken before reshaping and grown by 100 on every side, so bounds
      // (200,300,50,40) become (100,200,250,240). This lets the area the object covered before the
      // change be repainted, after conversion to view coordinates.
      b = new Rectangle(b.x - 100, b.y - 100, b.width + 200, b.height + 200);
      b = CoordinateTransform.RECT_StandardToView(d, b);
      editObject.reshape(point_old, n_rsp);
      diagram.refreshArea(g, d, b);
      diagram.redrawObject(g, d, editObject);
      activeObject.set(editObject);
      activeObject.mark(g, d);
   }
   public void redo(DCSDiagram diagram, Graphics g, Dimension d) {
      ActiveObject activeObject = diagram.getActiveObject();
      activeObject.mark(g, d);
      Rectangle b = editObject.getBounds();
      b = new Rectangle(b.x - 100, b.y - 100, b.width + 200, b.height + 200);
      b = CoordinateTransform.RECT_StandardToView(d, b);
      editObject.reshape(point_new, n_rsp);
      diagram.refreshArea(g, d, b);
      diagram.redrawObject(g, d, editObject);
      activeObject.set(editObject);
      activeObject.mark(g, d);
   }
   public boolean canUndo() {
      return true;
   }
   public boolean canRedo() {
      return true;
   }
}
