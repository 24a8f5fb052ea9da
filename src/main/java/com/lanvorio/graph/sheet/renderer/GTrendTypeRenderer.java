/*
 * Shows a GTrendType cell as the string ObjectUtils.trendTypeToString gives, both as left-aligned
 * text and as tooltip; any other value, null included, clears both so a reused renderer shows
 * nothing stale.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.ext.trend.GTrendType;
import com.lanvorio.graph.common.ObjectUtils;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class GTrendTypeRenderer extends DefaultTableCellRenderer {
  public GTrendTypeRenderer() {
        super();
        this.setHorizontalAlignment(SwingConstants.LEFT);
    }

    public void setValue(Object value) {
		if (value instanceof GTrendType) {
			GTrendType trendType = (GTrendType) value;
			String strString = ObjectUtils.trendTypeToString( trendType );
			setText( strString );
			setToolTipText( strString );
	    }
		else {
			setText( "" );
			setToolTipText( "" );
        }
    }
}
