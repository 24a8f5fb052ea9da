/*
 * Opens a non-resizable ColorPropertiesWindow for the main frame, centred on the screen. It also
 * keeps the component that fired the action so that getSource can report it.
 */
package awt;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ColorAction implements ActionListener{
  
  GBFrame parent;
  Object source;
  
  public ColorAction(GBFrame frame){
    parent = frame;
    source =null;
  }

  public void actionPerformed(ActionEvent e) {
    // Overwritten on each action, so getSource reports only the most recent trigger.
    source = e.getSource();
    
    ColorPropertiesWindow cpw = new ColorPropertiesWindow(parent);
    cpw.pack();
    cpw.setResizable(false);
    
    // display the window centered on the screen
    Dimension  display_size = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension   cpw_size = cpw.getSize();
    // For a 1920x1080 screen and a 400x300 window, the position is (960-200, 540-150) = (760,
    // 390).
    cpw.setLocation(display_size.width/2  - cpw_size.width/2,
        display_size.height/2 - cpw_size.height/2);
    cpw.show();
    
  }
  
  /**
   * Returns null until the first action has run.
   */
  public Object getSource(){
    if(source!=null)
    return source;
    else
      return null;
  }

}
