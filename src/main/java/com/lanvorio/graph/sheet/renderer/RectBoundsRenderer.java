package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renders a RectBounds value as its XML string, also as tooltip.
 */
public class RectBoundsRenderer extends GDefaultTableCellRenderer {
    /**
     * Without an explicit alignment, the text is right-aligned.
     */
    public RectBoundsRenderer() {
        this(RIGHT);
    }

    public RectBoundsRenderer(int align) {
        this.setHorizontalAlignment(align);
    }

	public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Values other than RectBounds clear text and tooltip. The base class sets only the
		// background.
		if (value instanceof RectBounds) {
			RectBounds rectBounds = (RectBounds) value;
			String str = ObjectUtils.rectBoundsToXMLString( rectBounds );
			setText(str);
			setToolTipText(str);
		} else {
			setText("");
			setToolTipText(null);
		}
		return this;
	}
}
