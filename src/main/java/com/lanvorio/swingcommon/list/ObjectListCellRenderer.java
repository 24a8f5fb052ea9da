/*
 * Renders list cells with the default label renderer, but first replaces each value of exactly the
 * given class with the result of its named no-argument method, called by reflection.
 */
package com.lanvorio.swingcommon.list;

import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.common.ReflectUtils;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ObjectListCellRenderer extends DefaultListCellRenderer {

    private Class clazz = null;
    private String getMethodName = null;
    
    public ObjectListCellRenderer(Class clazz, String getMethodName) {
        this.clazz = clazz;
        this.getMethodName = getMethodName;
    }
    
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // Exact class match: subclass instances are rendered unchanged, and value must not be null
        // here.
        if (clazz.equals(value.getClass())) {
            try {
                value = ReflectUtils.invokeNullParamMethod(value, clazz, getMethodName);
            } catch (Exception e) {
                OPLogger.error(e);
            }
        }
        return super.getListCellRendererComponent(list, value, index, isSelected,
                cellHasFocus);
    }
}
