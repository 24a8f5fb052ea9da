/*
 * Hosts a Swing component inside the viewer's canvas on behalf of an element. On every paint,
 * setComponent attaches the element's current JComponent, removing any earlier one together with
 * its mouse adapter. paintContent then keeps the component's on-screen bounds in step with the
 * element's bounds under the viewer's zoom. The draw shape is the bounds grown by 5 on each side.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.ext.chart.ChartPanelMouseAdapter;
import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GJComponent;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graphobfyscated.StrokeUtils;
import com.lanvorio.graphobfyscated.ui.ViewerUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

import javax.swing.JComponent;

public class GJComponentUI extends AbstractGElementUI
{
	
	private GJComponent component;
	protected JComponent jcomponent;
	private ChartPanelMouseAdapter mouseAdapter;
	
	
	public GJComponentUI(){
	}
	
	public GJComponentUI(GViewer viewer, GJComponent component) {
		super(viewer, component);
		this.component = component;
	}
	
	

	private void setComponent(GViewer viewer, GJComponent component) {
		JComponent jc = component.getJComponent();
		// Nothing happens when the element still holds the same component or has none, so repeated
		// paints don't add it to the canvas again.
		if( jc == jcomponent || jc == null)
			return ;
		
		if( jcomponent != null ){
			jcomponent.removeMouseMotionListener(mouseAdapter);
			jcomponent.removeMouseListener(mouseAdapter);
			viewer.getCanvas().remove(jcomponent);
		}
		jcomponent = component.getJComponent();

		RectBounds bounds = component.getBounds();
		int x= bounds.getX();
		int y= bounds.getY();
		int width= bounds.getWidth();
		int height= bounds.getHeight();			
		jcomponent.setBounds(x, y, width, height );
		
		viewer.getCanvas().add( jcomponent);
		
		// The adapter starts with the element's position when the component is attached;
		// paintContent updates its x and y whenever the bounds change.
		mouseAdapter = new ChartPanelMouseAdapter(viewer, x, y);
		jcomponent.addMouseMotionListener(mouseAdapter);
		jcomponent.addMouseListener( mouseAdapter );
	}
	
	
	protected void paintContent(Graphics2D g2, AbstractGElement component) {
		this.setComponent(viewer, this.component );
		if( this.component != null ){
			RectBounds bounds = this.component.getBounds();
			Rectangle r = this.jcomponent.getBounds();
			// The component's bounds are converted with ViewerUtils.getPhysicalBounds and the
			// viewer's zoom so they can be compared with the element's bounds. Only a mismatch
			// triggers a resize and validate.
			RectBounds compoonentBounds = ViewerUtils.getPhysicalBounds( new RectBounds(r.x, r.y, r.width, r.height), viewer.getZoomX(), viewer.getZoomY() );
			if( !compoonentBounds.equals( bounds ) ){
				int x= bounds.getX();
				int y= bounds.getY();
				int width= bounds.getWidth();
				int height= bounds.getHeight();			
				
				mouseAdapter.x = x;
				mouseAdapter.y = y;
				
				r = ViewerUtils.getViewRectangle(x, y, width, height, viewer.getZoomX(), viewer.getZoomY() );
				this.jcomponent.setBounds( r  );
				this.jcomponent.validate();
			}
		}
	}
	
	protected Stroke getSelectionStroke(Graphics2D graphics, AbstractGElement component) {
        return StrokeUtils.getStroke(selectedBoundStrokeStyle, 2);
	}
	
	public Shape getDrawShape() {
		RectBounds bounds = component.getBounds();
		
		int x= bounds.getX();
		int y= bounds.getY();
		int width= bounds.getWidth();
		int height= bounds.getHeight();
		return new Rectangle(x-5, y-5, width+10, height+10);
	}

}
