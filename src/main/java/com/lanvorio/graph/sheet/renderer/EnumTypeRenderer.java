/*
 * Shows a numeric cell as the label of the EnumType whose index matches, left-aligned unless
 * another alignment is given.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.common.object.EnumType;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 枚举类型渲染器
 */
public class EnumTypeRenderer extends DefaultTableCellRenderer {
    
    private EnumType[] enums;

    public EnumTypeRenderer(EnumType[] enums) {
        this(SwingConstants.LEFT, enums);
    }

    public EnumTypeRenderer(int horizontalAlignment, EnumType[] enums) {
        super();
        setHorizontalAlignment(horizontalAlignment);
        this.enums = enums;
    }

    /*
     * (非 Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    public void setValue(Object value) {
        // Any Number is truncated by intValue, so 2.7 matches index 2. The text starts blank and
        // the loop does not stop at a match, so with duplicate indexes the last one wins, and no
        // match leaves the cell blank.
        if (value instanceof Number) {
            int ss = ((Number)value).intValue();
            setText("");
            setToolTipText("");
            for (int i = 0; i < enums.length; i++) {
                if (enums[i].getIndex() == ss) {
                    String str = enums[i].getString();
                    setText(str);
                    setToolTipText(str);
                }
            }
        } else {
            // Non-numbers, null included, show blank.
            setText("");
            setToolTipText("");
        }
    }
}
