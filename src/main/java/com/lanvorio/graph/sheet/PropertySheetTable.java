/*
 * Each value cell asks the registries for its renderer and editor on every call. Without one it
 * falls back to JTable's default renderer or, for a String property, one shared text field. Name
 * cells and category rows share one NameRenderer. The colour getters return UIManager colours read
 * once at construction, so a later look-and-feel change does not reach them.
 */
package com.lanvorio.graph.sheet;

import com.lanvorio.graph.sheet.editor.DefaultPropertyEditorRegistry;
import com.lanvorio.graph.sheet.editor.IPropertyEditorFactory;
import com.lanvorio.graph.sheet.renderer.DefaultPropertyRendererRegistry;
import com.lanvorio.graph.sheet.renderer.IPropertyRendererFactory;
import com.lanvorio.graph.sheet.renderer.NameRenderer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Two-column sheet (name, value) over a PropertySheetTableModel. The value cell of a property is
 * drawn and edited by what the renderer and editor registries give for it; a String property
 * without one is edited as text. A click on a category row folds or unfolds it.
 */
public class PropertySheetTable extends JTable {
	/**
	 * A null answer from either registry means it has nothing for that property.
	 */
	private IPropertyEditorFactory editorFactory = new DefaultPropertyEditorRegistry();
	private IPropertyRendererFactory rendererFactory = new DefaultPropertyRendererRegistry();
	private TableCellRenderer nameRenderer = new NameRenderer();
	/**
	 * Shared by every String property without a registered editor, since JTable edits one cell at
	 * a time.
	 */
	private TableCellEditor textEditor = new DefaultCellEditor(new JTextField());

	private Color categoryBackground = UIManager.getColor("Panel.background");
	private Color categoryForeground = UIManager.getColor("Label.foreground");
	private Color selectedCategoryBackground = categoryBackground.darker();
	private Color selectedCategoryForeground = categoryForeground;
	private Color propertyBackground = UIManager.getColor("Table.background");
	private Color propertyForeground = UIManager.getColor("Table.foreground");
	private Color selectedPropertyForeground = UIManager.getColor("Table.selectionForeground");

	public PropertySheetTable(PropertySheetTableModel model) {
		super(model);
		getTableHeader().setReorderingAllowed(false);
		// Makes JTable stop editing when focus leaves the table, so a typed value reaches
		// setValueAt instead of staying in the editor.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// rowAtPoint gives -1 outside the rows. toggle makes the model rebuild and fire a
				// data change, so row indexes shift after the click.
				int row = rowAtPoint(e.getPoint());
				if (row >= 0 && !getSheetModel().getItem(row).isProperty()) {
					getSheetModel().getItem(row).toggle();
				}
			}
		});
	}

	private PropertySheetTableModel getSheetModel() {
		return (PropertySheetTableModel) getModel();
	}

	public TableCellRenderer getCellRenderer(int row, int column) {
		PropertySheetTableModel.Item item = getSheetModel().getItem(row);
		// Column 0 and both cells of a category row show the Item the model returns, drawn by
		// NameRenderer.
		if (column == 0 || !item.isProperty()) {
			return nameRenderer;
		}
		TableCellRenderer renderer = rendererFactory.createTableCellRenderer(item.getProperty());
		// Without a registered renderer, JTable chooses by column class, which AbstractTableModel
		// reports as Object, so the value's toString is shown.
		return renderer != null ? renderer : super.getCellRenderer(row, column);
	}

	public TableCellEditor getCellEditor(int row, int column) {
		PropertySheetTableModel.Item item = getSheetModel().getItem(row);
		if (column != 1 || !item.isProperty()) {
			return null;
		}
		TableCellEditor editor = editorFactory.createPropertyEditor(item.getProperty());
		// Example: a String property with no registered editor gets textEditor, while an Integer
		// property with none gets null and stays read-only.
		if (editor == null && item.getProperty().getType() == String.class) {
			editor = textEditor;
		}
		return editor;
	}

	/**
	 * Only a property with an editor for its value can be edited.
	 */
	public boolean isCellEditable(int row, int column) {
		// The model allows only editable property values in column 1, and getCellEditor also
		// demands an editor, asking the registry for it here.
		return super.isCellEditable(row, column) && getCellEditor(row, column) != null;
	}

	public Color getCategoryBackground() {
		return categoryBackground;
	}

	public Color getCategoryForeground() {
		return categoryForeground;
	}

	public Color getSelectedCategoryBackground() {
		return selectedCategoryBackground;
	}

	public Color getSelectedCategoryForeground() {
		return selectedCategoryForeground;
	}

	public Color getPropertyBackground() {
		return propertyBackground;
	}

	public Color getPropertyForeground() {
		return propertyForeground;
	}

	public Color getSelectedPropertyForeground() {
		return selectedPropertyForeground;
	}
}
