/*
 * Pairs a stored integer with its display text for a property choice.
 */
package com.lanvorio.graph.common.object;

/**
 * 属性的枚举项：保存的数值及显示的文字
 */
public class EnumType {

	private int index;
	private String string;

	public EnumType(int index, String string) {
		this.index = index;
		this.string = string;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * ObjectCombox("String")通过反射调用，须为public
	 */
	public String getString() {
		return string;
	}

	public String toString() {
		// Returns the text, so a list or combo box that shows toString displays the label rather
		// than the index.
		return string;
	}
}
