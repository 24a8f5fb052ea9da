/*
 * Pairs a bar's title button, built from the name and an optional icon, with the component it
 * stands for. The two-argument constructor passes a null icon.
 */
package com.lanvorio.swingcommon;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * GOutlookBar中的一栏：标题按钮及其显示的组件
 */
public class BarInfo {
	private JButton button;
	private JComponent component;

	public BarInfo(String name, JComponent component) {
		this(name, null, component);
	}

	public BarInfo(String name, Icon icon, JComponent component) {
		this.button = new JButton(name, icon);
		this.component = component;
	}

	public JButton getButton() {
		return button;
	}

	public JComponent getComponent() {
		return component;
	}
}
