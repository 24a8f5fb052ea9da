/*
 * Table cell renderer that shows a BarChartDataSet as its string form, left-aligned, with the same
 * text as its tooltip. Other values, including null, show blank.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.ext.BarChartDataSet;
import com.lanvorio.graph.common.ObjectUtils;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 柱子图数据渲染器
 */
public class BarChartDataSetRenderer extends DefaultTableCellRenderer {

    public BarChartDataSetRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.LEFT);
    }

    /*
     * (非 Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    public void setValue(Object value) {

        // Any value that is not a BarChartDataSet clears both text and tooltip, so a reused
        // renderer keeps no text from the previous cell.
        if (value instanceof BarChartDataSet) {
            String barChartStr = ObjectUtils.barChartDataSetToString((BarChartDataSet) value);
            setText(barChartStr);
            setToolTipText(barChartStr);
        } else {
            setText("");
            setToolTipText("");
        }

    }

}
