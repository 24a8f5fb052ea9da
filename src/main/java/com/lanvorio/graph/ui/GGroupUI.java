/*
 * Represents a group element as the rectangle ElementUtils computes around it, and paints no
 * content of its own. Dragging a corner handle previews the resized rectangle in physical
 * coordinates. Committing the edit passes the corner index and offset to ElementUtils.reSizeGroup.
 * The selection stroke has width 2.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GGroup;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public class GGroupUI  extends AbstractGElementUI
{
	private GGroup group;
	
	public GGroupUI(){
	}
	
	public GGroupUI(GViewer viewer, GGroup group) {
		super(viewer, group);
		this.group= group;
	}
	
	protected void paintContent(Graphics2D g, AbstractGElement gElement) {
	}
	  
	public Shape getDrawShape() {
		return ElementUtils.calGroupRect(this.group);
	}
	

  public void paintDragControl(Graphics2D g, int index, int x, int y) {
	  
	// The cached shape is cast to Rectangle; when it equals ElementUtils.EMPTY_RECTANGLE, no
	// preview is drawn.
	Rectangle boundszoom = ((Rectangle)this.shape);
	if( ElementUtils.EMPTY_RECTANGLE.equals(boundszoom) )
		return ;
	RectBounds bounds = new RectBounds(boundszoom.x, boundszoom.y, boundszoom.width, boundszoom.height);
    bounds= viewer. getPhysicalBounds(bounds);
  	  
    int bx= bounds.getX();
    int by= bounds.getY();
    int width= bounds.getWidth();
    int height= bounds.getHeight();
    // index: 0 left-top, 1 right-top, 2 right-down, 3 left-down
    switch (index) {
	    // The dragged corner moves by the offset while the opposite corner stays fixed: dragging
	    // the left-top corner by (10, 5) on (0, 0, 100, 50) draws (10, 5, 90, 45).
	    case 0: g.drawRect(bx +x, by +y, width -x, height -y); break;
	    case 1: g.drawRect(bx , by +y, width +x, height -y); break;
	    case 2: g.drawRect(bx , by , width +x, height +y); break;
	    case 3: g.drawRect(bx +x, by , width -x, height +y); break;
	    default:
	      break;
    } 
  }
  
  public void changeEditionPoint(int editPointIndex, int x, int y) {
	ElementUtils.reSizeGroup( group, editPointIndex, x, y);
  }    
    
    /**
     * Returns the appropriate border for single selection point.
     *
     * @param component the element
     * @return the single selection point border
     */
    protected Stroke getSelectionStroke(Graphics2D graphics, AbstractGElement component) {
        return StrokeUtils.getStroke(selectedBoundStrokeStyle, 2);
    }
}
