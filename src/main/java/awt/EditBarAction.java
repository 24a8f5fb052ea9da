/*
 * Shows or hides the frame's edit toolbar from a check-box menu item: unchecked removes it from
 * the tool panel, checked adds it back. The panel is then repainted and the frame shown again.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;

public class EditBarAction implements ActionListener
{
  GBFrame gbFrame;
  JCheckBoxMenuItem source;

  public EditBarAction(GBFrame obj)
  {
    gbFrame = obj;
    source = null;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The cast assumes this listener is only attached to a JCheckBoxMenuItem.
    source = (JCheckBoxMenuItem) e.getSource();
    JPanel toolPanel = gbFrame.getToolPanel();

    if (!source.getState())
      toolPanel.remove(gbFrame.getEditToolBar());
    else
      toolPanel.add(gbFrame.getEditToolBar());
    toolPanel.repaint();
    gbFrame.show();
  }

  public Object getSource()
  {
    return(source);
  }
}
