/*
 * Mutable outline description made of an integer width, an integer style code and a color, with a
 * text form for debugging.
 */
package com.lanvorio.graph.common.object;

import com.lanvorio.graph.common.ColorUtils;

import java.awt.Color;
import java.io.Serializable;

/**
 * <j>轮廓线</j>
 */
public class DrawStroke implements Serializable {

    /**
     * <j>默认轮廓线</j>
     */
    public final static DrawStroke NULL_DRAWSTROKE = new DrawStroke(0, 0, Color.black);

    private int width;
    private int style;
    private Color color;

    /**
     * Leaves width and style at 0 and color null.
     */
    public DrawStroke() {
    }

    public DrawStroke(int width, int style, Color color) {
        this.width = width;
        this.style = style;
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public int getStyle() {
        return style;
    }

    public Color getColor() {
        return color;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * For width 2 and style 1 this yields "width=2,style=1,color" followed directly by the
     * ColorUtils hex string.
     */
    public String toString() {
        return "width=" + this.width + ",style=" + this.style + ",color" + ColorUtils.getColorHexString(color);
    }

}
