/*
 * Menu handler that opens the modal LineChooser for the active diagram window, sizes it with pack
 * and centers it on screen. When no diagram window is open nothing happens, which keeps
 * LineChooser from reading an absent frame.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

public class LineStyleAction implements ActionListener {
    GBFrame gbFrame;
    Object source;

    //--------------------------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------------------------
    public LineStyleAction(GBFrame obj){
      gbFrame = obj;
      source = null;
    }
    //--------------------------------------------------------------------------------------------
    // Action Listener
    //--------------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
      DiagramFrame df = gbFrame.getActiveFrame();
      if(df == null) return;
      // Create a dialog to select line style
      LineChooser lch = new LineChooser(gbFrame);
      // pack must run before centering so the dialog has its final size when the screen position
      // is computed.
      lch.pack();
      GBToolkit.setToScreenCenter(lch);
      lch.show();
      return ;
    }

    //--------------------------------------------------------------------------------------------
    // Return the event source
    //--------------------------------------------------------------------------------------------
    public Object getSource() {
        return source;
    }

}
