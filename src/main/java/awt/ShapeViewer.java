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

/**
 * The Shape Viewer class, the container of Thumb Shapes
 * When used, 
 * 1. use ShapeViewer() to create the shape viewer; 
 * 2. use setData(Vector v) to add data; 
 * 3. do not forget use add(v) function to add the container to the right places
 */
public class ShapeViewer
	extends JScrollPane
	implements ComponentListener 
{
	private Vector shapeList = new Vector();
	private JPanel centerPane;
	private GBShape currentShape = null;
	
	ShapeViewer() {
		super();
		centerPane = new JPanel();
		centerPane.setBackground(Color.white);
		centerPane.setLayout( new FlowLayout(FlowLayout.LEFT));
		getViewport().add(centerPane);
		addComponentListener(this);
	}

	/**
	 * Replaces the list but builds no thumbs; call resetLayout afterwards to show them.
	 */
	public void setData(Vector v) {
		shapeList = v;
	}
	
	public Vector getData() {
		return shapeList;
	}
	
	public void setCurrentShape(GBShape shp) {
		currentShape = shp;
	}
	
	public GBShape getCurrentShape() {
		return currentShape;
	}
	
	/**
	 * Rebuilds one thumb per shape inside a fresh viewport, then sets the panel size.
	 */
	public void resetLayout() {
		// use a FlowLayout here
		centerPane.removeAll();
		for(int i=0; i< shapeList.size(); i++) {
			ShapeThumb thumb = new ShapeThumb(this,(GBShape)shapeList.elementAt(i));
			centerPane.add(thumb);
		}
		JViewport vp = new JViewport();
		vp.add(centerPane);
		setViewport(vp);
		sizeChanged();
	}
	
	void sizeChanged() {
		int n = shapeList.size();
		Dimension d1 = getSize();
		centerPane.getSize();
		// Columns that fit the width, at least one, with rows rounded up; e.g. width 500 gives 4
		// columns, and 10 shapes need 3 rows.
		int column = d1.width/ShapeThumb.THUMB_SIZE.width;
		if (column == 0) column = 1;
		int row = n / column;
		if (n%column > 0) row ++;
		FlowLayout layout = (FlowLayout) centerPane.getLayout();
		int hgap = layout.getHgap();
		int vgap = layout.getVgap();
		// The size includes the layout gaps so scrolling reaches every row; with FlowLayout's
		// default 5-pixel gaps, 4 columns by 3 rows gives 500 by 375.
		int w = column*(ShapeThumb.THUMB_SIZE.width+hgap);
		int h = row*(ShapeThumb.THUMB_SIZE.height+vgap);
		
		centerPane.setPreferredSize( new Dimension(w, h));
	}
	
	public void componentHidden( ComponentEvent componentEvent ) {}
	public void componentMoved( ComponentEvent componentEvent ) {	}
	public void componentShown( ComponentEvent componentEvent ) {	}
	
	/**
	 * check if the size of viewer me changed
	 * if changed, try to change the size of inside view.
	 */
	public void componentResized( ComponentEvent componentEvent ) {
		// Keeps the row count in step with the width, so the thumbs wrap into a panel that scrolls
		// vertically.
		sizeChanged();
	}

}
