/*
 * Holds one PDF cross-reference entry and formats it as a fixed-width line of zero-padded offset,
 * generation and a flag.
 */
package com.pellevel.trend.pdf;

public class PDFXref {

	public int id;
	public int offset;
	public int generation;

	public PDFXref(int id, int offset) {
		this(id, offset, 0);
	}

	public PDFXref(int id, int offset, int generation) {
		this.id = id;
		this.offset = offset;
		this.generation = generation;
	}

	@Override
	public String toString() {
		String of = Integer.toString(offset);
		String ge = Integer.toString(generation);
		// Offset 917 with generation 0 gives "0000000917 00000 n ".
		String rs = "0000000000".substring(0, 10 - of.length()) + of + " " + "00000".substring(0, 5 - ge.length()) + ge;
		if (generation == 65535) {
			return rs + " f ";
		} else {
			return rs + " n ";
		}
	}
}
