/*
 * Paints a GTrend. paintContent reads the bounds and font, calTrendLegendLayout draws the legend
 * and shrinks plotWidth and plotHeight, and paintTrendContent draws the border, the background,
 * the grid with time labels, the high and low labels beside the plot, and each curve. pointList
 * and the plot sizes are fields written early in each paint and read by the later steps, so this
 * call order must be kept. The date formatter is cached across paints and rebuilt only when the
 * time-format style changes.
 */
package com.lanvorio.ext.trend;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.ui.AbstractGElementUI;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class GTrendUI extends AbstractGElementUI {
	/**
	 * Set only by the two-argument constructor; every painting method reads its settings from it.
	 */
	private GTrend trend;

	/**
	 * Refreshed at the start of each paintContent; the legend, curve and info methods all read it.
	 */
	private TrendLineCollection pointList;

	/**
	 * -1 together with a null format forces the formatter to be created on the first grid draw.
	 */
	private int axisTimeStringStyle = -1;

	private SimpleDateFormat format;

	/**
	 * Plot size left after the legend is laid out.
	 */
	private int plotWidth;

	private int plotHeight;

	private Stroke scaleStroke = StrokeUtils.getStroke(0, 1);

	public GTrendUI() {

	}

	public GTrendUI(GViewer viewer, GTrend gobject) {
		super(viewer, gobject);
		trend = gobject;
	}

	protected void paintContent(Graphics2D g, AbstractGElement gelement) {
		super.paintContent(g, gelement);

		RectBounds rect = trend.getBounds();
		int x = rect.getX();
		int y = rect.getY();
		int width = rect.getWidth();
		int height = rect.getHeight();

		// Must come before the legend layout, because getLegendContents and the legend drawers
		// iterate this list.
		pointList = trend.getTrendPointList();
		// Set before the layout so that font metrics measure the legend text in the chart's own
		// font.
		g.setFont((Font) trend.getStyleValue("text.textfont"));
		calTrendLegendLayout(g, x, y, width, height);
		paintTrendContent(g, x, y, plotWidth, plotHeight);
	}

	public void calTrendLegendLayout(Graphics2D g, int x, int y, int width,
			int height) {
		int innerleft = trend
				.getStyleIntValue("trend.inner.left.margin");
		int innertop = trend
				.getStyleIntValue("trend.inner.top.margin");
		int location = trend
				.getStyleIntValue("trend.legend.location");

		String[] legendContent = getLegendContents();
		// Reset on every call so that sizes from an earlier paint do not carry over.
		plotWidth = width;
		plotHeight = height;
		// 1 = legend below the chart, 0 = legend on the right side
		if (location == 1) {
			int legendHeight = TrendUtils.getLocationMaxHeight(g, width,
					legendContent);
			if (height > legendHeight) {
				// Example: height 300, legend 40, top margin 10 gives a plot 250 high, with the
				// legend drawn starting at y + 250. If the legend is not shorter than the bounds,
				// the plot keeps its full height.
				height = height - legendHeight - innertop;
				plotHeight = height;
			}
			drawTrendBottomLegend(g, x + innerleft, y + height, width, height);
		} else if (location == 0) {
			int legendWidth = TrendUtils.getLocationMaxWidth(g, width,
					legendContent);
			// If the legend is not narrower than the bounds, it is neither drawn nor given space.
			if (width > legendWidth) {
				drawTrendRightLegend(g, x + (width - legendWidth), y
						+ innertop, legendWidth, height - innertop);
				plotWidth = width - legendWidth;
			}
		}
	}

	/**
	 * The array has one slot per list entry; slots for null lines stay null.
	 */
	public String[] getLegendContents() {
		String[] contents = new String[pointList.size()];
		for (int i = 0; i < pointList.size(); i++) {
			TrendLine line = pointList.get(i);
			if (line != null) {
				String mText = line.getLegendMessage();
				contents[i] = mText;
			}
		}
		return contents;
	}

	private void drawTrendRightLegend(Graphics2D g, int x, int y, int width,
			int height) {
		int legendX = x;
		// y advances 20 px per index even when a line is skipped, so null or empty entries leave
		// gaps.
		for (int i = 0; i < pointList.size(); i++, y += 20) {
			TrendLine line = pointList.get(i);
			if (line != null) {
				String mText = line.getLegendMessage();
				if (!StringUtils.isEmpty(mText)) {
					drawTrendLegend(line, g, mText, legendX, y, width,
							height);
				}
			}
		}
	}

	private void drawTrendBottomLegend(Graphics2D g, int x, int y, int width,
			int height) {
		FontMetrics fontMetrics = g.getFontMetrics();
		int singleWidth = trend
				.getStyleIntValue("trend.legend.singleWidth");
		int legendAlign = TrendUtils.legendAlign;
		int legendSplit = TrendUtils.legendSplit;
		// Extra width each entry needs beyond its text: the swatch plus the spacing around it.
		int legendSmallWidth = singleWidth + legendAlign + legendSplit;
		int labelX = x;
		int labelY = y;
		int labelWidth = 0;
		for (int i = 0; i < pointList.size(); i++) {
			TrendLine line = pointList.get(i);
			if (line != null) {
				String mText = line.getLegendMessage();
				if (!StringUtils.isEmpty(mText)) {
					labelWidth = fontMetrics.stringWidth(mText)
							+ legendSmallWidth;
					// Wraps to a new row 20 px lower when an entry would pass the width, but never
					// before the first entry of a row. Example: width 300, offset 250, entry 80
					// gives 330 > 300, so it wraps.
					if (labelX > x && labelX - x + labelWidth > width) {
						labelX = x;
						labelY += 20;
					}
					drawTrendLegend(line, g, mText, labelX, labelY, width,
							height);
					labelX += labelWidth;
				}
			}
		}
	}

	public void paintTrendContent(Graphics2D g, int x, int y, int width,
			int height) {
		int innerleft = trend
				.getStyleIntValue("trend.inner.left.margin");
		int innertop = trend
				.getStyleIntValue("trend.inner.top.margin");
		int innerbottom = trend
				.getStyleIntValue("trend.inner.bottom.margin");
		Color color_back = trend
				.getStyleColorValue("trend.color.fillground");
		Color color_inborder = trend
				.getStyleColorValue("trend.color.inborder");
		int left_max = trend
				.getStyleIntValue("trend.scale.max.left");
		int right_max = trend
				.getStyleIntValue("trend.scale.max.right");
		int axisStyle = trend.getStyleIntValue("trend.time.format");
		// The left inset is reused for the right side, so a right scale narrows the plot by
		// innerleft, not by a separate margin.
		if (left_max > -1) {
			x += innerleft;
			width -= innerleft;
		}
		if (right_max > -1) {
			width -= innerleft;
		}
		// Only the top is shifted here; the height shrinks by the bottom margin alone.
		if (axisStyle > -1) {
			y += innertop;
			height -= innerbottom;
		}

		g.setColor(color_inborder);
		// The border sits one pixel outside the filled area on every side.
		g.drawRect(x - 1, y - 1, width + 1, height + 1);

		g.setColor(color_back);
		g.fillRect(x, y, width, height);

		// The grid is drawn after the fill and before the curves, so the curves lie on top of it.
		drawTrendGrid(g, x, y, width, height);
		for (int i = 0; i < this.pointList.size(); i++) {
			if (pointList != null) {
				TrendLine line = pointList.get(i);
				g.setColor(line.getCurveColor());
				drawTrendPointCurve(line, g, x, y, width, height);
			}
		}
	}

	public void drawTrendPointCurve(TrendLine tl, Graphics2D g, int x, int y,
			int width, int height) {
		GTrendType type = trend.getTrendType();
		long start = type.getBeginTime();
		long end = type.getEndTime();
		if (tl.getHigh() == tl.getLow()) {
			return;
		}
		if (end == start) {
			return;
		}
		LinkedList datas = tl.getDatas();
		if (datas.size() == 0) {
			return;
		}
		// The first record always sets the starting point, even if its status is negative. Later
		// records with a negative status are skipped, and the next segment starts from the last
		// point actually drawn.
		TrendRecord record;
		record = (TrendRecord) datas.get(0);
		int x0 = TrendLine.getXfromTime(record.getRecordTime(), start, end,
				width, height);
		// The mapped y is measured up from the plot bottom, which is why each draw uses y + height
		// - y0.
		int y0 = tl.getYfromTime(record.getRecordValue(), start, end,
				width, height);
		g.setStroke(StrokeUtils.getStroke(0, tl.getLineWidth()));
		if (tl.getPointRT() == 1) {
			// step curve: vertical then horizontal segment per record
			for (int i = 1; i < datas.size(); i++) {
				record = (TrendRecord) datas.get(i);
				if (record.getStatus() < 0) {
					continue;
				}
				int x1 = TrendLine.getXfromTime(record.getRecordTime(),
						start, end, width, height);
				int y1 = tl.getYfromTime(record.getRecordValue(), start,
						end, width, height);

				// The value steps at the previous record's time: first a vertical segment at x0,
				// then a horizontal run at the new value out to x1.
				g.drawLine(x + x0, y + height - y0, x + x0, y + height - y1);
				g.drawLine(x + x0, y + height - y1, x + x1, y + height - y1);
				x0 = x1;
				y0 = y1;
			}
		} else {
			// straight lines between consecutive records
			for (int i = 1; i < datas.size(); i++) {
				record = (TrendRecord) datas.get(i);
				if (record.getStatus() < 0) {
					continue;
				}
				int x1 = TrendLine.getXfromTime(record.getRecordTime(),
						start, end, width, height);
				int y1 = tl.getYfromTime(record.getRecordValue(), start,
						end, width, height);

				g.drawLine(x + x0, y + height - y0, x + x1, y + height - y1);
				x0 = x1;
				y0 = y1;
			}
		}
	}

	public void drawTrendLegend(TrendLine line, Graphics2D g, String mText,
			int x0, int y0, int width, int height) {
		int x = x0, y = y0;
		g.setColor(line.getCurveColor());
		// A filled swatch in the curve colour, with the text placed legendSplit px after it on a
		// baseline 10 px below y.
		Rectangle rect = new Rectangle(x, y, TrendUtils.legendWidth,
				TrendUtils.legendHeight);
		g.fill(rect);
		g.setColor(Color.BLACK);
		g.drawString(mText, x + rect.width + TrendUtils.legendSplit, y + 10);
	}

	private void drawTrendGrid(Graphics2D g, int x, int y, int width, int height) {
		if ((width <= 0) || (height <= 0)) {
			return;
		}

		// Saved here and restored once the grid lines are done.
		Stroke oldstroke = g.getStroke();
		FontMetrics fontMetrics = g.getFontMetrics();

		int xcnt = trend.getStyleIntValue("trend.grid.x.count");
		int ycnt = trend.getStyleIntValue("trend.grid.y.count");

		DrawStroke drawStroke = trend.getStyleDrawStrokeValue("trend.grid.stroke");

		GTrendType type = trend.getTrendType();
		long timeSpan = type.getDuration();

		int axisms = trend.getStyleIntValue("trend.axis.count");
		g.setStroke(StrokeUtils.getStroke(drawStroke.getStyle(), 1));
		g.setColor(Color.BLACK);
		int axisStyle = trend.getStyleIntValue("trend.time.format");

		// The formatter is rebuilt only when the time-format style differs from the cached one.
		if ((axisTimeStringStyle != axisStyle) || (format == null)) {
			format = new SimpleDateFormat(ObjectUtils.getTimePattern(axisStyle));
			axisTimeStringStyle = axisStyle;
		}

		if (xcnt > 0) {
			for (int i = 0; i < xcnt + 1; i++) {
				// Integer division; for example x=0, width 400, xcnt 4, i=1 gives 100.
				int lineUpX = x + i * width / xcnt;
				int labelY = y + height + 6;
				// The first and last positions coincide with the border, so only interior lines
				// are drawn.
				if ((i != 0) && (i != xcnt)) {
					g.drawLine(lineUpX, y, lineUpX, y + height);
				}
				if (axisStyle >= 0) {
					// The pixel offset is rounded first and then scaled to time. With width 400,
					// xcnt 4, i=1 and a duration of 600000, the label reads 100 * 600000 / 400 =
					// 150000 ms after the window start.
					long curTime = type.getBeginTime()
							+ i * width / xcnt * timeSpan / width;
					Date curDate = new Date(curTime);
					String strTime = format.format(curDate);
					// Each space-separated part of the formatted time goes on its own row.
					String[] timeArray = strTime.split("\\ ");
					for (int k = 0; k < axisms; k++) {
						// The first tick lies on the grid line itself. At the last grid line every
						// tick after the first falls past the right edge and ends the loop.
						int tickX = lineUpX + k * width / (xcnt * axisms);
						if (tickX > x + width) {
							break;
						}
						g.drawLine(tickX, y + height + 1, tickX, y
								+ height + 1 + 3);
					}
					g.setColor(Color.BLACK);
					// time label parts are stacked downward, last part first
					for (int k = timeArray.length - 1; k >= 0; k--) {
						int labelWidth = fontMetrics
								.stringWidth(timeArray[k]);
						String timeStr = timeArray[k];
						int labelX = lineUpX - labelWidth / 2;
						labelY += 12;
						g.drawString(timeStr, labelX, labelY);
					}
					// Grid lines take the stroke colour only when labels are drawn; with a
					// negative axis style every line stays black.
					g.setColor(drawStroke.getColor());
				}
			}
		}
		if (ycnt > 0) {
			// Only interior horizontal lines are drawn; for example, with ycnt 4 and height 200
			// they fall 50, 100 and 150 px below the top.
			for (int i = 1; i < ycnt + 1; i++) {
				if (i == ycnt) {
					continue;
				}
				g.drawLine(x, y + i * height / ycnt, x + width, y + i * height
						/ ycnt);
			}
		}

		g.setStroke(oldstroke);

		trend.getStyleIntValue("trend.scale.max.left");
		trend.getStyleIntValue("trend.scale.max.right");
		trend.getStyleIntValue("trend.scale.min.left");
		trend.getStyleIntValue("trend.scale.min.right");

		// Drawn last, so these labels sit over the grid and outside the plot's right edge.
		drawTrendInfo(g, x, y, width, height);
	}

	private void drawTrendScale(Graphics2D g, int x, int y, int width,
			int height, int type, int num, int minnum) {
		FontMetrics fontMetrics = g.getFontMetrics();
		TrendLine tl = pointList.get(type);
		for (int i = 0; i <= num; i++) {
			int curX = x - 6;
			int curY = y + i * height / num;
			int curValue = (int) (tl.getHigh() - i
					* (tl.getHigh() - tl.getLow()) / num);
			int xappend = (fontMetrics.stringWidth(curValue + "") > 0) ? fontMetrics
					.stringWidth(curValue + "")
					: 0;
			xappend += 5;
			// type 1 draws the scale on the right side
			if (type == 1) {
				curX = x + width + 2;
				xappend = -5;
			}
			g.setColor(Color.BLACK);
			g.setStroke(scaleStroke);
			g.drawLine(curX - 2, curY, curX + 4, curY);
			g.drawString(curValue + "", curX - xappend, curY + 3);

			for (int j = 0; j < minnum; j++) {
				int h = curY + j * height / (num * minnum);
				if (h > y + height) {
					break;
				}
				g.drawLine(curX, h, curX + 4, h);
			}
		}
	}

	private void drawTrendInfo(Graphics2D g, int x, int y, int width, int height) {
		int pointListSize = pointList.size();
		for (int i = 0; i < pointListSize; i++) {
			TrendLine line = pointList.get(i);
			int nameX = x + width + 5;
			int tmpY = i * height / 16;
			g.setColor(line.getCurveColor());
			g.fillRect(nameX -2, y + tmpY - 3, 6, 6);
			g.drawString(line.getHigh() + "", nameX + 5, y + tmpY + 3);
			g.fillRect(nameX -2, y + height - tmpY - 3, 6, 6);
			g.drawString(line.getLow() + "", nameX + 5, y + height - tmpY + 3);
		}
	}

	public Shape getDrawShape() {
		RectBounds rect = trend.getBounds();
		int x = rect.getX();
		int y = rect.getY();
		int width = rect.getWidth();
		int height = rect.getHeight();
		return new Rectangle(x, y, width, height);
	}
	
	protected Shape getSelectionShape() {
		RectBounds rect = trend.getBounds();
		int x = rect.getX();
		int y = rect.getY();
		int width = rect.getWidth();
		int height = rect.getHeight();
		// Two pixels larger on each side than the drawn bounds, so the selection outline does not
		// overlap the border.
		return new Rectangle(x - 2, y - 2, width + 4, height + 4);
	}

	protected Stroke getSelectionStroke(Graphics2D g, AbstractGElement gelement) {
		// Uses the inherited selection stroke style at width 2.
		return StrokeUtils.getStroke(selectedBoundStrokeStyle, 2);
	}
}
