/*
 * Draws trend curves for a TrendModel on a Swing panel and overlays cursor, zoom and tip
 * decorations. updateCurves renders the background, grid, curves, limit lines, legend and axes
 * into the off-screen imageBackground, and paint copies that image before drawing the time line,
 * zoom rectangle, float window or cursor frame, and tips on top. A one-second Swing timer advances
 * the model while playing and re-renders the buffer. A resize recomputes the fetch interval,
 * refetches data, recreates the buffer and rescales the float window and tips through xModulus and
 * yModulus. Helper methods map between time or value and pixel positions inside the blackboard
 * area set by the fixed margins.
 */
package com.pellevel.trend.canvas;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.UI.drag.MouseHand;
import com.pellevel.trend.UI.floatwin.FloatWindow;
import com.pellevel.trend.UI.hllimit.DrawHeightAndLowLimitLine;
import com.pellevel.trend.UI.mzoom.MouseRightZoom;
import com.pellevel.trend.UI.tip.DrawTip;
import com.pellevel.trend.UI.tip.TrendTip;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.util.ConfigXml;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import pellevel.net.DBPoint;
import pellevel.net.OPException;

public class CanvasTrend extends JPanel implements ActionListener {

	/**
	 * Supplies the cursor frame title and the texts of the close and tip-deletion dialogs.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(CanvasTrend.class.getName());

	private static final long serialVersionUID = 1899222869463350767L;

	/**
	 * Set to true once the user confirms closing the cursor frame, after which configFloatWindow
	 * keeps it hidden.
	 */
	public boolean cursorCloseFlag = false;

	/**
	 * Stays null until setMaxCurvesAndColor fills it from colorsPools.
	 */
	public static Color[] CURVE_COLORS = null;

	public Color background = ConfigXml.trendBackColor;

	public int gridRowCount = 5;
	public int gridColumnCount = 10;
	public boolean gridTableShow = true;
	public TrendModel trendModel;
	private final int cycle = 1000;
	/**
	 * Fires actionPerformed every cycle milliseconds on the event thread, but only after
	 * setPlaying(true) has started it.
	 */
	public javax.swing.Timer timer = new Timer(cycle, this);

	/**
	 * Row height added per favorite point to the float window's 20-pixel base height in paint.
	 */
	public int floatWinPointNameInterval = 15;

	public float transparent = ConfigXml.transparent;

	public static int openplantVersion;

	public int tipX = 22;
	public int tipY = 22;

	public int tipWidth = 88;
	public int tipHeight = 88;

	/**
	 * Ratios of the new blackboard right and bottom edges to the old ones, set by
	 * calculationCoefficient after each resize; they stay 1 when an edge did not move.
	 */
	public double xModulus = 1.0;
	public double yModulus = 1.0;

	public PainterGrid painterGrid = new PainterGrid();

	public PainterTimeLine painterTimeLine = new PainterTimeLine();

	public MouseRightZoom mouseRightZoom = new MouseRightZoom();

	public FloatWindow floatPanel = new FloatWindow();

	public Vector<TrendTip> trendTips = new Vector<>();


	public final DrawTip drawTip = new DrawTip();

	public final MouseHand mouseHand = new MouseHand();

	/**
	 * Off-screen buffer the curves are rendered into. Only the resize listener creates it, and
	 * only while a model is set; until then updateCurves draws nothing.
	 */
	public Image imageBackground;

	/**
	 * Pixels per sample: getInterval divides the panel width by it to get the number of samples to
	 * fetch.
	 */
	private double resolution = 0.5;

	private int marginTop = 18;
	private int marginLeft = 30;
	private int marginBottom = 26;
	private int marginRight = 64;

	/**
	 * Insets copies the margin ints here, so later changes to the margin fields do not move the
	 * plot area used by getX, getY, getDate and getBlackboardArea.
	 */
	private Insets blackboardInsets = new Insets(marginTop, marginLeft, marginBottom, marginRight);

	private DrawHeightAndLowLimitLine heightAndLowLine = new DrawHeightAndLowLimitLine();


	private PainterAxis painterAxis = new PainterAxis();

	private PainterCurve painterCurve = new PainterCurve();

	private JPanelTrend jpanelTrend;

	/**
	 * Holds 32 colours; setMaxCurvesAndColor copies the first ConfigXml.maxCurves of them, so that
	 * setting must not exceed 32.
	 */
	private static Color[] colorsPools = {
			Color.RED,
			Color.YELLOW,
			Color.GREEN,
			new Color(102, 102, 225),
			Color.CYAN,
			Color.MAGENTA,
			new Color(255, 0, 123),
			new Color(128, 64, 0),
			Color.PINK,
			new Color(153, 204, 0),
			Color.ORANGE,
			new Color(204, 255, 255),
			new Color(105, 93, 97),
			new Color(0, 235, 163),
			new Color(133, 64, 255),
			new Color(255, 153, 0),
			new Color(0, 77, 88),
			new Color(0, 144, 111),
			new Color(0, 12, 88),
			new Color(123, 0, 154),
			new Color(1, 2, 222),
			new Color(111, 0, 222),
			new Color(0, 232, 8),
			new Color(212, 0, 19),
			new Color(6, 12, 88),
			new Color(99, 5, 9),
			new Color(0, 33, 109),
			new Color(179, 144, 0),
			new Color(0, 33, 2),
			new Color(78, 67, 0),
			new Color(0, 222, 222),
			new Color(109, 102, 45) };

	public JFrame cursorFrame = new JFrame(rb.getString("msgCursor"));
	private JLabel cursorLable = new JLabel();
	/**
	 * Lets configFloatWindow attach its closing listener only once, however often it is called.
	 */
	private boolean cursorFrameListenerAdded = false;

	private Logger logger = Logger.getLogger(this.getClass().getName());

	public CanvasTrend() {

		setMinimumSize(new Dimension(100, 50));

		addMouseListener(painterTimeLine);
		addMouseMotionListener(painterTimeLine);
		addMouseListener(mouseRightZoom);
		addMouseMotionListener(mouseRightZoom);

		addMouseListener(floatPanel);
		addMouseMotionListener(floatPanel);
		addMouseListener(drawTip);
		addMouseMotionListener(drawTip);
		addMouseListener(mouseHand);
		addMouseMotionListener(mouseHand);

		// WHEN_IN_FOCUSED_WINDOW lets the Delete key reach DeleteTipAction even when another
		// component in the window has the focus.
		InputMap inputMap = getInputMap(WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "deleteTip");
		getActionMap().put("deleteTip", new DeleteTipAction());

		addComponentListener(new ComponentListener() {
			// These fields record the size and blackboard edges of the last handled resize. They
			// start at zero, so the first handled resize yields moduli of 1.
			int oldWidth;
			int oldHeight;
			double oldX;
			double oldY;

			@Override
			public void componentResized(ComponentEvent e) {
				paint(e);
			}

			private void paint(ComponentEvent e) {
				if (e.getSource() == CanvasTrend.this) {
					// Ignores events that leave the size unchanged. While no model is set nothing
					// is recorded, so the first resize after setModel is still handled.
					if (oldWidth != CanvasTrend.this.getWidth() || oldHeight != CanvasTrend.this.getHeight()) {
						if (trendModel != null) {
							// The sample interval depends on the width, so data is refetched
							// before the buffer is rebuilt at the new size.
							int interval = getInterval(trendModel.getFrom(), trendModel.getTo());
							trendModel.setInterval(interval);
							trendModel.fetchData();
							try {
								imageBackground = createImage(getWidth(), getHeight());
							} catch (Exception e2) {
								e2.printStackTrace();
								System.err.println("canvas create image is error!");
							}
							// Must run before oldX and oldY are overwritten below, because it
							// scales from the previous edges to the current ones.
							calculationCoefficient(oldX, oldY);
							floatPanel.floatSizeChange();
							if (ConfigXml.isShowTip) {
								drawTip.tipSizeChanged();
							}
							updateCurves();
							repaint();
							oldWidth = CanvasTrend.this.getWidth();
							oldHeight = CanvasTrend.this.getHeight();
							oldX = CanvasTrend.this.getBlackboardArea().getMaxX();
							oldY = CanvasTrend.this.getBlackboardArea().getMaxY();
						}
					}
				}
			}

			@Override
			public void componentMoved(ComponentEvent e) {
			}

			@Override
			public void componentShown(ComponentEvent e) {

			}

			@Override
			public void componentHidden(ComponentEvent e) {

			}
		});

	}

	/**
	 * Example: a 600-wide panel has its right edge at 536 (30 + 506). Widening the panel to 900
	 * moves the edge to 836, which gives xModulus = 836 / 536 ≈ 1.56. An old edge of 0 also yields
	 * 1.
	 */
	private void calculationCoefficient(double maxX, double maxY) {
		if (maxX != getBlackboardArea().getMaxX() && maxX != 0) {
			xModulus = getBlackboardArea().getMaxX() / maxX;
		} else {
			xModulus = 1;
		}

		if (maxY != getBlackboardArea().getMaxY() && maxY != 0) {
			yModulus = getBlackboardArea().getMaxY() / maxY;
		} else {
			yModulus = 1;
		}
	}

	/**
	 * Example: a 600x400 panel gives the area (30, 18, 506, 356).
	 */
	public Rectangle getBlackboardArea() {
		Rectangle rect = new Rectangle();
		int x = blackboardInsets.left;
		int y = blackboardInsets.top;
		int width = getWidth() - blackboardInsets.left - blackboardInsets.right;
		int height = getHeight() - blackboardInsets.top - blackboardInsets.bottom;
		rect.setBounds(x, y, width, height);
		return rect;
	}

	/**
	 * Maps linearly from the model's from time. With a 60000 ms span on a 600-wide panel, the step
	 * is 506/60000 pixels per ms, so a time 30000 ms after from lands at 253 + 30 = 283.
	 */
	public int getX(Date time) {
		long interval = time.getTime() - trendModel.getFrom().getTime();
		return (int) (getStepX() * interval) + blackboardInsets.left;
	}

	/**
	 * Scales the value between the point's bottom and top values onto the plot height, then flips
	 * it, because screen y grows downward. With bv 0, tv 100 and a 400-high panel, step = 356/100
	 * and value 50 gives planeY 178, so screenY = 400 - 178 - 26 - 1 = 195. Values above tv are
	 * clamped to top (18), and values far below bv are clamped to 373. A null top or bottom value
	 * makes the unboxing throw.
	 */
	public int getY(CurveData curveData, FavoritePoint favoritePoint, double value) {
		Double tv = getTopValue(curveData, favoritePoint);
		Double bv = getBottomValue(curveData, favoritePoint);
		double valueHeight = tv - bv;
		double height = getHeight() - blackboardInsets.top - blackboardInsets.bottom;
		double step = height / valueHeight;
		int planeY = (int) ((value - bv) * step);
		int screenY = getHeight() - planeY - blackboardInsets.bottom - 1;
		if (screenY < blackboardInsets.top) {
			return blackboardInsets.top;
		} else if (screenY > height + blackboardInsets.top) {
			return (int) (height + blackboardInsets.top) - 1;
		} else {
			return screenY;
		}
	}

	private double getStepX() {
		long twidth = trendModel.getTo().getTime() - trendModel.getFrom().getTime();
		double width = getWidth() - blackboardInsets.left - blackboardInsets.right;
		return width / twidth;

	}

	public long getTimeMillisSpan() {
		return trendModel.getTo().getTime() - trendModel.getFrom().getTime();
	}

	/**
	 * Inverse of getX: x 283 with a 60000 ms span and a plot width of 506 gives from + 30000 ms.
	 * The product and the division are done in long arithmetic before the conversion to double.
	 * Unless the server metadata reports millisecond precision, the result is rounded to whole
	 * seconds.
	 */
	public Date getDate(int x) {
		if (trendModel == null || trendModel.getFrom() == null || trendModel.getTo() == null) {
			return null;
		}

		double result =
				trendModel.getFrom().getTime()
						+ (x - blackboardInsets.left) * getTimeMillisSpan()
						/ (getWidth() - blackboardInsets.left - blackboardInsets.right);

		if (trendModel.getOPServer().getMetaData().isMillisecond()) {
			return new Date((long) result);
		}

		long datetimeSecond = Math.round(result / 1000);
		long datetime = datetimeSecond * 1000;

		return new Date(datetime);
	}

	public void setPlaying(boolean playing) {
		if (playing) {
			timer.start();
		} else {
			timer.stop();
		}
	}

	/**
	 * Returns the number of seconds per sample so that the panel gets one sample per resolution
	 * pixels. Example: a 3600 s span on a 600-wide panel with resolution 0.5 asks for 1200
	 * samples, so the interval is 3 s. Results below 1 and missing dates give 1.
	 */
	public int getInterval(Date from, Date to) {
		resolution = ConfigXml.resolution;
		if (from == null || to == null) {
			return 1;
		}

		double width = getWidth();
		int interval = (int) (((to.getTime() - from.getTime()) / 1000) / (width / resolution));

		return interval < 1 ? 1 : interval;
	}

	/**
	 * Timer tick. Exceptions from travel are dropped so the redraw into imageBackground still
	 * runs once the canvas has been sized.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		if (trendModel != null) {
			if (trendModel.isPlaying()) {
				try {
					trendModel.travel(cycle);
				} catch (Exception e) {
				}
			}

			// Re-renders the buffer on every tick, playing or not. The screen picks it up only at
			// the next paint, because no repaint is requested here.
			updateCurves();
		}

	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// Before the buffer exists updateCurves returns at once, so the image shows only after the
		// first resize with a model.
		if (imageBackground == null) {
			updateCurves();
		}
		if (imageBackground != null) {
			g.drawImage(imageBackground, 0, 0, getWidth(), getHeight(), this);
		}

		Graphics2D g2 = (Graphics2D) g;

		// Hides the time line and zoom rectangle while the float window or a tip is selected.
		if (!floatPanel.isSelected && !drawTip.isSelected) {
			paintTimeLine(g2);
		}

		if (!drawTip.isSelected && !floatPanel.isSelected) {

			Rectangle current = mouseRightZoom.current;

			// Skips zoom rectangles that are 5 pixels or less in either dimension, as made by a
			// click or a tiny drag.
			if (current != null && current.width > 5 && current.height > 5) {
				g2.setColor(Color.white);
				g2.drawRect(current.x, current.y, current.width, current.height);
			}
		}

		// In cursor-frame mode the cursor values go into the separate frame as HTML; otherwise
		// they are drawn in the in-canvas float window.
		if (ConfigXml.windowReplaceFloatWin) {
			try {
				cursorLable.setText(null);
				cursorLable.setText(floatPanel.html4CursorValues(painterTimeLine.date, this));
				cursorFrame.pack();
			} catch (Exception e) {
				logger.info(e.toString());
			}

		} else {
			// The float window appears only when the cursor time lies strictly between the model's
			// from and to times.
			if (getModel() != null && painterTimeLine != null && painterTimeLine.date != null
					&& painterTimeLine.date.getTime() > getModel().getFrom().getTime()
					&& painterTimeLine.date.getTime() < getModel().getTo().getTime()) {

				TrendModel player = getModel();
				int count = 0;
				try {
					count = player.getFavoritePoints().size();
					if (count == 0) {
					} else {
						// Example: 4 favorite points give a height of 20 + 4 × 15 = 80.
						int height = 20;
						for (int i = 0; i < count; i++) {
							height += floatWinPointNameInterval;
						}
						floatPanel.height = height;
						floatPanel.drawFloatWindow(g, floatPanel.width, floatPanel.height, transparent,
								floatPanel.leftX, floatPanel.topY);
						floatPanel.drawDateString(g2, painterTimeLine.date, this, (int) floatPanel.leftX,
								(int) floatPanel.topY);
					}
				} catch (Exception e) {
					logger.info(e.toString());
				}
			}
		}
		if (ConfigXml.isShowTip && trendTips.size() > 0 && trendTips != null) {
			// Drawing from the last tip to the first leaves earlier tips on top.
			for (int i = trendTips.size() - 1; i >= 0; i--) {
				getTrendTips().get(i).drawTip(g2, tipX, tipY, tipWidth, tipHeight,
						jpanelTrend.getFrameHeight());
			}
		} else {
			return;
		}
	}

	public void drawAllFloatThings(Graphics g) {
		if (trendTips.size() > 0 && trendTips != null) {
			for (int i = 0; i < trendTips.size(); i++) {
				trendTips.get(i).drawTip(g, tipX, tipY, tipWidth, tipHeight, jpanelTrend.getFrameHeight());
			}
		} else {
			return;
		}

	}

	/**
	 * Synchronized because the timer tick, paint, resize and setModel all draw into the same
	 * buffer.
	 */
	public synchronized void updateCurves() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		if (imageBackground == null) {
			return;
		}

		Graphics g = imageBackground.getGraphics();
		try {
			paintCurves(g);
		} finally {
			g.dispose();
		}
	}

	/**
	 * The drawing order sets the layering: fill, grid, curves, border, limit lines, legend, then
	 * the axis and its graduations on top.
	 */
	public void paintCurves(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		Rectangle area = getBlackboardArea();
		// Width is split by gridRowCount (5) and height by gridColumnCount (10). Both the grid and
		// the axis painters use these cell sizes.
		double columnWidth = (double) area.width / gridRowCount;
		double rowHeight = (double) area.height / gridColumnCount;

		g2.setColor(background);
		g2.fillRect(0, 0, getWidth(), getHeight());

		if (gridTableShow) {
			painterGrid.drawGrid(g2, area, columnWidth, rowHeight);
		}
		if (trendModel != null) {
			painterCurve.drawCurves(g2, this);
		}
		painterAxis.drawBorder(g2, this);
		if (imageBackground != null) {
			// Any exception here is dropped, including the one raised when no model is set, so the
			// legend and axes are still drawn.
			try {
				List<FavoritePoint> listFps = trendModel.getFavoritePoints();
				for (int i = 0; i < listFps.size(); i++) {
					Double low = listFps.get(i).getLowLimitValue();
					Double height = listFps.get(i).getHeightLimitValue();
					if (low != null) {
						heightAndLowLine.drawLimitLine(g2, area, listFps.get(i), this, false);
					}
					if (height != null) {
						heightAndLowLine.drawLimitLine(g2, area, listFps.get(i), this, true);
					}
				}
			} catch (Exception e2) {
			}
		}
		if (trendModel != null) {
			painterAxis.drawLegend(g2, this);
		}

		painterAxis.drawAxis(g2, area);
		painterAxis.drawGraduationData(g2, columnWidth, this);
		painterAxis.drawGraduationY(g2, area, rowHeight, gridColumnCount);
		painterAxis.drawGraduationX(g2, area, columnWidth, gridRowCount);

	}

	public void paintTimeLine(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// No time line is drawn while the parent trend panel is in mouse-hand mode.
		if (jpanelTrend.isMouseHand) {
			return;
		}
		painterTimeLine.drawTimeLine(g2, this);
	}

	/**
	 * On first use, reads the point's TV field and stores it in the favorite point; later calls
	 * return the stored value. Returns null for a null curve or a failed read.
	 */
	public static Double getTopValue(CurveData curveData, FavoritePoint favoritePoint) {
		if (curveData != null) {
			DBPoint point = curveData.getPoint();
			Double topValue = favoritePoint.getTopValue();
			if (topValue == null) {
				try {
					double tv = point.getValue("TV");
					favoritePoint.setTopValue(tv);
					return tv;
				} catch (OPException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return topValue;
			}

		} else {
			return null;
		}
	}

	/**
	 * Mirrors getTopValue, using the point's BV field and the favorite point's bottom value.
	 */
	public static Double getBottomValue(CurveData curveData, FavoritePoint favoritePoint) {
		if (curveData != null) {
			DBPoint point = curveData.getPoint();
			Double limitLow = favoritePoint.getBottomValue();
			if (limitLow == null) {
				try {
					double bv = point.getValue("BV");
					favoritePoint.setBottomValue(bv);
					return bv;
				} catch (OPException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return limitLow;
			}
		} else {
			return null;
		}
	}

	/**
	 * Must run before curves are drawn with CURVE_COLORS. Each call replaces the array.
	 */
	public static void setMaxCurvesAndColor() {
		int count = ConfigXml.maxCurves;
		CURVE_COLORS = new Color[count];
		for (int i = 0; i < count; i++) {
			CURVE_COLORS[i] = colorsPools[i];
		}
	}

	/**
	 * Acts only in cursor-frame mode. It sizes, places and shows the frame, unless the user has
	 * closed it with confirmation.
	 */
	public void configFloatWindow() {
		if (ConfigXml.windowReplaceFloatWin) {
			cursorFrame.setSize(170, 100);
			cursorFrame.setLocation(500, 300);
			cursorFrame.add(cursorLable);
			if (!cursorCloseFlag) {
				cursorFrame.setVisible(true);
			} else {
				cursorFrame.setVisible(false);
			}
			if (!cursorFrameListenerAdded) {
				cursorFrameListenerAdded = true;
				this.cursorFrame.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						int result =
								JOptionPane.showConfirmDialog(null, rb.getString("msgCloseWindow"),
										rb.getString("msgMessage"), JOptionPane.YES_NO_OPTION);
						// A confirmed close keeps later configFloatWindow calls from showing the frame.
						if (result == JOptionPane.YES_OPTION) {
							cursorCloseFlag = true;
							cursorFrame.dispose();
						} else {
							cursorCloseFlag = false;
						}
					}

				});
			}
		}

	}

	/**
	 * Deletes at most one tip per key press: the first selected tip, and only after the user
	 * clicks OK. The panel is repainted either way.
	 */
	private class DeleteTipAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e) {
			if (trendTips != null) {
				for (int i = 0; i < trendTips.size(); i++) {
					boolean delFlag = trendTips.get(i).isSelected;
					if (delFlag) {
						int result =
								JOptionPane.showConfirmDialog(null, rb.getString("msgTipWarn"),
										rb.getString("msgTipTitle"), JOptionPane.OK_CANCEL_OPTION);
						if (result == JOptionPane.OK_OPTION) {
							if (delFlag) {
								trendTips.remove(i);
								break;
							}
						}
					}
				}
				repaint();
			} else {
				return;
			}

		}

	}

	/**
	 * Returns the colour that paintCurves fills with, not the component's Swing background.
	 */
	public Color getBackground() {
		return background;
	}

	/**
	 * Only stores the colour for paintCurves; the Swing component background is left unchanged. It
	 * takes effect at the next updateCurves.
	 */
	public void setBackground(Color background) {
		this.background = background;
	}

	public PainterTimeLine getPainterTimeCursor() {
		return painterTimeLine;
	}

	public TrendModel getModel() {
		return trendModel;
	}

	/**
	 * The model must be non-null because fetchData is called on it at once. The buffer is redrawn
	 * only if it already exists.
	 */
	public void setModel(TrendModel historyModel) {
		this.trendModel = historyModel;
		trendModel.fetchData();
		updateCurves();
	}

	public int getGridRowCount() {
		return gridRowCount;
	}

	public int getGridColumnCount() {
		return gridColumnCount;
	}

	/**
	 * Reflects the timer state, not the model's own isPlaying flag.
	 */
	public boolean isPlaying() {
		return timer.isRunning();
	}


	public Vector<TrendTip> getTrendTips() {
		return trendTips;
	}

	public void setTrendTips(Vector<TrendTip> trendTips) {
		this.trendTips = trendTips;
	}

	public JPanelTrend getJpanelTrend() {
		return jpanelTrend;
	}

	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}

}
