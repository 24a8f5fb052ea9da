/*
 * A left-flowing panel whose preferred height grows with the rows FlowLayout wraps into at the
 * parent's width. This suits layouts that honour preferred height.
 */
package pellevel.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * 组件从左到右排列，超出宽度时换行，首选高度随换行增加
 */
public class JPanelAutoSize extends JPanel {

	private static final long serialVersionUID = 4571349624386516617L;

	public JPanelAutoSize() {
		super(new FlowLayout(FlowLayout.LEFT));
	}

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// 按父容器当前宽度计算，窗口缩放后即可换行
		int width = getParent() != null ? getParent().getWidth() : getWidth();
		// Before layout the width is 0, so FlowLayout's single-row size is returned.
		if (width <= 0) {
			return size;
		}
		FlowLayout layout = (FlowLayout) getLayout();
		Insets insets = getInsets();
		// Removes the insets and one horizontal gap on each side, the margins FlowLayout leaves.
		int maxWidth = width - insets.left - insets.right - layout.getHgap() * 2;
		int height = 0;
		int rowWidth = 0;
		int rowHeight = 0;
		for (Component c : getComponents()) {
			if (!c.isVisible()) {
				continue;
			}
			Dimension d = c.getPreferredSize();
			// A component never starts a new row while the current row is empty, so one wider than
			// maxWidth sits alone on its row.
			if (rowWidth > 0 && rowWidth + d.width > maxWidth) {
				height += rowHeight + layout.getVgap();
				rowWidth = 0;
				rowHeight = 0;
			}
			rowWidth += (rowWidth > 0 ? layout.getHgap() : 0) + d.width;
			rowHeight = Math.max(rowHeight, d.height);
		}
		// Example: vgap 5, zero insets, rows 20 and 30 high give 20 + 5 + 30 + 10 = 65. The width
		// is kept from super.
		height += rowHeight + layout.getVgap() * 2 + insets.top + insets.bottom;
		return new Dimension(size.width, height);
	}
}
