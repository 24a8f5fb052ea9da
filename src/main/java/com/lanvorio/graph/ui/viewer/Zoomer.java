/*
 * Keeps the viewer's horizontal and vertical zoom factors within 0.2 to 3 and, on each accepted
 * change, asks the viewer to resize and repaint its canvas. Zoom steps multiply or divide by 1.2,
 * and zoomToOverview fits the drawing into the visible viewport.
 */
package com.lanvorio.graph.ui.viewer;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.SwingUtils;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * <P>Zoomer process </P>
 *
 */
public class Zoomer {

	private double zoomX = 1;  // current zoom value
	private double zoomY = 1;
	private double maxZoom = 3;
	private double minZoom = 0.2;
	private double zoomIncrement = 0.2;
	private GViewer viewer;

	public Zoomer(GViewer viewer){
		this.viewer = viewer;
	}

	/**
	 * <P> getCurrentZoomIncrement:add 'one' to zoomIncrement
	 * @return a double representing zoomIncrement
	 */
	private double getZoomIncrement(){
		// With the default increment of 0.2 the factor is 1.2, so zoomIn from 1 gives 1.2 and
		// zoomOut from 1 gives about 0.833.
		return 1 + zoomIncrement;
	}

	
	public void zoomIn(){
		setZoom(zoomX*getZoomIncrement(),zoomY*getZoomIncrement());
	}

	public void zoomOut(){
		setZoom(zoomX/getZoomIncrement(),zoomY/getZoomIncrement());
	}


	/**
	 * <P>Reset to default zoom</P>
	 */
	public void resetZoom() {
		setZoom(1.0,1.0);
	}
	
	public double getMaxZoom() {
		return this.maxZoom;
	}
	


	public double getZoomX() {
		return zoomX;
	}


	public double getZoomY() {
		return zoomY;
	}


	public void setZoom(double zoomX,double zoomY) {
		// Out-of-range requests are dropped, not clamped: zoomIn at 2.9 would give 3.48, so the
		// zoom stays at 2.9 and the viewer is not touched.
		if(zoomX<minZoom||zoomX>maxZoom)return;
		if(zoomY<minZoom||zoomY>maxZoom)return;
		
		this.zoomX = zoomX;
		this.zoomY = zoomY;
		
		viewer.adjustCanvasSize();
		viewer.repaintCanvas();
	}


	public void zoomToOverview(){
		Rectangle viewSize = SwingUtils.getScrollPaneViewportSize(viewer.getCanvasScrollPane());
		
		//if viewport is not show (init)
		if(viewSize.width==0||viewSize.height==0) return ;
		
		Dimension drawSize = viewer.getLogicSize();
		if(drawSize.width<=0||drawSize.height<=0) return ;
		
		// An 800x600 viewport over a 1600x1200 drawing gives 0.5 both ways; the two factors are
		// computed separately, so the drawing's aspect ratio is not kept.
		double zoomX = viewSize.getWidth() / drawSize.width;
		double zoomY = viewSize.getHeight() / drawSize.height;
		
		setZoom(zoomX,zoomY);
	}


	@Override
	public String toString(){
		return "zoomX:"+zoomX+",zoomY:"+zoomY;
	}
	
}
