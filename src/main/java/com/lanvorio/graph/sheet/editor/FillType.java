/*
 * A fill-type choice compared by its number alone, so new FillType(2) equals any other
 * FillType(2). toString shows the name for 0 to 3, otherwise the number.
 */
package com.lanvorio.graph.sheet.editor;

/**
 * 填充类型下拉项：0 无，1 单色，2 图案，3 渐变；按类型比较相等
 */
public class FillType {
	private static final String[] NAMES = { "无", "单色", "图案", "渐变" };

	private int type;

	public FillType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public boolean equals(Object obj) {
		return obj instanceof FillType && ((FillType) obj).type == type;
	}

	public int hashCode() {
		return type;
	}

	public String toString() {
		return type >= 0 && type < NAMES.length ? NAMES[type] : String.valueOf(type);
	}
}
