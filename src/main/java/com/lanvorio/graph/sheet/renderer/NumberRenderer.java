/*
 * Right-aligned by default, or aligned by the given SwingConstants value; null shows as empty text
 * and tooltip, other values by toString.
 */
package com.lanvorio.graph.sheet.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the value's string form as text and tooltip.
 */
public class NumberRenderer extends DefaultTableCellRenderer {
    public NumberRenderer() {
        this(RIGHT);
    }

    public NumberRenderer(int align) {
        this.setHorizontalAlignment(align);
    }

	protected void setValue(Object value) {
		String str = (value == null) ? "" : value.toString();
		setText(str);
		setToolTipText(str);
	}
}
