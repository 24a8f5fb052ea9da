/*
 * Holds one callout shown on a CanvasTrend: its position, size, text and selection state. It
 * paints the callout as a pale yellow rounded box with a tail at its bottom-left corner. Drawing
 * goes through drawTip, which paints either at the stored position or, through drawTipPic, shifted
 * down by a table height. Each draw records the outline in tipArea for isContain and the font
 * metrics for resetSize, so both of those need a prior draw. The box grows by addHeight pixels for
 * each line of contents beyond the first.
 */
package com.pellevel.trend.UI.tip;

import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.util.ConfigXml;
import com.pellevel.util.TrendColor;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.util.ResourceBundle;

public class TrendTip
{
	private static ResourceBundle rb = ResourceBundle.getBundle(TrendTip.class.getName());
	public int tipX;
	public int tipY;
	public int tipWidth = 80;
	public int tipHeight = 40;
	public boolean isSelected = false;
	/**
	 * Default text from the resource bundle, drawn while contents holds at most one line.
	 */
	public String tipContent = rb.getString("msgContent");
	/**
	 * A single empty slot marks a single-line tip: contents.length - 1 is then 0, so no extra
	 * height is added.
	 */
	public String[] contents = new String[1];
	public CanvasTrend canvas;
	private Area tipArea;
	private FontMetrics metrics;
	/**
	 * Pixels added to both the box height and the line spacing for each line beyond the first.
	 */
	public int addHeight = 15;

	public TrendTip(CanvasTrend canvas)
	{
		this.canvas = canvas;
	}
	
	public void drawTip(Graphics gs,int x,int y,int width,int height,int tableHeight){
		// A y of 22 selects drawing at the stored tip geometry; any other value draws through
		// drawTipPic, offset by tableHeight.
		if(y == 22){
			drawTip((Graphics2D)gs, tipX, tipY, tipWidth, tipHeight);	
		}else{
			drawTipPic(gs,x,y,width,height,tableHeight);
		}
		// Metrics are taken after drawing, so they reflect the ConfigXml.arialFont set during
		// painting; resetSize relies on them.
		this.metrics = gs.getFontMetrics();
	}
	
	
	public void drawTipPic(Graphics gs,int x,int y,int width,int height,int tableHeight){
		// Only the drawn vertical position is shifted by the table height; the stored tipX and
		// tipY are left unchanged.
		int drawY = this.tipY+tableHeight;
		int drawX = this.tipX;
		Graphics2D g = (Graphics2D) gs;
		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		gs.setColor(new Color(255, 255, 204));
		// The fill is inset by one pixel so the black outline drawn next stays visible; e.g. three
		// lines with tipHeight 40 give a box 40 + 15*2 = 70 high.
		g.fill(getRightArea(drawX + 1, drawY + 1, tipWidth - 1, tipHeight - 1+addHeight * (contents.length - 1)));
		gs.setColor(Color.BLACK);
		tipArea = getRightArea(drawX, drawY, tipWidth, tipHeight+addHeight * (contents.length - 1));
		g.draw(tipArea);
		gs.setFont(ConfigXml.arialFont);
		if(contents != null && contents.length > 1)
		{
			int count = 0;
			for(int i = 0 ; i < contents.length ; i++)
			{				
				// Baselines start 20 pixels below the top and step down by addHeight for each
				// line.
				gs.drawString(contents[i], drawX+2, drawY+20+count);
				count += addHeight;
			}
		}else
		{
			gs.drawString(tipContent, drawX+2, drawY+20);
		}
		
		
		if(isSelected){
			gs.setColor(TrendColor.getTextColor(ConfigXml.trendBackColor));
			// Selection handles are 8-pixel squares placed at the four corners using the x, y,
			// width and height arguments, with the lower pair moved down by the extra line height.
			Rectangle left_top = new Rectangle(x-5, y-5, 8, 8);
			Rectangle right_top = new Rectangle(x+width-1, y-5, 8, 8);
			Rectangle left_low = new Rectangle(x-5, y+height+1-10+addHeight * (contents.length - 1), 8, 8);
			Rectangle right_low = new Rectangle(x+width-1, y+height+1-10+addHeight * (contents.length - 1), 8, 8);
			g.fill(left_top);
			g.fill(right_top);
			g.fill(left_low);
			g.fill(right_low);
		}
	}

	public void drawTip(Graphics2D g, int x, int y, int width, int height)
	{
		// Stores the given geometry as the tip's own, so later hit tests use what was last drawn.
		tipX = x;
		tipY = y;
		tipWidth= width;
		tipHeight = height;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(255, 255, 204));
		g.fill(getRightArea(x + 1, y + 1, width - 1, height - 1+addHeight * (contents.length - 1)));
		g.setColor(Color.BLACK);
		tipArea = getRightArea(x, y, width, height+addHeight * (contents.length - 1));
		g.draw(tipArea);
		g.setFont(ConfigXml.arialFont);
		// Any exception while drawing the text is ignored, so the selection handles are still
		// painted.
		try
		{
			
			if(contents != null && contents.length > 1)
			{
				int count = 0;
				for(int i = 0 ; i < contents.length ; i++)
				{				
					g.drawString(contents[i], x+2, y+20+count);
					count += addHeight;
				}
			}else
			{
				// A null tipContent is reset to the bundle default before drawing.
				if(tipContent == null) tipContent = rb.getString("msgContent");
				g.drawString(tipContent, x+2, y+20);
			}
		} catch (Exception e){}

		if(isSelected){
			g.setColor(TrendColor.getTextColor(ConfigXml.trendBackColor));
			Rectangle left_top = new Rectangle(x-5, y-5, 8, 8);
			Rectangle right_top = new Rectangle(x+width-1, y-5, 8, 8);
			Rectangle left_low = new Rectangle(x-5, y+height+1-10+addHeight * (contents.length - 1), 8, 8);
			Rectangle right_low = new Rectangle(x+width-1, y+height+1-10+addHeight * (contents.length - 1), 8, 8);
			g.fill(left_top);
			g.fill(right_top);
			g.fill(left_low);
			g.fill(right_low);
		}
	}

	public Area getRightArea(int x, int y, int width, int height){
		// The body is a rounded rectangle 10 pixels shorter than height; the polygon adds a tail
		// from the body's bottom edge between x+10 and x+25 down to the corner (x, y+height).
		Area area = new Area(new RoundRectangle2D.Float(x , y, width - 1,height - 10, 10, 10));
		Polygon polygon = new Polygon();
		polygon.addPoint(x + 25, y + height - 10);
		polygon.addPoint(x + 10, y + height - 10);
		polygon.addPoint(x, y + height);
		area.add(new Area(polygon));
		return area;
	}

	public boolean isContain(Point point){
		// tipArea is set only by a draw, so this must not be called before the tip has been
		// painted.
		if (tipArea.contains(point)){
			return true;
		}
		return false;
	}

	public void setTipX(int x)
	{
		tipX = x;
	}

	public int getTipX()
	{
		return tipX;
	}

	public void setTipY(int y)
	{
		tipY = y;
	}

	public int getTipY()
	{
		return tipY;
	}

	public void setTipLocation(int x, int y)
	{
		tipX = x;
		tipY = y;
	}

	public int getTipWidth()
	{
		return tipWidth;
	}

	public int getTipHeight()
	{
		return tipHeight;
	}

	public void setTipContent(String content)
	{
		tipContent = content;
		// Width is recomputed right away, which needs metrics from an earlier draw.
		resetSize();
	}

	public String getTipContent()
	{
		return tipContent;
	}

	public boolean getIsSelected()
	{
		return isSelected;
	}

	public void resetSize()
	{
		// Text wider than 80 pixels sets the width to that text width plus 3; narrower text resets
		// it to 80, and text exactly 80 wide leaves tipWidth unchanged.
		int metricsWidth = metrics.stringWidth(tipContent);
		if (metricsWidth > 80)
		{
			tipWidth = metrics.stringWidth(tipContent) + 3;
		} else if (metricsWidth < 80)
		{
			tipWidth = 80;
		}
	}
	
}
