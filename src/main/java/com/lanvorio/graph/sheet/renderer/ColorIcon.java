/*
 * Icon that paints a colour swatch: a rectangle inset by ICON_INSETS on every side, filled with
 * the current colour when one is set and always outlined in black. The default size is 18×12.
 */
package com.lanvorio.graph.sheet.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * 颜色摸版
 */
public class ColorIcon implements Icon {
    /**
     * 边箱大小
     */
    private static final int ICON_INSETS = 2;
    private Color color = null;
    private int width;
    private int height;

    /**
     * 构造器
     */
    public ColorIcon() {
        this(18, 12);
    }

    /**
     * 构造器
     * @param width
     * @param height
     */
    public ColorIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /* (non-Javadoc)
      * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
      */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g;
        // With the default size the rectangle is (x+2, y+2, 14, 8). Graphics2D.draw of a Rectangle
        // covers one pixel more in each direction, so the outline spans 15×9 pixels.
        Rectangle r = new Rectangle(x + ICON_INSETS, y + ICON_INSETS, getIconWidth() - ICON_INSETS * 2, getIconHeight() - ICON_INSETS * 2);

        // A null colour leaves the inside unpainted and shows only the outline, which the
        // renderers here set for cells without a value.
        if (color != null) {
            g.setColor(color);
            g2d.fill(r);
        }
        g2d.setColor(Color.black);
        g2d.draw(r);
    }

    /* (non-Javadoc)
     * @see javax.swing.Icon#getIconWidth()
     */
    public int getIconWidth() {
        return width;
    }

    /* (non-Javadoc)
     * @see javax.swing.Icon#getIconHeight()
     */
    public int getIconHeight() {
        return height;
    }

    /**
     * 设置颜色
     *
     * @param color
     */
    public void setColor(Color color) {
        // Takes effect at the next paintIcon; nothing is repainted here.
        this.color = color;
    }

    /**
     * 取得颜色
     *
     * @return
     */
    public Color getColor() {
        return this.color;
    }
}
