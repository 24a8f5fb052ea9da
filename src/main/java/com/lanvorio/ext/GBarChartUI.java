/*
 * Paints a bar chart element. getDrawShape reads the element's bounds, orientation, chart type,
 * style and value limits into fields and picks the colour palette. paintContent then draws the
 * background, legend, axis, grid and bars in that order. The legend and axis steps shrink the plot
 * rectangle held in barX, barY, barW and barH, and the grid and bar painters lay out within
 * whatever is left, so they must run after them. Types 0, 1 and 2 select single bars from a
 * baseline, two series mirrored about a centre line, or bars split into a value and a remainder
 * across the full range.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.ui.AbstractGElementUI;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class GBarChartUI extends AbstractGElementUI {
	private GBarChart barChart;
	private RectBounds bounds;
	/**
	 * 柱状图的间距
	 */
	private int spacing = 5;
	/**
	 * 0:竖向，1：横向
	 */
	private int direction = 0;
	
	/**
	 * 0:单向，1：双向，2:两侧
	 */
	private int type = 0;
	
	/**
	 * Dataset fetched by initPoints; each entry's getValues() supplies the bar value at index 0
	 * and, for two-way charts, the second-series value at index 1.
	 */
	private BarChartDataSet datas;
	/**
	 * Copy of the element bounds taken in getDrawShape; the legend, selection and edition shapes
	 * use these unchanged.
	 */
	int x;
	int y;
	int w;
	int h;
	/**
	 * Plot rectangle, reset to the bounds in getDrawShape and then narrowed in place by
	 * paintTitleContent and drawXYAxis; only getDrawShape restores it, so painting again without a
	 * fresh getDrawShape narrows it further.
	 */
	int barX;
	int barY;
	int barW;
	int barH;
	
	/**
	 * Value range mapped onto the plot height or width, read from the barchart.high.limit and
	 * barchart.low.limit styles.
	 */
	float hlimit = 0;
	float llimit = 0;
	
	private int style = 0;
	
	/**
	 * Fill colour for each data entry, indexed by the entry's position in the dataset.
	 */
	private Color[] colors;
	private Color backGroundColor;

	/**
	 * Leaves barChart null; the painting methods need the two-argument constructor.
	 */
	public GBarChartUI() {

	}

	public GBarChartUI(GViewer viewer, GBarChart node) {
		super(viewer, node);
		this.barChart = node;

	}

	/**
	 * Refreshes the dataset reference; getDrawShape calls it first, so datas reflects the
	 * element's current data before any painting.
	 */
	public void initPoints() {
		datas = barChart.getDatas();
	}

	/**
	 * 获取绘制时的最小图形形状
	 * 
	 */
	public Shape getDrawShape() {
		initPoints();
		bounds = barChart.getBounds();
		x = bounds.getX();
		y = bounds.getY();
		w = bounds.getWidth();
		h = bounds.getHeight();
		
		// The plot area starts as the full bounds; later painting steps carve the legend and axis
		// out of it.
		barX = x;
		barY = y;
		barW = w;
		barH = h;
		
		direction = barChart.getDirection();
		type = barChart.getBarChartType();
		style = barChart.getChartStyle();
		
		hlimit = barChart.getStyleFloatValue("barchart.high.limit");
		llimit = barChart.getStyleFloatValue("barchart.low.limit");
		
		// An empty or inverted range would make the scale divisor zero or negative, so no shape is
		// returned; by this point the bounds and plot fields are refreshed but the colours are
		// not.
		if(llimit>=hlimit){
			return null;
		}
		
		switch(style){
		case 0:
			// One colour per data entry, in data order.
			List<BarChartData> data = datas.getData();
			// Holds at least 8 slots; with fewer entries the extra slots stay null.
			colors = new Color[Math.max(8, data.size())];
			for(int i=0;i<data.size();i++){
				colors[i] = data.get(i).getCurveColor();
			}
			backGroundColor = barChart
					.getStyleColorValue("barchart.background.color");
			break;
		case 2:
			colors = ColorChartEnum.infographicsColors;
			backGroundColor = ColorChartEnum.backgroundColors[1];
			break;
		case 3:
			colors = ColorChartEnum.drakColors;
			backGroundColor = ColorChartEnum.backgroundColors[2];
			break;
		case 4:
			colors = ColorChartEnum.grayColors;
			backGroundColor = ColorChartEnum.backgroundColors[3];
			break;
		case 5:
			colors = ColorChartEnum.helianthusColors;
			backGroundColor = ColorChartEnum.backgroundColors[4];
			break;
		// Style 1 and any unlisted value use the default palette.
		default:
			colors = ColorChartEnum.defaultColors;
			backGroundColor = ColorChartEnum.backgroundColors[0];
		}
		
		return new Rectangle(x, y, w,h);
	}

	/**
	 * 绘制图形内容
	 * 
	 */
	@Override
	protected void paintContent(Graphics2D g2, AbstractGElement node) {
		// Order matters: the legend sets the title font on g2, which the axis and bar labels then
		// measure and draw with, and the legend and axis steps shrink the plot rectangle before
		// the grid and bars use it.
		paintBackContent(g2, node);
		paintTitleContent(g2);
		drawXYAxis(g2);
		// The grid's dividers and the bars divide the width by the number of entries.
		if (datas.getSize() == 0)
			return;
		drawGrid(g2);
		// Any type other than 0, 1 or 2 draws no bars.
		if (type == 0) {
			paintBarContent(g2);
		} else if (type == 1) {
			paintBarTwoWayContent(g2);
		} else  if (type == 2) {
			paintBarBothContent(g2);
		}

	}

	public void paintBackContent(Graphics2D g2, AbstractGElement node) {
		Rectangle2D.Float rect = new Rectangle2D.Float(barX, barY, barW, barH);
		g2.setColor(backGroundColor);
		g2.fill(rect);
	}
	public void drawGrid(Graphics2D g2){
		// The plot is too small to stripe; the grid is skipped, but the bars are still drawn.
		if(barW<=10||barH<=10)
			return;
		Rectangle2D.Float rect = new Rectangle2D.Float(barX, barY, barW, barH);
		g2.setColor(ColorUtils.darker(backGroundColor));
		g2.draw(rect);
		
		int size = datas.getData().size();
		// Ten bands are drawn, alternating darker and brighter shades of the background:
		// horizontal stripes for vertical bars and vertical stripes for horizontal bars.
		int gw = barW/10;
		int gh = barH/10;
		
		if(direction==0){
			for(int i=0;i<10;i++){
				Rectangle2D.Float r = new Rectangle2D.Float(barX, barY+i*gh, barW, gh);
				if(i%2==0){
					g2.setColor(ColorUtils.darker(backGroundColor));
				}else{
					g2.setColor(ColorUtils.brighter(backGroundColor));
				}
				g2.fill(r);
			}
			
			// Dividers fall in the gap between neighbouring bar slots. With barW 205, spacing 5
			// and 4 entries, space is 50; bar 0 spans barX+5 to barX+50, and the first divider
			// sits at barX+53.
			int space = (barW - spacing) / size;
			g2.setColor(backGroundColor);
			for(int i=1;i<size;i++){
				int x = barX + spacing + i * space - spacing/2;
				g2.drawLine(x, barY, x, barY+barH);
			}
		}else{
			for(int i=0;i<10;i++){
				Rectangle2D.Float r = new Rectangle2D.Float(barX+i*gw, barY, gw, barH);
				if(i%2==0){
					g2.setColor(ColorUtils.darker(backGroundColor));
				}else{
					g2.setColor(ColorUtils.brighter(backGroundColor));
				}
				g2.fill(r);
			}
			
			int space = (barH - spacing) / size;
			g2.setColor(backGroundColor);
			for(int i=1;i<size;i++){
				int lineY = barY + spacing + i * space - spacing/2;
				g2.drawLine(barX, lineY, barX+barW, lineY);
			}
		}
	}
	
	public void drawXYAxis(Graphics2D g2) {
		// Label height in the current font, which after paintTitleContent is the title font.
		int lh = (int)ChartUtils.getFontHeight(g2, g2.getFont());
		// Two-way charts get two half-scales meeting at the centre: the first series' range on one
		// side and the second series' on the other, each split into five steps.
		if (type == 1) {
			datas.getMinMax();

			float hl = barChart
					.getStyleFloatValue("barchart.high.limit");
			float ll = barChart
					.getStyleFloatValue("barchart.low.limit");

			float yhl = barChart
					.getStyleFloatValue("barchart.second.high.limit");
			float yll = barChart
					.getStyleFloatValue("barchart.second.low.limit");

			float maxSize = hl + yhl - ll - yll;
			float xScale = (hl - ll) / maxSize;
			float yScale = (yhl - yll) / maxSize;
			
			g2.setColor(Color.BLACK);
			
			if (direction == 0) {
				// Makes 20 pixels of room for the labels left of the axis; the bar painters then
				// start from the narrowed barX.
				barX = barX + 20;
				barW = barW - 20;
				
				float tempXH = (float) (barH * 0.5);
				float tempYH = (float) (barH * 0.5);
				int xpieces = 5;// 左侧分为几部分
				int ypieces = 5;// 右侧分为几部分
				int xpiecesH = (int) (tempXH / xpieces);
				int ypiecesH = (int) (tempYH / ypieces);

				float len = hl - ll;
				// The step is truncated to an int, so labels are whole numbers: with limits 0 and
				// 100, the first-series labels read 0, 20, 40, 60, 80, 100 from the centre upward.
				int lens = (int) (len / xpieces);
				float ylen = yhl - yll;
				int ylens = (int) (ylen / ypieces);

				//X
				g2.drawLine(barX - 1, barY, barX - 1, barY+barH);
				for (int i = 0; i <= xpieces; i++) {
					int yy = (int) (barY + tempXH - i * xpiecesH);
					String l = (int) (ll + lens * i) + "";
					// The centre label is lifted by half a line so it doesn't collide with the
					// second series' centre label, which is pushed down below it.
					if(i==0){
						g2.drawString(l, (int) (barX - ChartUtils.getFontWidth(g2, g2.getFont(),l) - 5),
								yy + lh/2-(int)ChartUtils.getFontHeight(g2, g2.getFont())/2);
					}else{
						g2.drawString(l, (int) (barX - ChartUtils.getFontWidth(g2, g2.getFont(),l) - 5),
								yy + lh/2);
					}
					
					g2.drawLine(barX - 5, yy, barX-2, yy);
				}
				//y
				for (int i = 0; i <= ypieces; i++) {
					// Second-series ticks run downward from the centre line.
					int yy = (int) (barY + tempXH + i * ypiecesH);
					String l = (int) (yll + ylens * i) + "";
					if(i==0){
						g2.drawString(l, (int) (barX - ChartUtils.getFontWidth(g2, g2.getFont(),l) - 5),
								yy + lh/2+(int)ChartUtils.getFontHeight(g2, g2.getFont())/2);
					}else{
						g2.drawString(l, (int) (barX - ChartUtils.getFontWidth(g2, g2.getFont(),l) - 5),
								yy + lh/2);
					}
					g2.drawLine(barX - 5, yy, barX-2, yy);
				}
				
			} else {
				// Frees 10 pixels below the plot for the axis line, ticks and labels; the labels
				// are drawn at barY+barH+15.
				barH = barH - 10;
				
				float tempXW = (float) (barW * 0.5);
				float tempYW = (float) (barW * 0.5);
				int xpieces = 5;// 左侧为几部分
				int ypieces = 5;// 右侧为几部分
				int xpiecesW = (int) (tempXW / xpieces);
				int ypiecesW = (int) (tempYW / ypieces);

				float len = hl - ll;
				int lens = (int) (len / xpieces);
				float ylen = yhl - yll;
				int ylens = (int) (ylen / ypieces);

				//左
				g2.drawLine(barX, barY+barH+2, barX+barW, barY+barH+2);
				for (int i = 0; i <= xpieces; i++) {
					// First-series ticks run leftward from the centre, and second-series ticks run
					// rightward.
					int xx = (int) (barX + tempXW - i * xpiecesW);
					String l = (int) (ll + lens * i) + "";
					if(i==0){
						g2.drawString(l, xx,
								barY+barH-10 +25);
					}else{
						g2.drawString(l, (int) (xx - ChartUtils.getFontWidth(g2, g2.getFont(),l)/2),
								barY+barH-10 +25);
					}
					
					g2.drawLine(xx, barY+barH+2, xx, barY+barH+5);
				}
				//右
				for (int i = 0; i <= ypieces; i++) {
					int xx = (int) (barX + tempXW + i * ypiecesW);
					String l = (int) (yll + ylens * i) + "";
					// At the centre, this label gets a colon and is right-aligned to the tick,
					// while the first series' centre label starts at the tick, so the two sit side
					// by side.
					if(i==0){
						g2.drawString(l+":", (int) (xx -ChartUtils.getFontWidth(g2, g2.getFont(),l+":")), 
								barY+barH-10 +25); 
					}else{
						g2.drawString(l, (int) (xx - ChartUtils.getFontWidth(g2, g2.getFont(),l)/2),
								barY+barH-10 +25);
					}
					g2.drawLine(xx, barY+barH+2, xx, barY+barH+5);
				}
			}
		}else{
			g2.setColor(Color.BLACK);
			if (direction == 0) {
				barX = barX + 20;
				barW = barW - 20;
				int pieces = 10;
				// Eleven ticks step by (hlimit - llimit)/10, truncated to an int, from llimit at
				// tick 0 near the bottom up to the top of the plot.
				int pieceH = barH/pieces;
				int len = (int)((hlimit - llimit) / pieces);
				g2.drawLine(barX - 1, barY, barX - 1, barY+barH);
				for (int i = 0; i <= 10; i++) {
					int yy =  barY+(pieces-i) * pieceH;
					String l = (int) (llimit + len * i) + "";
					g2.drawString(l,(int) (barX - ChartUtils.getFontWidth(g2, g2.getFont(),l) - 5),
							yy + lh/2);
					g2.drawLine(barX - 5, yy, barX-2, yy);
				}
			}else{
				barH=barH-10;
				int pieces = 10;
				// Horizontal bars: ticks run left to right from barX, with each label centred
				// under its tick.
				int pieceW = barW/pieces;
				int len = (int)((hlimit - llimit) / pieces);
				g2.drawLine(barX, barY+barH+2, barX+barW, barY+barH+2);
				for (int i = 0; i <= 10; i++) {
					int xx =  barX + i * pieceW;
					String l = (int) (llimit + len * i) + "";
					g2.drawString(l, (int) (xx-ChartUtils.getFontWidth(g2, g2.getFont(), l)/2),barY + barH-10 +25);
					g2.drawLine(xx, barY+barH+2, xx, barY+barH+5);
				}
			}
		}
	}

	/**
	 * Single-direction bars: one slot per entry across the plot, each bar rising from the bottom
	 * edge (or extending from the left edge when horizontal) in proportion to its first value,
	 * labelled with the formatted value at the bar's end.
	 */
	public void paintBarContent(Graphics2D g2) {
		List<BarChartData> data = datas.getData();
		float max = hlimit - llimit;
		Font font = g2.getFont();
		String text = "";
		double w = 0;
		if (direction == 0) {
			// Each slot is space wide, and the bar fills space-spacing of it after a leading gap;
			// with barW 205, spacing 5 and 4 entries, bars are 45 pixels wide and start at barX+5,
			// +55, +105 and +155.
			int space = (barW - spacing) / datas.getSize();
			int count=0;
			for (int i = 0; i < data.size(); i++) {
				Float[] objs = data.get(i).getValues();
				text = ObjectUtils.getFormatString(2, false)
						.format(objs[0]);
				w = ChartUtils.getFontWidth(g2, font, text);
				// The bar height is the value above the low limit as a fraction of the limit span,
				// clamped to 0..barH. With a low limit of 0, a span of 100, a value of 50 and barH
				// 200, rh is 100.
				float rh = (objs[0] - llimit) / max * barH;
				int tempX = barX + spacing + space * count;
				rh = rh > barH ? barH : rh;
				rh = rh < 0 ? 0 : rh;
				g2.setColor(colors[count]);
				g2.fillRect(tempX, (int) (barY + barH - rh),
						space - spacing, (int) (rh));
				g2.setColor(Color.BLACK);
				// The value is centred over the bar, with its baseline at the bar's top.
				g2.drawString(text, tempX + (int)(space - w)/2, (int) (barY + barH - rh));
				count++;
			}
		} else {
			int space = (barH - spacing) / datas.getSize();
			int count=0;
			for (int i = 0; i < data.size(); i++) {
				Float[] objs = data.get(i).getValues();
				text = ObjectUtils.getFormatString(2, false)
						.format(objs[0]);
				w = ChartUtils.getFontWidth(g2, font, text);
				// Same scaling along the width: with limits 0 and 100, a value of 25 and barW 400,
				// rw is 100.
				float rw = (objs[0] - llimit) / max * barW;
				float tempY = barY + spacing + space * count;
				rw = rw > barW ? barW : rw;
				rw = rw < 0 ? 0 : rw;
				g2.setColor(colors[count]);
				g2.fillRect(barX, (int) (tempY),
						(int) (rw), space - spacing);
				g2.setColor(Color.BLACK);
				// The label's measured width is centred within the slot's height, starting 2
				// pixels past the bar's end.
				ChartUtils.drawHorizontal(g2, (int)(barX+rw+2), (int) (tempY + (space - w)/2), text,font);
				count++;
			}
		}
	}

	/**
	 * Mirrored bars: index 0 of each entry's values is scaled by the first limits into one half of
	 * the plot, and index 1 by the second limits into the other half, both growing away from the
	 * centre line; every entry therefore needs at least two values.
	 */
	public void paintBarTwoWayContent(Graphics2D g2) {
		List<BarChartData> data = datas.getData();
		float hl = barChart
				.getStyleFloatValue("barchart.high.limit");
		float ll = barChart
				.getStyleFloatValue("barchart.low.limit");

		float yhl = barChart
				.getStyleFloatValue("barchart.second.high.limit");
		float yll = barChart
				.getStyleFloatValue("barchart.second.low.limit");

		float maxSize = hl + yhl - ll - yll;

		Font font = g2.getFont();
		String text = "";
		double w = 0;
		String direct = null;

		float xScale = (hl - ll) / maxSize;
		float yScale = (yhl - yll) / maxSize;
		
		if (direction == 0) {
			int lh = (int)ChartUtils.getFontHeight(g2, font);
			int count = 0;
			int tempXH = (int) (barH * 0.5);
			int tempYH = (int) (barH * 0.5);

			int space= (barW - spacing) / datas.getSize();
			
			float max = hl - ll;

			int i = 0;
			for (i = 0; i < data.size(); i++) {
				Float[] objs = data.get(i).getValues();
				// The first series fills the upper half: the bar's bottom is fixed at the centre
				// line barY+tempXH, and its height is capped at tempXH.
				float rh = (objs[0] - ll) / max * tempXH;
				text = ObjectUtils.getFormatString(2, false)
						.format(objs[0]);
				w = ChartUtils.getFontWidth(g2, font, text);
				int tempX = barX + spacing + space * count;
				rh = rh > tempXH ? tempXH : rh;
				rh = rh < 0 ? 0 : rh;
				g2.setColor(colors[count]);
				g2.fillRect(tempX, (int) (barY + tempXH - rh),
						space - spacing, (int) (rh));
				g2.setColor(Color.BLACK);
				g2.drawString(text, tempX + (int)(space - w)/2, (int) (barY + tempXH - rh));
				count++;
			}

			max = yhl - yll;
			count = 0;
			for (i = 0; i < data.size(); i++) {
				Float[] objs = data.get(i).getValues();
				float rh = (objs[1] - yll) / max * tempYH;
				text = ObjectUtils.getFormatString(2, false)
						.format(objs[1]);
				w = ChartUtils.getFontWidth(g2, font, text);
				rh = rh > tempYH ? tempYH : rh;
				rh = rh < 0 ? 0 : rh;
				int tempX = barX + spacing + space * count;
				
				// The second series hangs below the centre line in the xorColor of the same
				// entry's colour and is labelled beneath its end; lh moves the baseline below the
				// bar.
				g2.setColor(ColorUtils.xorColor(colors[count]));
				g2.fillRect(tempX, barY + tempXH, space - spacing,
						(int) (rh));
				g2.setColor(Color.BLACK);
				g2.drawString(text, tempX + (int)(space - w)/2, (int) (barY + tempXH + rh + lh));
				count++;
			}

		} else {
			int lh = (int)ChartUtils.getFontHeight(g2, font);
			int count = 0;
			int tempXW = (int) (barW * 0.5);
			int tempYW = (int) (barW * 0.5);

			int space= (barH - spacing) / datas.getSize();
			
			float max = hl - ll;

			int i = 0;
			for (i = 0; i < data.size(); i++) {
				Float[] objs = data.get(i).getValues();
				float rw = (objs[0] - ll) / max * tempXW;
				text = ObjectUtils.getFormatString(2, false)
						.format(objs[0]);
				w = ChartUtils.getFontWidth(g2, font, text);
				int tempY = barY + spacing + space * count;
				rw = rw > tempXW ? tempXW : rw;
				rw = rw < 0 ? 0 : rw;
				g2.setColor(colors[count]);
				// Horizontal: the first series extends left from the centre, and its label is
				// placed lh pixels before the bar's left end.
				g2.fillRect((int) (barX + tempXW - rw), tempY,
						(int) (rw), space - spacing);
				g2.setColor(Color.BLACK);
				
				ChartUtils.drawHorizontal(g2, (int)(barX + tempXW - rw-lh), (int) (tempY + (space - w)/2), text,font);
				
				count++;
			}

			count = 0;
			max = yhl - yll;
			for (i = 0; i < data.size(); i++) {
				Float[] objs = data.get(i).getValues();
				float rw = (objs[1] - yll) / max * tempYW;
				text = ObjectUtils.getFormatString(2, false)
						.format(objs[1]);
				int tempY = barY + spacing + space * count;
				w = ChartUtils.getFontWidth(g2, font, text);
				rw = rw > tempYW ? tempYW : rw;
				rw = rw < 0 ? 0 : rw;
				// The second series extends right from the centre and is labelled just past its
				// end.
				g2.setColor(ColorUtils.xorColor(colors[count]));
				g2.fillRect(barX + tempXW, tempY,
						(int) (rw), space - spacing);
				g2.setColor(Color.BLACK);
				ChartUtils.drawHorizontal(g2, (int)(barX + tempXW + rw), (int) (tempY + (space - w)/2), text,font);
				count++;
			}
		}
	}

	/**
	 * Split bars: each slot is filled across the whole range, the value part in the entry colour
	 * from the baseline and the remainder up to hlimit in its xorColor, labelled with the value
	 * below the split and hlimit minus the value above it.
	 */
	public void paintBarBothContent(Graphics2D g2) {
		List<BarChartData> data = datas.getData();

		Font font = g2.getFont();
		String text = "";
		double w = 0;
		float max = hlimit - llimit;
		String curveStr = "";
		int lh = (int)ChartUtils.getFontHeight(g2, font);
		if (direction == 0) {
			int space = (barW - spacing)/datas.getSize();
			int count=0;
			for (int i = 0; i < data.size(); i++) {
				Float[] objs = data.get(i).getValues();
				float rh = (objs[0] - llimit) / max * barH;
				text = ObjectUtils.getFormatString(2, false)
						.format(objs[0]);
				curveStr = ObjectUtils.getFormatString(2, false)
						.format(hlimit - objs[0]);
				int tempX = barX + spacing + space * count;

				w = ChartUtils.getFontWidth(g2, font, text);
				rh = rh > barH ? barH : rh;
				rh = rh < 0 ? 0 : rh;
				g2.setColor(colors[count]);
				g2.fillRect(tempX, (int) (barY + barH - rh), space - spacing,
						(int) (rh));
				g2.setColor(ColorUtils.xorColor(colors[count]));
				g2.fillRect(tempX, barY, space - spacing,
						(int) (barH-rh));
				g2.setColor(Color.BLACK);
				// With limits 0 and 100, barH 200 and a value of 30, rh is 60: the lower 60 pixels
				// are coloured, the upper 140 use the xor colour, and 30 is drawn just below the
				// split with 70 just above it.
				g2.drawString(text, tempX + (int)(space - w)/2, (int) (barY + barH - rh + lh+2));
				g2.drawString(curveStr, tempX + (int)(space - w)/2,(int) (barY + barH - rh-2));
				count++;
			}
		} else {
			int space = (barH - spacing)/datas.getSize();
			int count=0;
			for (int i = 0; i < data.size(); i++) {
				Float[] objs = data.get(i).getValues();
				float rw = (objs[0] - llimit) / max * barW;
				text = ObjectUtils.getFormatString(2, false)
						.format(objs[0]);
				curveStr = ObjectUtils.getFormatString(2, false)
						.format(hlimit - objs[0]);
				w = ChartUtils.getFontWidth(g2, font, text);
				int tempY = barY + spacing + space * count;
				rw = rw > barW ? barW : rw;
				rw = rw < 0 ? 0 : rw;
				g2.setColor(colors[count]);
				g2.fillRect(barX, tempY, (int) (rw), space - spacing);
				g2.setColor(ColorUtils.xorColor(colors[count]));
				// Horizontal: the value part runs from the left edge and the remainder to the
				// right edge; the value label sits lh pixels left of the split, and the remainder
				// label starts at it.
				g2.fillRect((int) (barX+rw), tempY, (int) (barW-rw), space - spacing);
				g2.setColor(Color.BLACK);
				
				ChartUtils.drawHorizontal(g2, (int)(barX +rw- lh), (int) (tempY + (space - w)/2), text, font);
				ChartUtils.drawHorizontal(g2, (int)(barX +rw), (int) (tempY + (space - w)/2), curveStr, font);
				
				
				count++;
			}
		}
	}

	/**
	 * Draws the legend at the bottom of the bounds and takes its space from the plot. The title
	 * font set here stays on g2 for the rest of paintContent.
	 */
	public void paintTitleContent(Graphics2D g2) {

		List<BarChartData> data = datas.getData();
		
		// Takes a fixed top margin of 15 pixels and 5 more off the bottom, applied even when the
		// legend is skipped below.
		barY += 15;
		barH -= 20;

		int textLineHeight = 0;

		Font titleFont = barChart.getTitleFont();
		g2.setFont(titleFont);
		
		double maxFontWidth = getMaxFontWidth(g2,titleFont);
		double fontHeight = ChartUtils.getFontHeight(g2, titleFont);
		
		int rect=(int)fontHeight;
		int rects = (int)(fontHeight+5);
		
		// Each legend cell is the widest name:desc text plus a swatch twice the font height wide;
		// with w 400, widest text 100 and font height 12, cols is 3.
		int cols = (int) (w/(maxFontWidth + 2*fontHeight));
		
		// No cell fits the width, so no legend is drawn, and the plot keeps only the fixed
		// margins.
		if(cols<=0){
			return;
		}
		
		int rows = 0;
		// Rows round up, so 7 entries in 3 columns need 3 rows.
		if (datas.getSize() % cols != 0) {
			rows = datas.getSize() / cols + 1;
		} else {
			rows = datas.getSize() / cols;
		}

		int count = 0;

		for (int i = 0; i < data.size(); i++) {
			int offsetx = w / cols;
			int offsety = rects;

			// Column offset within the bounds; this.x and this.y are the bounds origin, which this
			// local name shadows.
			int x = count % cols * offsetx;

			g2.setColor(colors[count]);
			
			// Rows are stacked upward from y+h+15, with row 0 highest: with 2 rows and font height
			// 12 (offsety 17), row 0's baseline is y+h-19 and row 1's is y+h-2. The swatch sits
			// one font height above its baseline.
			g2.fillRoundRect(this.x + x, (int) (this.y + h + 15 - fontHeight
					- (rows - count / cols)  * offsety), 2 * rect, rect, 2, 1);
			g2.setColor(Color.BLACK);
			
			g2.drawString(data.get(i).getPointName() +":"+data.get(i).getDesc(), this.x + x
					+ 2 * rect + 5, this.y + h + 15 - (rows - count / cols)  * offsety);
			count++;
		}

		textLineHeight = rows;
		// Shrinks the plot by one legend row height per row so the bars end above the legend.
		barH = (int) (barH - textLineHeight * (fontHeight + 5));

	}

	@Override
	protected Stroke getSelectionStroke(Graphics2D g2, AbstractGElement node) {
		return StrokeUtils.getStroke(selectedBoundStrokeStyle,
				2);
	}

	@Override
	protected Shape getSelectionShape() {
		// The bounds grown by 5 pixels on every side, from the values saved in getDrawShape.
		return new Rectangle(x - 5, y - 5, w + 10, h + 10);
	}

	@Override
	public Shape getEditionShape() {
		return new Rectangle(x - 5, y - 5, w + 10, h + 10);
	}

	/**
	 * Width of the widest legend label in the given font, used by paintTitleContent to size its
	 * columns; returns 0 when there are no entries.
	 */
	public double getMaxFontWidth(Graphics2D g2, Font font) {
		double maxFontWidth = 0;
		List<BarChartData> data = datas.getData();
		for (int i = 0; i < data.size(); i++) {
				double fontWidth = ChartUtils.getFontWidth(g2, font,data.get(i).getPointName() + ":"+data.get(i).getDesc());
				if(maxFontWidth<fontWidth){
					maxFontWidth = fontWidth;	
				}
		}
		return maxFontWidth;
	}

}
