package com.pellevel.net;

import pellevel.net.DBPoint;
import pellevel.net.OPException;
import pellevel.net.RdtField;

/**
 * Stand-in for the viewer-side host library's static information of a point (name, description
 * and the other fields), read from a point of the real-time database stand-in (pellevel.net).
 */
public class OPStaticInfo {
	private final DBPoint point;

	OPStaticInfo(DBPoint point) {
		this.point = point;
	}

	public String getPN() {
		return point.getName();
	}

	public String getED() {
		return point.getDesc();
	}

	/**
	 * The field's value: a Double for a number, a String for text; null when the point lacks it.
	 */
	public Object getValue(String field) {
		RdtField f = point.getFieldTemplate().get(field);
		try {
			if (f == null)
				return null;
			if (f.getValueType() == 5 || f.getValueType() == 6)
				return point.getValueString(field);
			return Double.valueOf(point.getValue(field));
		} catch (OPException e) {
			return null;
		}
	}
}
