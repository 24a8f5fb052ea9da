/*
 * Renders favourite points, given either as FavoriteDBPoint objects or as plain strings, by
 * splitting a three-part dotted global name. The selected level decides how many trailing parts
 * are shown. The constructor sets the level from CommonContext, and setNameLevel can change it
 * later.
 */
package pellevel.db.client.ui.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import pellevel.db.client.model.FavoriteDBPoint;
import pellevel.srd.common.gui.CommonContext;

public class ListCellRenderer4FavoriteDBPoint extends DefaultListCellRenderer {

	private static final long serialVersionUID = -3589506552545459243L;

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
	private int nameLevel = NAME_LEVEL_POINT;

	public ListCellRenderer4FavoriteDBPoint() {
		if (CommonContext.isUseGlobalName()) {
			nameLevel = NAME_LEVEL_NODE;
		} else {
			nameLevel = NAME_LEVEL_POINT;
		}
	}

	@SuppressWarnings("rawtypes")
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		// Values that are not a FavoriteDBPoint or a String leave pointName empty. Splitting ""
		// gives one element, so indexing pns[2] throws.
		if (value != null) {
			String pointName = "";

			if (value instanceof FavoriteDBPoint) {
				FavoriteDBPoint favoriteDBPoint = (FavoriteDBPoint)value;
				pointName = favoriteDBPoint.getDBPointName();
			} else if (value instanceof String) {
				pointName = (String)value;
			}
			
			// The name must have at least three dot-separated parts, or the indexing below throws
			// ArrayIndexOutOfBoundsException. For example, "A.B.C" shows "C", "B.C" or "A.B.C" for
			// levels 0, 1 and 2.
			String [] pns = pointName.split("\\.");
			
			switch (nameLevel) {
			case NAME_LEVEL_POINT:
				pointName = pns[2];
				break;
				
			case NAME_LEVEL_NODE:
				pointName = new StringBuilder(pns[1]).append(".").append(pns[2]).toString();
				break;
				
			case NAME_LEVEL_DB:
				pointName = new StringBuilder(pns[0]).append(".").append(pns[1]).append(".").append(pns[2]).toString();
				break;
			}
			
			setText(pointName);
		}
		
	    return this;
	}

	public int getNameLevel() {
		return nameLevel;
	}

	public void setNameLevel(int nameLevel) {
		this.nameLevel = nameLevel;
	}

}
