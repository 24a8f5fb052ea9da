package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The diagram in run mode, as the viewer will show it: redrawn every half second, so that
 * groups with a blink condition blink.
 */
public class PreviewPanel extends JPanel
{
	public static final long PERIOD = 500;

	private DCSDiagram diagram;
	private Timer timer;

	public PreviewPanel(DCSDiagram diagram)
	{
		setDiagram(diagram);
		resetTimer();
	}

	public void setDiagram(DCSDiagram diagram)
	{
		this.diagram = diagram;
		setPreferredSize(new Dimension(diagram.getWidth(), diagram.getHeight()));
		revalidate();
		repaint();
	}

	public Timer getTimer()
	{
		return timer;
	}

	/**
	 * A cancelled timer takes no more tasks, so each showing of the preview starts a new one.
	 */
	public void resetTimer()
	{
		if (timer != null)
			timer.cancel();
		timer = new Timer("preview", true);
		timer.schedule(new TimerTask() {
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						repaint();
					}
				});
			}
		}, PERIOD, PERIOD);
	}

	public void paint(Graphics g)
	{
		diagram.draw(g, getSize(), true);
	}
}
