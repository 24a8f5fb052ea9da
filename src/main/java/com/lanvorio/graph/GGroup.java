/*
 * Group element that holds an ordered child list, sets itself as each child's container, and fires
 * group events when children are added or removed. Its bounds come from the children. It keeps a
 * GroupVarMap in its style values under "group.var".
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.object.GroupVarMap;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GGroup extends AbstractGElement implements IGContainer {

	protected transient List elements = createChildrenList();
		
	public GGroup() {
		init();
	}
	
	private void init() {
		putStyleValue("group.var", new GroupVarMap());
	}
	
	public GroupVarMap getGroupVarMap() {
		return (GroupVarMap) getStyleValue("group.var");
	}

	public void setGroupVarMap(GroupVarMap groupVarMap) {
		putStyleValue("group.var", groupVarMap);
	}
	
	public int getType() {
		return GConst.TYPE_GROUP;
	}
	
	public String getUIClassID() {
		return "GGroupUI";
	}
	
	protected List createChildrenList() {
		return new LinkedList();
	}
	
	public List getElementsList() {
		// Returns a copy, while getElements returns the live list that addElement and
		// removeElement change.
		return elements == null ? null : new ArrayList(elements);
	}
	
	public List getElements() {
		return elements;
	}
	
	public void addElement(IGElement child) {
		addElement(getElements().size(), child);
	}
	
	/**
	 * Null, the group itself and a child already present are ignored without an event. The event's
	 * old value is the live child list, not a snapshot.
	 */
	public void addElement(int index, IGElement child) {
		if (child == null) {
			return;
		}
		if (child == this) {
			return;
		}
		List nodes = getElements();
		if (nodes.contains(child)) {
			return;
		}
		nodes.add(index, child);
		child.setContainer(this);
		firePropertyChange("group.children.add", nodes, child);
	}
	
	public void removeElement(IGElement element) {
		if (element == null) {
			return;
		}
		// The event fires while the child still points to this group, and the container is cleared
		// only afterwards.
		elements.remove(element);
		firePropertyChange("group.children.remove", elements, element);
		element.setContainer(null);
	}

	public void clearElements() {
		// Always removes the head, because removeElement shrinks the list; an index loop would
		// skip elements.
		while(!elements.isEmpty()) {
			removeElement((IGElement) elements.get(0));
		}
	}
	
	/*
	 * @see IGElement#getBounds()
	 */	
	public RectBounds getBounds() {
		// The bounds are computed from the children on each call by ElementUtils, not stored.
		Rectangle rect = ElementUtils.calGroupRect(this);
		return new RectBounds(rect.x, rect.y, rect.width, rect.height);
	}
}
