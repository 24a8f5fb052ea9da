/*
 * Renders a boolean cell as a checkbox inside the panel renderer, which supplies the selection or
 * table background.
 */
package com.lanvorio.graph.sheet.renderer;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JTable;

 /**
 * 布尔渲染器
 */
public class BooleanRenderer extends GBasicPanelTableCellRenderer {
    private JCheckBox box = new JCheckBox();

    public BooleanRenderer() {
        // Left-aligned with no horizontal gap and a 6-pixel vertical gap, which offsets the box
        // from the top of the cell.
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 6));
        this.add(box);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int rowIndex, int vColIndex) {
        super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, rowIndex, vColIndex);

        // Anything that is not a Boolean, null included, shows unchecked, so a reused renderer
        // never carries the previous cell's tick.
        if (value instanceof Boolean) {
            box.setSelected(value != null && ((Boolean) value).booleanValue());
        } else {
            box.setSelected(false);
        }

        return this;
    }
}
