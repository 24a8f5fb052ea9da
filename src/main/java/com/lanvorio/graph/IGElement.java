/*
 * Contract for a graph element: its id, names, type code and z-order; its bounds and visibility;
 * its refresh and mouse scripts; its container and layout links; its cached Swing UI; and style
 * and transient property maps with typed getters. GViewer and the selection model depend on
 * getSwingUI and putSwingUI.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.ui.GElementUI;
import com.lanvorio.graph.xml.XMLable;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Map;

public interface IGElement extends Serializable, XMLable{
	
	Object getID();
	
	String getName();
	
	int getzIndex();
	
	void setzIndex(int index);
	
	void setName(String name);
	
	String getRefName();
	
	void setRefName(String refName);
	
	int getType();
	
	LayoutParams getLayoutParams();
	
	IGContainer getContainer();
	
	void setContainer(IGContainer fatherContainer);
	
	void setRefreshScript(String script);
	
	void appendRefreshScript(String script);
	
	String getRefreshScript();
	
	void setMouseEventScript(String script);
	
	String getMouseEventScript();
	
	void setX(int x);
	
	void setY(int y);
	
	void setWidth(int width);
	
	void setHeight(int height);
	
	void setBounds(RectBounds bounds);
	
	RectBounds getBounds();
	
	Point getCenterPoint();
	
	void setVisible(boolean visible);
	
	boolean isVisible();
	
	void addPropertyChangeListener(PropertyChangeListener listener);
	
	void removePropertyChangeListener(PropertyChangeListener listener);
	
	String getUIClassURL();
	
	/**
	 * Null until GViewer.getElementUI creates a UI and stores it with putSwingUI; the selection
	 * model skips selecting an element whose UI is null.
	 */
	GElementUI getSwingUI();
	
	void putSwingUI(GElementUI ui);
	
	Object getLocalStyleValue(String key);
	
	Object getStyleValue(String key);
	
	int getStyleIntValue(String key);
	
	float getStyleFloatValue(String key);
	
	String getStyleStringValue(String key);
	
	Color getStyleColorValue(String key);
	
	DrawStroke getStyleDrawStrokeValue(String key);
	
	DrawFill getStyleDrawFillValue(String key);
	
	/**
	 * The int and float overloads store typed values that the typed getters read back.
	 */
	void putStyleValue(String key, Object value);
	
	void putStyleValue(String key, int value);
	
	void putStyleValue(String key, float value);
	
	Map getStyleProperties();
	
	void putTransientProperty(String key, Object value);
	
	Object getTransientProperty(String key);
	
	Map getTransientProperties();
	
}
