/*
 * Swing tree node for a server's real-time database, placed under a TreeNodeServer. Its label and
 * database come from a fresh network logon lookup on each call, and refreshChildren rebuilds its
 * single point-table child.
 */
package com.pellevel.trend.tool.pointgroup;

import com.pellevel.trend.util.OPNetworkManager;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import pellevel.net.OPNetwork;
import pellevel.net.OPRTDB;

public class TreeNodeRTDB implements TreeNode {

	transient TreeNode parent;
	
	transient List<TreeNode> children = new Vector<TreeNode>();
	
	public TreeNodeRTDB() {
	}

	@Override
	public Enumeration<? extends TreeNode> children() {
		return Collections.enumeration(this.children);
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return this.children.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return this.children.size();
	}

	@Override
	public int getIndex(TreeNode node) {
		return this.children.indexOf(node);
	}

	@Override
	public TreeNode getParent() {
		return this.parent;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	/**
	 * Climbs to the TreeNodeServer parent and asks OPNetworkManager for that server's logon
	 * network; returns null when there is none.
	 */
	public OPRTDB getOPRTDB() {
		TreeNodeServer treeNodeServer = (TreeNodeServer)this.getParent();
		Server server = treeNodeServer.getServer();
		OPNetwork network = OPNetworkManager.getNetworkLogon(server);
		
		if (network!=null){
			return network.getRTDB();
		}
			
		else
			return null;
	}
	
	@Override
	public String toString(){
		OPRTDB db = getOPRTDB();
		// With no logged-on network the label is the literal text "null".
		if (db!=null){
			return  db.getName();
		}
		else 
			return "null";

	}

	public List<TreeNode> getChildren() {
		return this.children;
	}

	public void refreshChildren() {
		getChildren().clear();

		// The cast requires the parent to be a TreeNodeServer.
		TreeNodeServer treeNodeServer = (TreeNodeServer) getParent();

		TreeNodePointTable pointTableTreeNode = new TreeNodePointTable();
		// Setting the parent makes the point table fetch its nodes at once, so this node's own
		// parent must already be set.
		pointTableTreeNode.setParent(this);
		getChildren().add(pointTableTreeNode);

		if (treeNodeServer.getOPNetwork() != null)
			treeNodeServer.getOPNetwork().getOPServer();
	}
}
