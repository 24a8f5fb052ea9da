/*
 * Shows a Color cell as a small swatch icon plus the colour's hex string, with its RGBA components
 * as the tooltip.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.common.ColorUtils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * 颜色渲染器
 */
public class ColorRenderer extends GDefaultTableCellRenderer {

    /**
     * Static, so every ColorRenderer shares one icon, and each call sets its colour just before
     * the cell is painted.
     */
    private static final ColorIcon icon = new ColorIcon();

    public ColorRenderer() {
        super();
        setIcon(icon);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (value instanceof Color) {
            final Color color = (Color) value;
            // Reinstalled here because the non-Color branch removes the icon. Without this, a cell
            // rendered after a blank one would show no swatch.
            setIcon(icon);
            icon.setColor(color);
            setToolTipText("R=" + color.getRed() + ",G=" + color.getGreen() + ",B=" + color.getBlue() + ",A=" + color.getAlpha());
            setText(ColorUtils.getColorHexString(color));
        } else {
            setIcon(null);
            setToolTipText(null);
            setText("");
        }
        return this;
    }
}
