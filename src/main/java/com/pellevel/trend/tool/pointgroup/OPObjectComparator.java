/*
 * Orders OPObject records by a list of field names, comparing one field at a time until one
 * differs, then negating for descending order. Each field is compared either as text through
 * Collator or as a number through getValueFloat, a choice fixed by setFieldNames from the
 * metadata. setMetaData must therefore be called before setFieldNames; without metadata every
 * field is treated as text.
 */
package com.pellevel.trend.tool.pointgroup;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import pellevel.net.FieldTemplate;
import pellevel.net.OPException;
import pellevel.net.OPMetaData;
import pellevel.net.OPObject;
import pellevel.net.RdtField;

public class OPObjectComparator implements Comparator<OPObject> {

	/**
	 * Must be set before compare runs; an empty list makes every pair compare equal.
	 */
	private List<String> fieldNames;

	/**
	 * Parallel to fieldNames, one class per name, either String.class or Number.class; stays null
	 * when the names are null or empty.
	 */
	private List<Class<?>> fieldClass;
	private boolean asc = true;

	public void setIsAsc(boolean b) {
		this.asc = b;
	}

	public void setFieldNames(List<String> names) {
		this.fieldNames = names;
		if ((fieldNames != null) && (fieldNames.size() > 0)) {
			this.fieldClass = new Vector<Class<?>>();
			for (int i = 0; i < fieldNames.size(); i++) {
				if (metaData == null) {
					this.fieldClass.add(String.class);
				} else {
					// Looks the name up in the field template taken from the metadata; a name not
					// found there falls back to text comparison.
					FieldTemplate templet = metaData
							.getCoalitionHiberarchy(3);
					RdtField field = templet.get(fieldNames.get(i));
					if (field == null) {
						this.fieldClass.add(String.class);
					} else {
						int valueType = field.getValueType();
						// value types 6 and 5 are compared as text
						if ((valueType == 6)
								|| (valueType == 5)) {
							this.fieldClass.add(String.class);
						} else {
							this.fieldClass.add(Number.class);
						}
					}
				}
			}

		}
	}

	public boolean getIsAsc() {
		return this.asc;
	}

	public List<String> getFieldNames() {
		return this.fieldNames;
	}

	@Override
	public int compare(OPObject o1, OPObject o2) {
		if (this.fieldNames.size() == 0) {
			return 0;
		}

		int result = 0;

		for (int i = 0; i < this.fieldNames.size(); i++) {
			// Values are read under the upper-cased name, so "pn" reads field "PN".
			String fieldName = this.fieldNames.get(i).toUpperCase();
			if ((fieldClass == null) || (fieldClass.get(i).equals(String.class))) {
				try {
					String value1 = o1.getValueString(fieldName);
					String value2 = o2.getValueString(fieldName);
					result = Collator.getInstance().compare(value1, value2);
				} catch (OPException ex) {
					ex.printStackTrace();
				}

			} else {
				try {
					Double value1 = new Double(o1.getValueFloat(fieldName));
					Double value2 = new Double(o2.getValueFloat(fieldName));
					result = value1.compareTo(value2);
				} catch (OPException e) {
					e.printStackTrace();
				}
			}
			if (result != 0) {
				break;
			}
		}

		// Descending order negates the final result, so 1 becomes -1.
		if (asc)
			return result;
		else
			return -result;
	}

	OPMetaData metaData;
	public OPMetaData getMetaData() {
		return metaData;
	}

	public void setMetaData(OPMetaData metaData) {
		this.metaData = metaData;
	}

}
