/*
 * Draws the static frame around the trend canvas's plotting area: a background fill outside it, an
 * x axis below and a y axis to its right, tick marks on both, time labels under the x ticks, and a
 * legend right of the y axis giving each curve's top and bottom value. Every method takes its
 * geometry from the blackboard rectangle, and the spacing fields keep ticks, labels and legend
 * lined up with the axes. drawBorder fills everything outside the area, so it must run before the
 * other methods or it paints over them. The tick methods set no color or stroke, so they draw with
 * whatever an earlier call left on the Graphics2D.
 */
package com.pellevel.trend.canvas;

import com.pellevel.trend.db.PointAccess;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.util.ConfigXml;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import javax.swing.UIManager;

import pellevel.net.DBPoint;

/**
 * 画坐标轴
 * 
 */
public class PainterAxis {

	/** 黑板右侧与Y轴之间的间距 */
	private final int axis_space_x = 1; // px

	/** 黑板底部为坐标的刻度预留的空间 */
	private final int axis_space_y = 2; // px

	/** X轴刻度的高度 */
	private final int axisx_graduation_height = 4; // px

	/** Y轴刻度的高度 */
	private final int axisy_graduation_height = 4; // px

	/**
	 * 用背景色填充黑板四条边以外的空间
	 * 
	 * 
	 * @param g2
	 * @param canvasTrend
	 */
	public void drawBorder(Graphics2D g2, CanvasTrend canvasTrend) {
		// The fill color comes from the Swing look and feel, so the margins match the surrounding
		// panels.
		Color color = UIManager.getColor("Panel.background");
		g2.setColor(color);

		Rectangle rect = canvasTrend.getBlackboardArea();

		// This is the height left below the area; for example, canvas height 400 with area y 20
		// and height 300 gives an 80 px strip starting at y 320.
		int bottomHeight = canvasTrend.getHeight() - rect.height - rect.y;

		int bottomTop = rect.y + rect.height;

		int rightWidth = canvasTrend.getWidth() - rect.width - rect.x;

		// 上、下、左、右的填充块
		g2.fillRect(0, 0, canvasTrend.getWidth(), rect.y);
		g2.fillRect(0, bottomTop, canvasTrend.getWidth(), bottomHeight);
		// The left and right strips span the full height and overlap the corners of the top and
		// bottom strips, which is harmless because all four strips use one color.
		g2.fillRect(0, 0, rect.x, canvasTrend.getHeight());
		g2.fillRect(rect.width + rect.x, 0, rightWidth, canvasTrend.getHeight());

	}

	public void drawAxis(Graphics2D g2, Rectangle area) {
		g2.setColor(Color.BLACK);
		g2.setStroke(ConfigXml.STROKE_SOLID);

		// 画x轴
		// ==============
		int x1 = area.x;
		// The x axis lies axis_space_y px below the area's bottom edge, so it sits outside the
		// plotted pixels.
		int y1 = area.y + area.height + axis_space_y;
		int x2 = area.x + area.width;
		int y2 = y1;
		g2.drawLine(x1, y1, x2, y2);

		// 画y轴
		// ||
		// ||
		// ||
		x1 = area.x + area.width + axis_space_x;
		// The y axis is on the right side, axis_space_x px past the area's right edge.
		y1 = area.y;
		x2 = x1;
		y2 = area.y + area.height;
		g2.drawLine(x1, y1, x2, y2);
	}

	/**
	 * 画X轴的刻度
	 * 
	 * @param g2
	 * @param area
	 * @param columnWidth
	 * @param gridRowCount
	 */
	public void drawGraduationX(Graphics2D g2, Rectangle area, double columnWidth, int gridRowCount) {
		// The inclusive bound draws gridRowCount+1 major ticks, including both ends; for example,
		// gridRowCount 4 and columnWidth 50.5 put ticks at offsets 0, 50, 101, 151 and 202.
		for (int i = 0; i <= gridRowCount; i++) {
			
			int x1 = area.x + (int) (i*columnWidth);
			int y1 = area.y + area.height + axis_space_y;
			int x2 = x1;
			int y2 = y1 + axisx_graduation_height;
	
			g2.drawLine(x1, y1, x2, y2);
			
			// A half-column minor tick follows every major tick except the last, so no tick falls
			// past the right end; with columnWidth 50.5 the minor tick is 25 px after the major
			// one.
			if(i!=gridRowCount){
				x1 = x1 + (int) (columnWidth/2.0);
				x2 = x1;
				g2.drawLine(x1, y1, x2, y2);
			}
		}
	}

	/**
	 * 画Y轴的刻度
	 * 
	 * @param g2
	 * @param area
	 */
	public void drawGraduationY(Graphics2D g2, Rectangle area, double rowHeight, int gridColumnCount) {
		// The vertical ticks use the same scheme, with gridColumnCount+1 major ticks from the top
		// and a half-row tick after all but the last.
		for (int i = 0; i <= gridColumnCount; i++) {
			// Ticks start on the y axis line and reach axisy_graduation_height px to the right.
			int x1 = area.x + area.width + axis_space_x;
			int y1 = area.y + (int) (i*rowHeight);
			int x2 = x1 + axisy_graduation_height;
			int y2 = y1;

			g2.drawLine(x1, y1, x2, y2);
			
			if(i!=gridColumnCount){
				y1 = y1 + (int) (rowHeight/2.0);
				y2 = y1;
				g2.drawLine(x1, y1, x2, y2);
			}
		}
	}

	/**
	 * 画横坐标的数据
	 * 
	 * @param g2
	 * @param canvasTrend
	 */
	public void drawGraduationData(Graphics2D g2, double columnWidth, CanvasTrend canvasTrend) {
		g2.setStroke(ConfigXml.STROKE_SOLID);
		g2.setFont(ConfigXml.arialFont);
		
		Rectangle area = canvasTrend.getBlackboardArea();

		// There is one label per major x tick, and x is computed as in drawGraduationX so that
		// each label starts exactly at its tick.
		for (int i = 0; i <= canvasTrend.getGridRowCount(); i++) {
			int x = area.x + (int) (i*columnWidth);
			// The baseline sits 10 px below the tick ends: area bottom + 2 + 4 + 10.
			int y = area.y + area.height + axis_space_y + axisx_graduation_height + 10;

			// The pixel is mapped back to a time, and a tick whose position yields no date gets no
			// label.
			Date date = canvasTrend.getDate(x);
			if (date == null) {
				continue;
			}
			
			// Default-locale formatters are used, with the time on the first line and the date 10
			// px below it.
			String dateStr = DateFormat.getDateInstance().format(date);
			String timeStr = DateFormat.getTimeInstance().format(date);

			g2.drawString(timeStr, x, y);

			y += 10;

			g2.drawString(dateStr, x, y);
		}
	}

	/**
	 * 画图例
	 * 
	 * @param g
	 * @param canvasTrend
	 */
	public void drawLegend(Graphics2D g, CanvasTrend canvasTrend) {
		// 设置画笔
		g.setStroke(ConfigXml.STROKE_SOLID);

		Rectangle area = canvasTrend.getBlackboardArea();

		// 设置字体
		Font font = g.getFont().deriveFont(9.0f);
		g.setFont(font);

		// 上下画笔的偏移量
		Rectangle2D rect = font.getStringBounds("Test", g.getFontRenderContext());
		int fontHeight = (int) rect.getHeight();

		// 声明画笔起始位置
		int boxLeft = area.x + area.width + axis_space_x + axisy_graduation_height + 3;
		int boxTopY = area.y;
		// Top entries stack down from the area top and bottom entries stack up from the area
		// bottom, one pair per curve; with fontHeight 11 each step is 14 px and each swatch is 8
		// px.
		int boxBottomY = area.y + area.height - fontHeight;
		int colorBoxSize = fontHeight - 3;

		TrendModel trendModel = canvasTrend.getModel();

		List<FavoritePoint> favoritePoints = trendModel.getFavoritePoints();
		// If there are no favorite points, no legend is drawn.
		if (favoritePoints == null) {
			return;
		}

		for (FavoritePoint fp : favoritePoints) {
			final FavoritePoint fpi = fp;
			String pointName = fp.getGlobalName();
			CurveData curveData = trendModel.getMapPN2CurveData().get(pointName);

			// Points without curve data are skipped and do not advance the box positions.
			// Visibility is not checked here, so hidden curves still get entries.
			if (curveData == null) {
				continue;
			}

			DBPoint point = curveData.getPoint();

			// 获取数值格式
			DecimalFormat df = PointAccess.getFormaterAV(point);

			/* 当前显示范围的最高/低值 */
			Double topValue = CanvasTrend.getTopValue(curveData, fpi);
			// The range bounds come from CanvasTrend's static helpers and are formatted with the
			// point's own DecimalFormat from PointAccess.
			Double bottomValue = CanvasTrend.getBottomValue(curveData, fpi);

			String topValueStr = df.format(topValue);
			String bottomValueStr = df.format(bottomValue);

			// 画上面表示最高值的小框以及写上文字
			g.setColor(Color.BLACK);
			// The outline is a fontHeight square, and the text baseline is 2 px above its bottom.
			g.drawRect(boxLeft, boxTopY, fontHeight, fontHeight);
			g.drawString(topValueStr, boxLeft + fontHeight + 3, boxTopY + fontHeight - 2);

			// 画下面表示最低值的小框以及写上文字
			g.drawRect(boxLeft, boxBottomY, fontHeight, fontHeight);
			g.drawString(bottomValueStr, boxLeft + fontHeight + 3, boxBottomY + fontHeight - 2);

			// 画边框内容
			Color color = fpi.getColor();
			g.setColor(color);
			// The color swatch is inset 2 px inside each outline.
			g.fillRect(boxLeft + 2, boxTopY + 2, colorBoxSize, colorBoxSize);
			g.fillRect(boxLeft + 2, boxBottomY + 2, colorBoxSize, colorBoxSize);

			// 改变画笔的位置
			boxBottomY -= (fontHeight + 3);
			boxTopY += (fontHeight + 3);
		}
	}
}
