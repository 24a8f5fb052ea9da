/*
 * Prints the active frame's diagram with a DcsPrinter, doing nothing when there is no active frame
 * or diagram; the event source is kept for getSource.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PrintAction implements ActionListener {
   GBFrame gbFrame;
   Object source;
   public PrintAction(GBFrame frame) {
      this.gbFrame = frame;
      source = null;
   }
   public void actionPerformed(ActionEvent e) {
      System.out.println("Exiting...");
      source = e.getSource();
      DiagramFrame dframe = gbFrame.getActiveFrame();
      if (dframe == null) {
         return;
      }
      DiagramPanel dpanel = dframe.getDiagramPanel();
      DCSDiagram diagram = dpanel.getDiagram();
      if (diagram == null) {
         return;
      }
      DcsPrinter printer = new DcsPrinter(diagram);
      printer.print();
   }
   public Object getSource() {
      return source;
   }
}
