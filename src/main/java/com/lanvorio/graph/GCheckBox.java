/*
 * Wraps a Swing JCheckBox as a 100 by 20 element with a white fill. It keeps its label, selected
 * state and change script as style values under the CHECKBOX_ keys of GConst.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.object.DrawFill;

import java.awt.Color;

import javax.swing.JCheckBox;

public class GCheckBox extends GJComponent implements GStateComponent {

    /**
     * Fill and size are applied first and the JCheckBox is attached last, so the wrapped component
     * is set on an element that already has its defaults.
     */
    public GCheckBox() {
        super();
        setDrawFill(new DrawFill(DrawFill.COLOR_TYPE, Color.WHITE, Color.WHITE, 0, 0, 0));
        init();
        setJComponent(new JCheckBox());
    }

    private void init() {
        setWidth(100);
        setHeight(20);
    }

    public String getText() {
        return getStyleStringValue(GConst.CHECKBOX_PROPERTY_TEXT);
    }

    public void setText(String text) {
        putStyleValue(GConst.CHECKBOX_PROPERTY_TEXT, text);
    }

    public void setChangeScript(String changeScript) {
        putStyleValue(GConst.CHECKBOX_PROPERTY_CHANGE_SCRIPT, changeScript);
    }

    public String getChangeScript() {
        return getStyleStringValue(GConst.CHECKBOX_PROPERTY_CHANGE_SCRIPT);
    }

    public boolean isSelected() {
        return getStyleBooleanValue(GConst.CHECKBOX_PROPERTY_SELECT);
    }

    /**
     * Stores the flag autoboxed as a Boolean; isSelected reads it back through
     * getStyleBooleanValue under the same key.
     */
    public void setSelected(boolean isSelected) {
        putStyleValue(GConst.CHECKBOX_PROPERTY_SELECT, isSelected);
    }

    @Override
    public String getUIClassID() {
        return "GCheckBoxUI";
    }

    @Override
    public int getType() {
        return GConst.TYPE_CHECKBOX;
    }
}
