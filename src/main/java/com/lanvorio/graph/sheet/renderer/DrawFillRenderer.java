/*
 * Renders a DrawFill cell as a text summary of its non-colour settings, followed by swatches for
 * its first and second colours. getDrawFill rebuilds a DrawFill from what the labels currently
 * show.
 */
package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graphobfyscated.FillUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JTable;

public class DrawFillRenderer extends GBasicPanelTableCellRenderer {
/**
 * Both icons are static, so every DrawFillRenderer shares them and the last rendered cell decides
 * their colours.
 */
private static final ColorIcon icon = new ColorIcon();
    private static final ColorIcon icon2 = new ColorIcon();
    private JLabel textLabel = new JLabel();
    private JLabel iconLabel = new JLabel();
    private JLabel iconLabel2 = new JLabel();

    private static final String SPLIT = "/";

    /**
     * 构造函数
     */
    public DrawFillRenderer() {
        super();
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 6));
        this.add(textLabel);
        this.add(iconLabel);
        this.add(iconLabel2);
        iconLabel.setIcon(icon);
        iconLabel2.setIcon(icon2);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int rowIndex, int vColIndex) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);

        // Other values blank the text and clear both swatches, so a reused renderer shows nothing
        // stale.
        if (value instanceof DrawFill)
            setDrawFill(value);
        else {
            textLabel.setText("");
            icon.setColor(null);
            icon2.setColor(null);
            setToolTipText(null);
        }

        return this;
    }

    public void setDrawFill(Object value) {

        DrawFill fill = (DrawFill) value;
        String fillStr = FillUtils.getDrawFillStringWithoutColor(fill);
        textLabel.setText(fillStr);

        icon.setColor(fill.getColor());
        icon2.setColor(fill.getColor2());
        setToolTipText(fillStr);
    }

    /**
     * The label text must split on "/" into at least four integers, used as the first, fourth,
     * fifth and sixth constructor arguments with the colours second and third. For example,
     * "1/0/2/3" with colours a and b gives DrawFill(1, a, b, 0, 2, 3), while blank text throws
     * NumberFormatException.
     */
    public DrawFill getDrawFill() {
        String strText = textLabel.getText();
        Color color = icon.getColor();
        Color color2 = icon2.getColor();
        String[] array = strText.split(SPLIT);
        return new DrawFill(Integer.parseInt(array[0]), color, color2, Integer.parseInt(array[1]), Integer.parseInt(array[2]), Integer.parseInt(array[3]));
    }
}
