/*
 * Wraps a Swing JComboBox as a 60 by 20 element with NULL_DRAWFILL as fill, storing its items and
 * change script as string style values under the COMBOBOX_ keys.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.object.DrawFill;

import javax.swing.JComboBox;

public class GComboBox extends GJComponent implements GStateComponent {

    public GComboBox() {
        super();
        setDrawFill(DrawFill.NULL_DRAWFILL);
        init();
        setJComponent(new JComboBox());
    }

    private void init() {
        setWidth(60);
        setHeight(20);
    }

    /**
     * All items are held in one string, not a list; splitting it into entries is left to whoever
     * reads it.
     */
    public String getItems() {
        return getStyleStringValue(GConst.COMBOBOX_PROPERTY_ITEMS);
    }

    public void setItems(String items) {
        putStyleValue(GConst.COMBOBOX_PROPERTY_ITEMS, items);
    }

    public void setChangeScript(String changeScript) {
        putStyleValue(GConst.COMBOBOX_PROPERTY_CHANGE_SCRIPT, changeScript);
    }

    public String getChangeScript() {
        return getStyleStringValue(GConst.COMBOBOX_PROPERTY_CHANGE_SCRIPT);
    }

    @Override
    public String getUIClassID() {
        return "GComboBoxUI";
    }

    @Override
    public int getType() {
        return GConst.TYPE_COMBOBOX;
    }
}
