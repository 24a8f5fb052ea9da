/*
 * Swing action that replaces all groups in the tree's root directory node with groups loaded from
 * a chosen XML file. The user first confirms a reminder and then picks a file in an open dialog.
 * Loaded groups with more points than there are curve colours are skipped, each with its own
 * warning, and the rest are added. The root is then refreshed and the tree redrawn. If no tree was
 * set, the trend panel's favourite-directory tree is used instead.
 */
package com.pellevel.trend.tool.pointgroup.fd;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.db.Constants;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.impl.SerializerXml;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * 导入
 */
public class ActionDirImport extends AbstractAction {

	private static final long serialVersionUID = 5760018385288812162L;
	
	private ResourceBundle rb = ResourceBundle.getBundle(ActionDirImport.class.getName());
	
	/**
	 * Captured at construction and used as the point limit per group, the same limit the add
	 * action applies.
	 */
	private int totleLines = CanvasTrend.CURVE_COLORS.length; //最大显示的点数
	
	private JFileChooser jfileChooser;
	
	private TreeNodeFavoriteDir treeNodeFavoriteDir;
	
	private JTree jtree;
	
	private JPanelTrend jpanelTrend;
	
	
	public JPanelTrend getJpanelTrend() {
		return jpanelTrend;
	}

	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}


	public ActionDirImport() {
		ImageIcon iconTreeImport = new ImageIcon(getClass().getClassLoader().getResource("image/treeImport.gif"));
		this.putValue(Action.SMALL_ICON, iconTreeImport);
		this.putValue(Action.NAME,rb.getString("actionImport"));
		this.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionImportDesc"));
	}
	
	public void actionPerformed(ActionEvent e) {
		int choose = JOptionPane.showConfirmDialog(SwingUtilities.getRoot(jtree),
				rb.getObject("msgRemind"), 
				Constants.DIALOG_TITLE_NOTE,
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		// Cancelling or closing the reminder aborts before any file dialog is shown.
		if(choose != JOptionPane.OK_OPTION) {
			return;
		}
		if(this.jfileChooser == null) {
			jfileChooser = Constants.getJFileChooserPointGroup();
		}
		
		int result = 0;
		Component rootPane = SwingUtilities.getRoot(jtree);
		
		//弹出选择导入文件对话框
		result = jfileChooser.showOpenDialog(rootPane);
		if(result == JFileChooser.APPROVE_OPTION) {
			try {
				// Loading comes before removeAll, so a file that fails to load jumps to the catch
				// block and leaves the existing groups in place.
				FavoriteGroup fg = SerializerXml.loadFavoriteGroupFile(jfileChooser.getSelectedFile());

				TreeNodeFavoriteDir tfd;
				
				if(jtree==null){
					// jpanelTrend must be set whenever no tree was injected; the fallback is
					// stored in the field and reused by later calls.
					jtree=jpanelTrend.jpanelFavoriteDir.jtreeDBPointGroup;
				}
				// Imports always go into the tree's root node, whatever node is selected.
				tfd = ((TreeNodeFavoriteDir)jtree.getModel().getRoot());
				
				
				tfd.getFavoriteGroup().removeAll(); //清除原有节点
				
				for(FavoriteGroup favoriteGroup:fg.getFavoriteGroups()){
					int count =favoriteGroup.getFavoritePoints().size();
					
					// With n curve colours, a group of n+1 points is skipped with a warning and
					// the loop continues with the next group.
					if(count <= totleLines) {
						tfd.getFavoriteGroup().getFavoriteGroups().add(favoriteGroup);
					} else {
						JOptionPane.showMessageDialog(null, favoriteGroup.getName() + " " + rb.getString("msgOverWarningA") + CanvasTrend.CURVE_COLORS.length + rb.getString("msgOverWarningB"));
					}
					
				}
				tfd.refreshChildren();
				jtree.updateUI();
			} catch (Exception e2) {
				// Errors are printed and also shown to the user.
				e2.printStackTrace();
				// String.valueOf shows the exception's class name as well as its message, so the
				// dialog is not empty when the message is null.
				JOptionPane.showMessageDialog(rootPane, String.valueOf(e2), Constants.DIALOG_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public TreeNodeFavoriteDir getTreeNodeFavoriteDir() {
		return treeNodeFavoriteDir;
	}

	public void setTreeNodeFavoriteDir(TreeNodeFavoriteDir treeNodeFavoriteDir) {
		this.treeNodeFavoriteDir = treeNodeFavoriteDir;
	}


	public JTree getJTree() {
		return jtree;
	}

	public void setJTree(JTree jtree) {
		this.jtree = jtree;
	}
}
