package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * A DrawEdit represents the action of creating a new Object to the current 
 * DCSDiagram.
 * The Object will be delete if undo, and re-draw itself if redo.
 */

public 
class DrawEdit implements GBUndoableEdit
{
   DCSObject           editObject;
   
   public DrawEdit(DCSObject object){
     editObject = object;
   }
      
   /**
    * Perform a Undo by erasing the drawn object in the diagram.
    */
   public void undo(DCSDiagram diagram, Graphics g, Dimension d){
     //-----------------------
     // Mark the association handle first
     ActiveObject activeObject = diagram.getActiveObject();
     activeObject.mark(g, d);
     // The selection is cleared before deletion, so it does not refer to an object that is no
     // longer in the diagram.
     activeObject.clear();
     //-----------------------

     Rectangle   b  = editObject.getBounds();
     // The bounds grow by 100 on every side to cover what surrounds the object: (10,10,50,20)
     // becomes (-90,-90,250,220).
     b = new Rectangle(b.x - 100, b.y - 100, b.width + 200, b.height + 200);
     // The refresh area is converted from standard to view coordinates for the panel size d.
     b = CoordinateTransform.RECT_StandardToView(d, b);
     //-----------------------
     diagram.delete(editObject);	   
     diagram.refreshArea(g, d, b);     
   }

   /**
    * Perform a Redo by redrawing the object in the diagram
    */
   public void  redo(DCSDiagram diagram, Graphics g, Dimension d){
     //-----------------------
     // Mark the association handle
     ActiveObject activeObject = diagram.getActiveObject();
     activeObject.mark(g, d);
     //-----------------------

     diagram.addObject(editObject);	   
     editObject.draw(g, d, false);
     //-----------------------
     // Mark the association handle
     activeObject.set(editObject);
     // After redo, the recreated object becomes the selection.
     activeObject.mark(g, d);
     //-----------------------
   }

   public boolean canUndo(){
     // A DrawEdit can always be undone and redone; no state is checked.
     return true;
   }
   
   public boolean canRedo(){
     return true;
   }   
}
