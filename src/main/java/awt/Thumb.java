/*
 * Button that previews one shape at a preferred 120 by 120 size. Painting draws the shape to fill
 * the button, and while the button has focus it adds a thick frame.
 */
package awt;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

/**
 * The Thumb panel
 */
class Thumb extends JButton
{
	final static Dimension THUMB_SIZE = new Dimension(120,120);
	private SortView parent;
	private GBShape gbShape;

	private Thumb()
	{
	}

	Thumb(SortView sv, Object obj)
	{
		parent = sv;
		gbShape = (GBShape)obj;

		setPreferredSize(THUMB_SIZE);
	}

	public void paint(Graphics g)
	{
	  super.paint(g);
	  Dimension d = getSize();
	  Graphics2D g2 = (Graphics2D)g;
	  if(isFocusOwner()) {
	    g2.setStroke(new BasicStroke(6.0f));
	    g2.drawRect(0,0,d.width,d.height);
	    // The parent's current shape is recorded during painting, so it changes only when a
	    // focused thumb repaints.
	    parent.currentShape = gbShape;
	  }
	  gbShape.draw(g,d);
	}
}
