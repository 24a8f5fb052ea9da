/*
 * Asks the active diagram's GBUndoManager to redo, passing the panel's graphics and size so the
 * edit can redraw itself. It then marks the diagram modified and refreshes the model.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RedoAction implements ActionListener {
   GBFrame gbFrame;
   Object source;
   public RedoAction(GBFrame frame) {
      this.gbFrame = frame;
      source = null;
   }
   public void actionPerformed(ActionEvent e) {
      System.out.println("Redo...");
      source = e.getSource();
      DiagramFrame df = gbFrame.getActiveFrame();
      DiagramPanel dp = df.getDiagramPanel();
      Graphics g = dp.getGraphics();
      Dimension d = dp.getSize();
      DCSDiagram diagram = dp.getDiagram();
      GBUndoManager undoManager = diagram.getUndoManager();
      undoManager.redo(g, d);
      diagram.setModified(true);
      gbFrame.getMMIModel().update();
   }
   public Object getSource() {
      if (source != null) {
         return source;
      }
      return null;
   }
}
