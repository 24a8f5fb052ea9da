/*
 * Renders a pie or donut chart element with a colour legend and a value label beside each slice.
 * getDrawShape reloads everything from the GPieChart: it turns the data set into ordered
 * label-to-share entries, copies the element bounds into both the outer and the pie rectangles,
 * and picks the palette and background for the style. paintShapeFill then fills the background,
 * draws the legend, and draws the slices, hole and labels. Drawing the legend shrinks or moves the
 * pie rectangle to make room, and the pie is drawn inside that smaller rectangle, so the legend
 * must be drawn before the pie.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.ui.AbstractGElementUI;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GPieChartUI extends AbstractGElementUI {
	private GPieChart pieChart;
	private RectBounds bounds;
	private int direction = 0;
	/**
	 * x, y, w, h hold the element bounds; pieX, pieY, pieW, pieH start equal to them and are then
	 * narrowed by paintTitleContent.
	 */
	int x;
	int y;
	int w;
	int h;
	/**
	 * Fraction of the pie width and height covered by the centre hole; getDrawShape divides the
	 * element's percent by 100 to get it.
	 */
	private float percent;
	int pieX;
	int pieY;
	int pieW;
	int pieH;

	private int type = 0;
	private int style = 0;
	private Color[] colors;
	private Color backGroundColor;
	
	/**
	 * 需要展示的数据内容
	 */
	private Map<String, Float> pointsInfo = null;
	/**
	 * 需要展示的数据内容
	 */
	List<PieChartData> dataInfo = null;

	public GPieChartUI() {

	}

	public GPieChartUI(GViewer viewer, GPieChart element) {
		super(viewer, element);
		this.pieChart = element;
	}

	/**
	 * Builds one entry per data item, keyed "pointName:desc" and holding value/total, so the
	 * shares of all entries sum to 1. The LinkedHashMap keeps data order, so slices and legend
	 * follow it, and items with equal keys merge into one entry.
	 */
	public void initPoints() {
		this.pointsInfo = new LinkedHashMap<String, Float>();
		PieChartDataSet datas = pieChart.getDatas();
		float total = datas.getTotal();
		
		dataInfo = datas.getData();
		for (int i = 0; i < dataInfo.size(); i++) {
			PieChartData data = dataInfo.get(i);
			
			String desc = data.getPointName() + ":" + data.getDesc();
			
			float value = data.getValue();
			
			pointsInfo.put(desc, value/total);
		}
		
	}

	public Shape getDrawShape() {

		// Resets pie geometry and data on each call, undoing the legend insets added during the
		// previous paint.
		this.initPoints();
		bounds = pieChart.getBounds();
		x = bounds.getX();
		y = bounds.getY();
		w = bounds.getWidth();
		h = bounds.getHeight();
		pieX = x;
		pieY = y;
		pieW = w;
		pieH = h;
		direction = pieChart.getDirection();
		percent = pieChart.getPercent() / 100.0f;
		type = pieChart.getChartType();
		style = pieChart.getCharStyle();
		
		// Style 0 takes one color per data item from the data itself. Style 1 and unknown styles
		// use the default palette.
		colors = new Color[Math.max(8, dataInfo.size())];
		switch (style) {
		case 0:
			for (int i = 0; i < dataInfo.size(); i++) {
				colors[i] = dataInfo.get(i).getCurveColor();
			}
			backGroundColor = pieChart.getStyleColorValue("piechart.background.color");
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
		default:
			colors = ColorChartEnum.defaultColors;
			backGroundColor = ColorChartEnum.backgroundColors[0];
		}

		return new Rectangle(x, y, w, h);
	}

	protected void paintShapeFill(Graphics2D g, AbstractGElement element) {

		paintBackContent(g);
		paintTitleContent(g);
		paintPieContent(g);

	}

	public void paintBackContent(Graphics2D g) {
		Rectangle2D.Float rect2D = new Rectangle2D.Float(x, y, w, h);

		// 绘制背景
		if (style == 0) {
			g.setColor(pieChart.getStyleColorValue("piechart.background.color"));
		} else {
			g.setColor(backGroundColor);
		}
		g.fill(rect2D);
	}

	public void paintPieContent(Graphics2D g) {
		float angle = 0;
		// Outline circle drawn 3 px outside the pie rectangle on every side.
		Arc2D.Float arc2D = new Arc2D.Float(pieX - 3, pieY - 3, pieW + 6,
				pieH + 6, 0, 360, Arc2D.OPEN);
		g.setColor(ColorUtils.darker(backGroundColor));

		g.draw(arc2D); // 彩图外周的圆圈

		int i = 0;
		BasicStroke basicStroke = new BasicStroke(1f);
		List list = new LinkedList<Float>();
		// 绘制饼状图
		for (Iterator iterator = pointsInfo.keySet().iterator(); iterator
				.hasNext();) {
			String key = (String) iterator.next();

			// A share of 0.25 gives 90 degrees; Arc2D angles start at 3 o'clock and run
			// counter-clockwise, so slices follow one another in data order.
			float degree = (pointsInfo.get(key) * 360);
			Arc2D.Float arc1 = new Arc2D.Float(pieX, pieY, pieW, pieH, angle,
					degree, Arc2D.PIE);
			// The colour is chosen by slice position, so the colours line up with the legend,
			// which walks the same map in the same order.
			g.setColor(colors[i]);
			g.fill(arc1);
			// 绘制饼外图的轮廓，笔触1px
			g.setStroke(basicStroke);
			g.setColor(ColorUtils.brighter(colors[i]));
			g.draw(arc1);
			// 计算文本框位置
			list.add(angle + (degree / 2));
			angle += (pointsInfo.get(key) * 360);
			i++;
		}

		if (type == 0) {
			// 饼图透明的面积
			Arc2D.Float arc3 = new Arc2D.Float(pieX + (pieW / 2)
					* (1 - percent), pieY
					+ (pieH / 2) * (1 - percent), pieW * percent, pieH
					* percent, 0, 360, Arc2D.PIE);
			g.setColor(backGroundColor);
			g.fill(arc3);

		} else if (type == 1) {
			// These types ignore the configured percent: they use an 80% hole and a 70% ring line.
			// The field stays overwritten until getDrawShape reloads it.
			percent = 0.8f;
			// 饼图透明的面积
			Arc2D.Float arc3 = new Arc2D.Float(pieX + (pieW / 2)
					* (1 - percent), pieY
					+ (pieH / 2) * (1 - percent), pieW * percent, pieH
					* percent, 0, 360, Arc2D.PIE);
			g.setColor(backGroundColor);
			g.fill(arc3);
			percent = 0.7f;
			Arc2D.Float arc = new Arc2D.Float(pieX + (pieW / 2)
					* (1 - percent), pieY
					+ (pieH / 2) * (1 - percent), pieW * percent, pieH
					* percent, 0, 360, Arc2D.OPEN);
			g.setColor(ColorUtils.darker(backGroundColor));
			g.draw(arc);
		} else {
			percent = 0.8f;
			// 饼图透明的面积
			Arc2D.Float arc3 = new Arc2D.Float(pieX + (pieW / 2)
					* (1 - percent), pieY
					+ (pieH / 2) * (1 - percent), pieW * percent, pieH
					* percent, 0, 360, Arc2D.PIE);
			g.setColor(backGroundColor);
			g.setPaintMode();
			g.fill(arc3);
			percent = 0.7f;
			Arc2D.Float arc = new Arc2D.Float(pieX + (pieW / 2)
					* (1 - percent), pieY
					+ (pieH / 2) * (1 - percent), pieW * percent, pieH
					* percent, 0, 360, Arc2D.OPEN);
			g.setColor(ColorUtils.darker(backGroundColor));
			g.draw(arc);
		}
		// 绘制文本框
		calcTipXY(g, list);
	}

	/**
	 * 确定文本框的坐标
	 * 
	 * @param g
	 * @param angles
	 */
	public void calcTipXY(Graphics2D g, List angles) {
		// 绘制到达饼图的引线
		float startX,startY,endX,endY;
		startX=startY=endX=endY=0;
		
		Font font = pieChart.getTitleFont();
		g.setFont(font);
		
		float rX = pieW / 2; //X方向的宽度
		float rY = pieH / 2; //y方向的宽度
		float yCenter = pieY + pieH / 2;
		float xCenter = pieX + pieW / 2;
		
		for (int i = 0; i < dataInfo.size() && i < angles.size(); i++) {

			PieChartData pointInfo = dataInfo.get(i);
			
			// The value is rounded through the shared formatter and parsed back; items that are
			// not positive after formatting get no label.
			String sValue = ObjectUtils.getFormatString(2, false).format(pointInfo.getValue());
			float newValue = Float.parseFloat(sValue);
			if (newValue <= 0) {
				continue;
			}
			// 文本的长度
			double fontWidth = ChartUtils.getFontWidth(g, font, sValue) * 1.2;

			float midAngle =  ((Float) angles.get(i)).floatValue(); //每一项的中心角度
			// Converts degrees to radians; 45 degrees gives about 0.785.
			float a = (float) (midAngle/180*Math.PI);
			
			// Labels whose middle lies within 0.01 rad of 3 o'clock are skipped.
			if (a < 0.01){
				continue;
			}
			// On the right half (first and fourth quadrants) the line starts on the pie edge and
			// runs right for 0.8 of the text width. On the left half it ends on the edge and
			// starts that far to the left. Y subtracts the sine because screen y grows downward.
			if (a > 0 && a <= Math.PI/2) {
				startY = (float) (yCenter - rY*Math.sin(a));
				startX = (float) (xCenter + rX*Math.cos(a));
				endX = (float) (startX + fontWidth*(0.8));
				endY = startY;
			} else if (a > Math.PI/2 && a <= Math.PI) {
				endY = (float) (yCenter - rY*Math.sin(a));
				endX = (float) (xCenter + rX*Math.cos(a));
				startX = (float) (endX - fontWidth*(0.8));
				startY = endY;
			} else if (a > Math.PI && a <= Math.PI*3/2) {
				endY = (float) (yCenter - rY*Math.sin(a));
				endX = (float) (xCenter + rX*Math.cos(a));
				startX = (float) (endX - fontWidth*(0.8));
				startY = endY;
			} else if (a > Math.PI*3/2 && a <= Math.PI*2) {
				startY = (float) (yCenter - rY*Math.sin(a));
				startX = (float) (xCenter + rX*Math.cos(a));
				endX = (float) (startX + fontWidth*(0.8));
				endY = startY;
			}


			// 画折线
			drawTip(g, startX, startY, endX, endY, sValue);
		}
	}

	/**
	 * 绘制文本框
	 * 
	 * @param g
	 * @param x1
	 *            引线起点 x 坐标
	 * @param y1
	 *            引线起点 y 坐标
	 * @param x2
	 *            引线终点 x 坐标
	 * @param y2
	 *            引线终点 y 坐标
	 * @param sValue
	 *            显示的文本
	 */
	private void drawTip(Graphics2D g, float x1, float y1, float x2, float y2, String sValue) {
		g.setColor(Color.BLACK);
		g.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
		// The text is drawn with its baseline at the line's start point, so on the left half it
		// ends near the pie edge.
		g.drawString(sValue, x1, y1);
	}

	/**
	 * 绘制标题
	 * 
	 * @param g
	 */
	public void paintTitleContent(Graphics2D g) {
		// Fixed insets: 15 px at the top, 5 px at the bottom, and 10 px on each side.
		pieY += 15;
		pieH -= 20;
		pieX += 10;
		pieW -= 20;
		Font font = pieChart.getTitleFont();
		g.setFont(font);

		double fontWidth = getMaxFontWidth(g, font);
		double fontHeight = ChartUtils.getFontHeight(g, font);

		// rowNum is the number of legend entries per row. It divides w by the widest text plus a
		// swatch twice the font height plus 5 px. With w 300, widest text 80 and font height 10,
		// that gives 300/105 = 2.
		int rowNum = (int) (w / (fontWidth + 2 * fontHeight + 5));
		// When even one entry does not fit, no legend is drawn for any direction, including the
		// single-column ones, and the pie keeps only the fixed insets.
		if (rowNum <= 0) {
			return;
		}
		int tRowNumber = 0;
		// Rounds the row count up: 5 entries at 2 per row need 3 rows.
		if (pointsInfo.size() % rowNum != 0) {
			tRowNumber = pointsInfo.size() / rowNum + 1;
		} else {
			tRowNumber = pointsInfo.size() / rowNum;
		}
		int j = 0;
		switch (direction) {
		case 0:
			for (Iterator iterator = pointsInfo.keySet().iterator(); iterator
					.hasNext();) {
				String pointTitle = (String) iterator.next();

				String title = pointTitle;
				int width = w / rowNum;
				// 文本框左边彩图 彩图宽度为 2 倍文本高度；彩图高度为文本高度；彩图加文本为一组，每列有 rowNum
				// 这样多组； x 用宽度空出来；y 用高度空出来
				g.setColor(colors[j]);
				// Each entry sits in cell (j % rowNum, j / rowNum), with rows fontHeight + 5
				// apart. The swatch top is one font height above the text baseline, so the swatch
				// sits on the text line.
				g.fillRoundRect(x + (j % rowNum) * width, (int) (y + 10
						- fontHeight + ((j / rowNum) * ((int) (fontHeight + 5)))),
						2 * (int) fontHeight, (int) fontHeight, 4, 2);

				// 文本框右边文本
				g.setColor(Color.BLACK);
				g.drawString(title, x + (j % rowNum) * width + 2
						* (int) fontHeight + 2, y + 10 + (j / rowNum)
						* (int) (fontHeight + 5));
				j++;

			}
			// Legend across the top: the pie moves down and loses height by the legend rows.
			pieY = (int) (pieY + tRowNumber * (fontHeight + 5));
			pieH = (int) (pieH - tRowNumber * (fontHeight + 5));
			break;
		case 1:
			for (Iterator iterator = pointsInfo.keySet().iterator(); iterator
					.hasNext();) {
				String pointTitle = (String) iterator.next();

				String title =  pointTitle;
				int width = w / rowNum;
				// 文本框左边彩图 彩图宽度为 2 倍文本高度；彩图高度为文本高度；彩图加文本为一组，每列有 rowNum
				// 这样多组； x 用宽度空出来；y 用高度空出来
				g.setColor(colors[j]);
				// Legend across the bottom: rows are counted up from the element's lower edge, so
				// the last row sits lowest and the pie only loses height.
				g.fillRoundRect(x + (j % rowNum) * width, (int) (y + h + 15
						- fontHeight - (tRowNumber - j / rowNum)
						* ((int) (fontHeight + 5))), 2 * (int) fontHeight,
						(int) fontHeight, 2, 1);

				// 文本框右边文本
				g.setColor(Color.BLACK);
				g.drawString(title, x + (j % rowNum) * width + 2
						* (int) fontHeight + 5, y + h + 15 - (tRowNumber - j
						/ rowNum)
						* (int) (fontHeight + 5));
				j++;

			}
			pieH = (int) (pieH - tRowNumber * (fontHeight + 5));
			break;
		case 2:
			for (Iterator iterator = pointsInfo.keySet().iterator(); iterator
					.hasNext();) {
				String pointTitle = (String) iterator.next();

				String title =  pointTitle;
				// 文本框左边彩图 彩图宽度为 2 倍文本高度；彩图高度为文本高度；彩图加文本为一组，每列有 rowNum
				// 这样多组； x 用宽度空出来；y 用高度空出来
				g.setColor(colors[j]);
				// Single left-hand column, one entry per row, regardless of rowNum.
				g.fillRoundRect(x + 2, (int) (y + 15 - fontHeight + (j
						* ((int) (fontHeight + 5)))), 2 * (int) fontHeight,
						(int) fontHeight, 4, 2);

				// 文本框右边文本
				g.setColor(Color.BLACK);
				g.drawString(title, x + 5 + 2 * (int) fontHeight, y + 15
						+ j * ((int) (fontHeight + 5)));
				j++;
			}
			// With the single column on the left, the pie moves right by the swatch and the widest
			// text and narrows by the same amount.
			pieX = (int) (pieX + fontWidth + 2 * (int) fontHeight);
			pieW = (int) (pieW - fontWidth - 2 * (int) fontHeight);
			break;
		case 3:
			for (Iterator iterator = pointsInfo.keySet().iterator(); iterator.hasNext();) {
				String pointTitle = (String) iterator.next();

				String title = pointTitle;
				// 文本框左边彩图 彩图宽度为 2 倍文本高度；彩图高度为文本高度；彩图加文本为一组，每列有 rowNum
				// 这样多组； x 用宽度空出来；y 用高度空出来
				g.setColor(colors[j]);
				// Single right-hand column, placed so that the widest text ends 5 px past the
				// right bound. The pie narrows by that text width.
				g.fillRoundRect((int) (x + w - fontWidth + 5 - 2
						* (int) fontHeight), (int) (y + 15 - fontHeight + (j * ((int) (fontHeight + 5)))),
						2 * (int) fontHeight, (int) fontHeight, 4, 2);

				// 文本框右边文本
				g.setColor(Color.BLACK);
				g.drawString(title, (int) (x + w - fontWidth + 5), y + 15 + j
						* ((int) (fontHeight + 5)));
				j++;
			}
			pieW = (int) (pieW - fontWidth);
			break;
		default:
			break;
		}
	}

	@Override
	protected Stroke getSelectionStroke(Graphics2D graphics,
			AbstractGElement element) {
		return StrokeUtils.getStroke(selectedBoundStrokeStyle, 2);
	}

	/**
	 * Selection and edit outlines lie 5 px outside the element bounds on every side.
	 */
	protected Shape getSelectionShape() {
		return new Rectangle(x - 5, y - 5, w + 10, h + 10);
	}

	public Shape getEditionShape() {

		return new Rectangle(x - 5, y - 5, w + 10, h + 10);
	}

	/**
	 * Width of the longest legend key in the given font; 0 when there are no entries.
	 */
	public double getMaxFontWidth(Graphics2D g, Font font) {

		double maxWidth = 0;

		for (Iterator iterator = pointsInfo.keySet().iterator(); iterator
				.hasNext();) {
			String txt = (String) iterator.next();
			double width = ChartUtils.getFontWidth(g, font, txt);
			if (maxWidth < width) {
				maxWidth = width;
			}
		}
		return maxWidth;
	}

}
