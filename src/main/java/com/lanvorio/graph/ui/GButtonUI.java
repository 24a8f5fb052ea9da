/*
 * Paints a button as a rounded rectangle with 10-unit corner arcs, with optional fill and stroke
 * and its text drawn inside its bounds. The selection outline and edit handles use an enlarged
 * integer box around the painted shape. The selection stroke has a fixed width of 2.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GButton;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.CanvasUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.RoundRectangle2D;

public class GButtonUI extends GTextUI {
	public GButtonUI(){
		
	}

	public GButtonUI(GViewer viewer, GButton gtext) {
		super(viewer, gtext);
	}

	public Shape getDrawShape() {		
		
		RectBounds bounds = element.getBounds();
		
		float x = bounds.getX();
		float y = bounds.getY();
		float w = bounds.getWidth();
		float h = bounds.getHeight();

		float arcWidth = 10;
		float arcHeight = 10;
		return new RoundRectangle2D.Float(x, y, w, h, arcWidth, arcHeight);
	}
	protected Shape getSelectionShape() {
		// The cast requires the shape cached by paintBody from getDrawShape. Example: bounds
		// (10,20,80,30) grow to (7,17,86,36), then become (7,17,87,37).
		java.awt.geom.RoundRectangle2D.Float selectRect = (java.awt.geom.RoundRectangle2D.Float) shape;
		Rectangle rect = new Rectangle(selectRect.getBounds());
		rect.grow(3, 3);
		rect.setSize(rect.width + 1, rect.height + 1);
		return rect;
	}
	public Shape getEditionShape() {
		// Same enlarged box as the selection, so handles sit on the outline rather than the
		// rounded corners.
		java.awt.geom.RoundRectangle2D.Float selectRect = (java.awt.geom.RoundRectangle2D.Float) shape;
		Rectangle rect = new Rectangle(selectRect.getBounds());
		rect.grow(3, 3);
		rect.setSize(rect.width + 1, rect.height + 1);
		return rect;
	}
	
	protected void paintContent(Graphics2D g, AbstractGElement element){
		//绘制填充色
		if (gtext.isFillVisible()) {
			paintShapeFill(g, element);
		}
		
		//绘制笔色和线条
		if (gtext.isStrokeVisible()) {
			paintShapeStroke(g, element);
		}
		
		String text = gtext.getText();		
		// With no text, only the fill and stroke are painted.
		if(StringUtils.isEmpty(text)){
			return;
		}
		
		RectBounds bounds = element.getBounds();		
		GButton gText = (GButton)element;
		// 绘制文本
		CanvasUtils.drawString(g, bounds, text, gText.getTextColor(), gText
				.getTextFont());
		
	}
	
	protected Stroke getSelectionStroke(Graphics2D g, AbstractGElement element) {
		
		// Unlike the superclass, the width does not depend on the element's stroke.
		return StrokeUtils.getStroke(selectedBoundStrokeStyle, 2);
	}

	
}
