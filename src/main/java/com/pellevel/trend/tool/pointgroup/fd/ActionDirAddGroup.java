/*
 * Swing action that adds a new named point group under the favourite directory node selected in a
 * tree. It asks for a name and rejects blank or duplicate names. It then shows a
 * JPanelFavoriteGroup, bound to the real-time database of the injected OPServer, in an OK/Cancel
 * dialog. On OK it appends the edited group to the directory's group list, but only if its point
 * count fits within the number of curve colours. The tree and server must be set through the
 * setters before the action fires.
 */
package com.pellevel.trend.tool.pointgroup.fd;

import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.db.Constants;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fg.JPanelFavoriteGroup;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import pellevel.net.OPRTDB;
import pellevel.net.OPServer;

/**
 * action 添加实时点组
 */
public class ActionDirAddGroup extends AbstractAction {
	
	
	private static final long serialVersionUID = 3347658045630304895L;
	
	/**
	 * The bundle is looked up by this class's fully qualified name and supplies every label and
	 * message used here.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(ActionDirAddGroup.class.getName());
	
	/**
	 * actionPerformed replaces this panel for every accepted name, and setOpserver may also
	 * replace it.
	 */
	private JPanelFavoriteGroup jpanelFavoriteGroup = new JPanelFavoriteGroup();
	
	private JTree jtree;
	
	private OPServer opserver;
	
	//项目名称
	private String applicationName;

	public ActionDirAddGroup () {
		ImageIcon iconTreeAdd = new ImageIcon(getClass().getClassLoader().getResource("image/treeAdd.gif"));
		this.putValue(Action.SMALL_ICON, iconTreeAdd);
		this.putValue(Action.NAME,rb.getString("actionAddGroup"));
		this.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionAddGroupDesc"));
	}
	
	public void actionPerformed(ActionEvent e) {
		// With no selection nothing happens; the last path component is cast to
		// TreeNodeFavoriteDir, so a directory node is expected to be selected.
		TreePath path = jtree.getSelectionPath();
		if(null != path){
			Object obj = path.getLastPathComponent();
			TreeNodeFavoriteDir favoriteDir = (TreeNodeFavoriteDir)obj;
			
			//弹出窗口输入点组名称
			String pgName = JOptionPane.showInputDialog(rb.getString("msgInputGroupName"));
			// Null means the dialog was cancelled, and a whitespace-only name also aborts; a
			// non-blank name is stored untrimmed.
			if(null == pgName || pgName.trim().equals("")){
				return;
			}else{
				boolean flag = false;
				// Linear scan over the sibling groups with an exact, case-sensitive match, so
				// "Pump" and "pump" can both exist.
				for(int i=0;i<favoriteDir.getFavoriteGroup().getFavoriteGroups().size();i++){
					String gName = favoriteDir.getFavoriteGroup().getFavoriteGroups().get(i).getName();
					if(gName==pgName||gName.equals(pgName)){
						flag = true;
						JOptionPane.showMessageDialog(null,rb.getObject("msgGroupNameRE"));
						break;
					}
				}
				if(flag){
					return;
				}
			}
			//初始化数据
			FavoriteGroup pg = new FavoriteGroup();
			pg.setName(pgName);
			jpanelFavoriteGroup = new JPanelFavoriteGroup();
			jpanelFavoriteGroup.setFavoriteGroup(pg);
			OPRTDB oprtdb = opserver.getRTDB();
			jpanelFavoriteGroup.setOprtdb(oprtdb);
			// The panel edits pg in place; the dialog is modal and parented to the tree's frame.
			int result = JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(jtree),
					jpanelFavoriteGroup,Constants.DIALOG_TITLE_PROPERTY,JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE,null);
			if(result == JOptionPane.OK_OPTION){
				//判断点个数
				int count = jpanelFavoriteGroup.getFavoriteGroup().getFavoritePoints().size();
				// If CURVE_COLORS has n entries, a group with n points is added, while one with
				// n+1 is discarded after the warning.
				if(count <= CanvasTrend.CURVE_COLORS.length) {
					favoriteDir.getFavoriteGroup().getFavoriteGroups().add(jpanelFavoriteGroup.getFavoriteGroup());
					favoriteDir.refreshChildren();
					// The selected directory is expanded so the new child group is visible.
					jtree.expandPath(path); 
					jtree.updateUI();
				}else {
					JOptionPane.showMessageDialog(null,rb.getString("msgOverWarningA") + CanvasTrend.CURVE_COLORS.length + rb.getString("msgOverWarningB"));
					return;
				}
			}
		}
	}

	public JTree getJTree() {
		return jtree;
	}

	public void setJTree(JTree jtree) {
		this.jtree = jtree;
	}


	public OPServer getOPServer() {
		return opserver;
	}

	public void setOpserver(OPServer opserver) {
		this.opserver = opserver;
		// The panel is rebound by creating a fresh instance that holds the new server's real-time
		// database.
		if(jpanelFavoriteGroup !=null && !opserver.equals(jpanelFavoriteGroup.getOprtdb()) ){
			jpanelFavoriteGroup = new JPanelFavoriteGroup();
			jpanelFavoriteGroup.setOprtdb(opserver.getRTDB());
		}
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

}
