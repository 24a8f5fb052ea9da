package com.lanvorio.swingcommon;

/**
 * The shared TableLayout with gaps (pellevel.utilsleo.TableLayoutEx) under the name the swing
 * components here use: -1 fill, -2 preferred size; constraints "col,row" or "col1,row1,col2,row2".
 */
public class TableLayoutEx extends pellevel.utilsleo.TableLayoutEx {

	public TableLayoutEx(double[] columns, double[] rows, int hgap, int vgap) {
		super(columns, rows, hgap, vgap);
	}
}
