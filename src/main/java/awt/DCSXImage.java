/*
 * Shows a picture from the XImage folder as a one-colour symbol. The picture is loaded lazily and
 * recoloured once into a cached ARGB copy, which is then scaled into the object's view rectangle.
 * If no picture loads, an outline with the picture name is drawn instead. Changing the colour,
 * loading a picture or reading fields discards the cached copy, so the next draw rebuilds it from
 * fgColor. Fields are written as the box, then the name, then the colour, and readFields takes
 * them in that same order.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Recolourable picture (type 15) from the editor's XImage folder: every pixel of the picture
 * that is neither transparent nor white is drawn in the foreground colour, so one symbol shows
 * any state colour.
 */
public class DCSXImage extends DCSBoxObject
{
	public static final byte OBJECT_TYPE = 15;

	private String imageName = "";
	private DCSColor fgColor = new DCSColor(Color.black);
	private BufferedImage image;
	/**
	 * Recoloured copy of image built by getColoredImage; null means it must be rebuilt before the
	 * next draw.
	 */
	private Image colored;

	public DCSXImage(String name, short x, short y, short width, short height)
	{
		imageName = name;
		setBounds(x, y, width, height);
	}

	public byte getType()
	{
		return OBJECT_TYPE;
	}

	public String getImageName()
	{
		return imageName;
	}

	public void setFGColor(DCSColor c)
	{
		fgColor = c;
		colored = null;
	}

	public DCSColor getFGColor()
	{
		return fgColor;
	}

	/**
	 * Loads the picture name from the XImage folder.
	 */
	public void loadImage(String name)
	{
		imageName = name;
		Image img = DCSImage.loadImage(GBFrame.getXImagePath(), name);
		// A loader result that is not a BufferedImage counts as not loaded, so draw falls back to
		// the outline.
		image = (img instanceof BufferedImage) ? (BufferedImage)img : null;
		colored = null;
	}

	private Image getColoredImage()
	{
		// While image stays null, every draw tries the load again.
		if (image == null)
			loadImage(imageName);
		if (image == null)
			return null;
		if (colored == null) {
			int rgb = fgColor.getDefaultColor().getRGB() & 0xffffff;
			BufferedImage bi = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
			for (int j = 0; j < image.getHeight(); j++) {
				for (int i = 0; i < image.getWidth(); i++) {
					int p = image.getRGB(i, j);
					// A pixel is ink when its alpha is above 0x40 and it is not pure white. For
					// example, 0xff808080 becomes the foreground colour, while 0xffffffff and
					// 0x30000000 both become fully transparent.
					boolean ink = (p >>> 24) > 0x40 && (p & 0xffffff) != 0xffffff;
					bi.setRGB(i, j, ink ? (0xff000000 | rgb) : 0);
				}
			}
			colored = bi;
		}
		return colored;
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		Image img = getColoredImage();
		if (img != null) {
			g.drawImage(img, r.x, r.y, r.width, r.height, null);
		} else {
			g.setColor(fgColor.getDefaultColor());
			g.drawRect(r.x, r.y, r.width, r.height);
			g.drawString(imageName, r.x + 2, r.y + 12);
		}
	}

	void writeFields(DataOutput out) throws IOException
	{
		writeBox(out);
		writeString(out, imageName);
		fgColor.write(out);
	}

	void readFields(DataInput in) throws IOException
	{
		readBox(in);
		imageName = in.readUTF();
		fgColor = DCSColor.read(in);
		// Dropping both images makes the next draw reload the picture under the name just read.
		image = null;
		colored = null;
	}

	public Object clone()
	{
		return copy(new DCSXImage("", (short)0, (short)0, (short)0, (short)0));
	}
}
