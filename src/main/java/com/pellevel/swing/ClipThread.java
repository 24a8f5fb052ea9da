/*
 * Plays the sound at url repeat times on its own thread. setUrl must be called before start, and
 * repeat can be lowered while the sound is playing.
 */
package com.pellevel.swing;

import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * 播放一个声音片段repeat次；播放中可再设repeat，设为0时播完当前一次即停止。结束后从ClipManager中移除
 */
public class ClipThread extends Thread {
	private URL url;
	private volatile int repeat;
	private Clip clip;

	public void setUrl(URL url) {
		this.url = url;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public Clip getClip() {
		return clip;
	}

	public void run() {
		try (AudioInputStream ais = AudioSystem.getAudioInputStream(url)) {
			clip = AudioSystem.getClip();
			clip.open(ais);
			// repeat is volatile and read on each pass, so setting it to 0 lets the current play
			// finish and then stops. A starting value of 0 plays nothing.
			while (repeat > 0) {
				repeat--;
				clip.setFramePosition(0);
				clip.start();
				// 等待本次播放结束
				Thread.sleep(Math.max(1, clip.getMicrosecondLength() / 1000));
				while (clip.isRunning()) {
					Thread.sleep(20);
				}
			}
			clip.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after both success and failure, so the manager's entry for url is removed in
			// either case.
			ClipManager.getInstance().remove(url);
		}
	}
}
