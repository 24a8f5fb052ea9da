/*
 * Date-time picker whose setEnabled also passes the enabled state to each direct child component.
 */
package com.pellevel.swing;

import java.awt.Component;

/**
 * 日期时间选择组件，禁用时同时禁用日期框、按钮和时间下拉框
 */
public class JDateTimeChooser extends JDateTimePicker {

	private static final long serialVersionUID = -1894275713364916170L;

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (Component c : getComponents()) {
			c.setEnabled(enabled);
		}
	}
}
