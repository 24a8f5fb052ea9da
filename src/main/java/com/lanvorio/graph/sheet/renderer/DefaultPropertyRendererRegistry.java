/*
 * Chooses a TableCellRenderer for a property. A property that names its own renderer class gets a
 * fresh instance of it, built with its init arguments when it has them. Otherwise, or when that
 * fails, the lookup falls back to a map from value type to either a shared renderer or a renderer
 * class instantiated per request. The constructor runs registerDefaults to fill that map.
 */
package com.lanvorio.graph.sheet.renderer;

import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.sheet.DefaultProperty;
import com.lanvorio.graph.sheet.Property;

import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

/**
 * 属性渲染器注册表
 */
public class DefaultPropertyRendererRegistry implements IPropertyRendererFactory {

    /**
     * Values are either a TableCellRenderer, shared by every cell of that type, or a Class,
     * instantiated on each lookup.
     */
    private Map typeToRenderer = new HashMap();

    public DefaultPropertyRendererRegistry() {
        super();
        registerDefaults();
    }

    /*
     * (非 Javadoc)
     * @see com.lanvorio.graph.sheet.renderer.IPropertyRendererFactory#createTableCellRenderer(com.lanvorio.graph.sheet.Property)
     */
    public TableCellRenderer createTableCellRenderer(Property property) {
        return getRenderer(property);
    }

    public synchronized TableCellRenderer getRenderer(Property property) {
        // Expects a DefaultProperty; other Property implementations throw ClassCastException here.
        DefaultProperty defaultProperty = (DefaultProperty) property;
        Class rendererClass = defaultProperty.getRenderer();
        
        if (rendererClass != null) {
            try {
                if (defaultProperty.getRendererInitArgs() != null) {
                    // Needs a public constructor matching the declared argument types. A missing
                    // constructor or a failing one lands in the catch, where it is logged and
                    // falls through to the type lookup.
                    Constructor c = rendererClass.getConstructor(defaultProperty.getRendererInitArgsTypes());
                    return (TableCellRenderer) c.newInstance(defaultProperty.getRendererInitArgs());
                } else
                    return (TableCellRenderer) rendererClass.newInstance();
            }
            catch (Exception e) {
                OPLogger.error(e);
            }
        }
        
        Class c = property.getType();
        return getRenderer(c);
    }

    public synchronized TableCellRenderer getRenderer(Class c) {
        TableCellRenderer renderer = null;

        // The lookup uses the exact class, which is why int.class and Integer.class are both
        // registered. A subclass of a registered type finds nothing.
        Object object = typeToRenderer.get(c);

        if (object instanceof TableCellRenderer) {
            renderer = (TableCellRenderer) object;

        } else if (object instanceof Class) {
            try {
                Class rendererClass = (Class) object;
                renderer = (TableCellRenderer) rendererClass.newInstance();

            } catch (Exception e) {
                OPLogger.error(e);
            }
        }

        // Null when nothing is registered for the class or when its renderer class cannot be
        // instantiated.
        return renderer;
    }

    public synchronized void registerRenderer(Class c, Class editorClass) {
        typeToRenderer.put(c, editorClass);
    }

    public synchronized void registerRenderer(Class c, TableCellRenderer editor) {
        typeToRenderer.put(c, editor);
    }

    public synchronized void unregisterRenderer(Class c) {
        typeToRenderer.remove(c);
    }

    public void registerDefaults() {
        // Clears the map first, so calling this again drops any renderers registered since.
        typeToRenderer.clear();

        StringRenderer stringRenderer = new StringRenderer();
        registerRenderer(String.class, stringRenderer);

        NumberRenderer numberRenderer = new NumberRenderer();
        registerRenderer(int.class, numberRenderer);
        registerRenderer(Integer.class, numberRenderer);

        BooleanRenderer booleanRenderer = new BooleanRenderer();
        registerRenderer(boolean.class, booleanRenderer);
        registerRenderer(Boolean.class, booleanRenderer);

        registerRenderer(Color.class, new ColorRenderer());
        registerRenderer(Font.class, new FontRenderer());

        registerRenderer(DrawStroke.class, new DrawStrokeRenderer());
        registerRenderer(DrawFill.class, new DrawFillRenderer());
        registerRenderer(RectBounds.class, new RectBoundsRenderer());

    }
}
