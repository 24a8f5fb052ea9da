/*
 * Renders a cell value holding epoch milliseconds as a date string in a SimpleDateFormat pattern,
 * with the default pattern taken from GUIManager.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.GUIManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * 日期渲染器
 */
public class DateRenderer extends DefaultTableCellRenderer {

    private DateFormat format;

    public DateRenderer() {
        this(GUIManager.DEFAULT_DATE_PATTERN);
    }

    public DateRenderer(String pattern) {
        super();
        format = new SimpleDateFormat(pattern);
    }

    /*
     * (非 Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    public void setValue(Object value) {

        // The value's text must parse as a long; for example, 0 gives the epoch instant in the
        // default time zone, and other text throws NumberFormatException. Null shows a blank text
        // and tooltip.
        Date date = (value == null) ? null : new Date(Long.parseLong(value.toString()));
        String dateStr = (date == null) ? "" : this.format.format(date);
        setText(dateStr);
        setToolTipText(dateStr);
    }

}
