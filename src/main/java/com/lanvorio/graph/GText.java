/*
 * Design-time text element that keeps its font, content, color, fill and border visibility and
 * alignment flag as style entries under "text.*" keys, each of which has a default in GUIManager's
 * style map. The text accessors only read and write those entries through the inherited style
 * methods. Geometry is the part with logic: getBounds always passes the stored bounds through
 * ElementUtils.getGTextBounds, while getCenterPoint uses the stored bounds directly unless their
 * width or height is zero.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.PointNamesList;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Color;
import java.awt.Font;

/**
 * 设计时文本图元
 */
public class GText extends AbstractGShape {
	public GText(){
		
	}
	
    /**
     * 获取字体
     * @return
     */
    public Font getTextFont(){
    	return (Font) getStyleValue("text.textfont");
    }
    /**
     * 设置字体
     * @param font
     */
    public void setTextFont(Font font){
    	putStyleValue("text.textfont",font);
    }
    /**
     * 获取文本内容
     * @return
     */
    public String getText(){
    	return getStyleStringValue("text.textcontext");
    }
    /**
     * 设置文本内容
     * @param text
     */
    public void setText(String text){
    	putStyleValue("text.textcontext",text);
    }
    /**
     * 获取文本颜色
     * @return
     */
    public Color getTextColor(){
    	return getStyleColorValue("text.textcolor");
    }
    /**
     * 设置文本颜色
     * @param color
     */
    public void setTextColor(Color color){
    	putStyleValue("text.textcolor",color);
    }
    
    /**
     * 获取背景可见性
     * @return
     */
     public boolean isFillVisible(){
    	return getStyleBooleanValue("text.fill.visible");
     }
     /**
      * 设置背景可见性
      * @param flag
      */
     public void setFillVisible(boolean flag){
    	 putStyleValue("text.fill.visible",flag);
     }

   /**
    * 获取边框可见性
    * @return
    */
     public boolean isStrokeVisible(){
    	return getStyleBooleanValue("text.stroke.visible");
     }
    /**
     * 设置边框可见性
     * @param flag
     */
     public void setStrokeVisible(boolean flag){
     	putStyleValue("text.stroke.visible",flag);
     }
     
     /**
      * 获取对齐方式
      * @return
      */
     public boolean getTextAlign(){
    	 return getStyleBooleanValue("text.align");
     }
     /**
      * 设置对齐方式
      * @param align
      */
     public void setTextAlign(boolean align){
    	 putStyleValue("text.align",align);
     }
     
     @Override
     public RectBounds getBounds() {
    	 	// Unlike getCenterPoint, this always routes the stored bounds through
    	 	// ElementUtils.getGTextBounds, even when a size has been set.
    	 	RectBounds tb = super.getBounds();
	 		return ElementUtils.getGTextBounds(this, tb);
	 	}
     
     @Override
    public Point getCenterPoint() {
    	 	//如果宽或高为0，说明未设置过尺寸，这种情况下中点以文本实际范围计算。
	 		RectBounds bouns = super.getBounds();
	 		if(bouns.getWidth() !=0 && bouns.getHeight() !=0){
	 			return super.getCenterPoint();
	 		}else{
	 			// Example: stored bounds (10,20,0,0) and text bounds (10,20,41,15) give a center
	 			// of (int)(10+20.5)=30 and (int)(20+7.5)=27, since the casts truncate the
	 			// fractions.
	 			RectBounds tb = ElementUtils.getGTextBounds(this, bouns);
	 			return new Point((int)(tb.getX() +(tb.getWidth()*0.5)), (int)(tb.getY() +(tb.getHeight()*0.5)));
	 		}
     }
    
     public String getUIClassID() {
    		return "GTextUI";
 	}
     
     public int getType() {
    	 	// Changing it changes how the element is identified by type.
    	 	return GConst.TYPE_TEXT;
     }
     
     public String toString(){
    	 return "GText text='" + getText() + "'.";
     }
     /**
      * Writes a "dashpoint.trend.pointnames" entry, a key with no default in GUIManager and no
      * getter in this class.
      */
     public void setTrendPointNames(PointNamesList pointnames) {
 		putStyleValue("dashpoint.trend.pointnames", pointnames);
 	}
}
