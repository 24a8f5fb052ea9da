/*
 * Renders the nodes of a favourite point-group tree. Group nodes get a group icon and a label with
 * their point count. Point nodes get an icon that shows the kind of point and whether it can be
 * found in the real-time database held in oprtdb. The selected group is drawn bold. The database
 * handle has to be supplied through setOprtdb before point nodes are painted, since each paint of
 * a plain point node looks the point up in it.
 */
package com.pellevel.trend.db;

import com.pellevel.trend.UI.ccpoint.FavoriteCCPoint;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteDBPoint;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteGroup;
import com.pellevel.trend.util.UtilOPRTDB;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import pellevel.net.OPRTDB;

/**
 * 点组树节点
 */
public class TreeCellRendererDBPointGroup extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = -7180492507664149978L;
    ImageIcon iconPointGroup = new ImageIcon(this.getClass()
            .getClassLoader().getResource("image/pointGroup.gif"));
    ImageIcon iconPoint = new ImageIcon(this.getClass().getClassLoader()
            .getResource("image/pntinfo.gif"));
    ImageIcon iconCCPoint = new ImageIcon(this.getClass().getClassLoader()
    		.getResource("image/calcPoint.png"));
    
    ImageIcon iconPointGray = new ImageIcon(this.getClass().getClassLoader()
            .getResource("image/pntinfoGray.gif"));
    
    /**
     * Font the tree uses by default. Every call resets the label to it unless the bold case
     * applies, because the same renderer component is reused for every row.
     */
    Font baseFont = UIManager.getFont("Tree.font");

    OPRTDB oprtdb;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        // Lets the default renderer set text, colours and the default icon first. The branches
        // below only override icon and text for the two favourite node types; other nodes keep the
        // defaults.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                row, hasFocus);
        if (value instanceof TreeNodeFavoriteGroup) {
            this.setIcon(iconPointGroup);
            TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup) value;
            int size = treeNodeFavoriteGroup.getFavoriteGroup().getPointNames()
                    .size();
            String name = treeNodeFavoriteGroup.getFavoriteGroup().getName();
            // The label is the group name followed by its point count, e.g. a group "Boilers" with
            // 3 point names shows "Boilers( 3 )".
            this.setText(name + "( " + size + " )");
        } else if (value instanceof TreeNodeFavoriteDBPoint) {
        	
            TreeNodeFavoriteDBPoint fp = (TreeNodeFavoriteDBPoint) value;
            FavoritePoint favoritePoint = fp.getFavoriteDBPoint();
            
            // Calculated points get their own icon without a database lookup.
            if(favoritePoint instanceof FavoriteCCPoint){
            	this.setIcon(iconCCPoint);
            }else{
            	String pn = favoritePoint.getGlobalName();
            	// A point whose global name is not found in the database gets the grey icon, and a
            	// found point gets the normal one. The lookup repeats on every repaint.
            	if (UtilOPRTDB.getPointByGlobalName(oprtdb, pn) == null) {
            		this.setIcon(iconPointGray);
            	}else {
            		this.setIcon(iconPoint);
            	}
            }
        }
        TreePath path = tree.getSelectionPath();
        // Bold only when this node is the last element of the tree's current selection path and is
        // a group; point nodes never turn bold.
        if (value != null && path != null && value == path.getLastPathComponent() && value instanceof TreeNodeFavoriteGroup) {
            Font f = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
            this.setFont(f);
        } else {
            this.setFont(baseFont);
        }
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // Widens the size reported by the superclass by 15 pixels, e.g. a width of 120 becomes
        // 135.
        d.width += 15;
        return d;
    }

    public OPRTDB getOprtdb() {
        return oprtdb;
    }

    public void setOprtdb(OPRTDB oprtdb) {
        this.oprtdb = oprtdb;
    }
}
