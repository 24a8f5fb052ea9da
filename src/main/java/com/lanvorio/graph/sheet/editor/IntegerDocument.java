package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.StringUtils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class IntegerDocument extends PlainDocument {
	/**
	 * Each inserted chunk, typed or pasted, must itself pass isInteger, and the text with it must
	 * still be an int; any other chunk, or empty input, is dropped.
	 */
	public void insertString(int off, String in, AttributeSet attr) throws BadLocationException {
		if (StringUtils.isEmpty(in))
			return;

		if (StringUtils.isInteger(in)) {
			String text = getText(0, getLength());
			try {
				Integer.parseInt(text.substring(0, off) + in + text.substring(off));
			} catch (NumberFormatException e) {
				return;
			}
			super.insertString(off, in, attr);
		}
	}
}
