package pellevel.db.client.model.navigate;

import java.awt.Component;

import javax.swing.JTree;

import pellevel.db.client.ui.renderer.TreeCellRendererDBPointGroup;

/**
 * Renders the navigation tree like the favourites tree: each group and point node is drawn as the
 * favourite group or point it holds.
 */
public class RendererNavigate extends TreeCellRendererDBPointGroup {

	private static final long serialVersionUID = 5893140227601355302L;

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		if (value instanceof TreeNodeFavoriteGroup) {
			value = ((TreeNodeFavoriteGroup) value).getFavoriteGroup();
		} else if (value instanceof TreeNodeFavoriteDBPoint) {
			value = ((TreeNodeFavoriteDBPoint) value).getFavoriteDBPoint();
		}
		return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	}
}
