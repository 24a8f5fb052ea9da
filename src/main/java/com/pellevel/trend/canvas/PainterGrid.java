/*
 * Draws the dashed interior grid lines of the plotting area, using gridColor and a 1 px stroke
 * dashed 2 px on and 2 px off. Lines sit at multiples of columnWidth and rowHeight from the area's
 * left and top edges, and the edges themselves are not drawn.
 */
package com.pellevel.trend.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

public class PainterGrid {
	
	/** 网格的颜色 */
	public Color gridColor = Color.GRAY;
	
	/** 声明网格的样式 */
	private Stroke gridStroke = new BasicStroke(1,BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10,new float[]{2.0f},0.0f);
	
	/**
	 * 画网格 
	 * @param graphics2D
	 * @param rectangle
	 * @param columnWidth
	 * @param rowHeight
	 */
	public void drawGrid(Graphics2D graphics2D,Rectangle rectangle,double columnWidth,double rowHeight){
		graphics2D.setColor(this.gridColor);
		graphics2D.setStroke(gridStroke);
		
		// 声明变量		
		int index = 1;
		int x1 = rectangle.x;
		int y1 = rectangle.y;
		int y2 = rectangle.y+rectangle.height;
		int x2 = rectangle.x+rectangle.width;
		
		// 竖线
		int result = rectangle.x+(int)columnWidth; 
		// A line is drawn only if a full column still fits after it; for example, width 200 and
		// columnWidth 50 give lines at 50, 100 and 150 only. Each position is recomputed from
		// index, so truncation does not accumulate.
		while(result+columnWidth<=rectangle.width+rectangle.x){
			graphics2D.drawLine(result, y1, result, y2);
			index++;
			result = rectangle.x+(int)(columnWidth*index);
		}
		
		// 横线
		// 预留出最上和最下面的空间
		index = 1;
		result = rectangle.y+(int)rowHeight;
		// Rows use the same rule, so no line falls on the bottom edge.
		while(result+rowHeight<=rectangle.height+rectangle.y){
			graphics2D.drawLine(x1, result, x2, result);
			index++;
			result = rectangle.y+(int)(index*rowHeight);
		}
				
	}
}
