/*
 * Static helpers set up a Swing button in one call. They hide border and focus painting, attach
 * the listener, and set the tooltip plus optional text, mnemonic and icon.
 */
package com.lanvorio.graphcommon;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;

public class ButtonUtils {
	public static void buildButton(AbstractButton button, String tips, ImageIcon img, ActionListener al, boolean setText) {
		// Passes 0, not Integer.MIN_VALUE, so setMnemonic(0) still runs.
		buildButton(button, tips, img, al, setText, 0);
	}
	public static void buildButton(AbstractButton button, String tips, ImageIcon img, ActionListener al, boolean setText, int mnemonic) {

		button.setBorderPainted(false);
		button.setFocusPainted(false);
		button.addActionListener(al);

		if (setText) {
			button.setText(tips);
		}
		if(mnemonic!=Integer.MIN_VALUE){
			button.setMnemonic(mnemonic);
		}
		if (img != null) {
			button.setIcon(img);
		}
		button.setToolTipText(tips);
	}
}
