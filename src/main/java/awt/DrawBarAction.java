package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;

/**
 * The action triggered by choosing the attribute from the "View" menu 
 * on the menu bar which switches the tool bar either visible or invisible.
 */
public class DrawBarAction implements ActionListener
{
  GBFrame             gbFrame;
  JCheckBoxMenuItem   source;
  
  public DrawBarAction(GBFrame frame)
  {
    gbFrame   = frame;
    source = null;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The event source must be a JCheckBoxMenuItem; any other source throws ClassCastException.
    source  = (JCheckBoxMenuItem)e.getSource();
    JPanel     toolPanel = gbFrame.getToolPanel();
    // The checkbox state decides visibility: unchecked removes the draw tool bar and checked adds
    // it back.
    if (!source.getState())
      toolPanel.remove(gbFrame.getDrawToolBar());
    else
      toolPanel.add(gbFrame.getDrawToolBar());
    
    toolPanel.repaint();
    // After the tool panel's children change, it is repainted and the frame is shown again.
    gbFrame.show();
  }
  
  public Object getSource()
  {
    return source;
  }
}
