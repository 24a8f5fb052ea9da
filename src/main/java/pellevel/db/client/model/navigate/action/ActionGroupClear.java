/*
 * Empties a favorite group's point list after the user confirms. The selected node's text fills
 * the confirmation message. On OK, a favorite group node has its points cleared and its children
 * rebuilt, and the tree is repainted whenever the user confirms.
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

import pellevel.db.client.model.navigate.TreeNodeFavoriteGroup;

/** JTree右键动作-清空收藏组一级子节点*/
public class ActionGroupClear extends AbstractAction{
	private static final long serialVersionUID = 5626070500716806911L;
	/**
	 * A per-class bundle holding the action label, tooltip, message pattern and dialog title.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(ActionGroupClear.class.getName());
	
	JTree jtree;

	public ActionGroupClear() {
		ImageIcon iconRemoveAll = new ImageIcon(getClass().getClassLoader().getResource("image/removeAll.gif"));
		putValue(SMALL_ICON, iconRemoveAll);
		putValue(NAME, rb.getString("actionClear"));
		putValue(SHORT_DESCRIPTION, rb.getString("actionClearDesc"));
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object obj = jtree.getSelectionPath().getLastPathComponent();
		TreeNode node = (TreeNode) obj;
		
        // MessageFormat substitutes node.toString() as argument 0 of the bundle pattern.
        String msg = MessageFormat.format(rb.getString("msgSure"),node.toString());
		int result = JOptionPane.showConfirmDialog(SwingUtilities.getRoot(jtree),msg,
				rb.getString("dialogTitleNote"),JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

		// For a node that is not a favorite group, confirming only repaints the
		// tree.
		if(result == JOptionPane.OK_OPTION)
		{
			if(node instanceof TreeNodeFavoriteGroup)
			{
				TreeNodeFavoriteGroup favoriteGroup = (TreeNodeFavoriteGroup)node;
				// Only the point list is cleared; the group node itself stays in the tree.
				favoriteGroup.getFavoriteGroup().getFavoriteDBPoints().clear();
				favoriteGroup.refreshChildren();
			}
			jtree.updateUI();
		}
	}

	public JTree getJtree() {
		return jtree;
	}

	public void setJtree(JTree jtree) {
		this.jtree = jtree;
	}
}
