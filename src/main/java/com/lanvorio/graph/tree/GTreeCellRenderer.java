/*
 * Tree renderer that keeps the default icon and selection look but shows a GTreeNode by its
 * element's name; other nodes keep the superclass text. A GTreeNode's element must be non-null.
 */
package com.lanvorio.graph.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class GTreeCellRenderer extends DefaultTreeCellRenderer {
	public Component getTreeCellRendererComponent(JTree tree, Object value,
												  boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component comp = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof GTreeNode) {
			GTreeNode element = (GTreeNode) value;
			String strName = element.getElement().getName();
			setText(strName);
		}
		return comp;
	}
}
