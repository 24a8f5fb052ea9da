/*
 * Renames the selected favorite group through an input dialog prefilled with its current name; a
 * blank or cancelled entry keeps the old name.
 */
package pellevel.db.client.model.navigate.action;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;

import pellevel.db.client.model.FavoriteGroup;
import pellevel.db.client.model.navigate.TreeNodeFavoriteGroup;

/** JTree右键动作-重命名组名称*/
public class ActionGroupRename extends AbstractAction {
	private static final long serialVersionUID = -4197947082826990093L;
	private ResourceBundle rb = ResourceBundle.getBundle(ActionGroupRename.class.getName());
	
	private JTree jtree;
	
	public ActionGroupRename() {
		ImageIcon iconRename = new ImageIcon(getClass().getClassLoader().getResource("image/rename.gif"));
		putValue(SMALL_ICON, iconRename);
		putValue(NAME, rb.getString("actionRename"));
		putValue(SHORT_DESCRIPTION, rb.getString("actionRenameDesc"));
	}
	
	public void actionPerformed(ActionEvent e) {
		Object obj = jtree.getSelectionPath().getLastPathComponent();
		String oldName = "";
		FavoriteGroup fg = null;
		// The selected node must be a favorite group; any other node type makes this cast throw.
		TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup)obj;
		fg = treeNodeFavoriteGroup.getFavoriteGroup();
		oldName = treeNodeFavoriteGroup.getFavoriteGroup().getName();
		// The action's own NAME value serves as the dialog message.
		String result = JOptionPane.showInputDialog(getValue(NAME),oldName);
		// Null means the dialog was cancelled. A name of only spaces is rejected, but a non-blank
		// name is stored untrimmed, so " A " stays " A ".
		if (result != null && !result.trim().equals("")) {
			fg.setName(result);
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
