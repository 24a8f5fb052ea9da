/*
 * Swing action that shows a plain message dialog with a localized version text. Its menu label and
 * tooltip both come from the same bundle key, and its icon is loaded from the classpath.
 */
package com.pellevel.trend.action.about;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * About the action, named Version
 * 
 */
public class ActionAbout extends AbstractAction {
	private static final long serialVersionUID = -7481846617731186767L;
	/**
	 * The bundle is looked up by the fully qualified class name, so a properties file with that
	 * base name must be on the classpath.
	 */
	private ResourceBundle rb = ResourceBundle
			.getBundle(ActionAbout.class.getName());
	private ImageIcon iconAbout;

	/**
	 * Constructor
	 */
	public ActionAbout() {
		iconAbout = new ImageIcon(getClass().getClassLoader().getResource(
				"image/about.gif"));
		putValue(NAME, rb.getString("menuVersion"));
		putValue(SMALL_ICON, iconAbout);
		putValue(SHORT_DESCRIPTION, rb.getString("menuVersion"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		// A null parent centres the dialog on the screen rather than on the application frame.
		JOptionPane.showMessageDialog(
				null,
				new StringBuilder(rb.getString("versionMessage")).append("\n")
						.toString());
	}

}
