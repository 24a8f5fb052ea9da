/*
 * Scroll pane that shows a list of GBShape items as Thumb components in a white, left-aligned flow
 * panel. resetLayout rebuilds the thumbs from the list given to setData. sizeChanged runs after
 * each rebuild and on every resize, and sets the panel's preferred size so that the flow wraps
 * into rows that fit the pane's width.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class SortView extends JScrollPane implements ComponentListener {

	private Vector shapeList = new Vector();

	private JPanel centerPane;

	GBShape currentShape;

	private SortView() {
		JViewport viewPort = getViewport();
		centerPane = new JPanel();
		centerPane.setBackground(Color.white);
		centerPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		viewPort.add(centerPane);

		addComponentListener(this);

	}

	/**
	 * The previous list, unless it is the one passed in, is emptied before it is replaced, so any
	 * other holder of that Vector sees it cleared.
	 */
	public void setData(Vector v) {
		if (shapeList != null && shapeList != v) {
			shapeList.clear();
			shapeList = null;
		}
		shapeList = v;
	}

	public Vector getData() {
		return shapeList;
	}

	public void clear() {
		shapeList.clear();
	}

	public void resetLayout() {
		centerPane.removeAll();
		// The thumbs are rebuilt from scratch on each call, so changes to the list appear only
		// after resetLayout runs.
		for (int i = 0; i < shapeList.size(); i++) {
			Thumb thumb = new Thumb(this, (GBShape) shapeList.elementAt(i));
			centerPane.add(thumb);
		}
		sizeChanged();
	}

	void sizeChanged() {
		int n = shapeList.size();
		System.out.println("Shape number = " + n);
		Dimension d1 = getSize();
		Dimension d2 = centerPane.getSize();

		// The column count is how many thumb widths fit in the pane width, with a minimum of one;
		// rows round up, so 7 shapes in 3 columns give 3 rows.
		int column = d1.width / Thumb.THUMB_SIZE.width;
		if (column == 0)
			column = 1;
		int row = n / column;
		if (n % column > 0)
			row++;

		FlowLayout layout = (FlowLayout) centerPane.getLayout();
		int hgap = layout.getHgap();
		int vgap = layout.getVgap();

		int w = column * (Thumb.THUMB_SIZE.width + hgap);
		int h = row * (Thumb.THUMB_SIZE.height + vgap);

		centerPane.setPreferredSize(new Dimension(w, h));
	}

	public void componentHidden(ComponentEvent componentevent) {
	}

	public void componentMoved(ComponentEvent componentevent) {
	}

	public void componentShown(ComponentEvent componentevent) {
	}

	public void componentResized(ComponentEvent componentevent) {
		sizeChanged();
	}
}
