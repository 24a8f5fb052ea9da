/*
 * Keeps a caller-owned list of root elements in step with container changes, changing that list in
 * place. When an element's base.container property changes, the element is added if it now has no
 * container and removed otherwise.
 */
package com.lanvorio.graphobfyscated.interaction.handler;

import com.lanvorio.graph.IGElement;

import java.beans.PropertyChangeEvent;
import java.util.List;

public class ParentChangeHandler implements PropertyChangeHandler {
	
	private List rootElements;
	
	public ParentChangeHandler(List rootElements) {

		this.rootElements = rootElements;
	}
	public void handlePropertyChange(PropertyChangeEvent evt) {

		IGElement ele = (IGElement) evt.getSource();
		if (ele.getContainer() == null) {
			rootElements.add(ele);
		} else {
			rootElements.remove(ele);
		}
	}
	public boolean interested(PropertyChangeEvent evt) {

		if ("base.container".equals(evt.getPropertyName())) {
			return true;
		}
		return false;
	}
}
