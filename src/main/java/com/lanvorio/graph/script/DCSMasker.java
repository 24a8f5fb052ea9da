package com.lanvorio.graph.script;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named tests of a point's status word (asmask) or of its value taken as packed bits (avmask): a
 * word passes when (word & mask) == value. The names are bound in the scripts as variables
 * holding their own name, e.g. asmask("W3.NODE.POINT", TIMEOUT). The status bits are those
 * GraphConfig.getAlarmColor reads: 0x8000 timeout, 0x800 scan off, 0x300 bad, 0x80 alarm with
 * 0x08 high or 0x04 low.
 */
public class DCSMasker {

	private static final Map<String, DCSMasker> MASKERS = new LinkedHashMap<String, DCSMasker>();

	private static final Map<String, String> MASK_TABLE = new LinkedHashMap<String, String>();

	/**
	 * An unknown name: no word passes.
	 */
	private static final DCSMasker NONE = new DCSMasker(0, -1);

	static {
		add("TIMEOUT", 0x8000, 0x8000, "超时");
		add("SCANOFF", 0x800, 0x800, "禁止扫描");
		add("BAD", 0x300, 0x300, "坏点");
		add("ALARM", 0x80, 0x80, "报警");
		add("HIGH", 0x88, 0x88, "高限报警");
		add("LOW", 0x84, 0x84, "低限报警");
		for (int i = 0; i < 16; i++) {
			add("BIT" + i, 1 << i, 1 << i, "第" + i + "位");
		}
	}

	private int mask;

	private int value;

	private DCSMasker(int mask, int value) {
		this.mask = mask;
		this.value = value;
	}

	private static void add(String name, int mask, int value, String desc) {
		MASKERS.put(name, new DCSMasker(mask, value));
		MASK_TABLE.put(name, desc);
	}

	/**
	 * Name -> description.
	 */
	public static Map<String, String> getMaskTable() {
		return MASK_TABLE;
	}

	/**
	 * Never null; the name is matched ignoring case.
	 */
	public static DCSMasker getMaskByName(String name) {
		DCSMasker masker = (name == null) ? null : MASKERS.get(name.toUpperCase());
		return (masker == null) ? NONE : masker;
	}

	public int getMask() {
		return mask;
	}

	public int getValue() {
		return value;
	}
}
