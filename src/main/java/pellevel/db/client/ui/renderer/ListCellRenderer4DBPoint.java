/*
 * Renders DBPoint items in a JList at one of three name levels: the bare point name, the parent
 * name plus the point name, or the global name. The constructor picks the level from
 * CommonContext. Rows are painted by the superclass first and then have their text replaced. Items
 * that are not DBPoints keep the superclass text.
 */
package pellevel.db.client.ui.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import pellevel.net.DBPoint;
import pellevel.srd.common.gui.CommonContext;

/**
 * 点在JList上根据不同的名字级别显示：
 *    点名，仅在单节点时使用
 *    节点名+点名，当不是多节点集成管理系统时使用
 *    全局点名：节点名+工程名，当是多节点集成管理系统时使用
 */
public class ListCellRenderer4DBPoint extends DefaultListCellRenderer {

	private static final long serialVersionUID = -2483867540647868892L;
	
	/**
	 * 点名级别
	 */
	public final static int NAME_LEVEL_POINT = 0;
	
	/**
	 * 点源 + 点名级别
	 */
	public final static int NAME_LEVEL_NODE = 1;
	
	/**
	 * 全局DB名级别
	 */
	public final static int NAME_LEVEL_DB = 2;
	
	/**
	 * 名字级别：点名、工程名+点名，全局点名
	 */
	private int nameLevel = NAME_LEVEL_NODE;

	public ListCellRenderer4DBPoint() {
		super();
		// When global names are in use, the list starts at parent-qualified names; otherwise it
		// starts at bare point names. NAME_LEVEL_DB is reached only through setNameLevel.
		if (CommonContext.isUseGlobalName()) {
			nameLevel = NAME_LEVEL_NODE;
		} else {
			nameLevel = NAME_LEVEL_POINT;
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	@SuppressWarnings("rawtypes")
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		if ((value != null) && (value instanceof DBPoint)) {
			DBPoint point = (DBPoint)value;
			
			// A level outside 0 to 2 matches no case and leaves the superclass's toString text.
			switch (nameLevel) {
			case NAME_LEVEL_POINT:
				setText(point.getName());
				break;
				
			case NAME_LEVEL_NODE:
				// The parent must be non-null, but a null parent name still prints as "null"
				// through String.valueOf. For example, parent "N1" and point "P5" give "N1.P5".
				setText(new StringBuilder(String.valueOf(point.getParent().getName())).append(".").append(point.getName()).toString());
				break;
				
			case NAME_LEVEL_DB:
				setText(point.getGlobalName());
				break;
			}
		}
		
	    return this;
	}

	public int getNameLevel() {
		return nameLevel;
	}
	
	public void setNameLevel(int level) {
		nameLevel = level;
	}
}
