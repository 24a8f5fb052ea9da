/*
 * Measures legend layout with the current font of a Graphics. Every legend entry takes the text
 * width plus fixed align, swatch and split spacings, which are shared mutable static fields.
 */
package com.lanvorio.ext.trend;

import com.lanvorio.graph.common.StringUtils;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class TrendUtils {
	   //画图例相关
	   public static int legendAlign = 10;
	   public static int legendSplit = 10;
	   public static int legendWidth = 20;
	   public static int legendHeight = 10;
		
		/**
		 * 计算图例最大长度
		 * @param g
		 * @param chartWidth图表宽度
		 * @param legendStrs图例信息
		 * @return
		 */
		public static int getLocationMaxWidth(Graphics g,int chartWidth,String[] legendStrs) {
			if (legendStrs == null) {
				return 0;
			}
			//宽度
			int maxWidth = 0;
			FontMetrics fm = g.getFontMetrics();
	
			for (int i = 0; i < legendStrs.length; i++) {
				if (maxWidth < fm.stringWidth(legendStrs[i])) {
					maxWidth = fm.stringWidth(legendStrs[i]);
				}
			}
			// With the default spacings this adds 40. A widest text of 60 gives 100, and on a
			// 150-wide chart the result is capped at 75.
			maxWidth += legendAlign  + legendWidth + legendSplit;
	
			if (maxWidth > chartWidth / 2)
				return chartWidth / 2;
			return maxWidth;
		}
	
		/**
		 * 
		 * @param g
		 * @param chartWidth趋势宽度
		 * @param legendStrs图例信息
		 * @return
		 */
		public static int getLocationMaxHeight(Graphics g,int chartWidth,String[] legendStrs) {
			if (legendStrs == null) {
				return 0;
			}
			//当前单行的宽度
			int currentWidth = 0;
			//图例最大高度
			int maxHeight = 0;
			FontMetrics fm = g.getFontMetrics();
	
			//初始的即高度宽度
			maxHeight = fm.getHeight();
	
			for (int i = 0; i < legendStrs.length; i++) {
	
				if (!StringUtils.isEmpty(legendStrs[i])) {
					int iWidth = fm.stringWidth(legendStrs[i]);
	
					// Entries are added to a running row width, and once it exceeds chartWidth
					// another font line height is added and the row restarts at 0. For example, on
					// a 200-wide chart, 60-pixel texts add 100 each; the third reaches 300 and
					// starts a second row. Empty strings are skipped.
					currentWidth  += legendAlign + legendWidth + legendSplit
									+ iWidth;
					if (currentWidth  > chartWidth) {
						maxHeight += fm.getHeight();
						currentWidth  = 0;
					}				
				}
	
			}
			return maxHeight;
		}
	
}
