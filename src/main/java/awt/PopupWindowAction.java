/*
 * Opens a 320x280 PopupWindowCondition dialog, centred on screen, for the DCSObject given at
 * construction; getSource here returns null.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

public class PopupWindowAction implements ActionListener {
   GBFrame gbFrame;
   DCSObject dcsObject;
   Object source = null;
   public PopupWindowAction(GBFrame frm, DCSObject obj) {
      this.gbFrame = frm;
      this.dcsObject = obj;
   }
   public void actionPerformed(ActionEvent e) {
      PopupWindowCondition scw = new PopupWindowCondition(gbFrame, dcsObject);
      scw.setSize(320, 280);
      GBToolkit.setToScreenCenter(scw);
      scw.show();
   }
   public Object getSource() {
      return null;
   }
}
