/*
 * One gradient swatch in the gradient picker. It stores a gradient type, a direction and two
 * colours, and paints over FillComponent's selection border by filling and outlining its rect.
 */
package com.lanvorio.graph.sheet.editor.fill;

import com.lanvorio.graphobfyscated.FillUtils;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

class GradientComponent extends FillComponent {

    private int type;
    private int direction;

    private Color c1;
    private Color c2;

    public GradientComponent(int type, int direction, Color c1, Color c2) {
        super();
        this.type = type;
        this.direction = direction;
        this.c1 = c1;
        this.c2 = c2;
    }

    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;

        // fillRect below paints with whatever state fillGradient leaves on g2d, so these two calls
        // must stay in this order.
        FillUtils.fillGradient(g2d, type, direction, c1, c2, rect);

        // Drawn 2 pixels shorter than rect: with rect 47 high, the swatch is 45 high.
        g2d.fillRect(rect.x, rect.y, rect.width, rect.height - 2);

        g2d.setStroke(StrokeUtils.getStroke(0, 1));
        g2d.setColor(Color.BLACK);
        g2d.drawRect(rect.x, rect.y, rect.width, rect.height - 2);

    }

    /**
     * Only stores the colours; they show on the next repaint.
     */
    public void setColors(Color c1, Color c2) {
        this.c1 = c1;
        this.c2 = c2;
    }

}
