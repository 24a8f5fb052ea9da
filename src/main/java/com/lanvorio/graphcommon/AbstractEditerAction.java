/*
 * Base for editor actions that act either on one fixed viewer or on whichever viewer a window
 * reports as active, and that record added elements for undo.
 */
package com.lanvorio.graphcommon;

import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graphcommon.action.ViewerElementAddUndoEdit;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * 编辑器Action 抽象类
 */
public abstract class AbstractEditerAction implements ActionListener {

	protected ImageIcon icon;
	
	protected String text = "";
	
	protected AbstractGraphWindow gviewWindow;
	protected GViewer activeViewer;
	
	public AbstractEditerAction(AbstractGraphWindow gviewWindow){
		this.gviewWindow = gviewWindow;
	}

	public AbstractEditerAction(GViewer activeViewer){
		this.activeViewer = activeViewer;
	}
	
	protected GViewer getActiveViewer() {
		// When built from a window, the viewer is looked up on each call, so the action follows
		// later changes of the window's active viewer.
		return (activeViewer==null)?gviewWindow.getActiveViewer():activeViewer;
	}

	public ImageIcon getIcon(){
		return icon;
	}

	public String getText(){
		return text;
	}
	
	public void afterActionPerformed(GDataContainer dataContainer , IGElement element) {
		// The element is added first, then an add edit for it is recorded in the same container.
		dataContainer.addElement(element);
		dataContainer.addEdit(new ViewerElementAddUndoEdit(dataContainer,element));
	}
}
