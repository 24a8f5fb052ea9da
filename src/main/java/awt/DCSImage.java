/*
 * Draws a picture file stretched over the object's box. The picture is loaded on the first draw
 * and cached until the name changes or a record is read. The record is the box followed by the
 * file name.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Picture (type 10) stretched over its box. Only the file name is kept; the file is looked up
 * in the editor's image folder (GBFrame.getImagePath()).
 */
public class DCSImage extends DCSBoxObject
{
	public static final byte OBJECT_TYPE = 10;

	private String imageName = "";
	private Image image;

	public DCSImage()
	{
	}

	public DCSImage(int version, String fileName, short x, short y, short width, short height)
	{
		this.version = version;
		this.imageName = fileName;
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

	public void setImageName(String name)
	{
		imageName = name;
		// Dropping the cached picture makes the next draw load the new file.
		image = null;
	}

	/**
	 * Reads name from folder; null when it is missing or no picture.
	 */
	static Image loadImage(String folder, String name)
	{
		try {
			// ImageIO.read gives null for a file it cannot decode, and a read error also gives
			// null here.
			return ImageIO.read(new File(folder == null ? "" : folder, name));
		} catch (IOException e) {
			return null;
		}
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, getBounds());
		// While the picture is missing it is looked for again on every draw; until it loads, a
		// grey box with the file name stands in its place.
		if (image == null)
			image = loadImage(GBFrame.getImagePath(), imageName);
		if (image != null) {
			g.drawImage(image, r.x, r.y, r.width, r.height, null);
		} else {
			g.setColor(Color.gray);
			g.drawRect(r.x, r.y, r.width, r.height);
			g.drawString(imageName, r.x + 2, r.y + 12);
		}
	}

	void writeFields(DataOutput out) throws IOException
	{
		writeBox(out);
		writeString(out, imageName);
	}

	void readFields(DataInput in) throws IOException
	{
		readBox(in);
		imageName = in.readUTF();
		image = null;
	}

	public Object clone()
	{
		return copy(new DCSImage());
	}
}
