package com.pellevel.trend.db;

import com.pellevel.trend.UI.ccpoint.FavoriteCCPoint;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteDBPoint;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import pellevel.srd.common.gui.CommonContext;

/**
 * 用于更新收藏点的下拉菜单使用的渲染器
 */
public class ListCellRenderer4FavoriteDBPoint extends DefaultListCellRenderer{
	
	private static final long serialVersionUID = -3589506552545459243L;
	
	// 1级名字，仅点名字
	public static final int NAME_LEVEL_POINT = 0;
	// 2级名字，Node + 点
	public static final int NAME_LEVEL_NODE = 1;
	// 3级名字，DB + Node + 点，global name
	public static final int NAME_LEVEL_DB = 2;
	
	private int nameLevel = NAME_LEVEL_POINT;	//名字级别
	
	/**
	 * 构造方法根据是不是使用全局名称决定显示名称的XX.Point的XX
	 */
	public ListCellRenderer4FavoriteDBPoint(){
		super();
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
		
		// A null value keeps the empty text set by the superclass.
		if(value!=null){
			// 根据不同的收藏点类型取得全局名称
			String pointName = "";
			if(value instanceof TreeNodeFavoriteDBPoint){
				TreeNodeFavoriteDBPoint favoriteDBPoint = (TreeNodeFavoriteDBPoint)value;
				pointName = favoriteDBPoint.getFavoriteDBPoint().getGlobalName();
			}else if(value instanceof String){
				pointName = (String)value;
			}else if(value instanceof FavoritePoint){
				FavoritePoint fp = (FavoritePoint)value;
				pointName = fp.getGlobalName();
				// Custom CC points show their full global name and skip the splitting below,
				// whatever nameLevel is.
				if(fp instanceof FavoriteCCPoint){
					//当处理的是自定义的点的时候不处理
					setText(pointName);
					return this;
				}
			}
			// Names must have at least three dot-separated parts, db.node.point, or indexing
			// pns[2] throws. For example, "a.b.c" shows "c" at level 0 and "b.c" at level 1.
			String[] pns = pointName.split("\\.");
			switch(nameLevel){
			case NAME_LEVEL_POINT://只有点的名字
				pointName = pns[2];
				break;
			case NAME_LEVEL_NODE://1+2级名字
				pointName = pns[1]+"."+pns[2];
				break;
			case NAME_LEVEL_DB://最高级别有全局名称
				// Only the first three parts are rebuilt, so anything after a third dot is
				// dropped.
				pointName = pns[0]+"."+pns[1]+"."+pns[2];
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
		// No range check is made; an unknown level leaves the global name unchanged.
		this.nameLevel = nameLevel;
	}
}
