package com.lanvorio.graph.sheet;

import com.lanvorio.graph.IGElement;

/**
 * A style property of a graph element: the name is the style key (e.g. "base.bounds"). The
 * editor and renderer classes, with their constructor arguments, override the ones registered for
 * the type when they are set.
 */
public class DefaultProperty implements Property {
	private String name;
	private String displayName;
	private String category;
	private Class type;
	private Object value;

	private Class editor;
	private Object[] editorInitArgs;
	private Class[] editorInitArgsTypes;
	private Class renderer;
	private Object[] rendererInitArgs;
	private Class[] rendererInitArgsTypes;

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

	public Class getEditor() {
		return editor;
	}

	public Object[] getEditorInitArgs() {
		return editorInitArgs;
	}

	public Class[] getEditorInitArgsTypes() {
		return editorInitArgsTypes;
	}

	/**
	 * The editor built with the constructor of the given argument types; args null uses the
	 * no-argument constructor.
	 */
	public void setEditor(Class editor, Object[] args, Class[] argsTypes) {
		this.editor = editor;
		this.editorInitArgs = args;
		this.editorInitArgsTypes = argsTypes;
	}

	public Class getRenderer() {
		return renderer;
	}

	public Object[] getRendererInitArgs() {
		return rendererInitArgs;
	}

	public Class[] getRendererInitArgsTypes() {
		return rendererInitArgsTypes;
	}

	public void setRenderer(Class renderer, Object[] args, Class[] argsTypes) {
		this.renderer = renderer;
		this.rendererInitArgs = args;
		this.rendererInitArgsTypes = argsTypes;
	}
}
