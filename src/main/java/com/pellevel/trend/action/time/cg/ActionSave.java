/*
 * Saves the favourite-point group tree to a trend config XML file after the user confirms. Before
 * writing, each group whose name matches the default-group bundle entry and that holds points is
 * offered to the user for saving under a new name. Those points are copied into a new group, the
 * default group is emptied, and the tree is refreshed. The whole tree root's group is then written
 * with SerializerXml.
 */
package com.pellevel.trend.action.time.cg;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fd.TreeNodeFavoriteDir;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteGroup;
import com.pellevel.trend.tool.pointgroup.impl.JPanelSaveTip;
import com.pellevel.trend.tool.pointgroup.impl.SerializerXml;
import com.pellevel.util.UtilFile;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTree;

/**
 * 
 * Description: 保存变量组<br>
 *
 */
public class ActionSave extends AbstractAction {

	private static final long serialVersionUID = -7481846617731186767L;
	private ResourceBundle rb = ResourceBundle.getBundle(ActionSave.class.getName());
	private JPanelTrend jpanelTrend;
	/**
	 * This starting node is replaced by the tree's root on each confirmed save.
	 */
	private TreeNodeFavoriteDir treeNodeFavoriteDir  = new TreeNodeFavoriteDir() ; 

	/**
	 * @return the jpanelTrend
	 */
	public JPanelTrend getJpanelTrend() {
		return jpanelTrend;
	}
	
	/**
	 * @param jpanelTrend the jpanelTrend to set
	 */
	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		// No parent component is given, so the dialogs are not tied to a window.
		int result = JOptionPane.showConfirmDialog(null, rb.getString("msgSaveMessage"), rb.getString("msgSave"), JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			// The path comes from UtilFile using the name "trend" and the ".pg.xml" suffix.
			String configFilePath = UtilFile.makeConfigFilePath("trend",".pg.xml"); 
			File file = new File(configFilePath);
			JTree jTree = this.jpanelTrend.jpanelFavoriteDir.actionPointRemove.getJTree();
			// The root must be a TreeNodeFavoriteDir, and each child a TreeNodeFavoriteGroup, or
			// the casts throw and the catch below reports it.
			treeNodeFavoriteDir  = (TreeNodeFavoriteDir) jTree.getModel().getRoot() ; 

			JPanelSaveTip jpanelSaveTip = null;  
			try {
				if (this.treeNodeFavoriteDir != null) {
					if (this.treeNodeFavoriteDir.getChildCount() > 0) {
						for(int i=0; i<treeNodeFavoriteDir.getChildCount();i++) {
							TreeNodeFavoriteGroup treeNodeGroup = (TreeNodeFavoriteGroup) this.treeNodeFavoriteDir.getChildAt(i);
							
							// The name is matched with equals against the bundle's msgDefaultGroup
							// value, so it must match exactly.
							if (treeNodeGroup.getFavoriteGroup().getName().equals(rb.getObject("msgDefaultGroup"))) {
								if (treeNodeGroup.getFavoriteGroup().getFavoritePoints().size() > 0) {
									jpanelSaveTip = new JPanelSaveTip();
									// Asks again while OK is pressed with a blank name; a
									// non-blank name or Cancel ends the loop.
									while (true) {
										int ret = JOptionPane.showConfirmDialog(null, jpanelSaveTip, null, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE); 
										if (ret == JOptionPane.OK_OPTION) {
											if (!((jpanelSaveTip.getTextGroupName() == null) 
													|| ("".equalsIgnoreCase(jpanelSaveTip.getTextGroupName())) 
													)) {
												// The new group gets the same point objects added to
												// its list, and is added under the root's group.
												FavoriteGroup fg = new FavoriteGroup();
												fg.setName(jpanelSaveTip.getTextGroupName());
												fg.getFavoritePoints().addAll(treeNodeGroup.getFavoriteGroup().getFavoritePoints());
												this.treeNodeFavoriteDir.getFavoriteGroup().getFavoriteGroups().add(fg);
												break;
											}
										} else {
											break;
										}
									}
									
									// Runs after the loop however it ended, so the default group
									// is emptied on Cancel too.
									treeNodeGroup.getFavoriteGroup().getFavoritePoints().clear();
									treeNodeFavoriteDir.refreshChildren();
									// updateUI makes the tree show the rebuilt children.
									jTree.updateUI();
								}
								continue;
							}
						}
					}					

					// The file is written even when the root has no children. Any exception in the
					// loop or in the write is printed and shown to the user.
					SerializerXml.saveToXmlFile(this.treeNodeFavoriteDir.getFavoriteGroup(), file);  
					// The destination is printed to stderr.
					System.err.println("Save pointGroup message to " + file);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// The dialog title comes from the shared "common" bundle.
				JOptionPane.showMessageDialog(null, ex.toString(), ResourceBundle.getBundle("common").getString("dialogTitleError"), JOptionPane.ERROR_MESSAGE);
			}
 
		} 
	}
}
