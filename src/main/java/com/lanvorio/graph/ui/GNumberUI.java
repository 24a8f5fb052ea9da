/*
 * Draws a number element as ordinary text unless its digit flag is set. In that case
 * CanvasUtils.drawNumeral gives each character an equal share of the shape's width and the full
 * height; a width of 60 for "123" gives 20 per character.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.GNumber;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.CanvasUtils;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class GNumberUI extends GTextUI
{
	
	private GNumber number;
	public GNumberUI(){
	}
	
	public GNumberUI(GViewer viewer, GNumber number) {
		super(viewer, number);
		this.number= number;
	}
	
	protected void drawText(Graphics2D g2, String text, int offx, int offy) {
		if( !number.isDigit()){
			super. drawText(g2, text, offx, offy);
		}else{
			Rectangle2D bounds = (Rectangle2D) shape;
			CanvasUtils.drawNumeral(g2, text, offx, offy, (int) (bounds.getWidth()/ text.length()),  (int)(bounds.getHeight()) );
		}
	}
}
