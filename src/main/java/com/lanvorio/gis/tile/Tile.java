/*
 * A map tile whose image is fetched from the src URL on a new background thread. The thread stores
 * the decoded image in _image and then asks the given panel to repaint.
 */
package com.lanvorio.gis.tile;

import com.pellevel.net.log.OPLogger;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class Tile{

	private static final int timeout = 60000;

	public boolean visable = false;

	public int x;

	public int y;

	public int w;

	public int h;

	/**
	 * 图片地址.
	 */
	public String src;

	/**
	 * 图片数据.
	 */
	public BufferedImage _image;

	public void loadImage(final JPanel gisViewer) {
		// Each call starts its own thread, so repeated calls can fetch the same tile concurrently.
		// The _image field is written from that thread.
		new Thread(new Runnable() {
			public void run() {
				// With no src, the thread ends without requesting a repaint.
				if (src == null) {
					return;
				}

				try {
					action(gisViewer);
				} catch (MalformedURLException e) {
					// A MalformedURLException from the first attempt is retried once after 5
					// seconds. An IOException on the retry is logged together with src.
					try {
						Thread.sleep(5000);
						action(gisViewer);
					} catch (IOException e1) {
						OPLogger.error("image src not found:" + src, e1);
					} catch (InterruptedException e2) {
						e.printStackTrace();
					}
				}
			}

			private void action(JPanel gisViewer) throws MalformedURLException {
				URL url = new URL(src);
				URLConnection urlConnetion = null;
				try {
					urlConnetion = url.openConnection();
				} catch (IOException e) {
					e.printStackTrace();
					gisViewer.repaint();
					return;
				}
				// Sets a read timeout of 60000 ms on the connection.
				urlConnetion.setReadTimeout(timeout);
				InputStream intputStream = null;
				try {
					intputStream = urlConnetion.getInputStream();
					// Read errors are swallowed, which leaves _image unchanged. ImageIO.read
					// returns null when no reader handles the data.
					_image = ImageIO.read(intputStream);
				} catch (IOException e) {
					// Just Ignore Exception
				} finally {
					if (intputStream != null) {
						try {
							intputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// A repaint is requested after every attempt that opened a connection, whether or
				// not an image was read.
				gisViewer.repaint();
			}
		}).start();
	}

	public boolean equals(Object obj) {
		return super.equals(obj);
	}

}
