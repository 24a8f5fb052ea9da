/*
 * Action that opens its assigned popup menu at the centre of the component that fired it, e.g. at
 * (50, 12) on a 100×24 button; nothing happens when no menu is set.
 */
package com.pellevel.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

public class ActionPopupMenu extends AbstractAction {
	private static final long serialVersionUID = 2553575328623667550L;
	JPopupMenu jpopupMenu;

	public void actionPerformed(ActionEvent e) {
		// The event source must be a Component, or the cast throws ClassCastException.
		Component component = (Component) e.getSource();
		JPopupMenu jpopupMenu = getJPopupMenu();
		if (jpopupMenu != null) {
			int x = component.getWidth() / 2;
			int y = component.getHeight() / 2;
			jpopupMenu.show(component, x, y);
		}
	}

	public JPopupMenu getJPopupMenu() {
		return jpopupMenu;
	}

	public void setJPopupMenu(JPopupMenu jpopupMenu) {
		this.jpopupMenu = jpopupMenu;
	}

}
