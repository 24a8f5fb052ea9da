/*
 * Records style changes on one or more elements so Swing's undo support can reverse and replay
 * them. The arrays are parallel by index: entry i sets keys[i] to oldValues[i] on undo and to
 * newValues[i] on redo. The two shorter constructors wrap one element, or one key and value pair,
 * into one-entry arrays.
 */
package com.lanvorio.graphobfyscated.interaction;

import com.lanvorio.graph.IGElement;

import javax.swing.undo.AbstractUndoableEdit;

public class ViewerElementPropertyChangeUndoEdit extends AbstractUndoableEdit {
	
	private IGElement[] elements;
	private String[] keys;
	private Object[] oldValues;
	private Object[] newValues;
	
	public ViewerElementPropertyChangeUndoEdit(IGElement[] elements, String[] keys,
			Object[] oldValues, Object[] newValues) {

		this.elements = elements;
		this.keys = keys;
		this.oldValues = oldValues;
		this.newValues = newValues;
	}
	public ViewerElementPropertyChangeUndoEdit(IGElement element, String[] keys,
			Object[] oldValues, Object[] newValues) {

		this(new IGElement[] { element }, keys, oldValues, newValues);
	}
	public ViewerElementPropertyChangeUndoEdit(IGElement element, String key,
			Object oldValue, Object newValue) {

		this(new IGElement[] { element }, new String[] { key }
			, new Object[] { oldValue }, new Object[] { newValue });
	}

	public void undo() {

		for (int i = 0; i < oldValues.length; i++) {
			// Indexes past the element array fall back to the first element, so one element with
			// three keys receives all three values; keys must be at least as long as the value
			// arrays.
			if (i >= elements.length) {
				elements[0].putStyleValue(keys[i], oldValues[i]);
			} else {
				elements[i].putStyleValue(keys[i], oldValues[i]);
			}
		}
	}
	public void redo() {

		for (int i = 0; i < newValues.length; i++) {
			if (i >= elements.length) {
				elements[0].putStyleValue(keys[i], newValues[i]);
			} else {
				elements[i].putStyleValue(keys[i], newValues[i]);
			}
		}
	}
}
