/*
 * Holds an element and a Rect side by side; the constructor sets both once, there are no setters,
 * and neither is checked.
 */
package com.lanvorio.graphobfyscated.interaction;

import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.object.Rect;

public class EditingElement {
	
	private IGElement element;
	private Rect rect;
	
	public EditingElement(IGElement element, Rect rect) {

		this.element = element;
		this.rect = rect;
	}
	public IGElement getElement() {

		return element;
	}
	public Rect getRect() {

		return rect;
	}
}
