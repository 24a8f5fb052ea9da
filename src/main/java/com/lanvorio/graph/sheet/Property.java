package com.lanvorio.graph.sheet;

/**
 * One row of the property sheet: a named, typed value in a category. The value is read from and
 * written to the edited object through readFromObject/writeToObject.
 */
public interface Property {
	String getName();

	String getDisplayName();

	String getCategory();

	Class getType();

	boolean isEditable();

	Object getValue();

	void setValue(Object value);

	void readFromObject(Object object);

	void writeToObject(Object object);
}
