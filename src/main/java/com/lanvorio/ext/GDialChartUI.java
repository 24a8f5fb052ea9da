/*
 * Renders a dial gauge in one of three forms, chosen by the element's dial type: 0 is a full ring
 * with a 270-degree scale, 1 is an upper half circle, and 2 is a short thick arc. getDrawShape
 * must run before painting, because it reads the element bounds, squares them to the smaller side,
 * writes that square back into the bounds, and caches the position, side, centre and type in
 * fields that every paint helper reads. paintContent then sends control to one draw method, which
 * paints the background and rim first and then calls the scale, pointer and value helpers in a
 * fixed order, since later helpers reuse the font, colour and stroke left on the Graphics2D.
 * Angles are in degrees with screen y pointing down, so a growing angle turns clockwise and 270
 * points straight up.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.common.FontUtils;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.ui.GImageUI;
import com.lanvorio.graphobfyscated.RoundGradientPaint;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

public class GDialChartUI extends GImageUI {
	/**
	 * Bounds last read by getDrawShape, whose width and height that method then sets to the square
	 * side.
	 */
	private RectBounds bounds;
	private GDialChart dialChart;
	/**
	 * Left, top and side length cached by getDrawShape; w and h are equal after that call.
	 */
	private int x;
	private int y;
	private int w;
	private int h;
	/**
	 * Dial form recorded from the element by getDrawShape: 0 is the full ring, 1 the half circle
	 * and 2 the short arc. With any other value, paintContent draws nothing.
	 */
	private int type = 0;
	/**
	 * Centre of the squared bounds, found in getDrawShape with integer division, e.g. x 10 and
	 * side 101 give centerX 60.
	 */
	int centerX;// ：不同类型仪表的效果
	int centerY;// ：不同类型仪表的效果
	/**
	 * Degrees-to-radians factor applied before every Math.cos and Math.sin call.
	 */
	private static double MPI = Math.PI / 180d;
	/**
	 * Major tick count written by paintValue for each dial form; paintGraduation keeps its own
	 * local count instead.
	 */
	private int scaleMajorCount = 10;


	/**
	 * 构造函数， 参照Element类UI的定义
	 *
	 * @param viewer
	 *            GViewer
	 * @param element
	 *            GDialChart
	 */
	public GDialChartUI(GViewer viewer, GDialChart element) {
		super(viewer, element);
		this.dialChart = element;
	}

	public Shape getDrawShape() {
		bounds = dialChart.getBounds();
		type = dialChart.getDialType();
		x = bounds.getX();
		y = bounds.getY();
		w = bounds.getWidth();
		h = bounds.getHeight();
		// 图形不变形：宽高取较小值
		int round = w > h ? h : w;
		w = h = round;
		bounds.setHeight(round);
		bounds.setWidth(round);
		centerX = x + w / 2;
		centerY = y + h / 2;
		return new Ellipse2D.Float(x, y, w, h);
	}

	protected Stroke getSelectionStroke(Graphics2D g, AbstractGElement e) {
		// Selection outline uses the inherited selection stroke style at width 2, whatever
		// graphics or element is passed.
		return StrokeUtils.getStroke(selectedBoundStrokeStyle, 2);
	}

	/**
	 * 重载该方法，实现对该元素在graphics上的绘制。
	 */
	protected void paintContent(Graphics2D g, AbstractGElement element) {
		// type holds the value from the most recent getDrawShape call, not from any later change
		// on the element.
		switch (type) {
		case 0:
			drawDialElement(g, element);
			break;
		case 1:
			drawElementHalf(g, element);
			break;
		case 2:
			drawElementLess(g, element);
			break;
		}
	}



	/**
	 * 绘制一个圆环
	 *
	 * @param g
	 *            Graphics
	 * @param element
	 *            AbstractGElement
	 */
	private void drawDialElement(Graphics2D g, AbstractGElement element) {
		// Full circle over the square, filled with a RoundGradientPaint built from the centre,
		// white, a half-width radius vector and the style background colour, then outlined in
		// grey.
		Ellipse2D.Float outerShape = new Ellipse2D.Float(x, y, w, h);
		// 轮廓背景填充
		Color color = element.getStyleColorValue("dialchart.background.color");
		RoundGradientPaint rPnt = new RoundGradientPaint(x + w / 2, y + h / 2, Color.WHITE,
				new Point2D.Double(0, w * 1 / 2), color);
		g.setPaint(rPnt);
		g.fill(outerShape);
		// 轮廓边框
		color = ColorUtils.stringToColor("#B8BABC");
		g.setStroke(StrokeUtils.getStroke(selectedBoundStrokeStyle, 5));
		g.setColor(color);
		g.draw(outerShape);

		// Inset of 8 px for the black rim; its 8 * 3 / 2 = 12 px stroke is centred on the inset
		// circle, so it spans 2 to 14 px inside the outer edge.
		int s = 8;
		Ellipse2D.Float innerShape = new Ellipse2D.Float(x + s, y + s, w - s * 2, h - s * 2);
		// 表轮边框
		g.setStroke(StrokeUtils.getStroke(selectedBoundStrokeStyle, s * 3 / 2));
		g.setColor(Color.BLACK);
		g.draw(innerShape);

		// Order matters: paintGraduation leaves the graduation font on g, paintPointer leaves dark
		// red and the 3 px minor-tick stroke, and paintValue draws its text in that font and
		// colour. The centre cap comes last so it covers the needle's base.
		paintGraduation(g, DialType.All);
		paintPointer(g, DialType.All);
		paintValue(g, DialType.All);
		paintCenterRound(g, DialType.All);
		paintExtText(g);
	}

	/**
	 * 绘制一个半圆
	 *
	 * @param g
	 *            Graphics
	 * @param element
	 *            AbstractGElement
	 */
	private void drawElementHalf(Graphics2D g, AbstractGElement element) {
		// Arc2D angles run counter-clockwise from 3 o'clock, so 0 to 180 is the upper half;
		// filling an OPEN arc closes it with a straight chord along the diameter.
		Arc2D.Float outerShape = new Arc2D.Float(x, y, w, h, 0, 180, Arc2D.OPEN);
		// 半圆背景
		Color color = element.getStyleColorValue("dialchart.background.color");
		RoundGradientPaint rPnt = new RoundGradientPaint(x + w / 2, y + h / 2, Color.WHITE,
				new Point2D.Double(0, w * 1 / 2), color);
		g.setPaint(rPnt);
		g.fill(outerShape);
		// 半圆边框
		color = ColorUtils.stringToColor("#B8BABC");
		g.setStroke(StrokeUtils.getStroke(selectedBoundStrokeStyle, 5));
		g.setColor(color);
		g.draw(outerShape);

		// 表轮边框
		int s = 8;
		Arc2D.Float innerShape = new Arc2D.Float(x + s, y + s, w - s * 2, h - s * 2, 0, 180, Arc2D.OPEN);
		g.setStroke(StrokeUtils.getStroke(selectedBoundStrokeStyle, s * 3 / 2));
		g.setColor(Color.BLACK);
		g.draw(innerShape);

		paintGraduation(g, DialType.Half);
		paintPointer(g, DialType.Half);
		paintValue(g, DialType.Half);
		paintCenterRound(g, DialType.Half);
	}

	/**
	 * 绘制一个弧线
	 *
	 * @param g
	 *            Graphics
	 * @param element
	 *            AbstractGElement
	 */
	private void drawElementLess(Graphics2D g, AbstractGElement element) {
		// Stroke width is a quarter of the side, and the arc moves down by s / 2 = h / 8, the same
		// offset the helpers add to their centre; e.g. side 200 gives a 50 px stroke and a 25 px
		// shift.
		int s = h / 4;
		// Start 30 and extent 120 span 30 to 150 degrees in Arc2D terms, the top third of the
		// circle.
		Arc2D.Float arcShape = new Arc2D.Float(x, y + s / 2, w, h, 30, 120, Arc2D.OPEN);
		g.setStroke(StrokeUtils.getStroke(selectedBoundStrokeStyle, s));
		g.setColor(Color.BLACK);
		Color color = element.getStyleColorValue("dialchart.background.color");
		RoundGradientPaint rPnt = new RoundGradientPaint(x, y + h / 2, Color.WHITE, new Point2D.Double(0,
				w * 1 / 2), color);
		// This paint replaces the black colour set above, so the arc is stroked with this
		// gradient, whose centre lies at the left edge.
		g.setPaint(rPnt);
		g.draw(arcShape);

		paintGraduation(g, DialType.Less);
		paintPointer(g, DialType.Less);
		paintValue(g, DialType.Less);
	}

	private void paintExtText(Graphics2D g) {

	}

	/**
	 * 绘制中心圆
	 *
	 * @param g
	 *            Graphics2D
	 * @param type
	 *            DialType
	 */
	private void paintCenterRound(Graphics2D g, DialType type) {
		// Only the full and half forms get a centre cap; the short arc gets none.
		if (type == DialType.All) {
			// 中心圆环
			int DotR = 30;
			// 30 px black disc centred in the square, e.g. side 200 at x 0 puts its left edge at
			// 85.
			Ellipse2D.Float dot = new Ellipse2D.Float(x + (w - DotR) / 2, y + (h - DotR) / 2, DotR, DotR);
			g.setStroke(StrokeUtils.getStroke(0, 1));
			g.setColor(Color.BLACK);
			g.fill(dot);
			// 中心圆环
			int s = 26;
			// 26 px grey outline drawn inside the 30 px disc.
			Ellipse2D.Float innerShape = new Ellipse2D.Float(x + (w - s) / 2, y + (h - s) / 2, s, s);
			g.setStroke(StrokeUtils.getStroke(0, 1));
			g.setColor(Color.GRAY);
			g.draw(innerShape);
		} else if (type == DialType.Half) {
			int DotR = 30;
			// Same cap cut to its upper half; the fill closes the open arc along its diameter.
			Arc2D.Float dot = new Arc2D.Float(x + (w - DotR) / 2, y + (h - DotR) / 2, DotR, DotR, 0, 180,
					Arc2D.OPEN);
			g.setStroke(StrokeUtils.getStroke(0, 1));
			g.setColor(Color.BLACK);
			g.fill(dot);

			int s = 26;
			Arc2D.Float innerShape = new Arc2D.Float(x + (w - s) / 2, y + (h - s) / 2, s, s, 0, 180,
					Arc2D.OPEN);
			g.setStroke(StrokeUtils.getStroke(0, 1));
			g.setColor(Color.GRAY);
			g.draw(innerShape);
		}
	}

	/**
	 * 绘制指针
	 *
	 * @param g
	 *            Graphics2D
	 * @param type
	 *            DialType
	 */
	private void paintPointer(Graphics2D g, DialType type) {
		Shape shape = null;
		// Needle length; each case below sets it again, to w / 2.5 for the full and half forms and
		// w / 1.8 for the short arc.
		double R = (w / 2.5);
		double startAngle = 0;
		double endAngle = 0;
		Point2D.Double centerPnt; // 中心点
		switch (type) {
		case All: {

			// The full ring sweeps 270 degrees clockwise on screen, from 135 (lower left) up
			// through 270 (top) to 405 (lower right).
			startAngle = 360 - 225;
			endAngle = 360 + 45;
			centerPnt = new Point2D.Double(centerX, centerY);
			R = w / 2.5;
			break;
		}
		case Half: {

			// The half circle sweeps 185 to 355, leaving 5 degrees clear at each end of the
			// diameter.
			startAngle = 180 + 5;
			endAngle = 360 - 5;
			centerPnt = new Point2D.Double(centerX, centerY);
			R = w / 2.5;
			break;
		}
		case Less: {

			// The short arc sweeps 215 to 325 around a centre moved down by h / 8 to follow the
			// shifted arc.
			startAngle = 180 + 35;
			endAngle = 360 - 35;
			centerPnt = new Point2D.Double(centerX, centerY + h / 8);
			R = w / 1.8;
			break;
		}

		default: {

			startAngle = 360 - 225;
			endAngle = 360 + 45;
			centerPnt = new Point2D.Double(centerX, centerY);
			R = w / 2.5;
			break;
		}

		}

		GDialChart element = (GDialChart) this.element;
		double value = element.getValue();
		float lowLimit = element.getLowLimit();
		float highLimit = element.getHighLimit();
		// Values outside the limits pin to the nearest end, so the needle stays on the scale.
		if (value > highLimit) {
			value = highLimit;
		} else if (value < lowLimit) {
			value = lowLimit;
		}
		// Linear map onto the sweep, e.g. full ring, limits 0 to 100 and value 25 give 135 + 0.25
		// * 270 = 202.5 degrees.
		double val = startAngle + (value - lowLimit) / (highLimit - lowLimit) * (endAngle - startAngle);

		// Needle tip; with y pointing down, a positive sine moves the point lower on screen.
		double Dx = centerPnt.getX() + R * Math.cos(val * MPI);
		double Dy = centerPnt.getY() + R * Math.sin(val * MPI);

		Line2D.Double line = new Line2D.Double(centerPnt.getX(), centerPnt.getY(), Dx, Dy);

		g.setColor(Color.RED.darker());
		g.draw(line);
	}

	/**
	 * 绘制数值
	 *
	 * @param g
	 *            Graphics2D
	 * @param type
	 *            DialType
	 */
	private void paintValue(Graphics2D g, DialType type) {
		Shape shape = null;
		double val = 0;
		double R = 0;
		double startAngle, endAngle;
		Point2D.Double centerPnt; // 中心点
		switch (type) {
		case All:

			// Writes the shared scaleMajorCount field; nothing later in this method reads it.
			scaleMajorCount = 10; // 主刻度数量
			R = w / 2.5;
			startAngle = 360 - 225;
			endAngle = 360 + 45;
			centerPnt = new Point2D.Double(centerX, centerY);
			break;
		case Half:
			scaleMajorCount = 5;
			R = w / 2.5;
			startAngle = 180 + 5;
			endAngle = 360 - 5;
			centerPnt = new Point2D.Double(centerX, centerY);
			break;
		case Less:
			scaleMajorCount = 4; // 主刻度数量
			R = w / 1.75;
			startAngle = 180 + 35;
			endAngle = 360 - 35;
			centerPnt = new Point2D.Double(centerX, centerY + h / 8);
			break;
		default: // DialType.All
			scaleMajorCount = 10; // 主刻度数量
			R = w / 2.5;
			startAngle = 360 - 225;
			endAngle = 360 + 45;
			centerPnt = new Point2D.Double(centerX, centerY);
			break;
		}
		GDialChart element = (GDialChart) this.element;
		Font font = element.getGraduationFont();
		double value = element.getValue();
		// The value text uses the element's decimal-place count, whereas the scale labels use
		// element.getNumberFormat().
		DecimalFormat format = ObjectUtils.getFormatString(element.getNumberDotCount(), false);
		String aStr = "" + format.format(value);

		// The text baseline sits at the y of the scale's start point, centred across the start and
		// end x; e.g. full ring, side 200, centre 100: R 80, Ax about 43.4, Dx about 156.6, so a
		// 20 px string starts near x 90.
		val = startAngle;
		double Ax = centerPnt.getX() + R * Math.cos(val * MPI);
		double Ay = centerPnt.getY() + R * Math.sin(val * MPI);
		double Dx = centerPnt.getX() + R * Math.cos(endAngle * MPI);

		// 数值水平居中于起止刻度之间
		g.drawString(
				aStr,
				(int) (Ax + (Dx - Ax -  ChartUtils.getFontWidth(g,font,aStr)) / 2.0),
				(int) (Ay));
	}

	/**
	 * 画刻度
	 *
	 * @param g
	 *            Graphics2D
	 * @param type
	 *            DialType
	 */
	private void paintGraduation(Graphics2D g, DialType type) {
		Shape shape = null;
		int disS = 0;
		double val = 0;
		double R = 0;
		double startAngle, endAngle;
		int majorCount; // 主刻度数量
		Point2D.Double centerPnt; // 中心点
		switch (type) {
		case All:

			majorCount = 10;
			R = w / 2.5;
			startAngle = 360 - 225;
			endAngle = 360 + 45;
			centerPnt = new Point2D.Double(centerX, centerY);
			break;
		case Half:

			majorCount = 5;
			R = w / 2.5;
			startAngle = 180 + 5;
			endAngle = 360 - 5;
			centerPnt = new Point2D.Double(centerX, centerY);
			break;
		case Less:
			majorCount = 4;
			R = w / 1.75;
			startAngle = 180 + 35;
			endAngle = 360 - 35;
			centerPnt = new Point2D.Double(centerX, centerY + h / 8);
			break;
		default: // DialType.All
			majorCount = 10;
			R = w / 2.5;
			startAngle = 360 - 225;
			endAngle = 360 + 45;
			centerPnt = new Point2D.Double(centerX, centerY);
			break;
		}
		GDialChart element = (GDialChart) this.element;
		float lowLimit = element.getLowLimit();
		float highLimit = element.getHighLimit();
		// Label step is the exact span per major, e.g. low 0, high 100 with 10 majors gives 10
		// per label.
		double step = ((double) highLimit - lowLimit) / majorCount;// 每个主刻度的步长
		Color color = ColorUtils.stringToColor("#E6E6E6");

		// Angle between adjacent major ticks, e.g. 270 / 10 = 27 for the full ring, 170 / 5 = 34
		// for the half circle, 110 / 4 = 27.5 for the short arc.
		double perAngle = (endAngle - startAngle) / majorCount;
		// unit stays 1 here, so ticks run inward from radius R to R - s.
		int unit = 1;
		int s = 24; // 主刻度线长度
		g.setStroke(StrokeUtils.getStroke(selectedBoundStrokeStyle, 7));
		Font font = element.getGraduationFont();
		DecimalFormat format = element.getNumberFormat();
		// The inclusive bound draws majorCount + 1 ticks, so both ends of the sweep get a label.
		for (int i = 0; i <= majorCount; i++) {
			val = startAngle + perAngle * i;

			double Ax = centerPnt.getX() + R * Math.cos(val * MPI);
			double Ay = centerPnt.getY() + R * Math.sin(val * MPI);
			double Bx = centerPnt.getX() + ((unit == -1) ? R + s : R - s) * Math.cos(val * MPI);
			double By = centerPnt.getY() + ((unit == -1) ? R + s : R - s) * Math.sin(val * MPI);

			Line2D.Double line = new Line2D.Double(Bx, By, Ax, Ay);
			g.setColor(color);
			g.draw(line);
			g.setColor(Color.BLACK);
			g.setFont(font);
			// Labels are built from the step plus lowLimit, not from the angle.
			double temp = step * i;
			// E.g. limits 0 to 100 on the full ring: i = 3 gives label 30 at 135 + 81 = 216
			// degrees.
			String value = "" + format.format((temp  + lowLimit));
			// Labels anchor at the inner tick end B. At exactly 270 (reached by the full ring at i
			// = 5) they are centred below it, between 180 and 270 they start at it, and from 270
			// to 450 they end at it. Below 360 they drop by half the text height, and at 180 or
			// less they start at it.
			if(val > 180.0){//以180度为分界线，分别处理之
				RectBounds aBounds = FontUtils.getTextBound(value, font, false);
				if (val == 270) {
					g.drawString(value, (int) Bx - aBounds.getWidth() / 2, (int) By + aBounds.getHeight()/2 + 5);
				}else if(val < 270){
					g.drawString(value, (int) Bx , (int) By + aBounds.getHeight()*1/2);
				}
				else if(val <360){
					g.drawString(value, (int) Bx - aBounds.getWidth() , (int) By + aBounds.getHeight()*1/2);
				}
				else if(val <450){
					g.drawString(value, (int) Bx - aBounds.getWidth() , (int) By );
				}
			}
			else{
				g.drawString(value, (int) Bx, (int) By );
			}
		}
		// 画次刻度
		s = 12; // 次刻度线长度

		g.setStroke(StrokeUtils.getStroke(selectedBoundStrokeStyle, 3));

		g.setColor(color);
		// Five minor ticks per major, e.g. 50 ticks 5.4 degrees apart on the full ring; every
		// fifth lands on a major tick and redraws its outer 12 px in the same colour.
		int minorScaleCount = majorCount * 5;
		perAngle = (endAngle - startAngle) / minorScaleCount;
		for (int i = 0; i <= minorScaleCount; i++) {
			val = startAngle + perAngle * i;

			double Ax = centerPnt.getX() + R * Math.cos(val * MPI);
			double Ay = centerPnt.getY() + R * Math.sin(val * MPI);
			double Bx = centerPnt.getX() + ((unit == -1) ? R + s : R - s) * Math.cos(val * MPI);
			double By = centerPnt.getY() + ((unit == -1) ? R + s : R - s) * Math.sin(val * MPI);

			Line2D.Double line = new Line2D.Double(Bx, By, Ax, Ay);
			g.draw(line);
		}
	}

	protected Shape getSelectionShape() {
		// Reads the element bounds afresh instead of the cached fields, squaring them to the
		// smaller side as getDrawShape does.
		RectBounds bounds = this.element.getBounds();
		int x = bounds.getX();
		int y = bounds.getY();
		int round = bounds.getWidth() > bounds.getHeight() ? bounds.getHeight() : bounds.getWidth();
		int w = round;
		int h = round;
		// Half and short-arc forms select with a rectangle over the top half of the square, padded
		// by 5 px; e.g. side 200 at (0, 0) gives (-5, -5, 210, 110). Any other type uses a padded
		// circle.
		switch (type) {
		case 1: {
			int ysh = h / 2;
			return new Rectangle2D.Float(x - 5, y - 5, w + 10, ysh + 10);
		}
		case 2: {
			int ysh = h / 2;
			return new Rectangle2D.Float(x - 5, y - 5, w + 10, ysh + 10);
		}
		default:
			return new Ellipse2D.Float(x - 5, y - 5, w + 10, h + 10);
		}
	}

	public Shape getEditionShape() {
		RectBounds bounds = this.element.getBounds();
		int x = bounds.getX();
		int y = bounds.getY();
		int w = bounds.getWidth();
		int h = bounds.getHeight();

		// Only the half form halves the height; the stored bounds are square once getDrawShape has
		// run, and a 5 px margin is added on every side.
		switch (type) {
		case 1: {
			h = h / 2;
			break;
		}
		}

		return new Rectangle(x - 5, y - 5, w + 10, h + 10);
	}
}
