/*
 * Keeps a Swing JComboBox's entries in step with the element's newline-separated items string,
 * rebuilding the model only when that string changes.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GComboBox;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.StringUtils;

import java.awt.Graphics2D;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class GComboBoxUI extends GJComponentUI {

	/**
	 * Items string last loaded into the model; it starts null.
	 */
	private String ordItems; 

	private static final String SPLIT = "\n";
	
	public GComboBoxUI(){
		
	}
	
	public GComboBoxUI(GViewer viewer, GComboBox element){
		super(viewer, element);
		
	}
	
	protected void paintContent(Graphics2D g, AbstractGElement element){
		super.paintContent(g, element);
		
		GComboBox gbox = (GComboBox)element;
		
		String  items = gbox.getItems();
		// Skipping unchanged strings avoids replacing the model on every paint, which would reset
		// the current choice.
		if(!StringUtils.isEqual(ordItems,items)){
			ordItems = items;
			JComboBox box = (JComboBox)this.jcomponent;			
			// Example: "A\nB\nC" gives three entries. String.split drops trailing empty strings,
			// so "A\nB\n" gives two.
			String[] itemArray = items.split(SPLIT);			
			box.setModel(new DefaultComboBoxModel(itemArray));
		}				
		
		paintShapeStroke(g, element);
	}
}
