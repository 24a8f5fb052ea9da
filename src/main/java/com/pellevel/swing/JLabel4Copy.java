/*
 * A read-only text area painted with the look-and-feel's label background. Its text looks like a
 * label but can still be selected and copied, and it can run over several lines, as the second
 * demo shows.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class JLabel4Copy extends JTextArea
{
	private static final long serialVersionUID = -3683707148656878042L;

	public JLabel4Copy()
	{
		Color bg = UIManager.getColor("Label.background");
		this.setBackground(bg);
		this.setEditable(false);
	}

	public static void main(String[] args)
	{
		JLabel4Copy jlc = new JLabel4Copy();
		jlc.setText("aaaa");
		UtilUi.showPack(jlc, "");

		jlc = new JLabel4Copy();
		jlc.setText("aaaa\nbbbbb\ncccc");
		UtilUi.showPack(jlc, "");
	}

}
