/*
 * Childless tree node that wraps a DBNode and is labelled, through toString, by its description or
 * its name. setParent and setDBNode must be called before the node is shown, because toString
 * reads dbnode directly.
 */
package com.pellevel.trend.tool.pointgroup;

import com.pellevel.trend.util.UtilControl;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

import pellevel.net.DBNode;

/**
 * Leaf for one node of a point table, shown by its description or its name as
 * UtilControl.CONSOLE_NAVIGATE_NODEVIEWBYED says.
 */
public class TreeNodeDBNode implements TreeNode {

	/**
	 * Both references are transient, so Java serialization leaves them out.
	 */
	private transient TreeNode parent;
	private transient DBNode dbnode;

	public Enumeration<? extends TreeNode> children() {
		return Collections.emptyEnumeration();
	}

	public boolean getAllowsChildren() {
		return false;
	}

	public TreeNode getChildAt(int childIndex) {
		return null;
	}

	public int getChildCount() {
		return 0;
	}

	public int getIndex(TreeNode node) {
		return -1;
	}

	public TreeNode getParent() {
		return parent;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public boolean isLeaf() {
		return true;
	}

	public DBNode getDBNode() {
		return dbnode;
	}

	public void setDBNode(DBNode dbnode) {
		this.dbnode = dbnode;
	}

	@Override
	public String toString() {
		// The static flag is read on every call, so changing it relabels nodes at their next
		// repaint.
		return UtilControl.CONSOLE_NAVIGATE_NODEVIEWBYED ? dbnode.getDesc() : dbnode.getName();
	}

}
