/*
 * Chooses tree icons for favourite groups and points. Groups get a folder-style icon. Points get a
 * normal or gray icon depending on whether their global name still resolves through OPNetwork.
 * Other nodes keep the icons DefaultTreeCellRenderer picked.
 */
package pellevel.db.client.ui.renderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import pellevel.db.client.model.FavoriteDBPoint;
import pellevel.db.client.model.FavoriteGroup;
import pellevel.net.OPNetwork;

/**
 * 
 *    点组，文件夹 
 *    点，可用与不可用两种图标
 */
public class TreeCellRendererDBPointGroup extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = -7180492507664149978L;
	
	// 组图标
	ImageIcon iconPointGroup = new ImageIcon(getClass().getClassLoader().getResource("image/pointGroup.gif"));
	// 点图标
	ImageIcon iconPoint = new ImageIcon(getClass().getClassLoader().getResource("image/pntinfo.gif"));
	// 不可监视点图标
	ImageIcon iconPointGray = new ImageIcon(getClass().getClassLoader().getResource("image/pntinfoGray.gif"));
	
	
	public TreeCellRendererDBPointGroup() {
        super();
	}

	public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {

        super.getTreeCellRendererComponent(tree, value, sel,
                                           expanded, leaf, row,
                                           hasFocus);
        
        // The superclass call has already set the text and default icon, so only the icon is
        // overridden here.
        if (value instanceof FavoriteGroup) {
            setIcon(iconPointGroup);
        } else if (value instanceof FavoriteDBPoint) {
        	// 根据DBPoint是否存在决定图标。点名为全局点名
        	FavoriteDBPoint fp = (FavoriteDBPoint)value;
        	String pn = fp.getDBPointName();
        	// The lookup runs on every repaint, so a point that becomes resolvable switches icons
        	// on its next paint. A null result selects the gray icon.
        	if (OPNetwork.getPointByGlobalName(pn) == null) {
        		setIcon(iconPointGray);
        	} else {
        		setIcon(iconPoint);
        	}
        }

        return this;
    }
}
