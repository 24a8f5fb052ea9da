/*
 * Thumbnail accessory for a file chooser. It listens for selection changes, loads the chosen file
 * as an image, shrinks it to fit 100x90 without enlarging it, and paints it centred. Selecting a
 * non-file, or a file that does not load, clears the thumbnail.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * File chooser accessory showing a thumbnail of the selected picture.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener
{
	private Image thumbnail;

	public ImagePreview(JFileChooser fc)
	{
		setPreferredSize(new Dimension(110, 100));
		fc.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName()))
			return;
		File f = (File)e.getNewValue();
		thumbnail = null;
		if (f != null && f.isFile()) {
			ImageIcon icon = new ImageIcon(f.getPath());
			// An image that fails to load reports a width of -1, so no thumbnail is made.
			if (icon.getIconWidth() > 0) {
				// For example, a 400x300 picture gives min(0.25, 0.3) = 0.25, so the thumbnail is
				// 100x75. A 50x40 picture keeps scale 1.
				float scale = Math.min(1f, Math.min(100f / icon.getIconWidth(), 90f / icon.getIconHeight()));
				thumbnail = icon.getImage().getScaledInstance(Math.max(1, (int)(icon.getIconWidth() * scale)),
					Math.max(1, (int)(icon.getIconHeight() * scale)), Image.SCALE_SMOOTH);
				// Wrapping the result in an ImageIcon waits for the scaled image to load, so
				// paintComponent can read its width and height.
				thumbnail = new ImageIcon(thumbnail).getImage();
			}
		}
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		if (thumbnail != null)
			g.drawImage(thumbnail, (getWidth() - thumbnail.getWidth(null)) / 2, (getHeight() - thumbnail.getHeight(null)) / 2, this);
	}
}
