/*
 * Base 50×50 swatch for the fill pickers. Subclasses call paint here first, which draws a red
 * selection border when setClicked(true) was last called. They then paint their own swatch inside
 * rect.
 */
package com.lanvorio.graph.sheet.editor.fill;

import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class FillComponent extends JComponent {
protected int w = 50;
    protected int h = 50;
    /**
     * Swatch area inset from the edge. With w and h at 50 this is (2, 2, 47, 47).
     */
    protected Rectangle rect = new Rectangle(2, 2, w - 3, h - 3);

    protected boolean isClicked = false;

    public FillComponent() {
        Dimension d = new Dimension(w, h);
        this.setSize(d);
        this.setPreferredSize(d);
    }

    /**
     * Repaints at once so the selection border appears or disappears without waiting for another
     * paint.
     */
    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
        this.repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);

        Graphics2D g2d = (Graphics2D) g;

        if (isClicked) {
            g2d.setColor(Color.RED);
            g2d.setStroke(StrokeUtils.getStroke(0, 4));
            g2d.drawRect(0, 0, w, h);
        }
    }
}
