/*
 * Opens the blink settings dialog for one object at a fixed 320 by 280 size, centred on screen;
 * the dialog is modal, so show blocks until it closes.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

/**
 * 对象闪烁展现事件类。
 */
public class BlinkDynamicAction implements ActionListener
{
  GBFrame gbFrame;
  DCSObject obj;

  public BlinkDynamicAction(GBFrame gbFrame, DCSObject obj)
  {
    this.gbFrame = gbFrame;
    this.obj = obj;
  }

  public void actionPerformed(ActionEvent e)
  {
    BlinkConditionWindow scw = new BlinkConditionWindow(gbFrame, obj);
    scw.setSize(320, 280);
    GBToolkit.setToScreenCenter(scw);
    scw.show();
  }
}
