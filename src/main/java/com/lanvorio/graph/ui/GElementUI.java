package com.lanvorio.graph.ui;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.svg.SVGable;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Contract for the delegate that paints, hit-tests and exports one graph element as SVG.
 */
public interface GElementUI extends SVGable {
	boolean contains(int x, int y);
	
	boolean contains(Rectangle r );
	
    void paint(Graphics2D g2);
	
    /**
     * Gets the viewer for this UI delegate.
     *
    * @return the viewer for this UI delegate
    */
	GViewer getGViewer();
	
    /**
     * Gets the element for this UI delegate.
     *
    * @return the element for this UI delegate
    */
    IGElement getElement();
    
    /**
     * Sets the selected flag for this figure.
     *
    * @param selected the selected flag for this figure
    */
    void setSelected(boolean selected);
    
    /**
     * Gets the selected flag for this figure.
     *
    * @return the selected flag for this figure
    */
    boolean isSelected();
    
    /**
     * Gets the visible flag for this UI delegate.
     *
    * @return the visible flag for this UI delegate
    */
    boolean isUIVisible();
    
    /**
     * Shape of the element in model coordinates. Implementations may return null when there is
     * nothing to draw.
     */
    public Shape getDrawShape();
    
    public int containsControlPoint(int x,int y);
    
    /**
     * (x, y) is the drag offset applied to the control point at the index.
     */
    public void paintDragControl(Graphics2D g, int index, int x, int y);
    
    public void changeEditionPoint(int editPointIndex, int x, int y);
}
