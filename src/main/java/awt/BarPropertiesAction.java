/*
 * Opens the bar properties dialog for an existing bar, sized with pack and centred on screen. It
 * is modal, so show returns only after the dialog closes.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

/**
 * Bar属性动作事件类。
 *
 */
public class BarPropertiesAction implements ActionListener
{
  GBFrame gbFrame;
  DCSBar dcsBar;
  Object source = null;

/**
 * 构造函数。
 *
 * @param frame 标准权宜系统的框架窗口类对象
 * @param bar Bar对象
 */
  public BarPropertiesAction(GBFrame frame, DCSBar bar)
  {
    gbFrame = frame;
    dcsBar = bar;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Mode 1 is passed, which the window treats as editing a bar already in the diagram rather
    // than adding a new one.
    BarPropertiesWindow bpw = new BarPropertiesWindow(gbFrame, dcsBar, (byte)1);
    bpw.pack();
    GBToolkit.setToScreenCenter(bpw);
    bpw.show();
  }


  /**
   * Always returns null; the event source is never stored here.
   */
  public Object getSource()
  {
    return null;
  }
}
