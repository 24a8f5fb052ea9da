/*
 * Repaints the active diagram's panel and skips quietly when there is no active frame or panel;
 * the event source is kept for getSource.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RefreshAction implements ActionListener {
   GBFrame gbFrame;
   Object source;
   public RefreshAction(GBFrame frame) {
      this.gbFrame = frame;
      source = null;
   }
   public void actionPerformed(ActionEvent e) {
      source = e.getSource();
      System.out.println("Refresh...");
      DiagramFrame df = gbFrame.getActiveFrame();
      if (df != null) {
         DiagramPanel dp = df.getDiagramPanel();
         if (dp != null) {
            dp.repaint();
         }
      }
   }
   public Object getSource() {
      if (source != null) {
         return source;
      }
      return null;
   }
}
