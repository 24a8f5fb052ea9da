/*
 * Draws a favorite point's high or low limit as a horizontal line across the plot area in the
 * point's colour. The limit value is written in a small box of the same colour at the left edge.
 * The canvas maps the limit value to a y pixel through the point's curve data, so the line follows
 * that curve's vertical scaling.
 */
package com.pellevel.trend.UI.hllimit;

import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.CurveData;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import pellevel.srd.common.util.GBLineStyle;

/**
 * 绘制测点的高限、低限线
 */
public class DrawHeightAndLowLimitLine
{

    /**
     * The line starts at x 38, right of the label box, which spans x 2 to 30.
     */
    private int leftX = 38;

    /**
     * @param g2
     * @param area
     * @param favoritePoint
     * @param canvasTrend
     * @param heightOrLow true 画高限，false 画低限
     */
    public void drawLimitLine(Graphics2D g2, Rectangle area, FavoritePoint favoritePoint, CanvasTrend canvasTrend,
            boolean heightOrLow)
    {
        CurveData curveData = canvasTrend.trendModel.getMapPN2CurveData().get(favoritePoint.getGlobalName());
        int y1 = 0;
        if (heightOrLow) {
            // Only the chosen limit is converted; one call draws one line.
            y1 = canvasTrend.getY(curveData, favoritePoint, favoritePoint.getHeightLimitValue());
        } else {
            y1 = canvasTrend.getY(curveData, favoritePoint, favoritePoint.getLowLimitValue());
        }

        GBLineStyle.setLine(g2, 9, 1);
        g2.setColor(favoritePoint.getColor());
        // The line spans exactly the area width, shifted right by leftX.
        g2.drawLine(leftX, y1, area.width + leftX, y1);
        g2.setColor(favoritePoint.getColor());
        // The box runs from y1-7 to y1+5, so the text baseline at y1+4 keeps the value level with
        // the line.
        g2.fillRect(2, y1 - 7, 28, 12);
        g2.setColor(Color.black);
        Font aSmallFont = new Font("Serif", Font.PLAIN, 11);
        g2.setFont(aSmallFont);
        if (heightOrLow) {
            g2.drawString(favoritePoint.getHeightLimitValue() + "", 3, y1 + 4);
        } else {
            g2.drawString(favoritePoint.getLowLimitValue() + "", 3, y1 + 4);
        }
    }

    


}
