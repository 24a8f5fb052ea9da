/*
 * Border of a name cell that reserves a left gap of margin, icon width and margin on every row, so
 * that property names and category names line up. For a category row it paints the expanded or
 * collapsed icon in that gap. configure must be called with the row's item before painting,
 * because the icon is state held by the instance.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.sheet.PropertySheetTable;
import com.lanvorio.graph.sheet.PropertySheetTableModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.border.Border;

/**
 * Left margin of a name cell; a category row shows its fold icon there.
 */
class CellBorder implements Border {
	private static final Icon expandedIcon = new ExpandedIcon();
	private static final Icon collapsedIcon = new CollapsedIcon();
	private static final int MARGIN = 4;

	private Icon icon;

	public void configure(PropertySheetTable table, PropertySheetTableModel.Item item) {
		if (item.isProperty()) {
			icon = null;
		} else {
			icon = item.isExpanded() ? expandedIcon : collapsedIcon;
		}
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if (icon != null) {
			// Centred vertically: for example, a 9-pixel icon in a 17-pixel row starts 4 pixels
			// down.
			icon.paintIcon(c, g, x + MARGIN, y + (height - icon.getIconHeight()) / 2);
		}
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(0, MARGIN + expandedIcon.getIconWidth() + MARGIN, 0, 0);
	}

	public boolean isBorderOpaque() {
		return false;
	}
}
