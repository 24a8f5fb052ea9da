package com.lanvorio.graph.sheet;

import com.lanvorio.graph.IGElement;

/**
 * A style property of a graph element: the name is the style key (e.g. "base.bounds").
 */
public class DefaultProperty implements Property {
	private String name;
	private String displayName;
	private String category;
	private Class type;
	private Object value;

	public DefaultProperty(String name, String displayName, String category, Class type) {
		this.name = name;
		this.displayName = displayName;
		this.category = category;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getCategory() {
		return category;
	}

	public Class getType() {
		return type;
	}

	/**
	 * Every style property can be edited.
	 */
	public boolean isEditable() {
		return true;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Takes the element's style value (its own or the default) under this name.
	 */
	public void readFromObject(Object object) {
		setValue(((IGElement) object).getStyleValue(name));
	}

	/**
	 * Puts the value into the element's style under this name, which fires its change event.
	 */
	public void writeToObject(Object object) {
		((IGElement) object).putStyleValue(name, value);
	}

	/**
	 * No editor or renderer of its own: the registries use the one registered for the type. The
	 * init args and their types go with a property-specific class, so they are null too.
	 */
	public Class getEditor() {
		return null;
	}

	public Object[] getEditorInitArgs() {
		return null;
	}

	public Class[] getEditorInitArgsTypes() {
		return null;
	}

	public Class getRenderer() {
		return null;
	}

	public Object[] getRendererInitArgs() {
		return null;
	}

	public Class[] getRendererInitArgsTypes() {
		return null;
	}
}
