/*
 * A menu item that takes its text and icon from the editor action registered as its listener.
 */
package com.lanvorio.graphcommon;

import javax.swing.JMenuItem;

/**右键弹出菜单默认会生成的菜单项
 */
public class DefaultPopupMenuItem extends JMenuItem {
    public void addActionListener(AbstractEditerAction action) {
        super.addActionListener(action);

        this.setText(action.getText());
        this.setIcon(action.getIcon());
    }
}
