package awt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Shows a tool bar button's border while the mouse is over it.
 */
public class ButtonListener extends MouseAdapter
{
	private AbstractButton button;

	public ButtonListener(AbstractButton button)
	{
		this.button = button;
	}

	public void mouseEntered(MouseEvent e)
	{
		if (button.isEnabled())
			button.setBorderPainted(true);
	}

	public void mouseExited(MouseEvent e)
	{
		button.setBorderPainted(false);
	}
}
