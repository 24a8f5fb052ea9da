/*
 * Exposes the l2fprod percent layout here and passes the orientation and gap straight to it.
 */
package com.lanvorio.swingcommon;

/**
 * l2fprod的PercentLayout：按方向(0 水平，1 垂直)排列，约束为"40%"之类的百分比
 */
public class PercentLayout extends com.l2fprod.common.swing.PercentLayout {

	public PercentLayout(int orientation, int gap) {
		super(orientation, gap);
	}
}
