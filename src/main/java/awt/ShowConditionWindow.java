/*
 * Modal dialog that edits a diagram object's show condition as text. The constructor fills a
 * monospaced text area from the object's current condition. On Ok, actionPerformed trims the text
 * and hands it to setCondition, which parses it into a DCSCondition and stores it on the object
 * together with a flag byte. A rejected string keeps the dialog open behind an error box. An
 * accepted one closes the dialog, marks the active diagram modified and updates the frame's MMI
 * model. Cancel and the window close button only dispose, so the object keeps its old condition.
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

public class ShowConditionWindow extends JDialog implements WindowListener,
		ActionListener {
	private GBFrame parent;

	private DCSObject dcsObject;

	private JButton okButton;

	private JButton cancelButton;

	private JTextArea textArea;

	private Font font = new Font("Courier", Font.PLAIN, 13);

	public ShowConditionWindow(GBFrame frm, DCSObject obj) {
		// Modal to the frame, so the frame is blocked until Ok or Cancel disposes the dialog.
		super(frm, true);

		parent = frm;
		dcsObject = obj;
		addWindowListener(this);

		JScrollPane srlPanel = new JScrollPane();
		JViewport viewPort = srlPanel.getViewport();

		textArea = new JTextArea(8, 50);
		textArea.setFont(font);
		DCSCondition cond = dcsObject.getShowCondition();
		// An object without a condition opens with an empty text area, and pressing Ok on that
		// empty text keeps the condition cleared.
		if (cond != null) {
			textArea.setText(cond.toString());
		}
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
			// Reached only after the condition was accepted, so the diagram is flagged modified
			// and the model updated only for a real change.
			dispose();

			parent.getActiveFrame().getDiagramPanel().getDiagram().setModified(
					true);
			parent.getMMIModel().update();
		} else if (source == cancelButton) {
			dispose();
		}
	}

	private boolean setCondition(String s)
	{
		DCSCondition cond;
		int len = s.length();
		boolean flag;

		// Empty text means no condition: null is stored with flag byte 0, and this counts as
		// success.
		if (len == 0) {
			cond = null;
			flag = true;
		} else {
			cond = new DCSCondition(s);
			// A non-empty string whose parse yields no sub-conditions (numCond zero or less) is
			// rejected, and nothing is written to the object.
			if (cond.numCond <= 0) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (flag)// condition is empty or parsed successfully
		{
			if (cond == null) {
				dcsObject.setShowCondition((byte) 0, cond);
			} else {
				dcsObject.setShowCondition((byte) 1, cond);
			}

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

	/**
	 * Closing from the title bar behaves like Cancel.
	 */
	public void windowClosing(WindowEvent e) {
		dispose();
	}
}
