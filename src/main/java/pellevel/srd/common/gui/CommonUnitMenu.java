/*
 * One UnitMenu entry read from common.xml: element name, title and page.
 */
package pellevel.srd.common.gui;

/**
 * common.xml中UnitMenu下的一项：元素名、标题和页面
 */
public class CommonUnitMenu {
	public String name;

	public String title;

	public String page;
}
