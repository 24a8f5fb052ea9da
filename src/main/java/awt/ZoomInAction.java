/*
 * Handles a zoom-in command by zooming and repainting the panel of the frame's active diagram
 * window, doing nothing when there is no active window or panel; the event source is kept for
 * getSource.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ZoomInAction implements ActionListener{
	GBFrame gbFrame;
	Object source;
	public ZoomInAction(GBFrame frame)
	{
		gbFrame = frame;
		source = null;
	}
	public void actionPerformed(ActionEvent e) {
		// Stored before the null checks, so the source is recorded even when no diagram is active.
		source = e.getSource();
		System.out.println("Zoom in ...");
		DiagramFrame df= gbFrame.getActiveFrame();
		if(df != null) {
			DiagramPanel dp = df.getDiagramPanel();
			if(dp != null) {
				dp.zoomIn();
                dp.repaint();
			}
		}

	}
	
	public Object getSource()
	{
		if(source != null)
			return source;
		else
			return null;
	}

}
