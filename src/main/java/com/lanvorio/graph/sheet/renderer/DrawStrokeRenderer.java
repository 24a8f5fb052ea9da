/*
 * Renders a DrawStroke cell as a text summary of its settings other than colour, followed by a
 * swatch of the stroke colour, on the panel renderer's selection-aware background.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JTable;

public class DrawStrokeRenderer extends GBasicPanelTableCellRenderer {
    /**
     * Held per instance, unlike the static icons of DrawFillRenderer.
     */
    private ColorIcon icon = new ColorIcon();
    private JLabel textLabel = new JLabel();
    private JLabel iconLabel = new JLabel();

    /**
     * 构造函数
     */
    public DrawStrokeRenderer() {
        super();
        // Left-aligned with a 6-pixel vertical gap, matching the other panel renderers here.
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 6));
        this.add(textLabel);
        this.add(iconLabel);
        iconLabel.setIcon(icon);

    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int rowIndex, int vColIndex) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);

        // Other values, null included, blank the text, clear the swatch colour and drop the
        // tooltip, so nothing from the previous cell remains.
        if (value instanceof DrawStroke)
            setDrawStroke(value);
        else {
            textLabel.setText("");
            icon.setColor(null);
            setToolTipText(null);
        }

        return this;
    }

    public void setDrawStroke(Object value) {

        DrawStroke stroke = (DrawStroke) value;

        // The text and the tooltip share this one summary string.
        String strokeStr = StrokeUtils.getDrawStrokeStringWithoutColor(stroke);
        textLabel.setText(strokeStr);
        icon.setColor(stroke.getColor());
        setToolTipText(strokeStr);
    }

}
