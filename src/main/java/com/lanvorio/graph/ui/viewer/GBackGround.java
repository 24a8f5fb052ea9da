/*
 * Holds and paints the canvas background: a fill over the current area, a black outline, and an
 * optional image loaded from a URL. paintBody reads the fill, sizes and URL that the setters and
 * parseXMLProperty change, and keeps the last loaded image so it is fetched again only when the
 * URL changes. toXML writes the same settings as named Pr elements that parseXMLProperty reads
 * back, and toSVG gives the fill as a single rect.
 */
package com.lanvorio.graph.ui.viewer;

import com.pellevel.net.utils.ValidateUtils;
import com.lanvorio.graph.common.DataUtils;
import com.lanvorio.graph.common.ImageURLUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.svg.SVGUtilities;
import com.lanvorio.graph.svg.SVGable;
import com.lanvorio.graph.ui.AbstractPaint;
import com.lanvorio.graph.xml.XMLExportContent;
import com.lanvorio.graph.xml.XMLable;
import com.lanvorio.graphobfyscated.FillUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// 背景
public class GBackGround extends AbstractPaint implements Serializable,XMLable,SVGable{

	/**
	 * Default fill is solid white; the colour constructor and setColor rebuild it the same way,
	 * with dark grey as the second colour.
	 */
	private DrawFill fill = new DrawFill(DrawFill.COLOR_TYPE,Color.WHITE,Color.darkGray,0,0,0);
	private String url;
	/**
	 * minSize is the size the background image is stretched to, while currentSize is the area that
	 * is filled and outlined.
	 */
	private Rectangle minSize = new Rectangle(0,0,1024,768);
	private Rectangle currentSize = new Rectangle(0,0,1024,768);
	private String staticimageURL;
	
	private static final String IMAGE_URL = "background.image.url";
	private static final String DRAWFILL = "background.drawfill";
	private static final String MINSIZE = "background.minsize";
	private static final String CURRENTSIZE = "background.currentsize";
	private static final String STATICIMAGE_URL = "background.staticimage.url";
	
	/**
	 * lastURL and image are a cache for paintBody and are not written to XML.
	 */
	private String lastURL;
	private Image image;
	

	public GBackGround (){
		
	}
	
	public GBackGround (Color color){
		this.fill =  new DrawFill(DrawFill.COLOR_TYPE,color,Color.darkGray,0,0,0);
	}

	public DrawFill getFill() {
		return fill;
	}

	public String getImageURL() {
		return url;
	}
	public void setImageURL(String url){
		this.url = url;
	}
	
//	 重新设置当前背景大小
	public void setCurrentSize(int x,int y,int width,int height){
		currentSize.x = x;
		currentSize.y = y;
		currentSize.width = width;
		currentSize.height = height;
	}
//	 重新设置当前背景大小
	public void setCurrentSize(int width,int height){
		currentSize.width = width;
		currentSize.height = height;
	}
//	 获取当前背景大小
	Rectangle getCurrentSize(){
		return currentSize;
	}

//	 获取最小背景大小
	public Rectangle getMinSize() {
		return minSize;
	}

//	 设置最小背景
	public void setMinSize(int width,int height) {
		this.minSize.width = width;
		this.minSize.height = height;
	}

	public void setColor(Color color) {
		this.fill =  new DrawFill(DrawFill.COLOR_TYPE,color,Color.darkGray,0,0,0);
	}

	public void setDrawFill(DrawFill fill) {
		this.fill = fill;
	}
	
	public void setStaticimageURL(String staticimageURL) {
		this.staticimageURL = staticimageURL;
	}

//	 画背景
	@Override
	public void paintBody(Graphics2D g2d) {
		// The fill comes first so the outline and the image are drawn over it.
		FillUtils.fill(g2d,currentSize,fill.getType(),fill.getColor(),fill.getColor2(),fill.getPatternType(),fill.getGradientType(),fill.getGradientDriection());
		
		
		g2d.setColor(Color.BLACK);
		g2d.draw(currentSize);
		
		if(!StringUtils.isEmpty(url)){
			// The compare ignores case, so a URL differing only in case reuses the cached image;
			// while lastURL is null the first non-empty URL always loads.
			if(!url.equalsIgnoreCase(lastURL)){
				image = ImageURLUtils.getGraphImage(url);
				lastURL = url;
			}
			if (ValidateUtils.checkProperty(image)) {
				// The image is drawn at the origin stretched to minSize, not to currentSize; e.g.
				// with the default 1024x768 minimum, any image is drawn at 1024x768 even when the
				// current area is 2000x1000.
				g2d.drawImage(image,0,0,minSize.width,minSize.height,null);
			}
			
		}
		
	}

	public StringBuffer toXML(XMLExportContent xmlExportContent) {
		StringBuffer sb = new StringBuffer();
		sb.append("<BackGround class=\""+getClass().getName()+"\">"+DataUtils.LINE_SEPARATOR);
		if(!StringUtils.isEmpty(url)){
			sb.append("<Pr name=\""+IMAGE_URL+"\" value=\""+StringUtils.getXMLString(url)+"\"/>"+DataUtils.LINE_SEPARATOR);
		}
		if(!StringUtils.isEmpty(staticimageURL)){
			sb.append("<Pr name=\""+STATICIMAGE_URL+"\" value=\""+StringUtils.getXMLString(staticimageURL)+"\"/>"+DataUtils.LINE_SEPARATOR);
		}
		// Sizes are written as "width,height", e.g. "1024,768"; the x and y of currentSize are not
		// saved.
		sb.append("<Pr name=\""+MINSIZE+"\" value=\""+minSize.width+","+minSize.height+"\"/>"+DataUtils.LINE_SEPARATOR);
		sb.append("<Pr name=\""+DRAWFILL+"\" value=\""+FillUtils.getDrawFillString(fill)+"\"/>"+DataUtils.LINE_SEPARATOR);
		sb.append("<Pr name=\""+CURRENTSIZE+"\" value=\""+currentSize.width+","+currentSize.height+"\"/>"+DataUtils.LINE_SEPARATOR);
		sb.append("</BackGround>"+DataUtils.LINE_SEPARATOR);
		return sb;
	}

	/**
	 * Non-element nodes and unknown names are skipped; a size value without a comma or with
	 * non-numeric parts throws from the parse, leaving properties read before it already applied.
	 */
	public void parseXMLProperty(NodeList nodeList) {
		for(int i=0;i<nodeList.getLength();i++){
			if(nodeList.item(i) instanceof Element){
				Element e = (Element)nodeList.item(i);
				String name = e.getAttribute("name");
				String value = e.getAttribute("value");
				
				if(IMAGE_URL.equals(name)){
					url = value;
				}else if(STATICIMAGE_URL.equals(name)){
					staticimageURL = value;
				}else if(DRAWFILL.equals(name)){
					fill = FillUtils.stringToDrawFill(value);
				}else if(MINSIZE.equals(name)){
					String[] rectString =  value.split(",");
					setMinSize(Integer.parseInt(rectString[0]),Integer.parseInt(rectString[1]));
				}else if(CURRENTSIZE.equals(name)){
					String[] rectString =  value.split(",");
					// The two-argument setter keeps the existing x and y.
					setCurrentSize(Integer.parseInt(rectString[0]),Integer.parseInt(rectString[1]));
				}
			}
		}
	}

	public Rectangle getCurrentsize() {
		return currentSize;
	}

	public StringBuffer toSVG() {
		StringBuffer sb = new StringBuffer();
		sb.append("<rect x='0' y='0' width='"+currentSize.width+"' height='"+currentSize.height+"' ");
		
		SVGUtilities.appendDrawFill(sb,fill);
		sb.append("/>");
		return sb;
	}
	

}
