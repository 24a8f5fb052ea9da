/*
 * Shows a TrendLineCollection cell as left-aligned text from
 * ObjectUtils.trendLineCollectionToString, repeating the same string as tooltip. Any other value,
 * null included, sets both to empty strings, so the shared renderer component never keeps a
 * previous row's text.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.ext.trend.TrendLineCollection;
import com.lanvorio.graph.common.ObjectUtils;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class TrendLineCollectionRenderer extends DefaultTableCellRenderer {
   public TrendLineCollectionRenderer() {
        super();
        this.setHorizontalAlignment(SwingConstants.LEFT);
    }

    public void setValue(Object value) {
		if (value instanceof TrendLineCollection) {
			TrendLineCollection trendLineCollection = (TrendLineCollection) value;
			String strString = ObjectUtils.trendLineCollectionToString( trendLineCollection );
			setText( strString );
			setToolTipText( strString );
	    }
		else {
			setText( "" );
			setToolTipText( "" );
        }
    }
}
