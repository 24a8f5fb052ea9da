/*
 * Shows a modal BaseDialog with a 15-row, 60-column line-wrapping text area for a condition
 * string, and returns the trimmed text on confirm or null on cancel. The static showDialog puts a
 * fresh instance into the shared static field before calling showConditionDialog. This is needed
 * because that method embeds the static field while it sets and reads this instance's text. A null
 * value leaves the area empty.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.swingcommon.dialog.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JConditionChooser extends JComponent {
	private JTextArea textArea = new JTextArea();

	public JConditionChooser() {
		installComponents();
		installListeners();
	}

	private void installListeners() {

	}

	private void installComponents() {
		this.setLayout(new BorderLayout());
		this.textArea.setColumns(60);
		this.textArea.setRows(15);
		this.textArea.setLineWrap(true);
		
		this.add(new JScrollPane(this.textArea));
	}

	private static JConditionChooser chooser = new JConditionChooser();

	public static String showDialog(Component comp, String title, String value) {
		JConditionChooser.chooser = new JConditionChooser();
		return JConditionChooser.chooser.showConditionDialog(comp, title, value);
	}

	public String showConditionDialog(Component parent, String title, String data) {
		BaseDialog dlg = BaseDialog.createDialog(parent, JConditionChooser.chooser, title);
		this.textArea.setText(data);
		if (dlg.ask()) {
			return getCondition();
		} // endif

		return null;
	}

	private String getCondition() {
		return this.textArea.getText().trim();
	}

}
