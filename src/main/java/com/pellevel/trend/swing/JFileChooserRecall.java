package com.pellevel.trend.swing;

/**
 * The trend's name for the file chooser that remembers the last folder (com.pellevel.swing).
 */
public class JFileChooserRecall extends com.pellevel.swing.JFileChooserRecall {

	private static final long serialVersionUID = -2431786503145224581L;

}
