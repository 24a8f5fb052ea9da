/*
 * Renders a Font cell as the string from FontUtils.getFontString, left-aligned by default, and
 * uses the same string as its tooltip.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.common.FontUtils;

import java.awt.Font;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 字体渲染器
 */
public class FontRenderer extends DefaultTableCellRenderer {

    public FontRenderer() {
        this(SwingConstants.LEFT);
    }

    public FontRenderer(int horizontalAlignment) {
        super();
        setHorizontalAlignment(horizontalAlignment);
    }

    /*
     * (非 Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    public void setValue(Object value) {
        // Non-Font values, null included, clear text and tooltip, so a reused renderer keeps
        // nothing from the previous cell.
        if (value instanceof Font) {
            String fontStr = FontUtils.getFontString((Font)value);
            setText(fontStr);
            setToolTipText(fontStr);
        } else {
            setText("");
            setToolTipText("");
        }
    }
}
