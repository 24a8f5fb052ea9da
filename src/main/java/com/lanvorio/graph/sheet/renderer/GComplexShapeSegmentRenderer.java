/*
 * Renders a ShapeSegmentArrayList cell as its XML string, with a tooltip that breaks that string
 * into 50-character HTML lines and wraps it in fixed HTML tags; any other value clears both text
 * and tooltip.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.ShapeSegmentArrayList;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class GComplexShapeSegmentRenderer extends DefaultTableCellRenderer {
	
      private final String strHtmlBegin="<html><bgcolor color=#000080><font color=#0000cd ><b>";
      private final String strHtmlEnd="</b></font></bgcolor></html>";


	public GComplexShapeSegmentRenderer() {
        super();
        this.setHorizontalAlignment(SwingConstants.LEFT);
    }

    public void setValue(Object value) {
		if (value instanceof ShapeSegmentArrayList) {
            ShapeSegmentArrayList shapeSegmentArrayList = (ShapeSegmentArrayList) value;
            String str = ObjectUtils.shapeSegmentArrayListToXMLString( shapeSegmentArrayList );
			setText( str );
		
            // tooltip wraps the text into lines of 50 characters
            String strCpy = "";
            int iRow = 50;
            // Counts only full 50-character rows; for a 120-character string iCount is 2, giving
            // rows 0-50 and 50-100, and the last 20 characters follow.
            int iCount = str.length()/iRow;
                        
            for (int i=0; i<iCount; i++) {
                  strCpy += str.substring( i*iRow, i*iRow + iRow ) + "<br>";
               } 
            
            // Appends the remainder after the full rows, which is empty when the length is an
            // exact multiple of 50.
            strCpy += str.substring( iCount*iRow );
             
            setToolTipText(  CovertDestionString(strCpy) );
        }
		else {
            setText( "" );
            setToolTipText( "" );
            }
    }

    public String CovertDestionString( String strSource ) {
        
        return strHtmlBegin+strSource+strHtmlEnd;
    } 
}
