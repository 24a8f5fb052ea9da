package com.pellevel.trend.security;

import com.pellevel.trend.tool.pointgroup.TreeNodeServer;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

/**
 * Leaf under a server node showing the user signed in on that server. The parent must be a
 * TreeNodeServer.
 */
public class TreeNodeSecurity implements TreeNode {

	private transient TreeNode parent;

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

	@Override
	public String toString() {
		return ((TreeNodeServer) parent).getOPNetwork().getSecurity().getCurrentUser().getFullName();
	}

}
