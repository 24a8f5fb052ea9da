/*
 * A progress bar that a Swing timer refreshes every second. Its maximum is the heap the JVM
 * currently holds and its value is the part of it in use, both in whole megabytes.
 */
package com.lanvorio.graphcommon.statusbar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * The heap in use against the heap the JVM holds, in MB, refreshed every second.
 */
public class FreeMemoryBar extends JProgressBar {
	private static final int MB = 1024 * 1024;

	public FreeMemoryBar() {
		setStringPainted(true);
		setPreferredSize(new Dimension(110, 18));
		setMaximumSize(getPreferredSize());
		update();
		Timer timer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				update();
			}
		});
		timer.start();
	}

	private void update() {
		Runtime runtime = Runtime.getRuntime();
		int total = (int) (runtime.totalMemory() / MB);
		// Each figure is rounded down on its own: 100.9 MB total and 20.5 MB free show as 80 used
		// of 100.
		int used = total - (int) (runtime.freeMemory() / MB);
		setMaximum(total);
		setValue(used);
		setString(used + "M / " + total + "M");
	}
}
