package pellevel.net;

/**
 * Stand-in for the real-time database client library's field definition: description, value
 * type (1 int8, 2 int16, 3 int32, 4 float, 5 string, 6 text, 7 double, 9 time in seconds, 11 time
 * in milliseconds) and, for enumerated fields, the allowed values.
 */
public class RdtField {
	final String name;
	private final String desc;
	private final int valueType;
	private final Value[] rangeValue;

	RdtField(String name, String desc, int valueType, Value[] rangeValue) {
		this.name = name;
		this.desc = desc;
		this.valueType = valueType;
		this.rangeValue = rangeValue;
	}

	public String getDesc() {
		return desc;
	}

	public int getValueType() {
		return valueType;
	}

	/**
	 * The allowed values of an enumerated field, null for any other field.
	 */
	public Value[] getRangeValue() {
		return rangeValue;
	}

	/**
	 * One allowed value: its code as text and its label.
	 */
	public static class Value {
		private final String value;
		private final String desc;

		Value(String value, String desc) {
			this.value = value;
			this.desc = desc;
		}

		public String getValue() {
			return value;
		}

		public String getDesc() {
			return desc;
		}
	}
}
