/*
 * Fills a shape in one of four styles, using the colour given by the caller as the background.
 * Style 0 draws nothing and style 1 fills solid in that colour. Style 2 builds a small tiled
 * pattern in ptColor over it, and style 3 builds a gradient between it and ptColor across the
 * shape's bounds. The Graphics paint is restored after each fill, and write and read keep the four
 * bytes and the colour in the same order.
 */
package awt;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * How a shape is filled: style 0 none, 1 solid, 2 pattern, 3 gradient. A pattern draws ptColor
 * marks on the background colour; a gradient runs from the background colour to ptColor along
 * direction (0 vertical, 1 horizontal, 2 and 3 diagonal) in one of four variants (morph: 0 and
 * 1 one way or the other, 2 and 3 mirrored about the middle).
 */
public class FillMode
{
	public static final int TOTAL_PATTERN = 18;

	public byte style = 0;
	public byte pattern = 0;
	public byte direction = 0;
	public byte morph = 0;
	public Color ptColor = Color.white;

	public FillMode Clone()
	{
		FillMode fm = new FillMode();
		fm.style = style;
		fm.pattern = pattern;
		fm.direction = direction;
		fm.morph = morph;
		fm.ptColor = ptColor;
		return fm;
	}

	public byte getStyle()
	{
		return style;
	}

	public void setStyle(byte s)
	{
		style = s;
	}

	public Color getColor()
	{
		return ptColor;
	}

	public byte getPattern()
	{
		return pattern;
	}

	public byte getDirection()
	{
		return direction;
	}

	public byte getMorph()
	{
		return morph;
	}

	public void fill(Graphics g, Color bg, Rectangle r)
	{
		fill(g, bg, (Shape)r);
	}

	public void fill(Graphics g, Color bg, Shape s)
	{
		if (style == 0)
			return;
		Graphics2D g2 = (Graphics2D)g;
		Paint old = g2.getPaint();
		// A solid fill uses the caller's colour, not ptColor.
		if (style == 1)
			g2.setColor(bg);
		else if (style == 2)
			g2.setPaint(patternPaint(bg));
		else
			g2.setPaint(gradientPaint(bg, s.getBounds()));
		g2.fill(s);
		// The caller's paint is restored so later drawing on the same Graphics is not affected.
		g2.setPaint(old);
	}

	// patterns 0..17: six kinds (horizontal, vertical, grid, "\", "/", dots) at three spacings
	private Paint patternPaint(Color bg)
	{
		// For example, pattern 13 gives kind 13 % 6 = 1 (vertical lines) and spacing index 13 / 6
		// = 2, which is an 8-pixel tile.
		int kind = (pattern % TOTAL_PATTERN) % 6;
		int n = new int[] { 3, 5, 8 }[(pattern % TOTAL_PATTERN) / 6];
		BufferedImage tile = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
		Graphics2D tg = tile.createGraphics();
		tg.setColor(bg);
		tg.fillRect(0, 0, n, n);
		tg.setColor(ptColor);
		if (kind == 0 || kind == 2)
			tg.drawLine(0, 0, n, 0);
		if (kind == 1 || kind == 2)
			tg.drawLine(0, 0, 0, n);
		if (kind == 3)
			tg.drawLine(0, 0, n - 1, n - 1);
		if (kind == 4)
			tg.drawLine(0, n - 1, n - 1, 0);
		if (kind == 5)
			tg.fillRect(0, 0, 1, 1);
		tg.dispose();
		return new TexturePaint(tile, new Rectangle(0, 0, n, n));
	}

	private Paint gradientPaint(Color bg, Rectangle r)
	{
		// An even morph runs from the background to ptColor, and an odd morph runs the other way.
		Color c1 = (morph % 2 == 0) ? bg : ptColor;
		Color c2 = (morph % 2 == 0) ? ptColor : bg;
		// In the half variants the gradient ends at the middle and is cyclic, so it mirrors back.
		// For example, direction 0 with morph 2 on y 10 to 110 runs from y 10 to y 60, giving
		// ptColor in the middle and the background at both edges.
		boolean half = morph >= 2;
		int x1 = r.x, y1 = r.y, x2 = r.x, y2 = r.y;
		if (direction == 0)
			y2 += half ? r.height / 2 : r.height;
		else if (direction == 1)
			x2 += half ? r.width / 2 : r.width;
		else if (direction == 2) {
			x2 += half ? r.width / 2 : r.width;
			y2 += half ? r.height / 2 : r.height;
		} else {
			// Direction 3 starts at the bottom-left and rises toward the top-right.
			y1 += r.height;
			x2 += half ? r.width / 2 : r.width;
			y2 = half ? r.y + r.height / 2 : r.y;
		}
		return new GradientPaint(x1, y1, c1, x2, y2, c2, half);
	}

	void write(DataOutput out) throws IOException
	{
		out.writeByte(style);
		out.writeByte(pattern);
		out.writeByte(direction);
		out.writeByte(morph);
		out.writeInt(ptColor.getRGB());
	}

	static FillMode read(DataInput in) throws IOException
	{
		FillMode fm = new FillMode();
		fm.style = in.readByte();
		fm.pattern = in.readByte();
		fm.direction = in.readByte();
		fm.morph = in.readByte();
		// The colour is read with its alpha, matching the full ARGB int written by write.
		fm.ptColor = new Color(in.readInt(), true);
		return fm;
	}
}
