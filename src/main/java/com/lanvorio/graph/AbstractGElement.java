/*
 * Base for drawable elements, storing almost all state as named style properties in an ordered
 * map. Any key missing there falls back to GUIManager defaults. Writes go through putStyleValue,
 * which fires a property change named by the key, so listeners and the UI see every update. The
 * container link is two-way, kept in sync by setContainer. Custom serialization writes the style
 * map as key/value pairs, and the toXML/parseXMLProperty pair turns the same map into El/Pr XML
 * and back.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.DataUtils;
import com.lanvorio.graph.common.IDUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.GPropertyChangeSupport;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.PointNamesList;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.ui.GElementUI;
import com.lanvorio.graph.xml.XMLExportContent;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AbstractGElement extends GPropertyChangeSupport implements IGElement
{
	//图元UI类路径
	private static final String UIClassStart = "com.lanvorio.graph.ui.";
	//图元ID
	private transient Object id;
	protected String name;
	protected int zIndex;
	protected IGContainer container;

	protected transient GElementUI ui;
	private transient boolean isAdjustingContainer = false;
	/**
	 * Although transient, this map is written and read by hand in writeObject and readObject.
	 */
	protected transient Map styleProperties = new LinkedHashMap();
	protected transient Map transientProperties = new LinkedHashMap();
	protected LayoutParams layoutParams;

	public AbstractGElement()
	{
		id = IDUtils.getIdentifier(this);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String s)
	{
		String oldValue = this.name;
		this.name = s;
		firePropertyChange("base.name", oldValue, this.name);
	}

	public int getzIndex()
	{
		return zIndex;
	}

	public void setzIndex(int i)
	{
		zIndex = i;
		// The z-index is kept both in the field and as the "base.z.index" style value, and only
		// the style value is exported to XML.
		putStyleValue("base.z.index", i);
	}

	public String getRefName()
	{
		return getStyleStringValue("base.refname");
	}

	public void setRefName(String s)
	{
		putStyleValue("base.refname", s);
	}

	public int getType()
	{
		return 0;
	}

	public LayoutParams getLayoutParams()
	{
		// Created lazily on first access, bound to this element.
		if (layoutParams == null) {
			layoutParams = new LayoutParams(this);
		}
		return layoutParams;
	}

	public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
	{
		propertyChangeSupport.addPropertyChangeListener(propertychangelistener);
	}

	public void removePropertyChangeListener(PropertyChangeListener propertychangelistener)
	{
		propertyChangeSupport.removePropertyChangeListener(propertychangelistener);
	}

	public Object getID()
	{
		return id;
	}

	public IGContainer getContainer()
	{
		return container;
	}

	public void setContainer(IGContainer igcontainer)
	{
		// The guard stops re-entry when the container's removeElement or addElement calls back
		// into setContainer. Setting the same container again does nothing, and an element cannot
		// be put inside itself.
		if (isAdjustingContainer 
				|| container == igcontainer
				|| this == igcontainer) return;
		IGContainer oldValue = container;
		// The field is updated before the container calls, so a callback into setContainer sees
		// the new container and returns at once.
		this.container = igcontainer;
		isAdjustingContainer = true;
		if (oldValue != null) oldValue.removeElement(this);
		if (igcontainer != null) igcontainer.addElement(this);
		isAdjustingContainer = false;
		firePropertyChange("base.container", oldValue, container);
	}

	public void setRefreshScript(String scriptString)
	{
		putStyleValue("base.refresh.script", scriptString);
	}

	public void appendRefreshScript(String scriptString)
	{
		String oldReflashScript = getRefreshScript();
		if (StringUtils.isEmpty(oldReflashScript)) {
			setRefreshScript(scriptString);
		} else {
			// An existing script gets the new one appended on a new line.
			setRefreshScript(oldReflashScript + "\n" + scriptString);
		}
	}

	public String getRefreshScript()
	{
		return getStyleStringValue("base.refresh.script");
	}

	/***************************************************************************
	 * StyleProperty
	 **************************************************************************/
	public Object getLocalStyleValue(String s)
	{
		return styleProperties.get(s);
	}
	
	public Object getStyleValue(String s)
	{
		Object obj = styleProperties.get(s);
		if (obj == null){
			// Only missing keys fall through to GUIManager defaults; a locally stored value always
			// wins.
			obj = GUIManager.get(s);
		}
		return obj;
	}

	public int getStyleIntValue(String s)
	{
		Object obj = getStyleValue(s);
		// These typed getters return 0, NaN or false when the value is missing or of another boxed
		// type. The object getters below cast, so a value of the wrong type throws
		// ClassCastException.
		if (obj instanceof Integer) return ((Integer)obj).intValue();
		return 0;
	}

	public float getStyleFloatValue(String s)
	{
		Object obj = getStyleValue(s);
		if (obj instanceof Float) return ((Float)obj).floatValue();
		return Float.NaN;
	}

	public double getStyleDoubleValue(String s)
	{
		Object obj = getStyleValue(s);
		if (obj instanceof Double) return ((Double)obj).doubleValue();
		return Double.NaN;
	}

	public long getStyleLongValue(String s)
	{
		Object obj = getStyleValue(s);
		if (obj instanceof Long) return ((Long)obj).longValue();
		return 0L;
	}

	public boolean getStyleBooleanValue(String s)
	{
		Object obj = getStyleValue(s);
		if (obj instanceof Boolean) return ((Boolean)obj).booleanValue();
		return false;
	}

	public String getStyleStringValue(String s)
	{
		return (String)getStyleValue(s);
	}

	public Color getStyleColorValue(String s)
	{
		return (Color)getStyleValue(s);
	}

	public DrawStroke getStyleDrawStrokeValue(String s)
	{
		return (DrawStroke)getStyleValue(s);
	}

	public DrawFill getStyleDrawFillValue(String s)
	{
		return (DrawFill)getStyleValue(s);
	}

	public PointNamesList getPointNamesListValue(String s)
	{
		return (PointNamesList)getStyleValue(s);
	}

	public void putStyleValue(String s, Object obj)
	{
		// The old value is looked up through getStyleValue, so it may be a GUIManager default
		// rather than a local value.
		Object objOld = getStyleValue(s);
		styleProperties.put(s, obj);
		firePropertyChange(s, objOld, obj);
	}
	
	public void putStyleValue(String s, Object obj, boolean flag)
	{
		styleProperties.put(s, obj);
		// This overload stores the value and passes null as the old value. The boolean argument
		// has no effect.
		firePropertyChange(s, null, obj);
	}

	public void putStyleValue(String s, int i)
	{
		// Primitives are boxed so the typed getters' instanceof checks match; for example, an int
		// stored here reads back through getStyleIntValue.
		putStyleValue(s, new Integer(i));
	}

	public void putStyleValue(String s, float f)
	{
		putStyleValue(s, new Float(f));
	}

	public void putStyleValue(String s, double d)
	{
		putStyleValue(s, new Double(d));
	}

	public void putStyleValue(String s, long l)
	{
		putStyleValue(s, new Long(l));
	}

	public void putStyleValue(String s, boolean flag)
	{
		putStyleValue(s, new Boolean(flag));
	}

	/***************************************************************************
	 * BoundsProperty
	 **************************************************************************/

	public void setX(int i)
	{
		// The current bounds are copied and edited, then stored as a new object, so the old and
		// new values in the change event are different instances.
		RectBounds objOld = getBounds();
		RectBounds bounds = new RectBounds(objOld);
		bounds.setX(i);
		setBounds(bounds);
	}

	public void setY(int i)
	{
		RectBounds objOld = getBounds();
		RectBounds bounds = new RectBounds(objOld);
		bounds.setY(i);
		setBounds(bounds);
	}

	public void setHeight(int i)
	{
		RectBounds objOld = getBounds();
		RectBounds bounds = new RectBounds(objOld);
		bounds.setHeight(i);
		setBounds(bounds);
	}

	public void setWidth(int i)
	{
		RectBounds objOld = getBounds();
		RectBounds bounds = new RectBounds(objOld);
		bounds.setWidth(i);
		setBounds(bounds);
	}

	public void setBounds(RectBounds bounds)
	{
		// Negative width or height is raised to 0 before storing. Note that this edits the
		// passed-in object.
		if (bounds.getWidth() < 0) bounds.setWidth(0);
		if (bounds.getHeight() < 0) bounds.setHeight(0);
		putStyleValue("base.bounds", bounds);
	}

	public RectBounds getBounds()
	{
		return (RectBounds)getStyleValue("base.bounds");
	}

	public Point getCenterPoint()
	{
		RectBounds bounds = getBounds();
		// Uses the midpoint rounded toward zero. For example, x 10 and width 21 give 10 + 10.5 =
		// 20.5, which becomes 20.
		return new Point((int)(bounds.getX() + bounds.getWidth() * 0.5D), (int)(bounds.getY() + bounds.getHeight() * 0.5D));
	}

	public void setVisible(boolean flag)
	{
		putStyleValue("base.visible", flag);
	}

	public boolean isVisible()
	{
		// Returns false when neither a local value nor a GUIManager default exists.
		return getStyleBooleanValue("base.visible");
	}

	public void setMouseEventScript(String s)
	{
		putStyleValue("base.mouseevent.script", s);
	}

	public String getMouseEventScript()
	{
		return getStyleStringValue("base.mouseevent.script");
	}

	private void writeObject(ObjectOutputStream objectoutputstream)
			throws IOException
	{
		// Only Serializable values are written, as key then value, and any other entry is dropped.
		// A null marks the end, and the default fields follow. readObject must read in exactly
		// this order.
		Object keys[] = styleProperties.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			Object obj = styleProperties.get(keys[i]);
			if (obj instanceof Serializable) {
				objectoutputstream.writeObject(keys[i]);
				objectoutputstream.writeObject(obj);
			}
		}

		objectoutputstream.writeObject(null);
		objectoutputstream.defaultWriteObject();
	}

	private void readObject(ObjectInputStream objectinputstream)
			throws ClassNotFoundException, IOException
	{
		// Deserialization does not run field initializers for transient fields, so both maps are
		// recreated here before use.
		styleProperties = new LinkedHashMap();
		transientProperties = new LinkedHashMap();
		Object key;
		// Reads key/value pairs until the null marker that writeObject wrote.
		while (null != (key = objectinputstream.readObject())) {
			Object value = objectinputstream.readObject();
			styleProperties.put(key, value);
		}
		objectinputstream.defaultReadObject();
	}

	public void putTransientProperty(String s, Object obj)
	{
		Object objOld = transientProperties.get(s);
		// Passing null removes the key. Unlike style values, this fires no change event.
		if (obj != null) {
			transientProperties.put(s, obj);
		} else if (objOld != null) {
			transientProperties.remove(s);
		}
	}

	/**
	 * Return transient property on TransientProperties
	 * 
	 * @param s
	 * @return
	 */
	public Object getTransientProperty(String s)
	{
		return transientProperties.get(s);
	}

	public Map getTransientProperties()
	{
		// Returns the live map, so changes by callers bypass putTransientProperty.
		return transientProperties;
	}

	public Map getStyleProperties()
	{
		return styleProperties;
	}

	public String getUIClassURL()
	{
		// The UI class name is the package prefix plus getUIClassID, for example
		// com.lanvorio.graph.ui.GArcUI for GArc.
		String uiUrl = getUIClassID();
		// The UI class name is the package prefix plus getUIClassID. When a subclass does not
		// override it, the name ends in "null".
		return UIClassStart + uiUrl;
	}

	protected String getUIClassID()
	{
		return null;
	}

	public GElementUI getSwingUI()
	{
		return ui;
	}

	public void putSwingUI(GElementUI gelementui)
	{
		ui = gelementui;
	}

	/**
	 * 用于xml文件导出
	 * 
	 * @return 图元的xml内容
	 */
	public StringBuffer toXML(XMLExportContent xmlContent)
	{
		StringBuffer classBuffer = new StringBuffer();

		int type = getType();
		String typeStr = type + "";
		//如果没有类型ID
		if (type == 0) typeStr = this.getClass().getName();
		classBuffer.append("<El class=\"" + typeStr + "\"  ");

		if (xmlContent.isEnableName())
			classBuffer.append(" name=\"" + StringUtils.getXMLString(String.valueOf(name)) + "\"");
		
		// Groups get a generated ref name so that children can point back to them through pref.
		if (this instanceof GGroup) {
			classBuffer.append(" ref=\"" + xmlContent.getNextRefName((GGroup)this) + "\"");
		}

		if (container != null) {
			classBuffer.append(" pref=\"" + xmlContent.getRefName(container)
					+ "\">" + DataUtils.LINE_SEPARATOR);
		} else
			classBuffer.append(">" + DataUtils.LINE_SEPARATOR);

		// Each style property becomes a Pr element, with the value format chosen by DataUtils.
		// Transient properties and plain fields such as zIndex are not written.
		Iterator it = styleProperties.keySet().iterator();
		while (it.hasNext()) {
			Object objKey = it.next();
			Object objValue = styleProperties.get(objKey);

			classBuffer.append("<Pr name=\"" + StringUtils.getXMLString(String.valueOf(objKey)) + "\" ");
			DataUtils.appemdElementValue(classBuffer, objValue);
			classBuffer.append("/>" + DataUtils.LINE_SEPARATOR);
		}
		classBuffer.append("</El>" + DataUtils.LINE_SEPARATOR);
		return classBuffer;
	}

	/**
	 * 解析xml节点数据
	 * 
	 */
	public void parseXMLProperty(NodeList nodelist)
	{
		for (int i = 0; i < nodelist.getLength(); i++) {
			Node node = nodelist.item(i);
			if (node instanceof Element) {
				Element nodeElement = (Element)node;
				String nodeName = nodeElement.getAttribute("name");
				String nodeClass = nodeElement.getAttribute("class");
				String nodeValue = nodeElement.getAttribute("value");
				// DOM getAttribute returns an empty string for a missing attribute, so elements
				// without a class are skipped.
				if ("".equals(nodeClass)) continue;

				// The class must be an integer type code. Anything else throws
				// IllegalArgumentException, and the remaining nodes are not read.
				if (StringUtils.isInteger(nodeClass)) {
					int iClass = Integer.parseInt(nodeClass);
					Object objValue = DataUtils.readXMLElementValue(iClass,
							nodeValue.trim());
					// Each parsed value goes through putStyleValue and so fires a property change.
					putStyleValue(nodeName, objValue);
				} else
					throw new IllegalArgumentException("xml clazz:" + nodeClass);
			}
		}
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Class:").append(getClass().getName()).append(",name:").append(getName()).append(",id:")
			.append(id).append("\n");
		// Prints the container's name, or null when there is no container.
		sb.append("container:").append(container == null ? null : container.getName());
			
		return sb.toString();
	}
}
