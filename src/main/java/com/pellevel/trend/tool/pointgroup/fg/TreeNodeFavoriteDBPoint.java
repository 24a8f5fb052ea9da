/*
 * Leaf tree node for one favorite point, shown under a TreeNodeFavoriteGroup and ordered by its
 * display text.
 */
package com.pellevel.trend.tool.pointgroup.fg;

import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.tool.pointgroup.Server;
import com.pellevel.trend.tool.pointgroup.TreeNodeServer;

import java.util.Enumeration;

import javax.swing.tree.TreeNode;

import pellevel.srd.common.gui.CommonContext;

public class TreeNodeFavoriteDBPoint implements TreeNode, Comparable<TreeNodeFavoriteDBPoint> {

	private TreeNodeFavoriteGroup parent;

	private FavoritePoint favoriteDBPoint;

	public void setParent(TreeNode p) {
		parent = (TreeNodeFavoriteGroup) p;
	}

	public Enumeration<? extends TreeNode> children() {
		return null;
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
		return 0;
	}

	public TreeNode getParent() {
		return parent;
	}

	public boolean isLeaf() {
		return true;
	}

	/**
	 * Splits the global name on dots; with exactly three parts, "a.b.c" shows as "b.c" when global
	 * names are in use and as "c" otherwise. Any other part count shows the full name.
	 */
	public String toString() {
		String[] pns = favoriteDBPoint.getGlobalName().split("\\.");
		if (pns.length == 3) {
			if (CommonContext.isUseGlobalName()) {
				return pns[1] + "." + pns[2];
			}
			else {
				return pns[2];
			}
		}
		return favoriteDBPoint.getGlobalName();
	}

	/**
	 * Ordering follows the shown text, so two points with the same short name compare as equal.
	 */
	public int compareTo(TreeNodeFavoriteDBPoint o) {
		return this.toString().compareTo(o.toString());
	}

	public FavoritePoint getFavoriteDBPoint() {
		return favoriteDBPoint;
	}

	public void setFavoriteDBPoint(FavoritePoint favoriteDBPoint) {
		this.favoriteDBPoint = favoriteDBPoint;
	}

	public Server getServer() {
		// The node three levels up must be a TreeNodeServer, or the cast throws.
		TreeNodeServer server = (TreeNodeServer) getParent().getParent().getParent();
		return server.getServer();
	}
}
