package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The action triggered by selecting the delete item.
 * In this class, it searches the current DCSDiagram object to identify the selected object.
 * Then, it removes the selected object from the current DCSDiagram and clear the active object,
  * that is, no object is selected.
  * Besides, it also adds an DeleteEdit object in the undo stack.
  */

public 
class DeleteAction implements ActionListener
{
  GBFrame gbFrame;
  Object  source;
      
  public DeleteAction(GBFrame frame){
    gbFrame = frame;
    source  = null;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    System.out.println("Delete object...");
    source = e.getSource();
    DiagramFrame  dframe = gbFrame.getActiveFrame();
    // Without an active diagram frame there is nothing to delete from, so the event is ignored.
    if (dframe==null)
      return;
    DiagramPanel  dpanel = dframe.getDiagramPanel(); 
    delete(dpanel);
  }
  
  /**
   * Static so it can be called with any panel, not only through a menu event.
   */
  public static void delete(DiagramPanel dpanel) {
        DCSDiagram    diagram = dpanel.getDiagram();

        ActiveObject  activeObject = diagram.getActiveObject();
        
        ///////////////////////////////////////////////////
        // Check whether any object is selected
        if (activeObject.getSize()==0)
          return;
      
        ///////////////////////////////////////////////////
        // Delete the activeObject from the diagram
        // clear the active object and activeHandle;
        // add the deleteObject to the Vector of DeleteEdit
        // and add the DeleteEdit to the stack of undomanager
        diagram.delete(activeObject.getObjects()); 
      
        // The edit, the marking and the refresh bounds all read the current selection, so they
        // must run before activeObject.clear() below empties it.
        DeleteEdit  edit = new DeleteEdit(activeObject.getObjects());
        GBUndoManager undoManager = diagram.getUndoManager();
        undoManager.addEdit(edit);   

        Graphics    g = dpanel.getGraphics();
        Dimension   d = dpanel.getSize();
        activeObject.mark(g, d);
        // Refresh
        Rectangle   b = DCSDiagram.getObjectsViewBounds(d, activeObject.getObjects());
        // Only the area covered by the deleted objects is redrawn, not the whole panel.
        diagram.refreshArea(g, d, b);
        if (g != null)
          g.dispose();
        ///////////////////////////////////////////////////
        activeObject.clear();
  
  DrawHandle.setDefaultCursor(dpanel);
        diagram.setModified(true);
        dpanel.getOwner().getOwner().getMMIModel().update();
  }
  
  public Object getSource() {
    return source;
  }
}
