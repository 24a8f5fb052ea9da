/*
 * Right-aligned unless another SwingConstants alignment is passed in; a null value yields empty
 * text and tooltip instead of calling toString.
 */
package com.lanvorio.graph.sheet.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the value's string form as text and tooltip.
 */
public class StringRenderer extends DefaultTableCellRenderer {
    public StringRenderer() {
        this(RIGHT);
    }

    public StringRenderer(int align) {
        this.setHorizontalAlignment(align);
    }

	protected void setValue(Object value) {
		String str = (value == null) ? "" : value.toString();
		setText(str);
		setToolTipText(str);
	}
}
