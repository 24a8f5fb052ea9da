/*
 * Removes one favorite point from its group after the user confirms. The action reads the tree's
 * current selection and asks for confirmation, showing the node's text. Only for a favorite point
 * node does it delete the point from the parent group's list, rebuild the group's children and
 * move the selection up to the group.
 */
package pellevel.db.client.model.navigate.action;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pellevel.db.client.model.navigate.TreeNodeFavoriteDBPoint;
import pellevel.db.client.model.navigate.TreeNodeFavoriteGroup;

/** JTree的动作，移除收藏点*/
public class ActionDBPointRemove extends AbstractAction {
	private static final long serialVersionUID = 5013597977829904367L;
	/**
	 * The bundle is looked up by this class's full name and supplies the label, tooltip, message
	 * pattern and dialog title.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(ActionDBPointRemove.class.getName());
	
	private JTree jtree;

	public ActionDBPointRemove() {
		ImageIcon iconTreeDelete = new ImageIcon(getClass().getClassLoader().getResource("image/treeDelete.gif"));
		putValue(SMALL_ICON, iconTreeDelete);
		putValue(NAME, rb.getString("actionRemove"));
		putValue(SHORT_DESCRIPTION, rb.getString("actionRemoveDesc"));
	}

	public void actionPerformed(ActionEvent e) {
		// Requires setJtree to have been called and a node to be selected, because both are used
		// without a null check.
		Object obj = jtree.getSelectionPath().getLastPathComponent();
		TreeNode node = (TreeNode)obj;
		
        String msg = MessageFormat.format(rb.getString("msgRemoveEnsure"),node.toString());
		int result = JOptionPane.showConfirmDialog(SwingUtilities.getRoot(jtree),msg,
				rb.getString("dialogTitleNote"),JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

		// Cancel or closing the dialog changes nothing. A confirmed
		// node that is not a favorite point is left as it is.
		if(result == JOptionPane.OK_OPTION){
			if(node instanceof TreeNodeFavoriteDBPoint){
				TreePath path = jtree.getSelectionPath();
				// The parent is cast to a group, so a favorite point is expected to sit directly
				// under a favorite group node.
				TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup) node.getParent();
				TreeNodeFavoriteDBPoint treeNodeFavoriteDBPoint = (TreeNodeFavoriteDBPoint) node;
				treeNodeFavoriteGroup.getFavoriteGroup().getFavoriteDBPoints().remove(
					treeNodeFavoriteDBPoint.getFavoriteDBPoint());
				treeNodeFavoriteGroup.refreshChildren();
				jtree.updateUI();
				jtree.expandPath(path);
				// Selecting the parent path leaves the group, not the removed point, as the
				// selection.
				jtree.setSelectionPath(path.getParentPath());
			}
		}
	}

	public JTree getJtree() {
		return jtree;
	}

	public void setJtree(JTree jtree) {
		this.jtree = jtree;
	}
}
