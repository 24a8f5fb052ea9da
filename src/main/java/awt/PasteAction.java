/*
 * Pastes the clipboard's objects into the active diagram and does nothing when no frame is active.
 * The current selection is unmarked, then clones of the clipboard objects are drawn, added and
 * selected. A PasteEdit holding them is recorded for undo.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class PasteAction implements ActionListener {
   GBFrame gbFrame;
   Object source;
   public PasteAction(GBFrame frame) {
      this.gbFrame = frame;
      source = null;
   }
   public void actionPerformed(ActionEvent e) {
      source = e.getSource();
      System.out.println("Pasting object...");
      DiagramFrame dframe = gbFrame.getActiveFrame();
      if (dframe == null) {
         return;
      }
      DiagramPanel dpanel = dframe.getDiagramPanel();
      paste(dpanel);
   }
   private void paste(DiagramPanel dpanel) {
      /*
       * paste object
       */
      DCSDiagram diagram = dpanel.getDiagram();
      ActiveObject activeObject = diagram.getActiveObject();
      Dimension d = dpanel.getSize();
      Graphics g = dpanel.getGraphics();
      if (activeObject.getSize() > 0) {
         activeObject.mark(g, d);  // de-active the current active object;
         activeObject.clear();
      }
      Vector vect = GBClipboard.getContents();
      int n = vect.size();
      for (int i = 0; i < n; i++) {
         DCSObject obj = (DCSObject)vect.elementAt(i);
         // The move is applied to the clipboard entry before cloning, so the clone starts from the
         // moved position and the entry keeps that move.
         obj.move(500, 500);
         obj = (DCSObject)obj.clone();
         // The clone takes this diagram's version, so objects copied from another diagram match
         // it.
         obj.setVersion(diagram.getVersion());
         obj.draw(g, d, false);
         diagram.addObject(obj);
         activeObject.add(obj);
      }
      activeObject.mark(g, d); // active the objects;
      // getGraphics can return null, so dispose only a context that was obtained.
      if (g != null) {
         g.dispose();
      }
      /*
       * prepare the undo redo information;
       */
      PasteEdit edit = new PasteEdit(activeObject.getObjects());
      GBUndoManager undoManager = diagram.getUndoManager();
      undoManager.addEdit(edit);
      diagram.setModified(true);
      gbFrame.getMMIModel().update();
   }
   public Object getSource() {
      return source;
   }
}
