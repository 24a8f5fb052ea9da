/*
 * Single shared preview window: getPreviewFrame builds it on first use and afterwards only points
 * it and its PreviewPanel at the given diagram. Closing the window cancels the panel's timer and
 * disposes the frame, but the instance is kept for the next preview.
 */
package awt;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class PreviewFrame extends JFrame implements WindowListener {
   /**
    * Created lazily and never reset, so after dispose the same frame is reused and shown again.
    */
   private static PreviewFrame mySelf;
   private DCSDiagram diagram;
   private JScrollPane srlPanel;
   private PreviewPanel prePanel;
   private PreviewFrame(DCSDiagram diagram) {
      super.setTitle("Preview window...");
      this.diagram = diagram;
      ImageIcon icn = new ImageIcon(getClass().getResource("/image/gbuilder.gif"));
      setIconImage(icn.getImage());
      setContentPane(CreateScrollPanel());
      addWindowListener(this);
   }
   private JScrollPane CreateScrollPanel() {
      srlPanel = new JScrollPane();
      JViewport viewPort = srlPanel.getViewport();
      prePanel = new PreviewPanel(diagram);
      viewPort.add(prePanel);
      return srlPanel;
   }
   public static PreviewFrame getPreviewFrame(DCSDiagram diagram) {
      if (mySelf == null) {
         mySelf = new PreviewFrame(diagram);
      } else {
         // Both references must change, since the panel keeps its own diagram to draw.
         mySelf.diagram = diagram;
         mySelf.prePanel.setDiagram(diagram);
      }
      return mySelf;
   }
   public PreviewPanel getPreviewPanel() {
      return prePanel;
   }
   public void windowActivated(WindowEvent e) {
   }
   public void windowDeactivated(WindowEvent e) {
   }
   public void windowIconified(WindowEvent e) {
   }
   public void windowDeiconified(WindowEvent e) {
   }
   public void windowOpened(WindowEvent e) {
   }
   public void windowClosed(WindowEvent e) {
   }
   public void windowClosing(WindowEvent e) {
      System.out.println("End of preview...");
      Timer timer = prePanel.getTimer();
      // PreviewAction calls resetTimer before each show, after the timer was cancelled here.
      timer.cancel();
      dispose();
   }
}
