/*
 * Modal dialog, owned by a TextPropertiesWindow, that edits a text object's condition as a string.
 * It opens with the parent's current condition text. On Ok, the trimmed text goes to setCondition,
 * which parses it as a DCSConditionText and passes the result back to the parent instead of to a
 * diagram object. A rejected string keeps the dialog open behind an error box. Cancel and window
 * closing dispose without changing the parent.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class TextConditionWindow extends JDialog implements WindowListener,
		ActionListener {
	private TextPropertiesWindow parent;

	private JButton okButton;

	private JButton cancelButton;

	private JTextArea textArea;

	private Font font = new Font("Courier", Font.PLAIN, 13);

	TextConditionWindow(JDialog jdialog) {
		super(jdialog, true);

		// The owner must be a TextPropertiesWindow; for any other dialog the cast throws
		// ClassCastException.
		parent = (TextPropertiesWindow) jdialog;
		addWindowListener(this);

		JScrollPane srlPanel = new JScrollPane();
		JViewport viewPort = srlPanel.getViewport();

		textArea = new JTextArea(8, 50);
		textArea.setFont(font);
		textArea.setText(parent.getCondition());
		viewPort.add(textArea);

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout());
		okButton = new JButton("  Ok  ");
		okButton.addActionListener(this);
		btnPanel.add(okButton);
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		btnPanel.add(cancelButton);

		getContentPane().add(srlPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent e) {
		String condString = null;
		Object source = e.getSource();
		if (source == okButton) {
			Document doc = textArea.getDocument();
			int size = doc.getLength();
			try {
				condString = doc.getText(0, size);
			} catch (BadLocationException e1) {
			}
			condString = condString.trim();
			boolean rev = setCondition(condString);
			if (!rev) {
				JOptionPane.showMessageDialog(this,
						"Please check the condition string!",
						"Condition Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Only the parent receives the condition; no diagram is marked modified and no model
			// update runs here.
			dispose();
		} else if (source == cancelButton) {
			dispose();
		}
	}

	public boolean setCondition(String s) {
		DCSConditionText cc;
		int len = s.length();
		boolean flag;

		// Empty text passes null to the parent, which clears the condition. A non-empty string
		// with a condNumber of zero or less is rejected, and the parent is left untouched.
		if (len == 0) {
			cc = null;
			flag = true;
		} else {
			cc = new DCSConditionText(s);
			if (cc.condNumber <= 0) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (flag) {
			parent.setCondition(cc);
		}
		return flag;
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		dispose();
	}
}
