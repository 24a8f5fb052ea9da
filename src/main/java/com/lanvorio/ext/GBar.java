/*
 * Bar element whose settings are all kept in the inherited style store rather than in fields. Each
 * getter and setter reads or writes exactly one key: "dashpoint.pointname" for the bound point and
 * "bar.*" keys for value, limits, direction, limit sources and fills. The limit type keys choose
 * between the stored limit values and a named point and field.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.AbstractGShape;
import com.lanvorio.graph.GConst;
import com.lanvorio.graph.common.object.DrawFill;

/**
 * <p>棒图：按点值在上下限之间的比例填充(bar.direct 0 自下向上，1 自上向下，2 自右向左，3 自左向右)。
 * 上下限可为固定值(type 0)或取自另一点的字段(type 1)
 */
public class GBar extends AbstractGShape implements DCSSingleElement {

	public GBar() {
		super();
	}

	public String getDasPointName() {
		return getStyleStringValue("dashpoint.pointname");
	}

	public void setDasPointName(String name) {
		putStyleValue("dashpoint.pointname", name);
	}

	public double getValue() {
		// setValue narrows the double to float before storing, so precision beyond float is lost
		// when it is read back.
		return getStyleFloatValue("bar.value");
	}

	public void setValue(double value) {
		putStyleValue("bar.value", (float) value);
	}

	public float getLowLimit() {
		return getStyleFloatValue("bar.low.limit");
	}

	public void setLowLimit(float limit) {
		putStyleValue("bar.low.limit", limit);
	}

	public float getHighLimit() {
		return getStyleFloatValue("bar.high.limit");
	}

	public void setHighLimit(float limit) {
		putStyleValue("bar.high.limit", limit);
	}

	public int getDirect() {
		return getStyleIntValue("bar.direct");
	}

	public void setDirect(int direct) {
		putStyleValue("bar.direct", direct);
	}

	/**
	 * Only the type is stored here; the point name and field setters below record where a type-1
	 * limit comes from.
	 */
	public void setLowType(int type) {
		putStyleValue("bar.low.type", type);
	}

	public String getLowPointName() {
		return getStyleStringValue("bar.low.pointname");
	}

	public void setLowPointName(String name) {
		putStyleValue("bar.low.pointname", name);
	}

	public void setLowPointField(String field) {
		putStyleValue("bar.low.pointfield", field);
	}

	public void setHighType(int type) {
		putStyleValue("bar.high.type", type);
	}

	public String getHighPointName() {
		return getStyleStringValue("bar.high.pointname");
	}

	public void setHighPointName(String name) {
		putStyleValue("bar.high.pointname", name);
	}

	public void setHighPointField(String field) {
		putStyleValue("bar.high.pointfield", field);
	}

	public void setValueFill(DrawFill fill) {
		putStyleValue("bar.value.fill", fill);
	}

	public void setBackFill(DrawFill fill) {
		putStyleValue("bar.back.fill", fill);
	}

	/**
	 * The UI class is named as a fully qualified string, so renaming or moving GBarUI requires
	 * changing this text.
	 */
	public String getUIClassURL() {
		return "com.lanvorio.ext.GBarUI";
	}

	public int getType() {
		return GConst.TYPE_BAR;
	}
}
