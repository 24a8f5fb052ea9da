/*
 * Shows the shared preview window for the active diagram, restarts its panel's timer and sizes it
 * by the 0.75 scale through GBToolkit. When no diagram frame is active it shows a message instead.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import pellevel.srd.common.util.GBToolkit;

public class PreviewAction implements ActionListener {
   GBFrame gbFrame;
   Object source;
   public PreviewAction(GBFrame frame) {
      this.gbFrame = frame;
      source = null;
   }
   public void actionPerformed(ActionEvent e) {
      source = e.getSource();
      System.out.println("Preview...");
      DiagramFrame df = gbFrame.getActiveFrame();
      if (df == null) {
         JOptionPane.showMessageDialog(gbFrame, "No Active Diagram!");
         return;
      }
      DiagramPanel dp = df.getDiagramPanel();
      DCSDiagram diagram = dp.getDiagram();
      // The preview frame is a single shared instance; this call points it at the current diagram.
      PreviewFrame pframe = PreviewFrame.getPreviewFrame(diagram);
      pframe.getPreviewPanel().resetTimer();
      GBToolkit.setBoundsByScale(pframe, 0.75f);
      pframe.show();
   }
   public Object getSource() {
      if (source != null) {
         return source;
      } else {
         return null;
      }
   }
}
