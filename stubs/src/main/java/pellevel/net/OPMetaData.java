package pellevel.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the real-time database client library's metadata: the server version and the
 * field templates. Level 1 is the database ("Root", id 1), level 2 the node ("Node", id 2),
 * level 3 the point types AX, DX, I2, I4 and R8 (ids 64 to 68, 64 plus the record type). Id 16
 * is the alarm template and id 32 the dynamic one (AV, AS, TM).
 */
public class OPMetaData {
	static final String[] TYPES = { "AX", "DX", "I2", "I4", "R8" };

	/**
	 * name, value type, description, templates: R root, N node, P every point type, A AX, D DX,
	 * 2 I2, 4 I4, 8 R8, L alarm, Y dynamic. AV takes its value type from the point type.
	 */
	private static final String[][] FIELDS = {
			{ "ID", "3", "ID", "RNP" }, { "PN", "5", "Name", "RNP" }, { "ED", "5", "Description", "RNP" },
			{ "ND", "3", "Node ID", "P" }, { "RT", "1", "Record Type", "P" }, { "PT", "1", "Point Type", "P" },
			{ "AN", "5", "Alias", "P" }, { "KR", "5", "Keyword", "P" }, { "EX", "6", "Expression", "P" },
			{ "KT", "1", "Valid", "P" }, { "FL", "1", "Device Status", "P" }, { "AR", "1", "Active Calculation", "P" },
			{ "FQ", "2", "Frequency", "P" }, { "CP", "2", "Channel", "P" }, { "BP", "2", "Bit", "P" },
			{ "HW", "3", "Hardware Address", "P" }, { "CT", "9", "Created", "P" }, { "FM", "1", "Decimals", "P" },
			{ "IV", "4", "Initial Value", "P" }, { "BV", "4", "Bottom Value", "P" }, { "TV", "4", "Top Value", "P" },
			{ "LC", "1", "Alarm Condition", "PL" }, { "AP", "1", "Alarm Priority", "PL" },
			{ "EU", "5", "Engineering Unit", "A248" }, { "LL", "4", "Low Limit", "A248L" },
			{ "HL", "4", "High Limit", "A248L" }, { "ZL", "4", "Low-Low Limit", "A248L" },
			{ "ZH", "4", "High-High Limit", "A248L" }, { "L3", "4", "Low Limit 3", "A248" },
			{ "H3", "4", "High Limit 3", "A248" }, { "L4", "4", "Low Limit 4", "A248" },
			{ "H4", "4", "High Limit 4", "A248" }, { "DB", "4", "Deadband", "A248" },
			{ "DT", "1", "Deadband Type", "A248" }, { "KZ", "1", "Compression", "A248" },
			{ "FK", "4", "Scale Factor", "A248" }, { "FB", "4", "Scale Offset", "A248" },
			{ "ST", "5", "Set Text", "D" }, { "RS", "5", "Reset Text", "D" }, { "GS", "1", "Digital Status", "D" },
			{ "AL", "1", "Alarm Sample", "ADL" }, { "1L", "1", "Alarm 1 Low", "D" }, { "1H", "1", "Alarm 1 High", "D" },
			{ "2L", "1", "Alarm 2 Low", "D" }, { "2H", "1", "Alarm 2 High", "D" }, { "3L", "1", "Alarm 3 Low", "D" },
			{ "3H", "1", "Alarm 3 High", "D" }, { "4L", "1", "Alarm 4 Low", "D" }, { "4H", "1", "Alarm 4 High", "D" },
			{ "AV", "", "Value", "PY" }, { "AS", "2", "Status", "PY" }, { "TM", "9", "Time", "PY" } };

	/** value type of AV per record type: AX float, DX int8, I2 int16, I4 int32, R8 double */
	private static final int[] AV_TYPES = { 4, 1, 2, 3, 7 };

	private final Version cpv;
	private final int databaseMajorVersion;
	private final boolean millisecond;
	private final Map<Integer, FieldTemplate> byId = new HashMap<Integer, FieldTemplate>();
	private final Map<String, FieldTemplate> byName = new HashMap<String, FieldTemplate>();
	private final Map<Integer, List<FieldTemplate>> levels = new HashMap<Integer, List<FieldTemplate>>();

	OPMetaData(Version cpv, int databaseMajorVersion, boolean millisecond) {
		this.cpv = cpv;
		this.databaseMajorVersion = databaseMajorVersion;
		this.millisecond = millisecond;
		add(1, new FieldTemplate(1, "Root"), 'R');
		add(2, new FieldTemplate(2, "Node"), 'N');
		for (int rt = 0; rt < TYPES.length; rt++) {
			add(3, new FieldTemplate(64 + rt, TYPES[rt]), "AD248".charAt(rt));
		}
		add(0, new FieldTemplate(16, "Alarm"), 'L');
		add(0, new FieldTemplate(32, "Dynamic"), 'Y');
	}

	/**
	 * Fills the template with the fields marked by its letter (and by P for a point type).
	 */
	private void add(int level, FieldTemplate t, char mark) {
		int rt = t.id >= 64 ? t.id - 64 : -1;
		for (String[] f : FIELDS) {
			if (f[3].indexOf(mark) < 0 && !(rt >= 0 && f[3].indexOf('P') >= 0))
				continue;
			int type;
			if (f[0].equals("AV"))
				type = rt >= 0 ? AV_TYPES[rt] : 7;
			else if (f[0].equals("TM") && millisecond)
				type = 11;
			else
				type = Integer.parseInt(f[1]);
			t.fields.put(f[0], new RdtField(f[0], f[2], type, range(f[0])));
		}
		byId.put(t.id, t);
		byName.put(t.name.toUpperCase(), t);
		if (level > 0) {
			if (!levels.containsKey(level))
				levels.put(level, new ArrayList<FieldTemplate>());
			levels.get(level).add(t);
		}
	}

	/**
	 * The enumerated fields, labelled as the clients show them.
	 */
	private static RdtField.Value[] range(String field) {
		String[] labels = null;
		if (field.equals("RT"))
			labels = TYPES;
		else if (field.equals("PT"))
			labels = new String[] { "DAS", "CALC" };
		else if (field.equals("AR"))
			labels = new String[] { "No", "Yes" };
		else if (field.equals("DT"))
			labels = new String[] { "PCT", "ENG" };
		else if (field.equals("KZ"))
			labels = new String[] { "Deadband", "Liner", "None" };
		if (labels == null)
			return null;
		RdtField.Value[] values = new RdtField.Value[labels.length];
		for (int i = 0; i < labels.length; i++)
			values[i] = new RdtField.Value(String.valueOf(i), labels[i]);
		return values;
	}

	public Version getCPV() {
		return cpv;
	}

	public int getDatabaseMajorVersion() {
		return databaseMajorVersion;
	}

	/**
	 * Whether times carry milliseconds; if not, TM holds seconds.
	 */
	public boolean isMillisecond() {
		return millisecond;
	}

	/**
	 * Every field of any template of that level.
	 */
	public FieldTemplate getCoalitionHiberarchy(int level) {
		FieldTemplate result = new FieldTemplate(-level, "Coalition" + level);
		List<FieldTemplate> ts = levels.get(level);
		if (ts != null)
			for (FieldTemplate t : ts)
				for (RdtField f : t.fields.values())
					if (!result.fields.containsKey(f.name))
						result.fields.put(f.name, f);
		return result;
	}

	/**
	 * The fields that all templates of that level share.
	 */
	public FieldTemplate getIntersectionHiberarchy(int level) {
		FieldTemplate result = new FieldTemplate(-level, "Intersection" + level);
		List<FieldTemplate> ts = levels.get(level);
		if (ts != null) {
			result.fields.putAll(ts.get(0).fields);
			for (FieldTemplate t : ts)
				result.fields.keySet().retainAll(t.fields.keySet());
		}
		return result;
	}

	public FieldTemplate getFieldTemplate(int id) {
		return byId.get(id);
	}

	public FieldTemplate getFieldTemplate(String name) {
		return name == null ? null : byName.get(name.toUpperCase());
	}
}
