/*
 * Undo record for one element added to a container: undo removes the element and redo adds it
 * back.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.IGElement;

import javax.swing.undo.AbstractUndoableEdit;

public class ViewerElementAddUndoEdit extends AbstractUndoableEdit {
	private GDataContainer gdc;
	private IGElement element;

	public ViewerElementAddUndoEdit(GDataContainer gdc, IGElement element) {
		this.gdc = gdc;
		this.element = element;
	}

	public void undo() {
		// super.undo runs first, so an edit that cannot be undone throws before the container is
		// touched.
		super.undo();
		gdc.removeElement(element);
	}

	public void redo() {
		super.redo();
		gdc.addElement(element);
	}
}
