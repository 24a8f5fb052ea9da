/*
 * A JList whose getCellRenderer always returns the renderer built in its constructor, which labels
 * items of the given class by a named no-argument method.
 */
package com.lanvorio.swingcommon.list;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ObjectList extends JList {

    private ListCellRenderer cellRenderer = null;
    
    public ObjectList(DefaultListModel listModel, Class clazz, String getMethodName) {
        super(listModel);
        this.cellRenderer = new ObjectListCellRenderer(clazz, getMethodName);
    }
    
    public ListCellRenderer getCellRenderer() {
        return cellRenderer;
    }
}
