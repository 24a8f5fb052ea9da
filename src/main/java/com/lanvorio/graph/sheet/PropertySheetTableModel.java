package com.lanvorio.graph.sheet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Rows are the categories, each followed by its properties while it is expanded. Column 0 holds
 * the row's Item, column 1 the property value (the Item again on a category row). An edited value
 * is set on its property and announced to the listeners with the property as source.
 */
public class PropertySheetTableModel extends AbstractTableModel {
	private List<Item> items = new ArrayList<Item>();
	private List<Item> rows = new ArrayList<Item>();
	private PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	/**
	 * Categories in the order they first appear, properties in the given order.
	 */
	public void setProperties(Property[] properties) {
		Map<String, List<Property>> byCategory = new LinkedHashMap<String, List<Property>>();
		for (int i = 0; i < properties.length; i++) {
			List<Property> list = byCategory.get(properties[i].getCategory());
			if (list == null) {
				list = new ArrayList<Property>();
				byCategory.put(properties[i].getCategory(), list);
			}
			list.add(properties[i]);
		}
		items.clear();
		for (Map.Entry<String, List<Property>> entry : byCategory.entrySet()) {
			Item category = new Item(entry.getKey(), null, null);
			items.add(category);
			for (Property property : entry.getValue()) {
				items.add(new Item(property.getDisplayName(), property, category));
			}
		}
		buildRows();
	}

	/**
	 * Reads every property from the object.
	 */
	public void readFromObject(Object object) {
		for (Item item : items) {
			if (item.isProperty()) {
				item.getProperty().readFromObject(object);
			}
		}
		fireTableDataChanged();
	}

	private void buildRows() {
		rows.clear();
		for (Item item : items) {
			if (item.isVisible()) {
				rows.add(item);
			}
		}
		fireTableDataChanged();
	}

	public Item getItem(int row) {
		return rows.get(row);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return 2;
	}

	public String getColumnName(int column) {
		return column == 0 ? "属性" : "值";
	}

	public Object getValueAt(int row, int column) {
		Item item = getItem(row);
		if (column == 1 && item.isProperty()) {
			return item.getProperty().getValue();
		}
		return item;
	}

	public boolean isCellEditable(int row, int column) {
		Item item = getItem(row);
		return column == 1 && item.isProperty() && item.getProperty().isEditable();
	}

	public void setValueAt(Object value, int row, int column) {
		Item item = getItem(row);
		if (column != 1 || !item.isProperty()) {
			return;
		}
		Property property = item.getProperty();
		Object oldValue = property.getValue();
		property.setValue(value);
		fireTableCellUpdated(row, column);
		listeners.firePropertyChange(new PropertyChangeEvent(property, property.getName(), oldValue, value));
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	/**
	 * A category row, with its properties below it, or a property row.
	 */
	public class Item {
		private String name;
		private Property property;
		private Item parent;
		private boolean expanded = true;

		private Item(String name, Property property, Item parent) {
			this.name = name;
			this.property = property;
			this.parent = parent;
		}

		public String getName() {
			return name;
		}

		public Property getProperty() {
			return property;
		}

		public boolean isProperty() {
			return property != null;
		}

		public boolean isExpanded() {
			return expanded;
		}

		public boolean isVisible() {
			return parent == null || parent.isExpanded();
		}

		/**
		 * Shows or hides the properties of a category.
		 */
		public void toggle() {
			if (!isProperty()) {
				expanded = !expanded;
				buildRows();
			}
		}
	}
}
