/*
 * Collapsed-state icon: paints the expanded icon's box and dash, then adds a vertical stroke at
 * x+4 that turns the dash into a plus.
 */
package com.lanvorio.graph.sheet.renderer;

import java.awt.Component;
import java.awt.Graphics;

class CollapsedIcon extends ExpandedIcon {
    public void paintIcon(Component c, Graphics g, int x, int y) {
        super.paintIcon(c, g, x, y);

        g.drawLine(x + 4, y + 2, x + 4, y + 6);
    }
}
