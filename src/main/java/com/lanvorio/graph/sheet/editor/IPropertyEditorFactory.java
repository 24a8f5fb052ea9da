/*
 * Creates the table cell editor used to edit a given sheet property.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.sheet.Property;

import javax.swing.table.TableCellEditor;

public interface IPropertyEditorFactory {
	TableCellEditor createPropertyEditor(Property property);
}
