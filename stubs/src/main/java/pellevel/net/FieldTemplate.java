package pellevel.net;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the real-time database client library's field template: the fields of one kind
 * of object (a point type, a node, the database), keyed by upper-case field name.
 */
public class FieldTemplate {
	final int id;
	final String name;
	final Map<String, RdtField> fields = new LinkedHashMap<String, RdtField>();

	FieldTemplate(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * The field, or null when this template lacks it.
	 */
	public RdtField get(String fieldName) {
		return fieldName == null ? null : fields.get(fieldName.toUpperCase());
	}

	public Map<String, RdtField> getMap() {
		return Collections.unmodifiableMap(fields);
	}
}
