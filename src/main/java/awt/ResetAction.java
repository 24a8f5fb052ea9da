/*
 * Resets the active diagram panel's size, repaints it and packs its frame; nothing happens without
 * an active frame or panel.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResetAction implements ActionListener {
   GBFrame gbFrame;
   Object source;
   public ResetAction(GBFrame frame) {
      this.gbFrame = frame;
      source = null;
   }
   public void actionPerformed(ActionEvent e) {
      source = e.getSource();
      System.out.println("Reset...");
      DiagramFrame df = gbFrame.getActiveFrame();
      if (df != null) {
         DiagramPanel dp = df.getDiagramPanel();
         if (dp != null) {
            dp.resetSize();
            dp.repaint();
            df.pack();
         }
      }
   }
   public Object getSource() {
      return source;
   }
}
