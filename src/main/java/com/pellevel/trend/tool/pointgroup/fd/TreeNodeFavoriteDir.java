/*
 * A root TreeNode for the favorites tree. It wraps one FavoriteGroup and mirrors that group's
 * sub-groups as TreeNodeFavoriteGroup children. The children are a snapshot that only
 * refreshChildren rebuilds, and setFavoriteGroup calls it; changes made to the group list stay
 * hidden from the tree until then.
 */
package com.pellevel.trend.tool.pointgroup.fd;

import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteGroup;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class TreeNodeFavoriteDir implements TreeNode {

	private TreeNode parent;
	private FavoriteGroup favoriteGroup; 

	public void setParent(TreeNode p){
		parent = p;
	}
	
	public String toString(){
		// The label is empty until a group is set.
		if(favoriteGroup==null)return "";
		return favoriteGroup.getName();
	}
	
	private Vector<TreeNode> children = new Vector<TreeNode>();

	public Enumeration<? extends TreeNode> children() {
		return Collections.enumeration(children);
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public TreeNode getChildAt(int childIndex) {
		return children.get(childIndex);
	}

	public int indexOf(TreeNodeFavoriteGroup treeNodeGroup) {
		return children.indexOf(treeNodeGroup);
	}
	public void setChildAt(int childIndex,TreeNodeFavoriteGroup treeNodeGroup) {
		children.set(childIndex, treeNodeGroup);
	}

	public int getChildCount() {
		return children.size();
	}

	public int getIndex(TreeNode node) {
		return children.indexOf(node);
	}
	
	/**
	 * Rebuilds the children in list order, so child i wraps getFavoriteGroups().get(i). The node
	 * objects are new on every call, and favoriteGroup must not be null.
	 */
	public void refreshChildren(){
		children.clear();
		for(FavoriteGroup fg:favoriteGroup.getFavoriteGroups()){
			TreeNodeFavoriteGroup child = new TreeNodeFavoriteGroup();
			child.setParent(this);
			child.setFavoriteGroup(fg);
			children.add(child);
		}
	}

	public TreeNode getParent() {
		return parent;
	}
	public boolean isLeaf() {
		// Never a leaf, even when it has no groups.
		return false;//always has children
	}

	public FavoriteGroup getFavoriteGroup() {
		return favoriteGroup;
	}
	public void setFavoriteGroup(FavoriteGroup favoriteGroup) {
		this.favoriteGroup = favoriteGroup;
		refreshChildren();
	}


	/**
	 * Only stored here; it defaults to true.
	 */
	private boolean detail = true;
	public boolean isDetail() {
		return detail;
	}

	public void setDetail(boolean detail) {
		this.detail = detail;
	}
}
