package com.pellevel.trend.db;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import pellevel.net.DBPoint;
import pellevel.srd.common.gui.CommonContext;

/**
 * 用于DBPoint对象的ListCellRenderer
 */
public class ListCellRenderer4DBPoint extends DefaultListCellRenderer {
	private static final long serialVersionUID = -2483867540647868892L;
	// 1级名字，仅点名字
	public static final int NAME_LEVEL_POINT = 0;
	// 2级名字，Node + 点
	public static final int NAME_LEVEL_NODE = 1;
	// 3级名字，DB + Node + 点，global name
	public static final int NAME_LEVEL_DB = 2;
	/**
	 * The constructor always overwrites this initial value.
	 */
	private int nameLevel = NAME_LEVEL_NODE;	//名字级别

	public ListCellRenderer4DBPoint() {
		super();
		// Even with global names enabled, the default is node plus point rather than the full DB
		// level.
		if(CommonContext.isUseGlobalName()){
			this.nameLevel = NAME_LEVEL_NODE;
		}else{
			this.nameLevel = NAME_LEVEL_POINT;
		}
	}
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, // value to display
			int index, // cell index
			boolean isSelected, // is the cell selected
			boolean cellHasFocus) // the list and the cell have the focus
	{
		/*
		 * The DefaultListCellRenderer class will take care of the JLabels text
		  * property, it's foreground and background colors, and so on.
		  */
		super.getListCellRendererComponent(list, value, index, isSelected,cellHasFocus);
		
		//不是点对象的不处理
		if(value==null || !(value instanceof DBPoint)){
			return this;
		}
		
		DBPoint point = (DBPoint)value;
		switch (nameLevel) {
		case NAME_LEVEL_POINT:
			setText(point.getName());
			break;
		case NAME_LEVEL_NODE: 
			// This level requires point.getParent() to be non-null.
			setText(point.getParent().getName()+"."+point.getName());
			break;
		case NAME_LEVEL_DB: 
			setText(point.getGlobalName());
			break;
		default:
			setText(point.getName());
			break;
		}
		return this;
	}

	/**
	 * 返回名字级别：POINT、Node或DB
	 * @return 名字级别：
	 * NAME_LEVEL_POINT:	仅点名字
	 * NAME_LEVEL_NODE:	Node + 点
	 * NAME_LEVEL_DB:		DB + Node + 点
	 * @see #setNameLevel(int)
	 */
	public int getNameLevel(){
		return nameLevel;
	}
	
	/**
	 * 设置要使用的名字级别：POINT、Node或DB
	 * @see #getNameLevel()
	 */
	public void setNameLevel(int level){
		// No range check is made; values outside 0 to 2 show only the point name.
		this.nameLevel = level;
	}
}
