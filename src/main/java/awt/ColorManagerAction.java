/*
 * Opens a non-resizable ColorManagerWindow for the main frame. The window is placed near the right
 * edge of the screen and centred vertically, and the component that fired the action is kept for
 * getSource.
 */
package awt;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ColorManagerAction implements ActionListener{
  
  GBFrame parent;
  Object source;
  
  public ColorManagerAction(GBFrame frame){
    parent = frame;
    source =null;
  }

  public void actionPerformed(ActionEvent e) {
    source = e.getSource();
    
    ColorManagerWindow cmw = new ColorManagerWindow(parent);
    cmw.pack();
    cmw.setResizable(false);
    
    // display the window near the right edge of the screen, vertically centered
    Dimension  display_size = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension   cmw_size = cmw.getSize();
    // For a 1920x1080 screen and a 300x400 window, the position is (1920-300-30, 540-200) = (1590,
    // 340).
    cmw.setLocation(
        display_size.width - cmw_size.width - 30,
        display_size.height/2 - cmw_size.height/2);
    cmw.show();
    
  }
  
  /**
   * Returns null until the first action has run, and afterwards the most recent trigger.
   */
  public Object getSource(){
    if(source!=null)
    return source;
    else
      return null;
  }

}
