/*
 * Copies a check-box element's checked state, text and fill colour onto its Swing JCheckBox on
 * each paint, then draws the styled border.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GCheckBox;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.object.DrawFill;

import java.awt.Graphics2D;

import javax.swing.JCheckBox;

public class GCheckBoxUI extends GJComponentUI {
	
	public GCheckBoxUI(){
		
	}
	
	public GCheckBoxUI(GViewer viewer, GCheckBox element){
		super(viewer, element);
	}
	
	protected void paintContent(Graphics2D g, AbstractGElement element){
		
		super.paintContent(g, element);
		GCheckBox gbox = (GCheckBox)element;
		JCheckBox box = (JCheckBox)this.jcomponent;

		// gbox.isSelected() is the element's checked state, not the UI selection flag inherited
		// from AbstractGElementUI.
		if(gbox.isSelected()){
			box.setSelected(true);
		}else{
			box.setSelected(false);
		}
		
		box.setText(gbox.getText());
		
		DrawFill fill = (DrawFill)element.getStyleValue("shape.fill");
		//填充底色
		if(fill.getType() != DrawFill.NULL_TYPE){
			
			box.setBackground(fill.getColor());
			
		}
		
		// The border is drawn last, after the component properties are set.
		paintShapeStroke(g, element);
	}
	
}
