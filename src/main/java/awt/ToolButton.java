/*
 * Toggle button that keeps a tool type code and paints itself as a solid blue rectangle inset 2
 * pixels on each side.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JToggleButton;

/**
 * Button for toolbar
 */
public class ToolButton
	extends JToggleButton
{
	/** Tool type */
	byte type;

	public ToolButton(byte type)
	{
		super();
		this.type = type;
	}

  public void paint(Graphics g)
  {
  	Dimension d = getSize();
  	g.setColor(Color.blue);
  	g.fillRect(2,2,d.width-4,d.height-4);
  }
}
