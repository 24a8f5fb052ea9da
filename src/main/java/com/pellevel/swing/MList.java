/*
 * JList that keeps the current selection when a click falls below the last row, instead of
 * selecting the last item.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * MList解决了点击区域超出List的Bug<br>
 */
public class MList extends JList {
    private static final long serialVersionUID = 4199059035845374972L;

    public static void main(String[] args) {
        MList list = new MList();

        DefaultListModel model = new DefaultListModel();
        model.add(0, "aaa");
        model.add(1, "bbb");
        model.add(2, "ccc");
        list.setModel(model);

        UtilUi.show(list, 100, 400, "");
    }
    
    /**
     * 算法：只有在点击的高度低于最后一项的下方时，才不更改选中项<br>
     * 
     */
    @Override
    public int locationToIndex(Point location) {
        int eldIdx = getSelectedIndex();
        int idx = super.locationToIndex(location);
        int maxIdx = getModel().getSize()-1;
        // The default lookup maps points below the last row to the last index. When that cell's
        // bounds do not contain the point, the earlier selected index is returned, or -1 if none
        // was selected. getCellBounds gives null for an invalid index, as with an empty model, and
        // then the default result stands.
        if (idx == maxIdx) {
            this.indexToLocation(maxIdx);
            Rectangle cellBounds = this.getCellBounds(maxIdx, maxIdx);
            if (cellBounds != null && !cellBounds.contains(location)) {
                return eldIdx;
            }
        }  
        
        return super.locationToIndex(location);
    }
}
