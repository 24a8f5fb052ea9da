package pellevel.utilsleo;

import info.clearthought.layout.TableLayout;

/**
 * TableLayout with the gaps given in the constructor.
 */
public class TableLayoutEx extends TableLayout {

	public TableLayoutEx(double[] columns, double[] rows, int hgap, int vgap) {
		super(columns, rows);
		setHGap(hgap);
		setVGap(vgap);
	}
}
