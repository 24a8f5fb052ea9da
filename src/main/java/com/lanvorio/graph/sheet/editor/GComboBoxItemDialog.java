/*
 * Lets the user edit combo-box items as free text in a 10-row, 30-column scrolling text area
 * inside a modal BaseDialog. The static showDialog makes a new instance, stores it in the shared
 * static field and runs showComboBoxDialog on it. That method seeds the area with the given value
 * and returns the trimmed text on confirm, or null otherwise.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.swingcommon.dialog.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GComboBoxItemDialog extends JComponent {
	private JTextArea textArea = new JTextArea();

	public GComboBoxItemDialog() {
		installComponents();
		installListeners();
	}

	private void installListeners() {

	}

	private void installComponents() {
		this.setLayout(new BorderLayout());
		this.textArea.setColumns(30);
		this.textArea.setRows(10);
		this.add(new JScrollPane(this.textArea));
	}

	private static GComboBoxItemDialog chooser = new GComboBoxItemDialog();

	public static String showDialog(Component comp, String title, String value) {
		// The dialog embeds the static field, so it must point at this new instance for the seeded
		// and read text to be the text shown.
		GComboBoxItemDialog.chooser = new GComboBoxItemDialog();
		return GComboBoxItemDialog.chooser.showComboBoxDialog(comp, title, value);
	}

	public String showComboBoxDialog(Component parent, String title, String data) {
		BaseDialog dlg = BaseDialog.createDialog(parent, GComboBoxItemDialog.chooser, title);
		if (data != null) // store current property value
		{
			this.textArea.setText(data);
		}

		if (dlg.ask()) {
			return getComboboxItems();
		} // endif

		return null;

	}

	private String getComboboxItems() {
		return this.textArea.getText().trim();
	}
}
