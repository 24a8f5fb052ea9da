/*
 * Shows a spinner of eight dots on a frame's glass pane while a background task runs, then passes
 * the task's result to a follow-up handler. The constructor installs itself as the glass pane and
 * calls setVisible(true), which starts a repaint timer. It then starts a thread that runs bigJob.
 * When bigJob finishes or throws, hiding is queued on the event thread, and hiding cancels the
 * timer. Each timer tick rotates the color array and repaints, so the shades appear to travel
 * around the circle.
 */
package com.lanvorio.swingcommon.loading;

import com.lanvorio.graph.common.SwingUtils;
import com.lanvorio.graph.common.object.Handler;
import com.lanvorio.graph.common.object.Point;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class LoadingComponent extends JComponent {
	private int originX;
	private int originY;
	private int filletR;
	private int excircleR;
	private int width;
	/**
	 * Shades from black to light grey; index i colors the i-th dot drawn in paint, starting due
	 * west and going clockwise.
	 */
	private Color[] colors = { new Color(0, 0, 0), new Color(32, 32, 32),
			new Color(64, 64, 64), new Color(96, 96, 96),
			new Color(128, 128, 128), new Color(160, 160, 160),
			new Color(180, 180, 180), new Color(204, 204, 204)
	};

	/**
	 * A new timer is created on each setVisible(true); its ticks run on the timer thread, not the
	 * event thread.
	 */
	private Timer timer;

	/**
	 * Dots are painted at 90% opacity over whatever lies beneath the glass pane.
	 */
	private Composite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.9f);

	public LoadingComponent(JFrame frame, final Handler bigJob,
			final Handler afterJob) {
		// The center is taken once here, so moving or resizing the frame later does not move the
		// spinner.
		Point p = SwingUtils.getWindowCenter(frame);
		frame.setGlassPane(this);
		init(p);
		setVisible(true);
		new Thread(new Runnable() {

			public void run() {
				Object result;
				try {
					// bigJob receives null; if it throws, the finally block still hides the
					// spinner and afterJob is skipped.
					result = bigJob.handle(null);
				} finally {
					SwingUtilities.invokeLater(new Runnable() {

						public void run() {
							LoadingComponent.this.setVisible(false);
						}
					});
				}
				// Runs on the worker thread, not the event thread, and may run before the queued
				// hide has taken effect.
				afterJob.handle(result);
			}
		}).start();
	}

	/**
	 * With excircleR 40, width becomes (int) sqrt(1600 / 2) = (int) 28.28 = 28, so the diagonal
	 * dots sit about 40 pixels from the center like the others.
	 */
	private void init(Point p) {
		this.originX = p.x;
		this.originY = p.y;
		// 小圆点的直径
		this.filletR = 20;
		// 外接圆的半径
		this.excircleR = 40;
		// 斜方向圆点在横纵方向上的偏移
		this.width = (int) Math.sqrt(this.excircleR * this.excircleR / 2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#setVisible(boolean)
	 */
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		if (aFlag) {
			// Ticks every 50 ms after a 50 ms delay until setVisible(false) cancels the timer.
			this.timer = new Timer();
			this.timer.schedule(new TimerTask() {
				public void run() {
					actionPerformed();
				}
			}, 50, 50);
		} else {
			if (this.timer != null) {
				this.timer.cancel();
			}
		}
	}

	public void actionPerformed() {
		// Rotates the shades one step: the last color moves to index 0 and every other color
		// shifts up by one, so the darkest dot advances clockwise each tick.
		Color[] temp = new Color[this.colors.length];
		temp[0] = this.colors[this.colors.length - 1];
		for (int i = 0; i < colors.length; i++) {
			if (i < colors.length - 1) {
				temp[i + 1] = colors[i];
			}
		}
		colors = temp;
		repaint();
	}

	public void paint(Graphics g) {
		super.paint(g);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setComposite(this.composite);

		// 正西
		g.setColor(this.colors[0]);
		// fillOval takes the top-left of the dot's box, so subtracting filletR puts the box's
		// bottom-right corner on the ring point; the whole ring is therefore centered 10 pixels up
		// and left of (originX, originY).
		g.fillOval(this.originX - this.excircleR - this.filletR, this.originY
				- this.filletR, this.filletR, this.filletR);
		// 西北
		g.setColor(this.colors[1]);
		g.fillOval(this.originX - this.width - this.filletR, this.originY
				- this.width - this.filletR, this.filletR, this.filletR);
		// 正北
		g.setColor(this.colors[2]);
		g.fillOval(this.originX - this.filletR, this.originY - this.excircleR
				- this.filletR, this.filletR, this.filletR);
		// 东北
		g.setColor(this.colors[3]);
		g.fillOval(this.originX + this.width - this.filletR, this.originY
				- this.width - this.filletR, this.filletR, this.filletR);
		// 正东
		g.setColor(this.colors[4]);
		g.fillOval(this.originX + this.excircleR - this.filletR, this.originY
				- this.filletR, this.filletR, this.filletR);
		// 东南
		g.setColor(this.colors[5]);
		g.fillOval(this.originX + this.width - this.filletR, this.originY
				+ this.width - this.filletR, this.filletR, this.filletR);
		// 正南
		g.setColor(this.colors[6]);
		g.fillOval(this.originX - this.filletR, this.originY + this.excircleR
				- this.filletR, this.filletR, this.filletR);
		// 西南
		g.setColor(this.colors[7]);
		g.fillOval(this.originX - this.width - this.filletR, this.originY
				+ this.width - this.filletR, this.filletR, this.filletR);
	}

}
