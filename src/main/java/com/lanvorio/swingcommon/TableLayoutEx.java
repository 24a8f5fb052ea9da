package com.lanvorio.swingcommon;

import info.clearthought.layout.TableLayout;

/**
 * TableLayout带行列间距：-1 填充，-2 首选大小；约束为"列,行"或"列1,行1,列2,行2"
 */
public class TableLayoutEx extends TableLayout {

	public TableLayoutEx(double[] columns, double[] rows, int hgap, int vgap) {
		super(columns, rows);
		setHGap(hgap);
		setVGap(vgap);
	}
}
