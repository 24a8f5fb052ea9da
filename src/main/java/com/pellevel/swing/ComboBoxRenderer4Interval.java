/*
 * Exposes the pellevel.db client's interval list renderer in this package; it adds only a
 * serialVersionUID.
 */
package com.pellevel.swing;

/**
 * 时间间隔下拉框的列表渲染器，与pellevel.swing.JComboBoxInterval共用
 */
public class ComboBoxRenderer4Interval extends pellevel.db.client.ui.renderer.ComboBoxRenderer4Interval {

	private static final long serialVersionUID = 3361797232624563214L;
}
