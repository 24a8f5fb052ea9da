package com.lanvorio.graphcommon.unitmenu;

public class UnitMenu {
	//菜单项
	public int node;
	//标题
	public String title;
	//父节点对应的页面，即显示信息脚本页面的标题
	public String page;
	
	/**
	 * Only the last character is parsed, so index "a12" gives node 2. A non-digit ending or an
	 * empty index throws.
	 */
	public UnitMenu(String index, String title, String page) {
		super();
		// the node number is taken from the last character of the index
		this.node = Integer.parseInt(index.substring(index.length() - 1));
		this.title = title;
		this.page = page;
	}
}
