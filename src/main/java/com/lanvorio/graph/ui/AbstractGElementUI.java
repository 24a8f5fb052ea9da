/*
 * Paints one graph element in a fixed order: a visibility check, then the subclass's draw shape
 * (kept in the shape field), a selection outline, the fill and stroke, and finally the edit
 * handles when the viewer allows mouse editing and the element is selected. The handle rectangles
 * painted are kept so that containsControlPoint can hit-test them later, so handle hits always
 * reflect the last paint. For handle indexes 0 to 3, paintDragControl draws a resize preview in
 * physical coordinates, and changeEditionPoint writes the new bounds to the element and records an
 * undo edit.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graphobfyscated.FillUtils;
import com.lanvorio.graphobfyscated.StrokeUtils;
import com.lanvorio.graphobfyscated.interaction.ViewerElementPropertyChangeUndoEdit;
import com.lanvorio.graphobfyscated.ui.ViewerUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractGElementUI extends AbstractPaint implements
		GElementUI {

	// 当前选中状态
	protected boolean isSelected = false;
	// 元素对象
	protected IGElement element;
	// 关联视图
	protected GViewer viewer;

	/**
	 * Shape from the most recent paintBody. The selection, edition and interaction shapes all
	 * return it. It stays null before the first paint or when getDrawShape returned null, and then
	 * contains reports false.
	 */
	protected java.awt.Shape shape;
	/**
	 * Stroke used by the last paintShapeStroke; null when the element's stroke width is zero.
	 */
	protected java.awt.Stroke elementStroke;
	// 选中区颜色
	protected Color selectedBoundColor = Color.GREEN;
	// 选中区样式
	protected int selectedBoundStrokeStyle = 0;
	// 选中区宽度
	protected int selectedBoundStrokeWidth = 3;
	// 编辑点颜色
	protected Color editionPointColor = Color.GREEN;
	// 编辑点轮廓颜色
	protected Color editionPointStrokeColor = Color.BLACK;

	/**
	 * Handle rectangles in the order they were painted, so a list position is the handle index
	 * returned by containsControlPoint.
	 */
	private List editControlPoints = new ArrayList();

	public AbstractGElementUI() {
	}

	public AbstractGElementUI(GViewer viewer, IGElement element) {
		this.viewer = viewer;
		this.element = element;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isUIVisible() {
		return ElementUtils.isElementVisible(element);
	}

	public IGElement getElement() {
		return element;
	}

	public GViewer getGViewer() {
		return viewer;
	}

	// 绘制
	public void paintBody(Graphics2D g) {
		if (!isUIVisible()) {
			return;
		}

		// The field is assigned before the null check, so a null draw shape also clears the cached
		// shape used for hit tests.
		shape = getDrawShape();
		if (shape == null) {
			return;
		}

		// Requires the element to be an AbstractGElement, because the style lookups below live
		// there.
		AbstractGElement element = (AbstractGElement) getElement();

		// 绘制选中区
		if (isSelected) {
			// The outline is drawn before the content so the fill painted next covers the part of
			// the outline inside the shape.
			paintSelection(g, element);
		}

		// 绘制元素自身
		paintContent(g, element);

		// 绘制编辑块
		this.editControlPoints.clear();
		// The list is cleared even when no handles are drawn, so containsControlPoint returns -1
		// for an unselected or non-editable element.
		if (viewer != null && viewer.isElementMouseEditable() && isSelected) {
			paintEditControl(g, element);
		}
	}

	protected Shape getSelectionShape() {
		return shape;
	}

	public Shape getEditionShape() {
		return shape;
	}

	public Shape getInteractionShape() {
		return shape;
	}

	protected void paintContent(Graphics2D g, AbstractGElement element) {
		// 绘制填充色
		paintShapeFill(g, element);

		// 绘制笔色和线条
		paintShapeStroke(g, element);
	}

	protected void paintShapeFill(Graphics2D g, AbstractGElement element) {
		DrawFill fill = (DrawFill) element
				.getStyleValue("shape.fill");

		FillUtils.fillElementUI(g, fill, shape);
	}

	protected void paintShapeStroke(Graphics2D g, AbstractGElement element) {
		DrawStroke stroke = element
				.getStyleDrawStrokeValue("shape.stroke");

		// A zero stroke width yields null, and no outline is drawn.
		elementStroke = getElementStroke(g, stroke);
		if (elementStroke != null) {
			Color strokeColor = stroke.getColor();

			g.setStroke(elementStroke);
			g.setColor(strokeColor);

			g.draw(shape);
		}
	}

	/**
	 * Width 0 means no outline and returns null; any other width is mapped by StrokeUtils together
	 * with the style.
	 */
	public Stroke getElementStroke(Graphics2D g, DrawStroke stroke) {
		int w = stroke.getWidth();
		if (w == 0) {
			return null;
		}
		return StrokeUtils.getStroke(stroke.getStyle(), w);
	}

	protected void paintSelection(Graphics2D g, AbstractGElement element) {
		Stroke selectionS = getSelectionStroke(g, element);
		Shape selectionShape = getSelectionShape();

		// Without a stroke or a colour the selection outline is skipped.
		if (selectionS == null || selectedBoundColor == null) {
			return;
		}

		g.setStroke(selectionS);
		g.setColor(selectedBoundColor);

		g.draw(selectionShape);
	}

	protected Stroke getSelectionStroke(Graphics2D g, AbstractGElement element) {
		DrawStroke stroke = element
				.getStyleDrawStrokeValue("shape.stroke");

		// Widens the element's own stroke, e.g. 3 + a stroke width of 2 gives 5, so the outline
		// shows around the element's border.
		int w = selectedBoundStrokeWidth + stroke.getWidth();
		return StrokeUtils.getStroke(selectedBoundStrokeStyle, w);
	}

	// 绘制编辑状态块
	protected void paintEditControl(Graphics2D g, AbstractGElement element) {
		// Handle positions come from getEditionShape, which subclasses override to move or add
		// handles.
		List editPoints = ViewerUtils.getEditionPoints(getEditionShape());
		if (!editPoints.isEmpty()) {
			for (Iterator iter = editPoints.iterator(); iter.hasNext();) {
				Point p = (Point) iter.next();

				paintEidtPoint(g, p);
			}
		}
	}

	/**
	 * Each handle is filled, then outlined with a width-1 stroke, and its rectangle is added to
	 * editControlPoints.
	 */
	protected void paintEidtPoint(Graphics2D g, Point p) {
		Rectangle r = ViewerUtils.getEditionRect(p);

		g.setStroke(StrokeUtils.getStroke(0, 1));

		g.setColor(editionPointColor);
		g.fill(r);

		g.setColor(editionPointStrokeColor);
		g.draw(r);

		editControlPoints.add(r);
	}

	// 是否包含在内
	public boolean contains(int x, int y) {
		Shape eShape = getInteractionShape();
		if (eShape == null) {
			return false;
		}

		return eShape.contains(x, y);
	}

	public boolean contains(Rectangle rect) {
		if (rect == null) {
			return false;
		}

		Shape eShape = getInteractionShape();
		if (eShape == null) {
			return false;
		}

		// Any overlap with the rectangle counts; the element need not be fully enclosed.
		return eShape.intersects(rect);
	}

	/**
	 * Returns the index of the first painted handle containing the point. j is incremented before
	 * the test, so the first rectangle is 0; -1 means none.
	 */
	public int containsControlPoint(int x, int y) {
		if (!editControlPoints.isEmpty()) {
			int j = -1;
			for (Iterator iter = editControlPoints.iterator(); iter.hasNext();) {
				j++;

				Rectangle r = (Rectangle) iter.next();
				if (r.contains(x, y)) {
					return j;
				}
			}
		}
		return -1;
	}

	/**
	 * Preview only. The deltas are applied to physical bounds. For example, cindex 0 with bounds
	 * (10,10,100,50), dx 5 and dy -5 draws (15,5,95,55), keeping the bottom-right corner fixed.
	 * Other indexes draw nothing here.
	 */
	public void paintDragControl(Graphics2D g, int cindex, int dx, int dy) {
		RectBounds bounds = element.getBounds();
		bounds = viewer.getPhysicalBounds(bounds);

		int x = bounds.getX();
		int y = bounds.getY();
		int width = bounds.getWidth();
		int height = bounds.getHeight();

		switch (cindex) {
		case 0:
			g.drawRect(x + dx, y + dy, width - dx, height - dy);
			break;
		case 1:
			g.drawRect(x, y + dy, width + dx, height - dy);
			break;
		case 2:
			g.drawRect(x, y, width + dx, height + dy);
			break;
		case 3:
			g.drawRect(x + dx, y, width - dx, height + dy);
			break;
		}
	}

	/**
	 * Same corner rules as paintDragControl, but in element coordinates and applied to the
	 * element. An unknown index leaves rect null, so neither the bounds nor the undo history
	 * change.
	 */
	public void changeEditionPoint(int cindex, int dx, int dy) {
		RectBounds p1 = element.getBounds();
		int x = p1.getX();
		int y = p1.getY();
		int w = p1.getWidth();
		int h = p1.getHeight();

		RectBounds rect = null;
		switch (cindex) {
		case 0:
			rect = new RectBounds(x + dx, y + dy, w - dx, h - dy);
			element.setBounds(rect);
			break;
		case 1:
			rect = new RectBounds(x, y + dy, w + dx, h - dy);
			element.setBounds(rect);
			break;
		case 2:
			rect = new RectBounds(x, y, w + dx, h + dy);
			element.setBounds(rect);
			break;
		case 3:
			rect = new RectBounds(x + dx, y, w - dx, h + dy);
			element.setBounds(rect);
			break;
		}

		if (rect != null) {
			viewer.getDataContainer().addEdit(
					new ViewerElementPropertyChangeUndoEdit(element,
							"base.bounds", p1, rect));
		}
	}

	public String toString() {
		return element.getName();
	}

	/**
	 * Always returns an empty buffer.
	 */
	public StringBuffer toSVG() {
		return new StringBuffer();
	}
}
