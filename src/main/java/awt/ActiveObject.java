/*
 * Holds the current selection of diagram objects and applies editing operations to it. The
 * selection is a Vector of DCSObject; add, delete, set and clear change it and notify observers,
 * while the other operations change the objects without notifying. Mouse handling runs through
 * contains and inControlPoint for hit tests, then pickControlPoint to choose a handle and set a
 * mode on the panel. After that, move or reshape repaint through the owning diagram and record an
 * undo edit with its undo manager. The align, style, font and fill methods change geometry or
 * attributes and leave repainting to the caller.
 */
package awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Vector;

import pellevel.srd.common.util.CoordinateTransform;


public
 class ActiveObject extends java.util.Observable {
	/**
	 * Live selection list; getObjects hands it out directly, so changes made through that
	 * reference skip observer notification.
	 */
	private Vector aobj_link;
	/**
	 * Index of the picked handle in the selected object's control-point list, -1 until
	 * pickControlPoint finds a hit; reshape reads it.
	 */
	private int n_rsp;
	/**
	 * Position in the selection of the object whose handle was picked, -1 until a hit.
	 */
	private int n_obj;

	private DCSDiagram ownerDiagram;

	/**
	 * Result codes of canGroup; CAN_GROUP_AND_UNGROUP equals CAN_GROUP | CAN_UNGROUP when read as
	 * bit flags.
	 */
	public final static byte CAN_NO_GROUP_OR_UNGROUP = (byte) 0;
	public final static byte CAN_GROUP = (byte) 1;
	public final static byte CAN_UNGROUP = (byte) 2;
	public final static byte CAN_GROUP_AND_UNGROUP = (byte) 3;

	ActiveObject(DCSDiagram diagram) {
		this.ownerDiagram = diagram;
		aobj_link = new Vector();
		n_rsp = -1;
		n_obj = -1;
	}

	public Vector getObjects() {
		return aobj_link;
	}

	public void add(DCSObject obj) {
		aobj_link.addElement(obj);
		setChanged();
		notifyObservers();
	}

	public void delete(DCSObject obj) {
		aobj_link.remove(obj);
		setChanged();
		notifyObservers();
	}

	public void set(DCSObject obj) {
		aobj_link.removeAllElements();
		aobj_link.addElement(obj);

		setChanged();
		notifyObservers();
	}

	/**
	 * Adopts the given vector as the selection without copying it; the old vector is emptied
	 * first, so a reference obtained earlier from getObjects becomes empty.
	 */
	public void set(Vector v) {
		aobj_link.removeAllElements();

		aobj_link = v;

		setChanged();
		notifyObservers();
	}

	public void clear() {
		aobj_link.removeAllElements();

		setChanged();
		notifyObservers();
	}

	public boolean contains(DCSObject obj) {
		return aobj_link.contains(obj);
	}

	public boolean contains(Dimension d, Point p) {
		getBounds();

		// Objects are stored in standard coordinates, so the view-space mouse point is converted
		// before each object tests it.
		Point ps = CoordinateTransform.pointViewToStandard(d, p);

		int n = aobj_link.size();
		for (int i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			if (obj.contains(ps))
				return true;
		}

		return false;
	}

	public int getSize() {
		return aobj_link.size();
	}

	public int get_n_rsp() {
		return n_rsp;
	}

	/**
	 * Grows a box over all selected objects and pushes each edge out by 100 standard units at
	 * every step. One object at (1000, 2000) sized 300 by 400 gives x 900, y 1900, width 500,
	 * height 600. With no objects the start values come back unchanged, giving a width and height
	 * of -16384.
	 */
	public Rectangle getBounds() {
		int x1 = 16384;
		int y1 = 16384;
		int x2 = 0, y2 = 0;

		int n = aobj_link.size();
		for (int i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			Rectangle b = obj.getBounds();
			x1 = Math.min(x1, b.x) - 100;
			y1 = Math.min(y1, b.y) - 100;
			x2 = Math.max(x2, b.x + b.width) + 100;
			y2 = Math.max(y2, b.y + b.height) + 100;
		}
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	public boolean inControlPoint(Dimension d, Point p) {
		// Handles are offered for reshaping only when exactly one object is selected.
		if (aobj_link.size() != 1)
			return false;

		DCSObject obj = (DCSObject) aobj_link.elementAt(0);

		int j, npoints;
		Point pc;
		Vector cpList = obj.getControlPoint();
		npoints = cpList.size();
		// control point 0 is the move handle, so reshape handles start at 1
		for (j = 1; j < npoints; j++) {
			pc = (Point) cpList.elementAt(j);
			if (isAControlPoint(d, pc, p))
				return true;
		}
		return false;
	}

	/**
	 * Finds the first control point whose hit box holds p, scanning objects in selection order,
	 * and records it in n_rsp and n_obj. Handle 0 switches the panel to move mode. Any other
	 * handle switches to reshape mode only with a single selection; otherwise the indexes are
	 * stored but no mode is set.
	 */
	public void pickControlPoint(DiagramPanel source, Point p) {
		if (aobj_link.size() == 0)
			return;

		Dimension d = source.getSize();
		source.getGraphics();

		int i, j, n, npoints;
		Point pc;

		n = aobj_link.size();
		for (i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			Vector cpList = obj.getControlPoint();
			npoints = cpList.size();
			for (j = 0; j < npoints; j++) {
				pc = (Point) cpList.elementAt(j);
				if (isAControlPoint(d, pc, p)) {
					n_rsp = j;
					n_obj = i;

					if (n_rsp == 0) {
						source.setMoveMode(true);
						DrawHandle.setMoveCursor(source);
					} else {
						if (aobj_link.size() > 1)
							return;
						source.setReshapeMode(true);
						DrawHandle.setEditCursor(source);
					}


					return;
				}
			}
		}
	}

	/**
	 * Zero objects allow nothing; one object allows ungrouping only if it is a group; two or more
	 * allow grouping, and also ungrouping as soon as any one of them is a group.
	 */
	public byte canGroup() {
		if (getSize() == 0) {
			return CAN_NO_GROUP_OR_UNGROUP;
		} else if (getSize() == 1) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(0);
			byte type = obj.getType();
			if (type == DCSGroup.OBJECT_TYPE)
				return CAN_UNGROUP;
			else
				return CAN_NO_GROUP_OR_UNGROUP;
		} else if (getSize() > 1) {
			for (int i = 0; i < getSize(); i++) {
				DCSObject obj = (DCSObject) aobj_link.elementAt(i);
				if (obj.getType() == DCSGroup.OBJECT_TYPE)
					return CAN_GROUP_AND_UNGROUP;
			}
			return CAN_GROUP;
		} else
			return CAN_NO_GROUP_OR_UNGROUP;
	}

	/**
	 * Hit test in view pixels: the control point is converted to the view, and the click must lie
	 * within 5 pixels of it on both axes, an 11 by 11 box. A handle at view (50, 80) is hit by a
	 * click at (55, 75) but not at (56, 80).
	 */
	public boolean isAControlPoint(Dimension d, Point pc, Point p) {
		Point pv = CoordinateTransform.pointStandardToView(d, pc);
		if (p.x >= pv.x - 5 && p.x <= pv.x + 5 && p.y >= pv.y - 5 && p.y <= pv.y + 5)
			return true;
		else
			return false;
	}

	public void mark(Graphics g, Dimension d) {
		int n = aobj_link.size();
		for (int i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			obj.mark(g, d);
		}
	}

	public void move(Graphics g, Dimension d, int x_bias, int y_bias) {
		if (getSize() == 0)
			return;

		this.mark(g, d);

		// Bounds are taken before the objects move, so refreshArea repaints the area the selection
		// is leaving.
		Rectangle bounds = this.getBounds();
		bounds = CoordinateTransform.RECT_StandardToView(d, bounds);

		for (int i = 0; i < aobj_link.size(); i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			obj.move(x_bias, y_bias);
		}

		ownerDiagram.refreshArea(g, d, bounds);

		ownerDiagram.redrawObjects(g, d, aobj_link);

		mark(g, d);

		// The undo edit gets its own copy of the selection list, so later selection changes do not
		// alter which objects it moves back.
		Vector vect = new Vector();
		for (int i = 0; i < aobj_link.size(); i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			vect.addElement(obj);
		}

		MoveEdit edit = new MoveEdit(vect, x_bias, y_bias);
		GBUndoManager undoManager = ownerDiagram.getUndoManager();
		undoManager.addEdit(edit);
	}

	/**
	 * Requires one selected object, and n_rsp set by pickControlPoint to a handle index that
	 * object has.
	 */
	public void reshape(Graphics g, Dimension d, Point p) {
		Point ps = CoordinateTransform.pointViewToStandard(d, p);

		DCSObject obj = (DCSObject) aobj_link.elementAt(0);
		Vector controlPoint = obj.getControlPoint();
		Point pc = (Point) controlPoint.elementAt(n_rsp);
		// The old handle position is copied before reshaping, so the undo edit keeps it even if
		// reshape updates that point in place.
		Point point_old = new Point(pc.x, pc.y);

		obj.mark(g, d);

		Rectangle rect = obj.getBounds();
		// The repaint area is the object's bounds before reshaping, widened by 100 standard units
		// on each side, then converted to view coordinates.
		rect = new Rectangle(rect.x - 100, rect.y - 100, rect.width + 200, rect.height + 200);
		rect = CoordinateTransform.RECT_StandardToView(d, rect);

		obj.reshape(ps, n_rsp);

		ownerDiagram.refreshArea(g, d, rect);

		ownerDiagram.redrawObject(g, d, obj);

		obj.mark(g, d);

		ReshapeEdit edit = new ReshapeEdit(obj, n_rsp, point_old, ps);
		GBUndoManager undoManager = ownerDiagram.getUndoManager();
		undoManager.addEdit(edit);
	}

	public void redraw(Graphics g, Dimension d) {
		ownerDiagram.redrawObjects(g, d, aobj_link);
	}

	/**
	 * The last selected object is the reference; every other object takes its left edge and keeps
	 * its own y, width and height. All values are narrowed to short when set.
	 */
	public void alignLeft() {

		int n = aobj_link.size();
		if (n < 2)
			return;

		DCSObject lastObj = (DCSObject) aobj_link.elementAt(n - 1);
		Rectangle b = lastObj.getBounds();

		for (int i = 0; i < n - 1; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			Rectangle r1 = obj.getBounds();
			obj.setBounds((short) b.x, (short) r1.y, (short) r1.width, (short) r1.height);
		}
	}

	/**
	 * Right edges match the reference: with the reference at x 100 and width 200, an object 50
	 * wide moves to x 250.
	 */
	public void alignRight() {

		int n = aobj_link.size();
		if (n < 2)
			return;

		DCSObject lastObj = (DCSObject) aobj_link.elementAt(n - 1);
		Rectangle b = lastObj.getBounds();

		for (int i = 0; i < n - 1; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			Rectangle b1 = obj.getBounds();
			obj.setBounds((short) (b.x + b.width - b1.width), (short) b1.y, (short) b1.width, (short) b1.height);
		}
	}

	public void alignTop() {

		int n = aobj_link.size();
		if (n < 2)
			return;

		DCSObject lastObj = (DCSObject) aobj_link.elementAt(n - 1);
		Rectangle b = lastObj.getBounds();

		for (int i = 0; i < n - 1; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			Rectangle b1 = obj.getBounds();
			obj.setBounds((short) b1.x, (short) b.y, (short) b1.width, (short) b1.height);
		}
	}

	/**
	 * Bottom edges match the reference, and each object keeps its x, width and height.
	 */
	public void alignBottom() {

		int n = aobj_link.size();
		if (n < 2)
			return;

		DCSObject lastObj = (DCSObject) aobj_link.elementAt(n - 1);
		Rectangle b = lastObj.getBounds();

		for (int i = 0; i < n - 1; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			Rectangle b1 = obj.getBounds();
			obj.setBounds((short) b1.x, (short) (b.y + b.height - b1.height), (short) b1.width,
					(short) b1.height);
		}
	}

	/**
	 * Centers each object horizontally on the reference using integer division: a reference at x
	 * 100 with width 200 and an object of width 50 give x 100 + 75 = 175.
	 */
	public void alignCenter() {
		int n = aobj_link.size();
		if (n < 2)
			return;

		DCSObject lastObj = (DCSObject) aobj_link.elementAt(n - 1);
		Rectangle b = lastObj.getBounds();

		for (int i = 0; i < n - 1; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			Rectangle b1 = obj.getBounds();
			obj.setBounds((short) (b.x + (b.width - b1.width) / 2), (short) b1.y, (short) b1.width,
					(short) b1.height);
		}
	}

	/**
	 * Same as alignCenter on the vertical axis; an odd size difference rounds toward zero, so a
	 * reference at y 0 with height 10 and an object of height 5 give y 2.
	 */
	public void alignMiddle() {
		int n = aobj_link.size();
		if (n < 2)
			return;

		DCSObject lastObj = (DCSObject) aobj_link.elementAt(n - 1);
		Rectangle b = lastObj.getBounds();

		for (int i = 0; i < n - 1; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			Rectangle b1 = obj.getBounds();
			obj.setBounds((short) b1.x, (short) (b.y + (b.height - b1.height) / 2), (short) b1.width,
					(short) b1.height);
		}
	}

	/**
	 * Works on the list passed in rather than the selection, which lets it recurse into group
	 * members; objects of other types are left unchanged.
	 */
	public void setColor(Vector links, DCSColor fgColor, DCSColor bgColor) {
		int n = links.size();

		for (int i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) links.elementAt(i);
			byte type = obj.getType();

			// types 1-5 and 17 are shape objects; 6, 7, 9 and 14 are text objects
			if (type > 0 && type < 6 || type == OLRect.OBJECT_TYPE) {
				ShapeObject shpobj = (ShapeObject) obj;
				shpobj.setColor(fgColor, bgColor);
			} else if (type == DCSText.OBJECT_TYPE || type == DCSDasPoint.OBJECT_TYPE
					|| type == DCSTime.OBJECT_TYPE || type == CalcPoint.OBJECT_TYPE) {
				TextObject txtobj = (TextObject) obj;
				txtobj.setColor(fgColor, bgColor);
			} else if (type == DCSButton.OBJECT_TYPE) {
				DCSButton btn = (DCSButton) obj;
				btn.setColor(fgColor, bgColor);
			} else if (type == DCSBar.OBJECT_TYPE) {
				DCSBar bar = (DCSBar) obj;
				bar.setColor(fgColor, bgColor);
			} else if (type == DCSXImage.OBJECT_TYPE) {
				DCSXImage ximg = (DCSXImage) obj;
				// Images take only the foreground color.
				ximg.setFGColor(fgColor);
			} else if (type == DCSGroup.OBJECT_TYPE) {
				DCSGroup group = (DCSGroup) obj;
				Vector objs = group.getObjects();
				setColor(objs, fgColor, bgColor);
			}
		}
	}

	/**
	 * Only shape objects get the line style; groups are not entered, so their members keep their
	 * own style.
	 */
	public void setLineStyle(byte ls) {
		int n = aobj_link.size();

		for (int i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			byte type = obj.getType();

			if (type > 0 && type < 6 || type == OLRect.OBJECT_TYPE) {
				ShapeObject shpobj = (ShapeObject) obj;
				shpobj.setLineStyle(ls);
			}
		}
	}

	/**
	 * Uses the same type filter as setLineStyle, so groups and text objects are skipped.
	 */
	public void setLineWidth(byte lw) {
		int n = aobj_link.size();
		for (int i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			byte type = obj.getType();

			if (type > 0 && type < 6 || type == OLRect.OBJECT_TYPE) {
				ShapeObject shpobj = (ShapeObject) obj;
				shpobj.setLineWidth(lw);
			}
		}
	}

	public void setFillMode(FillMode fm) {
		int n = aobj_link.size();

		for (int i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			byte type = obj.getType();

			if (type > 0 && type < 6 || type == OLRect.OBJECT_TYPE) {
				ShapeObject shpobj = (ShapeObject) obj;
				shpobj.setFillMode(fm);
			}
		}
	}

	/**
	 * Text, DAS point and calc point objects change font only when their font type is 0, and their
	 * bounds are then rebuilt from g with the new font set. Buttons and time objects always take
	 * the font and keep their bounds. g is left holding fnt whenever any object matches.
	 */
	public void setFont( Graphics g, Dimension d, Font fnt) {
		int n = aobj_link.size();

		for (int i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			byte type = obj.getType();

			if (type == DCSText.OBJECT_TYPE) {
				DCSText dcstxt = (DCSText) obj;
				if (dcstxt.getFontType() == 0) {
					dcstxt.setFont(fnt);
					g.setFont(fnt);
					dcstxt.createBounds(d, g);
				}
			} else if (type == DCSDasPoint.OBJECT_TYPE) {
				DCSDasPoint dasPoint = (DCSDasPoint) obj;
				if (dasPoint.getFontType() == 0) {
					dasPoint.setFont(fnt);
					g.setFont(fnt);
					dasPoint.createBounds(d, g);
				}
			} else if (type == CalcPoint.OBJECT_TYPE) {
				CalcPoint calcPoint = (CalcPoint) obj;
				if (calcPoint.getFontType() == 0) {
					calcPoint.setFont(fnt);
					g.setFont(fnt);
					calcPoint.createBounds(d, g);
				}
			} else if (type == DCSButton.OBJECT_TYPE) {
				DCSButton btn = (DCSButton) obj;
				btn.setFont(fnt);
				g.setFont(fnt);
			} else if (type == DCSTime.OBJECT_TYPE) {
				DCSTime time = (DCSTime) obj;
				time.setFont(fnt);
				g.setFont(fnt);
			}
		}
	}

	/**
	 * Only groups and polygons accept a fill dynamic; other objects are skipped.
	 */
	public void setFillDynamic(FillDynamic dyn) {
		int n = aobj_link.size();

		for (int i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			byte type = obj.getType();

			if (type == DCSGroup.OBJECT_TYPE) {
				DCSGroup grp = (DCSGroup) obj;
				grp.setFillDynamic(dyn);
			} else if (type == DCSPolygon.OBJECT_TYPE) {
				DCSPolygon plgn = (DCSPolygon) obj;
				plgn.setFillDynamic(dyn);
			}
		}
	}
	
	/**
	 * Returns a new list holding each selected object's clone in selection order and leaves the
	 * selection itself untouched.
	 */
	public Vector Clone() {
		Vector v = new Vector();

		int n = aobj_link.size();
		for (int i = 0; i < n; i++) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(i);
			DCSObject obj1 = (DCSObject) obj.clone();
			v.addElement(obj1);
		}
		return v;
	}

	/**
	 * Gives an empty string for no selection, the object's own text for one object, and a count
	 * such as select 3 object for more.
	 */
	public String getObjectInfo() {
		String s = "";
		int active_obj_size = aobj_link.size();
		if (active_obj_size == 0)
			return s;

		if (active_obj_size == 1) {
			DCSObject obj = (DCSObject) aobj_link.elementAt(0);
			s = obj.getObjectInfo();
		} else
			s = "select " + active_obj_size + " object";

		return s;
	}
}
