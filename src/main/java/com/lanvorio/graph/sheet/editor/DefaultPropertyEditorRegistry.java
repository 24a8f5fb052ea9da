/*
 * Chooses a table cell editor for a property. The property's own editor class comes first: it is
 * built through the constructor matching its init-arg types when init args are set, and through
 * the no-argument constructor otherwise. Failing that, the editor registered for the property's
 * value type is used. The type map holds either a shared editor instance, returned as is, or an
 * editor class, instantiated on each lookup.
 */
package com.lanvorio.graph.sheet.editor;

import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.sheet.DefaultProperty;
import com.lanvorio.graph.sheet.Property;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellEditor;

public class DefaultPropertyEditorRegistry implements IPropertyEditorFactory {
	private Map typeToEditor;

	public DefaultPropertyEditorRegistry() {
		typeToEditor = new HashMap();
		// this will install the default editors
		registerDefaults();
	}

	public TableCellEditor createPropertyEditor(Property property) {
		return getEditor(property);
	}

	public synchronized TableCellEditor getEditor(Property property) {
		DefaultProperty prop = (DefaultProperty) property;
		Class editorClass = prop.getEditor();
		if (editorClass != null) {
			try {
				if (prop.getEditorInitArgs() != null) {
					return (TableCellEditor) editorClass.getConstructor(prop.getEditorInitArgsTypes()).newInstance(
							prop.getEditorInitArgs());
				} else {
					return (TableCellEditor) editorClass.newInstance();
				}
			} catch (Exception e) {
				OPLogger.error(e);
			}
		}
		return getEditor(prop.getType());
	}

	public synchronized TableCellEditor getEditor(Class type) {
		// Returns null when nothing is registered for the type or a registered class cannot be
		// instantiated. Keys are exact classes, so Integer.TYPE and Integer.class are separate
		// entries.
		Object o = typeToEditor.get(type);
		TableCellEditor result = null;
		if (o instanceof TableCellEditor) {
			result = (TableCellEditor) o;
		} else if (o instanceof Class) {
			try {
				result = (TableCellEditor) ((Class) o).newInstance();
			} catch (Exception e) {
				OPLogger.error(e);
			}
		}
		return result;
	}

	public synchronized void registerEditor(Class type, Class editorClass) {
		typeToEditor.put(type, editorClass);
	}

	public synchronized void registerEditor(Class type, TableCellEditor editor) {
		typeToEditor.put(type, editor);
	}

	public synchronized void unregisterEditor(Class type) {
		typeToEditor.remove(type);
	}

	/**
	 * Clears the map first, so calling it again drops custom registrations. Primitive and boxed
	 * types share one instance per kind, and each default is registered as a shared instance.
	 */
	public void registerDefaults() {
		// clear registered editors
		typeToEditor.clear();
		IntegerEditor ie = new IntegerEditor();

		BooleanEditor boolTce = new BooleanEditor();
		registerEditor(Boolean.TYPE, boolTce);
		registerEditor(Boolean.class, boolTce);

		IntegerEditor intTce = new IntegerEditor();
		registerEditor(Integer.TYPE, intTce);
		registerEditor(Integer.class, intTce);

		FloatEditor floatedit = new FloatEditor();
		registerEditor(Float.TYPE, floatedit);
		registerEditor(Float.class, floatedit);

		registerEditor(RectBounds.class, new RectBoundsEditor());
		registerEditor(DrawStroke.class, new DrawStrokeEditor());
		registerEditor(DrawFill.class, new DrawFillEditor());

		// 字体编辑器
		registerEditor(Font.class, new FontEditor());

		registerEditor(Color.class, new ColorEditor());
	}

}
