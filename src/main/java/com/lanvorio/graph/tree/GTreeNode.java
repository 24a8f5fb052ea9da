/*
 * Tree node holding an IGElement as its user object, which getElement casts back to that type.
 */
package com.lanvorio.graph.tree;

import com.lanvorio.graph.IGElement;

import javax.swing.tree.DefaultMutableTreeNode;

public class GTreeNode extends DefaultMutableTreeNode {
	public GTreeNode(IGElement element) {
		super(element);
	}

	public IGElement getElement() {
		return (IGElement) getUserObject();
	}
}
