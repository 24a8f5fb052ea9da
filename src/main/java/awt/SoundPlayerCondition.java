/*
 * Modal dialog that edits an object's voice alert: a sound file path, a play count from 0 to 20
 * and an optional condition text. The constructor copies these values from the object's existing
 * VoiceAlerts. On Ok, actionPerformed trims the condition and passes all three values to
 * setVoiceAlerts, which parses the condition and stores a new VoiceAlerts with a type byte. A
 * rejected condition keeps the dialog open behind an error box. Otherwise the dialog closes, the
 * active diagram is marked modified and the MMI model is updated. Cancel and window closing
 * discard the edits.
 */
package awt;

import awt.base.DCSObjectImp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class SoundPlayerCondition extends JDialog implements WindowListener,
		ActionListener {
	private GBFrame parent;

	private DCSObjectImp dcsObject;

	private JButton okButton;

	private JButton cancelButton;

	private JTextField txtField;

	private JSpinner cycleIndex;

	private JTextArea textArea;

	private Font font = new Font("Courier", Font.PLAIN, 13);

	public SoundPlayerCondition(GBFrame frm, DCSObject obj) {
		super(frm, true);

		parent = frm;
		// The object must be a DCSObjectImp, because the voice alert accessors are called on that
		// type; any other DCSObject makes this cast throw ClassCastException.
		dcsObject = (DCSObjectImp) obj;
		addWindowListener(this);

		JScrollPane srlPanel = new JScrollPane();
		JViewport viewPort = srlPanel.getViewport();

		txtField = new JTextField(20);
		// Play count spinner: it starts at 0 and allows 0 to 20 in steps of 1.
		cycleIndex = new JSpinner(new SpinnerNumberModel(0, 0, 20, 1));
		textArea = new JTextArea(8, 50);
		textArea.setFont(font);

		if (dcsObject.getVoiceAlerts() != null
				&& dcsObject.getVoiceAlerts().getIsSoundPlayerCondition() != null) {
			DCSCondition cond = dcsObject.getVoiceAlerts()
					.getIsSoundPlayerCondition();
			textArea.setText(cond.toString());
		}
		viewPort.add(textArea);

		// The path and count are copied only when a path is set, so an alert without a path opens
		// with an empty field and a count of 0.
		if (dcsObject != null
				&& dcsObject.getVoiceAlerts() != null
				&& dcsObject.getVoiceAlerts().getSoundFilePath() != null) {
			txtField.setText(dcsObject.getVoiceAlerts().getSoundFilePath());
			cycleIndex.setValue(dcsObject.getVoiceAlerts().getCycleIndex());
		}
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout());
		okButton = new JButton("  Ok  ");
		okButton.addActionListener(this);
		btnPanel.add(okButton);

		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		btnPanel.add(cancelButton);

		JPanel filePathPanel = new JPanel();
		filePathPanel.setLayout(new FlowLayout());
		filePathPanel.add(new JLabel("声音文件路径："));
		filePathPanel.add(txtField);
		filePathPanel.add(new JLabel("播放次数："));
		filePathPanel.add(cycleIndex);

		getContentPane().add(filePathPanel, BorderLayout.NORTH);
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
			String filePath = txtField.getText();
			// The spinner value is read through its text form and parsed back to an int.
			boolean rev = setVoiceAlerts(condString, filePath, Integer
					.parseInt(cycleIndex.getValue().toString()));
			if (!rev) {
				JOptionPane.showMessageDialog(this,
						"Please check the condition string!",
						"Condition Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			dispose();

			parent.getActiveFrame().getDiagramPanel().getDiagram().setModified(
					true);
			parent.getMMIModel().update();
		} else if (source == cancelButton) {
			dispose();
		}
	}

	private boolean setVoiceAlerts(String s, String filePath, int cycleIndex)
	{
		DCSCondition cond;
		int len = s.length();
		boolean flag;

		if (len == 0) {
			cond = null;
			flag = true;
		} else {
			cond = new DCSCondition(s);
			if (cond.numCond <= 0) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (flag)// condition is empty or parsed successfully
		{
			// The type is 1 only when both a condition and a non-empty path exist. For example, a
			// path with empty condition text still stores the path and count, but with type 0.
			byte soundPlayerType = 0;
			VoiceAlerts va = new VoiceAlerts(filePath, cycleIndex, cond);
			if (cond != null && filePath.length() > 0)
				soundPlayerType = 1;
			dcsObject.setVoiceAlerts(soundPlayerType, va);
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
