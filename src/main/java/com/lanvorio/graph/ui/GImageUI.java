/*
 * Draws an image element by loading the picture behind its URL and scaling it into the element's
 * bounds. getDrawShape does the loading, reloads only when the URL changes (ignoring case), and
 * falls back to a not-exist image. As a result, paintContent draws nothing until the shape has
 * been computed at least once. The view.image.parse setting turns loading off.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GImage;
import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ImageURLUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public class GImageUI extends AbstractGElementUI
{
	private GImage gimage;
	private Image image;
	private String lastURL;
	/**
	 * Read once, when the class is loaded; when false, getDrawShape returns null and no image is
	 * loaded.
	 */
	private static boolean parseImage = GUIManager.getBoolean("view.image.parse");
	
	public GImageUI(){
	}
	
	public GImageUI(GViewer viewer, GImage gimage) {
		super(viewer, gimage);
		this.gimage= gimage;
	}
	
	public Shape getDrawShape() {
		if( !parseImage )
			return null;
		
		String url = gimage.getImageURL();
		if( StringUtils.isEmpty( url ) )
			return null;
		// Comparing against lastURL keeps repeated shape computations from fetching the same image
		// again.
		if( !url.equalsIgnoreCase( lastURL ) ){
			image = ImageURLUtils.getGraphImage( url);
			if( image == null)
				image = ImageURLUtils.getImageNotExist();
			lastURL = url;
		}

		RectBounds bounds = gimage.getBounds();
		
		int x= bounds.getX();
		int y= bounds.getY();
		int w= getImageWidth( bounds );
		int h= getImageHeight( bounds );
		
		return new Rectangle(x, y, w , h );
	}
	
	private int getImageWidth(RectBounds bounds ){
		if(  image == null )
			return 0;
		int value =bounds.getWidth();
		// A zero width in the bounds is replaced by the image's natural width and written back to
		// the element, so later calls see the stored size. getImageHeight does the same for
		// height. Image.getWidth returns -1 while the width is not yet known.
		if( value == 0){
			value = image.getWidth( null);
			gimage.setWidth( value );
		}
		return  value;
	}
	
	private int getImageHeight(RectBounds bounds ) {
		if(  image == null )
			return 0;
		int value =bounds.getHeight();
		if( value == 0 ){
			value = image.getHeight( null);
			gimage.setHeight(value);
		}
		return  value;
	}

	protected void paintContent(Graphics2D g2, AbstractGElement component) {
		if( image == null )
			return ;
		
		RectBounds bounds = gimage.getBounds();
		
		int x= bounds.getX();
		int y= bounds.getY();
		int w= getImageWidth( bounds );
		int h= getImageHeight( bounds );
		
		g2.drawImage(image, x, y,w,h, null );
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
