/*
 * Menu action that toggles the frame's half-transparent object tip. The constructor sets the tip's
 * initial state, and each event either copies a button's selection or flips the current state.
 */
package awt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Switches the half-transparent object tip on and off (a check box menu item).
 */
public class DCSObjectTipAction extends AbstractAction
{
	private GBFrame gbFrame;

	public DCSObjectTipAction(GBFrame frame, boolean on)
	{
		gbFrame = frame;
		frame.getHalfOpaqueToolTip().setShowing(on);
	}

	public void putNameValue(DCSResource menuResource)
	{
		putValue(NAME, menuResource.getString("ObjectTipMI"));
		putValue(SHORT_DESCRIPTION, menuResource.getString("ObjectTipMI"));
	}

	public void actionPerformed(ActionEvent e)
	{
		HalfOpaqueToolTip tip = gbFrame.getHalfOpaqueToolTip();
		// Following a check box's selection keeps the tip and the check mark in step.
		if (e.getSource() instanceof AbstractButton)
			tip.setShowing(((AbstractButton)e.getSource()).isSelected());
		else
			tip.setShowing(!tip.isShowing());
	}
}
