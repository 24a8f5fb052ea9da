/*
 * Links an element to its parent and children and keeps both sides in step. Setting a parent takes
 * the element out of the old parent's child list and adds it to the new one's, and adding a child
 * sets that child's parent. Events fire on the owning element, which must be a
 * GPropertyChangeSupport.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.object.GPropertyChangeSupport;

import java.util.ArrayList;
import java.util.List;

public class LayoutParams {
	
	/**
	 * Stays true while setParent edits the parents' child lists, so the nested setParent calls
	 * made by addChild and removeChild return at once instead of recursing.
	 */
	private transient boolean isAdjustingParent = false;
	
	protected IGElement parent;
	
	protected IGElement current;
	
	protected transient List children = new ArrayList();
	
	public LayoutParams(IGElement current){
		this.current = current;
	}
	
	public IGElement getParent() {
		return parent;
	}

	public void setParent(IGElement parent) {
		if(isAdjustingParent||this.parent == parent) return;
		if(this==parent) {
			return;
		}
		
		IGElement oldParent = this.parent;
		this.parent = parent;
		
		isAdjustingParent = true;
		//重在解决循环嵌套调用
		if(oldParent!=null) oldParent.getLayoutParams().removeChild(current);
		
		if(parent!=null) parent.getLayoutParams().addChild(current);
		
		isAdjustingParent = false;
		((GPropertyChangeSupport)current).firePropertyChange("base.layout.parent", oldParent, parent);
	}
	
	public List getChindrenList(){
		// Returns a copy, or null when the list is null.
		return children==null?null:new ArrayList(children);
	}
	
	public List getChindren(){
		return children;
	}
	
	public void addChild(IGElement element){		
		addChild(getChindren().size(), element);
	}
	
	/**
	 * Ignores null and elements already present. The index must lie between 0 and the list size,
	 * or List.add throws. The event carries the live list as its old value.
	 */
	public void addChild(int index,IGElement element){
		if(element == null) return;
		if(element == this) return;
		List children = getChindren();
		if(children.contains(element)) return;			
		children.add(index, element);
		element.getLayoutParams().setParent(current);
		
		((GPropertyChangeSupport)current).firePropertyChange("group.layout.children.add", children, element);
	}
	
	public void removeChild(IGElement element){
		if(element == null) return;
		// Returns when the element was not a child. Otherwise the remove event fires before the
		// child's parent is cleared.
		if(!children.remove(element)) return;
		
		((GPropertyChangeSupport)current).firePropertyChange("group.layout.children.remove", children, element);
		element.getLayoutParams().setParent(null);
	}
	
	/**
	 * Removes from the head through removeChild, so each child's parent is cleared and one event
	 * fires per child.
	 */
	public void clearChildren(){
		while(!children.isEmpty()){
			IGElement element = (IGElement)children.get(0);
			removeChild(element);
		}
	}
	
}
