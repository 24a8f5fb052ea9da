/*
 * A fixed 120x120 thumbnail button that draws one GBShape at its own size. While it has focus, it
 * draws a thick frame and reports its shape to the ShapeViewer as the current one.
 */
package awt;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

/**
 * The thumb-nail shape representation
 */
class ShapeThumb 
	extends JButton 
{
	static final Dimension THUMB_SIZE = new Dimension(120, 120);

	private ShapeViewer parent;
	private GBShape gbShape;
	
	private ShapeThumb() {
		
	}
	
	ShapeThumb(ShapeViewer sv, Object obj) {
		parent = sv;
		// obj must be a GBShape, otherwise the cast throws ClassCastException.
		gbShape = (GBShape) obj;
		setPreferredSize(THUMB_SIZE);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		Dimension d = this.getSize();
		Graphics2D g2 = (Graphics2D)g;
		
		if(isFocusOwner()) {
			g2.setStroke( new BasicStroke(6.0f));
			g2.drawRect(0, 0, d.width, d.height);
			// The current shape is updated during painting, so focus selects the shape only once
			// the button repaints.
			parent.setCurrentShape(gbShape);
		}
		gbShape.draw(g, d);
		
	}
}
