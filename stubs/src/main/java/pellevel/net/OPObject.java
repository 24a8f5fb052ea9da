package pellevel.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the real-time database client library's record: named fields described by a field
 * template. The database, its nodes and their points are OPObjects; a field outside the template
 * is refused with an OPException.
 */
public class OPObject {
	OPMetaData metaData;
	FieldTemplate template;
	/** the database of a node, the node of a point */
	OPObject parent;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public String getName() {
		Object name = get("PN");
		return name == null ? null : name.toString();
	}

	public void setName(String name) {
		set("PN", name);
	}

	/**
	 * ED, null when not set.
	 */
	public String getDesc() {
		Object desc = get("ED");
		return desc == null ? null : desc.toString();
	}

	public int getID() {
		Object id = get("ID");
		return id instanceof Number ? ((Number) id).intValue() : 0;
	}

	/**
	 * "DB.NODE.POINT" for a point, "DB.NODE" for a node, in upper case.
	 */
	public String getGlobalName() {
		String name = getName();
		if (name != null && parent != null)
			name = parent.getGlobalName() + "." + name;
		return name == null ? null : name.toUpperCase();
	}

	public double getValue(String field) throws OPException {
		Object value = read(field);
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		try {
			return Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			throw new OPException("Field " + field + " of " + getGlobalName() + " is not a number: " + value);
		}
	}

	public float getValueFloat(String field) throws OPException {
		return (float) getValue(field);
	}

	public int getValueInt(String field) throws OPException {
		return (int) getValue(field);
	}

	public String getValueString(String field) throws OPException {
		Object value = read(field);
		if (!(value instanceof Number))
			return value.toString();
		double d = ((Number) value).doubleValue();
		RdtField f = template == null ? null : template.get(field);
		int type = f == null ? 7 : f.getValueType();
		if (type == 1 || type == 2 || type == 3 || type == 9 || type == 11)
			return String.valueOf((long) d);
		return type == 4 ? String.valueOf((float) d) : String.valueOf(d);
	}

	public void putValue(String field, double value) throws OPException {
		check(field);
		set(field, value);
	}

	public void putValue(String field, String value) throws OPException {
		check(field);
		set(field, value);
	}

	public void setMetaData(OPMetaData metaData) {
		this.metaData = metaData;
	}

	public void setFieldTemplate(FieldTemplate template) {
		this.template = template;
	}

	public FieldTemplate getFieldTemplate() {
		return template;
	}

	public String toString() {
		return getGlobalName();
	}

	/**
	 * The stored value; a field of the template that was never set reads as 0 or "".
	 */
	private Object read(String field) throws OPException {
		check(field);
		Object value = get(field);
		if (value != null)
			return value;
		RdtField f = template == null ? null : template.get(field);
		if (f == null)
			throw new OPException("Field " + field + " of " + getGlobalName() + " is not set");
		return f.getValueType() == 5 || f.getValueType() == 6 ? "" : (Object) 0;
	}

	private void check(String field) throws OPException {
		if (field == null || (template != null && template.get(field) == null))
			throw new OPException("No field " + field + " in " + (template == null ? "" : template.name) + " of " + getGlobalName());
	}

	synchronized Object get(String field) {
		return values.get(field.toUpperCase());
	}

	synchronized void set(String field, Object value) {
		values.put(field.toUpperCase(), value);
	}
}
