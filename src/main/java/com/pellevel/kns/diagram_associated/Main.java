/*
 * Small manual test: a button that starts the javaws program with no arguments when clicked and
 * prints any launch error.
 */
package com.pellevel.kns.diagram_associated;

import com.pellevel.util.UtilUi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;

public class Main {
	public static void main(String[] args) {
		JButton jbutton = new JButton("exec");
		jbutton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					Runtime.getRuntime().exec("javaws");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		UtilUi.show(jbutton, 400, 300, "");
	}
}
