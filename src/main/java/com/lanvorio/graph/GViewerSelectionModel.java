/*
 * Keeps the ordered list of selected elements and sets each element's UI selected flag to match.
 * Every change is sent as a property change event both to registered selection listeners and
 * directly to the viewer's propertyChange. The viewer is found through an element's UI, and that
 * viewer is also the event source. The list keeps selection order, so its last entry is the most
 * recent selection.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.GPropertyChangeSupport;
import com.lanvorio.graph.ui.GElementUI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GViewerSelectionModel extends GPropertyChangeSupport {
	
	/**
	 * Holds no duplicates, because each add checks contains first.
	 */
	private List allSelectedElements = new ArrayList();
	
	public void appendElementsSelected(List elements){
		for(Object obj: elements){
			appendElementSelected((IGElement)obj);
		}
	}
	
	/**
	 * Does nothing if the element is already selected. An element with no UI is not selected and
	 * no event fires.
	 */
	public void appendElementSelected(IGElement element){
		if(allSelectedElements.contains(element)) return;
		GElementUI ui = element.getSwingUI();
		if(ui!=null){
			GViewer gViewer = ui.getGViewer();
			ui.setSelected(true);
			allSelectedElements.add(element);
			PropertyChangeEvent evt = new PropertyChangeEvent(gViewer, "view.selection.append", null,element);
			this.propertyChangeSupport.firePropertyChange(evt);
			gViewer.propertyChange(evt);
		}
	}
	
	/**
	 * Clears first, then marks each distinct element. It fires a single append.all event that
	 * carries the live list, using the viewer of the last element's UI. An empty collection leaves
	 * only the clear.
	 */
	public void setElementsSelected(Collection elements){
		clearSelections();
		if(ObjectUtils.isCollectionEmpty(elements)) return;
		GElementUI ui = null;
		for(Object obj: elements){
			final IGElement element = (IGElement)obj;
			if(this.allSelectedElements.contains(element)) continue;
			ui = element.getSwingUI();
			ui.setSelected(true);
			this.allSelectedElements.add(element);
		}
		if(ui!=null){
			GViewer gViewer = ui.getGViewer();
			PropertyChangeEvent evt = new PropertyChangeEvent(gViewer, "view.selection.append.all", null, this.allSelectedElements);
			this.propertyChangeSupport.firePropertyChange(evt);
			gViewer.propertyChange(evt);			
		}
	}
	
	public void setElementSelected(IGElement element){
		// Returns when the element is already the only selection, which avoids a clear event and
		// an append event; otherwise listeners see a clear followed by an append.
		if(allSelectedElements.contains(element) && allSelectedElements.size()==1) return;
		clearSelections();
		appendElementSelected(element);
	}
	
	/**
	 * The remove event fires and the UI is unmarked even when the element was not selected.
	 */
	public void removeElementSelected(IGElement element){
		if(allSelectedElements.contains(element)){
			allSelectedElements.remove(element);
		}
		GElementUI ui = element.getSwingUI();
		ui.setSelected(false);
		GViewer gViewer = ui.getGViewer();
		PropertyChangeEvent evt = new PropertyChangeEvent(gViewer,  "view.selection.remove", null, element);
		this.propertyChangeSupport.firePropertyChange(evt);
		gViewer.propertyChange(evt);
	}
	
	public boolean isElementSelected(IGElement element){
		return allSelectedElements.contains(element);
	}
	
	/**
	 * Unmarks every UI, then empties the list and fires one clear event; when the list is empty,
	 * nothing fires.
	 */
	public void clearSelections(){
		GElementUI ui = null;
		for(Object obj:allSelectedElements){
			IGElement element = (IGElement)obj;
			ui = element.getSwingUI();
			ui.setSelected(false);
		}
		if(ui!=null){
			GViewer gViewer = ui.getGViewer();
			this.allSelectedElements.clear();			
			PropertyChangeEvent evt = new PropertyChangeEvent(gViewer, "view.selection.clear", null,null);
			this.propertyChangeSupport.firePropertyChange(evt);
			gViewer.propertyChange(evt);
		}
	}
	
	public IGElement getLastSelectedElement(){
		return allSelectedElements.isEmpty()?null:(IGElement)allSelectedElements.get(allSelectedElements.size()-1);
	}
	
	/**
	 * Returns the live list; GViewer hands out a copy instead.
	 */
	public List getAllSelectedElements(){
		return allSelectedElements;
	}	
	
	public void addViewerSelectionListener(GViewerSelectionListener listener){
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}
	
	public void removeViewerSelectionListener(GViewerSelectionListener listener){
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	public void clearViewerSelectionListeners(){
		PropertyChangeListener[] listeners = this.propertyChangeSupport.getPropertyChangeListeners();
		for(int i=0; i < listeners.length; i++){
			final PropertyChangeListener listener = listeners[i];
			this.propertyChangeSupport.removePropertyChangeListener(listener);
		}		
	}


}
