/*
 * A path text field with a browse button that opens a file chooser, which keeps its last path in a
 * config file. The chosen path goes into the text field only when the dialog is approved, and the
 * field's text is not passed back to the chooser.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/*************************************************
 * 加上对话框的JTextField
 * 
 *************************************************/
public class JTextFieldFile extends JPanel
{
	private static final long serialVersionUID = 336333134600839443L;

	public static void main(String[] args)
	{
		JTextFieldFile pane = new JTextFieldFile();
		// The demo limits choices to directories through the exposed chooser.
		pane.getJFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		UtilUi.showPack(pane, "");
	}

	JFileChooserRecall jfileChooser;
	JTextField jtextFieldPath;
	JButton jbuttonBrowse;

	public JTextFieldFile()
	{
		jfileChooser = new JFileChooserRecall();
		// The path is relative, so it resolves against the process working directory.
		jfileChooser.setConfigFile("config/jfileChooser.path");
		jtextFieldPath = new JTextField();
		jbuttonBrowse = new JButton("...");

		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// The text field takes all extra width; the button, at weight 0, keeps its preferred size.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		this.add(jtextFieldPath, gbc);
		gbc.weightx = 0.0;
		this.add(jbuttonBrowse, gbc);

		jbuttonBrowse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Parents the dialog on the top-level ancestor of this panel.
				Component componentRoot = SwingUtilities.getRoot(JTextFieldFile.this);// 确定从哪个窗口打开JFileChooser
				int intResult = jfileChooser.showOpenDialog(componentRoot);// 获得返回值
				if (intResult == JFileChooser.APPROVE_OPTION)
				{
					// Only an approved dialog changes the field; cancelling or closing leaves it
					// as it was.
					jtextFieldPath.setText(jfileChooser.getSelectedFile().getPath());
				}
			}
		});
	}

	public JFileChooserRecall getJFileChooser()
	{
		return jfileChooser;
	}

	public JTextField getJTextFieldPath()
	{
		return jtextFieldPath;
	}
}
