/*
 * Shows a PieChartDataSet cell as the string from ObjectUtils.pieChartDataSetToString, as
 * left-aligned text and matching tooltip. Any other value, null included, clears both so a reused
 * renderer component keeps no earlier text.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.ext.PieChartDataSet;
import com.lanvorio.graph.common.ObjectUtils;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PieChartDataSetRenderer extends DefaultTableCellRenderer {
    public PieChartDataSetRenderer() {
        super();
        this.setHorizontalAlignment(SwingConstants.LEFT);
    }

    public void setValue(Object value) {
		if (value instanceof PieChartDataSet) {
			PieChartDataSet pieChartDataSet = (PieChartDataSet) value;
			String strString = ObjectUtils.pieChartDataSetToString( pieChartDataSet );
			setText( strString );
			setToolTipText( strString );
	    }
		else {
			setText( "" );
			setToolTipText( "" );
        }
    }
}
