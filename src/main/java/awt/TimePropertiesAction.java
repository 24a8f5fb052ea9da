package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

/**
 * Action to set properties of a Time
 */
public class TimePropertiesAction implements ActionListener
{
	GBFrame gbFrame;
	DCSTime dcsTime;
	Object source = null;

	/**
	 * Constructor
	 */
	public TimePropertiesAction(GBFrame frm,
		DCSTime dt)
	{
		gbFrame = frm;
		dcsTime  = dt;
	}

	/**
	 * Handles action performed
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		TimePropertiesWindow tpw
			= new TimePropertiesWindow(gbFrame, dcsTime, (byte)1);
		// The dialog is packed first so its size is known when it is centred.
		tpw.pack();
		GBToolkit.setToScreenCenter(tpw);
		tpw.show();
	}

  /** Always returns null */
  public Object getSource()
  {
    return null;
  }
}
