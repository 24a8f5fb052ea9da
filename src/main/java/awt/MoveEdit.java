/*
 * Undo record for moving a group of objects by a fixed offset. undo shifts every object by the
 * negated offset and redo shifts it by the offset again. Both then repaint the area the objects
 * covered before the shift, redraw them, and make exactly these objects the marked selection. The
 * two methods are exact inverses, so they must be applied alternately for positions to stay right.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class MoveEdit implements GBUndoableEdit {

    /**
     * The objects that were moved; the Vector is stored as given, so later changes to it affect
     * what undo and redo act on.
     */
    Vector objectLink;
    /**
     * Offset applied by the original move; undo subtracts it and redo adds it again.
     */
    int x_bias;
    int y_bias; 

    //--------------------------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------------------------
    public MoveEdit(Vector v, int x1, int y1){
      objectLink = v;
      x_bias = x1; 
      y_bias = y1;
 
    }

    //--------------------------------------------------------------------------------------------
    // Undo the move operation
    //--------------------------------------------------------------------------------------------
    public void undo(DCSDiagram diagram, Graphics g, Dimension d) {
        ActiveObject activeObject = diagram.getActiveObject();

        // Takes the current selection's marks off before clearing the selection, so no handles
        // stay on screen.
        activeObject.mark(g, d);
        activeObject.clear();

        // Takes the bounds before the shift, in view coordinates, so refreshArea below erases the
        // objects at their current place.
        Rectangle b = DCSDiagram.getObjectsViewBounds(d, objectLink);
        // move DCSobject to the original position
        for (int i=0; i<objectLink.size(); i++){
            DCSObject obj = (DCSObject)objectLink.elementAt(i);
            // An offset of (15, -8), for example, is undone by moving (-15, 8).
            obj.move(x_bias*(-1), y_bias*(-1));
        }

        diagram.refreshArea(g, d, b);
        diagram.redrawObjects(g, d, objectLink);

        // The restored objects replace whatever was selected before.
        for (int i = 0; i < objectLink.size(); i++) {
          DCSObject obj = (DCSObject)objectLink.elementAt(i);
          activeObject.add(obj);
        }
        activeObject.mark(g, d);        
    }

    //--------------------------------------------------------------------------------------------
    // Redo the move operation
    //--------------------------------------------------------------------------------------------
    public void redo(DCSDiagram diagram, Graphics g, Dimension d) {
        ActiveObject activeObject = diagram.getActiveObject();

        activeObject.mark(g, d);
        activeObject.clear();

        // Same steps as undo with the offset's sign flipped.
        Rectangle b = DCSDiagram.getObjectsViewBounds(d, objectLink);
        // move DCSobject to the moved position again
        for (int i=0; i<objectLink.size(); i++){
            DCSObject obj = (DCSObject)objectLink.elementAt(i);
            obj.move(x_bias, y_bias);
        }

        diagram.refreshArea(g, d, b);
        diagram.redrawObjects(g, d, objectLink);

        for (int i = 0; i < objectLink.size(); i++) {
          DCSObject obj = (DCSObject)objectLink.elementAt(i);
          activeObject.add(obj);
        }
        activeObject.mark(g, d);        
    }

    //--------------------------------------------------------------------------------------------
    // Judge if can undo this operation
    //--------------------------------------------------------------------------------------------
    public boolean canUndo(){
      // The record keeps no state that could forbid undo or redo, so both always report true.
      return true;
    }

    
    //--------------------------------------------------------------------------------------------
    // Judge if can redo this operation
    //--------------------------------------------------------------------------------------------
    public boolean canRedo(){
      return true;
    }
}
