/*
 * A root TreeNode that lists the servers of a ServerGroup, each one wrapped in a TreeNodeServer.
 * Like the favorites root, its children are a snapshot that refreshServers rebuilds, and
 * setServerGroup calls it. The label comes from the resource bundle and is prefixed with
 * UtilControl.CONFIG_DB_NAME when that value is set.
 */
package com.pellevel.trend.tool.pointgroup.fd;

import com.pellevel.trend.tool.pointgroup.Server;
import com.pellevel.trend.tool.pointgroup.ServerGroup;
import com.pellevel.trend.tool.pointgroup.TreeNodeServer;
import com.pellevel.trend.tool.pointgroup.impl.ServerGroupImpl;
import com.pellevel.trend.util.UtilControl;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreeNode;

public class TreeNodeServerGroup implements TreeNode {
	private ResourceBundle rb=ResourceBundle.getBundle(TreeNodeServerGroup.class.getName());	
	transient JPopupMenu jpopupMenu;
	/**
	 * Starts as an empty ServerGroupImpl, so refreshServers and getChildCount work before
	 * setServerGroup is called.
	 */
	private ServerGroup serverGroup=new ServerGroupImpl();
	private Vector<TreeNodeServer> servers=new Vector<TreeNodeServer>();


	public Enumeration<? extends TreeNode> children() {
		return Collections.enumeration(servers);
	}
	public boolean getAllowsChildren() {
		return true;
	}
	public TreeNode getChildAt(int childIndex) {
		return servers.get(childIndex);
	}
	public int getChildCount() {
		return servers.size();
	}
	public int getIndex(TreeNode node) {
		return servers.indexOf(node);
	}
	public TreeNode getParent() {
		// Always the root, so there is never a parent.
		return null;
	}
	public boolean isLeaf() {
		return false;//this is the root node, it is never a leaf.
	}

	public ServerGroup getServerGroup() {
		return serverGroup;
	}
	public void setServerGroup(ServerGroup serverGroup) {
		this.serverGroup = serverGroup;
		refreshServers();
	}
	/**
	 * Clears the children and rebuilds them in the order of serverGroup.getServers().
	 */
	public void refreshServers() {
		servers.clear();
		List<Server> svrs = serverGroup.getServers();
		for(int i=0;i<svrs.size();i++){
			Server server=svrs.get(i);
			// A server whose node fails to build is skipped and reported in a dialog as
			// ip:port/user. The remaining servers are still added.
			try{
				TreeNodeServer serverTreeNode=new TreeNodeServer();
				serverTreeNode.setServer(server);
				serverTreeNode.setParent(this);
				servers.add(serverTreeNode);
			}catch(Exception ex){
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, rb.getString("server")+server.getIP()+":"+server.getPort()+"/"+server.getUserName()+rb.getString("msgConnectLost"));
			}
		}
	}
	public String toString() {
		String title=rb.getString("title");//用户树根结点名称
		// Example: with CONFIG_DB_NAME set to "plant", the label becomes "plant " followed by the
		// bundle title.
		if(UtilControl.CONFIG_DB_NAME!=null){
			title=UtilControl.CONFIG_DB_NAME+" "+title;
		}
		return title;
	}
}
