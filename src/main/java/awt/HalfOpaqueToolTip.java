/*
 * Shows a small window beside the mouse describing the diagram object under the pointer, while
 * showing is on. mouseMoved converts the pointer to standard coordinates, looks up the object, and
 * fills and positions the shared window. Leaving the panel, pressing a button, switching showing
 * off, or moving over empty space hides the window.
 */
package awt;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Half-transparent tip beside the mouse that describes the object under it (its detailed
 * info, one '#'-separated part a line). It is off until View > object tip switches it on.
 */
public class HalfOpaqueToolTip extends MouseAdapter
{
	private GBFrame gbFrame;
	private boolean showing;
	private JWindow window;
	private JLabel label = new JLabel();
	private DCSObject shownObject;

	public HalfOpaqueToolTip(GBFrame frame)
	{
		gbFrame = frame;
		label.setOpaque(true);
		label.setBackground(new Color(255, 255, 210));
		label.setBorder(BorderFactory.createLineBorder(Color.gray));
	}

	public void setShowing(boolean b)
	{
		showing = b;
		if (!b)
			hideTip();
	}

	public boolean isShowing()
	{
		return showing;
	}

	public void mouseMoved(MouseEvent e)
	{
		if (!showing || !(e.getSource() instanceof DiagramPanel))
			return;
		DiagramPanel dpanel = (DiagramPanel)e.getSource();
		// Objects are looked up in standard coordinates, so the view point is converted first.
		Point ps = CoordinateTransform.pointViewToStandard(dpanel.getSize(), e.getPoint());
		DCSObject obj = dpanel.getDiagram().getObject(ps);
		if (obj == null) {
			hideTip();
			return;
		}
		// The window is created once, on first use. It is made 75 % opaque only where the screen
		// supports translucency; otherwise it stays opaque.
		if (window == null) {
			window = new JWindow(gbFrame);
			window.getContentPane().add(label);
			GraphicsDevice gd = window.getGraphicsConfiguration().getDevice();
			if (gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT))
				window.setOpacity(0.75f);
		}
		// The label is rebuilt and resized only when the pointer reaches a different object;
		// otherwise the window just moves.
		if (obj != shownObject) {
			shownObject = obj;
			// Escaping '<' keeps the text from being read as HTML tags, and each '#' becomes a
			// line break.
			label.setText("<html>" + obj.getObjectDetailedInfo().replace("<", "&lt;").replace("#", "<br>") + "</html>");
			window.pack();
		}
		Point p = e.getLocationOnScreen();
		window.setLocation(p.x + 16, p.y + 16);
		window.setVisible(true);
	}

	public void mouseExited(MouseEvent e)
	{
		hideTip();
	}

	public void mousePressed(MouseEvent e)
	{
		hideTip();
	}

	private void hideTip()
	{
		// Clearing shownObject makes the next hover rebuild the text, even over the same object.
		shownObject = null;
		if (window != null)
			window.setVisible(false);
	}
}
