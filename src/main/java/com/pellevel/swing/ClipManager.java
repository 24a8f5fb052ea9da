/*
 * Plays audio clips by keeping one ClipThread per URL in a map inside a single shared instance.
 * play starts a new thread for a URL or, if that URL's thread is still alive, resets its repeat
 * count. stop sets the count to 0, and mute applies the MUTE control to the clip of each live
 * thread. main builds a small Play, Stop and Mute panel around alarm.wav.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ClipManager {
	public static void main(String[] args) throws URISyntaxException, InterruptedException, UnsupportedAudioFileException,
			IOException, LineUnavailableException {
		File file = new File("alarm.wav");
		final URL url = file.toURI().toURL();

		JButton jbuttonPlay = new JButton("Play");
		JButton jbuttonStop = new JButton("Stop");
		final JToggleButton jtoggleButtonMute = new JToggleButton("Mute");

		jbuttonPlay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					ClipManager.getInstance().play(url, 5);
				} catch (UnsupportedAudioFileException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (LineUnavailableException e1) {
					e1.printStackTrace();
				}
			}
		});
		jbuttonStop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ClipManager.getInstance().stop(url);
			}
		});
		jtoggleButtonMute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ClipManager.getInstance().mute(jtoggleButtonMute.isSelected());
			}
		});
		JPanel jpanel = new JPanel();
		jpanel.add(jbuttonPlay);
		jpanel.add(jbuttonStop);
		jpanel.add(jtoggleButtonMute);

		UtilUi.showPack(jpanel, "");

	}

	static ClipManager clipManager = null;

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static ClipManager getInstance() {
		if (clipManager == null) {
			clipManager = new ClipManager();
		}
		return clipManager;
	}

	Map<URL, ClipThread> mapURL2ClipThread = new HashMap<URL, ClipThread>();

	private ClipManager() {
	}

	public void play(URL url, int repeat) throws UnsupportedAudioFileException, IOException, LineUnavailableException {
		ClipThread clipThread = mapURL2ClipThread.get(url);
		// E.g. play(url, 5) starts a thread with repeat 5; a second call while it runs sets 6 on
		// that thread instead of starting another.
		if (clipThread != null && clipThread.isAlive()) {
			// re play
			clipThread.setRepeat(repeat + 1);
		} else {
			clipThread = new ClipThread();
			clipThread.setUrl(url);
			clipThread.setRepeat(repeat);
			// Replaces any entry left by a thread that has finished.
			mapURL2ClipThread.put(url, clipThread);
			clipThread.start();
		}
	}

	public void stop(URL url) {
		ClipThread clipThread = mapURL2ClipThread.get(url);
		if (clipThread != null && clipThread.isAlive()) {
			clipThread.setRepeat(0);
		}
	}

	public void mute(boolean mute) {

		// Only threads alive now are changed; the mute state is not stored, so a clip started
		// later is not muted.
		for (Map.Entry<URL, ClipThread> entry : mapURL2ClipThread.entrySet()) {
			ClipThread ct = entry.getValue();
			if (ct != null && ct.isAlive()) {
				Clip clip = ct.getClip();
				BooleanControl bc = (BooleanControl) clip.getControl(BooleanControl.Type.MUTE);
				if (bc != null) {
					bc.setValue(mute);
				}
			}
		}
	}

	/**
	 * Drops the URL's entry, so the next play for it starts a new thread.
	 */
	void remove(URL url) {
		mapURL2ClipThread.remove(url);
	}

}
