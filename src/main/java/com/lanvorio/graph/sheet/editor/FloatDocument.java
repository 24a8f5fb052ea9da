/*
 * Filters insertions into a text document so that the typed text keeps forming a float.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.StringUtils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 浮点文档对象
 */
class FloatDocument extends PlainDocument {

	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		StringBuffer buf = new StringBuffer("");

		if (StringUtils.isEmpty(str)) {
			return;
		}

		if (StringUtils.isFloatCharacter(str)) {
			buf.append(this.getText(0, offset));
			buf.append(str);
			buf.append(this.getText(offset, this.getLength() - offset));

			// A lone minus is allowed so a negative number can be started: typing "-" and then "5"
			// gives "-5", which is accepted.
			if (buf.toString().equals("-") || StringUtils.isFloat(buf.toString())) {
				super.insertString(offset, str, attr); // 输入数字
			} else {
				System.err.println("数值填入错误 " + buf);
			}
		} else if (StringUtils.isFloat(str)) {
			super.insertString(offset, str, attr); // 输入数字
		}
	}
}
