package com.lanvorio.graph.sheet.renderer;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class GBasicPanelTableCellRenderer extends JPanel
        implements TableCellRenderer, Serializable {

    public GBasicPanelTableCellRenderer() {
        super();
    }

    /*
     * Not opaque when the background matches that of an opaque table.
     */
    public boolean isOpaque() {
        Color back = getBackground();
        Component p = getParent();
        if (p != null) {
            p = p.getParent();
        }

        // p should now be the JTable.
        boolean colorMatch = (back != null) && (p != null) && back.equals(p.getBackground()) && p.isOpaque();
        return !colorMatch && super.isOpaque();
    }

    /*
     * Sets the background to the table's selection or normal background
     * and returns this panel.
     *
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent
     */

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int col) {

        if (isSelected) {
            this.setBackground(table.getSelectionBackground());
        } else {
            this.setBackground(table.getBackground());
        }
        return this;
    }


}
