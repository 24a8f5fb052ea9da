package com.lanvorio.graph.script;

import com.pellevel.net.OPStaticInfo;
import com.lanvorio.graph.GConst;
import com.lanvorio.graph.GText;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graphcommon.BaseScriptsContext;
import com.lanvorio.graphcommon.DynamicScriptsContext;
import com.lanvorio.swingcommon.frame.TranslucentMessageFrame;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Script context of a data server: the point names its scripts read, the live data of the last
 * read, and the callbacks through which a refresh script changes its element (self). The styles a
 * run changes are put back by resetState before the next run, so an element whose condition no
 * longer holds shows its own style again.
 */
public abstract class AbstractScriptContext extends BaseScriptsContext {

	/**
	 * A quoted text, quotes included: "..." as written by the editor, '...' as written by
	 * TemplatesUtils for group variables.
	 */
	protected static Pattern namePattern = Pattern.compile("\"[^\"]*\"|'[^']*'");

	/**
	 * Point name -> DynamicData of the last read.
	 */
	protected Map dynamicDatas = new HashMap();

	private Set<String> pointNames = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Element -> the style values the callbacks replaced in the current run, as they were before.
	 */
	private Map<IGElement, Map<String, Object>> changedStyles = new IdentityHashMap<IGElement, Map<String, Object>>();

	public AbstractScriptContext(List<String> functions) {
		super(functions);
	}

	/**
	 * A calc expression runs in the same script context as a refresh script and reads its points
	 * through the same functions, so its point names are found the same way.
	 */
	public static Set<String> getDCSNameFromExpression(String expression) {
		return DynamicScriptsContext.getDCSNameFromScript(expression);
	}

	public void addPointNames(Set names) {
		pointNames.addAll(names);
	}

	/**
	 * The live set; copy it while holding its lock.
	 */
	public Set getAllPointNames() {
		return pointNames;
	}

	public void setDyResult(Map datas) {
		this.dynamicDatas = datas;
	}

	public abstract Map<String, OPStaticInfo> getStaticInfos();

	public abstract void putStaticInfos(Map<String, OPStaticInfo> staticMap);

	/**
	 * Puts back every style the callbacks changed since the last reset.
	 */
	public void resetState() {
		for (Map.Entry<IGElement, Map<String, Object>> changed : changedStyles.entrySet()) {
			for (Map.Entry<String, Object> style : changed.getValue().entrySet()) {
				changed.getKey().putStyleValue(style.getKey(), style.getValue());
			}
		}
		changedStyles.clear();
	}

	public synchronized void clear() {
		pointNames.clear();
		dynamicDatas = new HashMap();
		changedStyles.clear();
	}

	/**
	 * A text gets its background shown as well.
	 */
	public void setBg(IGElement element, Object color) {
		putStyle(element, GConst.SHAPE_PROPERTY_FILL, new DrawFill(toColor(color)));
		if (element instanceof GText) {
			putStyle(element, GConst.TEXT_PROPERTY_FILL_VISIBLE, Boolean.TRUE);
		}
	}

	public void setFontColor(IGElement element, Object color) {
		putStyle(element, GConst.TEXT_PROPERTY_TEXTCOLOR, toColor(color));
	}

	/**
	 * Keeps the line's width and style.
	 */
	public void setLine(IGElement element, Object color) {
		DrawStroke stroke = element.getStyleDrawStrokeValue(GConst.SHAPE_PROPERTY_STROKE);
		putStyle(element, GConst.SHAPE_PROPERTY_STROKE, new DrawStroke(stroke.getWidth(), stroke.getStyle(), toColor(color)));
	}

	public void setText(IGElement element, String text) {
		putStyle(element, GConst.TEXT_PROPERTY_TEXTCONTEXT, text);
	}

	public void setVisible(IGElement element, boolean visible) {
		putStyle(element, GConst.ELEMENT_PROPERTY_VISIBLE, Boolean.valueOf(visible));
	}

	public void printMessage(IGElement element, String message) {
		TranslucentMessageFrame.showMessage(message);
	}

	private void putStyle(IGElement element, String key, Object value) {
		Map<String, Object> before = changedStyles.get(element);
		if (before == null) {
			before = new HashMap<String, Object>();
			changedStyles.put(element, before);
		}
		if (!before.containsKey(key)) {
			before.put(key, element.getLocalStyleValue(key));
		}
		element.putStyleValue(key, value);
	}

	/**
	 * A Color as it is, else its text, "#RRGGBB" or "0xRRGGBB".
	 */
	private static Color toColor(Object color) {
		return (color instanceof Color) ? (Color) color : ColorUtils.stringToColor(String.valueOf(color));
	}
}
