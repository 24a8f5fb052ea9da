package com.lanvorio.graph.sheet.renderer;

import com.lanvorio.graph.sheet.Property;

import javax.swing.table.TableCellRenderer;

/**
 * Creates the actual rendering component for the cell (that is, the component
 * that displays the value of the cell).
 */
public interface IPropertyRendererFactory {
	/**
	 * This is called with the property whose cell value the returned renderer will draw.
	 */
	public TableCellRenderer createTableCellRenderer(Property property);
}
