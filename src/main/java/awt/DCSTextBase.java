/*
 * Shared base for text-like objects anchored at a top-left point in standard coordinates.
 * Subclasses supply the string and its orientation. The base measures them into a cached standard
 * width and height, and draws either with the Java font at its pixel size or by scaling each
 * character into a fixed cell. The cached size is zero after readFields and is filled by getBounds
 * on demand and on every draw. The record holds position, font and colours, but not the size.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * A text at (x, y), its top left corner: static text, live value, calculated value, clock.
 * Font type 0 draws with the Java font at its own pixel size, so the standard bounds depend on
 * the view and are worked out again by createBounds; types 1 (vector) and 2 (digit) scale each
 * character to the charWidth x charHeight box in standard coordinates.
 */
public abstract class DCSTextBase extends DCSBaseObject implements TextObject
{
	protected DCSDiagram parent;
	protected short x;
	protected short y;
	protected byte fontType;
	protected Font font = new Font("Dialog", Font.PLAIN, 18);
	protected short charWidth = 500;
	protected short charHeight = 1000;
	protected byte overstrike;
	protected DCSColor fgColor = new DCSColor(Color.black);
	protected DCSColor bgColor = new DCSColor(Color.white);

	/** bounds in standard coordinates as last measured */
	private short width;
	private short height;

	DCSTextBase(DCSDiagram parent)
	{
		this.parent = parent;
	}

	/**
	 * The text the editor shows.
	 */
	abstract String getDisplayString();

	/**
	 * true when the characters stand one under the other
	 */
	boolean isVertical()
	{
		return false;
	}

	public short getX()
	{
		return x;
	}

	public short getY()
	{
		return y;
	}

	public void setAttributes(GraphicAttributes a)
	{
		fgColor = a.getFGColor();
		bgColor = a.getBGColor();
		fontType = a.getFontType();
		font = a.getFont();
		charWidth = a.getCharWidth();
		charHeight = a.getCharHeight();
		overstrike = a.getOverstrike();
	}

	public void setFontType(byte b)
	{
		fontType = b;
	}

	public byte getFontType()
	{
		return fontType;
	}

	public void setFont(Font f)
	{
		font = f;
	}

	/**
	 * @param style Font.PLAIN, BOLD, ITALIC
	 * @param size point size
	 */
	public void setFont(byte style, byte size)
	{
		font = font.deriveFont((int)style, (float)size);
	}

	public Font getFont()
	{
		return font;
	}

	public short getCharWidth()
	{
		return charWidth;
	}

	public short getCharHeight()
	{
		return charHeight;
	}

	public void setCharWidth(short w)
	{
		charWidth = w;
	}

	public void setCharHeight(short h)
	{
		charHeight = h;
	}

	public byte getOverstrike()
	{
		return overstrike;
	}

	public void setOverstrike(byte b)
	{
		overstrike = b;
	}

	public void setFGColor(DCSColor c)
	{
		fgColor = c;
	}

	public void setBGColor(DCSColor c)
	{
		bgColor = c;
	}

	public void setColor(DCSColor fg, DCSColor bg)
	{
		fgColor = fg;
		bgColor = bg;
	}

	public DCSColor getFGColor()
	{
		return fgColor;
	}

	public DCSColor getBGColor()
	{
		return bgColor;
	}

	public Rectangle getBounds()
	{
		// Both zero means not yet measured. A 1x1 image supplies a Graphics for font metrics, and
		// a 1024x768 view is assumed when there is no parent.
		if (width == 0 && height == 0) {
			Dimension d = (parent == null) ? new Dimension(1024, 768) : new Dimension(parent.getWidth(), parent.getHeight());
			createBounds(d, new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
		}
		return new Rectangle(x, y, width, height);
	}

	/**
	 * Only the anchor moves; width and height are ignored because the size follows from the text
	 * and the font.
	 */
	public void setBounds(short x, short y, short width, short height)
	{
		this.x = x;
		this.y = y;
	}

	public void move(int xBias, int yBias)
	{
		x += xBias;
		y += yBias;
	}

	/**
	 * Measures the text for the view size d (with g's font metrics for font type 0).
	 */
	public void createBounds(Dimension d, Graphics g)
	{
		Dimension v = viewSize(d, g);
		// At least 1 on each axis, so a measured object never reads as unmeasured again.
		width = (short)Math.max(1, CoordinateTransform.X_ViewToStandard(d, v.width));
		height = (short)Math.max(1, CoordinateTransform.Y_ViewToStandard(d, v.height));
	}

	private Dimension viewSize(Dimension d, Graphics g)
	{
		String s = getDisplayString();
		// An empty string counts as one character, so vertical and cell layouts keep a non-zero
		// extent.
		int n = Math.max(1, s.length());
		if (fontType == 0) {
			FontMetrics fm = g.getFontMetrics(font);
			if (isVertical())
				return new Dimension(fm.charWidth('W'), fm.getHeight() * n);
			return new Dimension(fm.stringWidth(s), fm.getHeight());
		}
		int cw = CoordinateTransform.X_StandardToView(d, charWidth);
		int ch = CoordinateTransform.Y_StandardToView(d, charHeight);
		// Example: if charWidth maps to 31 pixels, five horizontal characters give 155 pixels by
		// one mapped cell height.
		return isVertical() ? new Dimension(cw, ch * n) : new Dimension(cw * n, ch);
	}

	public void draw(Graphics g, Dimension d, boolean flag)
	{
		// Measuring on each draw keeps the bounds in line with the current view size and with a
		// string that may change, such as a clock.
		createBounds(d, g);
		Rectangle r = CoordinateTransform.RECT_StandardToView(d, new Rectangle(x, y, width, height));
		if (overstrike == 1) {
			g.setColor(bgColor.getDefaultColor());
			g.fillRect(r.x, r.y, r.width, r.height);
		}
		g.setColor(fgColor.getDefaultColor());
		String s = getDisplayString();
		if (fontType == 0) {
			g.setFont(font);
			FontMetrics fm = g.getFontMetrics();
			if (!isVertical()) {
				// drawString takes the baseline, so adding the ascent puts the top of the text at
				// r.y.
				g.drawString(s, r.x, r.y + fm.getAscent());
				return;
			}
			for (int i = 0; i < s.length(); i++)
				g.drawString(s.substring(i, i + 1), r.x, r.y + fm.getHeight() * i + fm.getAscent());
			return;
		}
		int cw = CoordinateTransform.X_StandardToView(d, charWidth);
		int ch = CoordinateTransform.Y_StandardToView(d, charHeight);
		// Font type 2 uses Monospaced and other cell types keep the configured name; the point
		// size is the cell height in pixels, at least 1.
		Font f = new Font(fontType == 2 ? "Monospaced" : font.getName(), font.getStyle(), Math.max(1, ch));
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		for (int i = 0; i < s.length(); i++) {
			String c = s.substring(i, i + 1);
			int cx = isVertical() ? r.x : r.x + cw * i;
			int cy = isVertical() ? r.y + ch * i : r.y;
			int sw = Math.max(1, fm.stringWidth(c));
			// Each glyph is drawn on a copy of g, which is disposed afterwards, so the translate
			// and scale do not carry over to the caller's Graphics.
			java.awt.Graphics2D g2 = (java.awt.Graphics2D)g.create();
			g2.translate(cx, cy + fm.getAscent() * ch / Math.max(1, fm.getHeight()));
			// Stretches the glyph to fill its cell: x by cell width over glyph width, y by cell
			// height over line height. The baseline shift above is the ascent scaled the same way.
			// Example: a 10-pixel glyph in a 20-pixel cell is doubled horizontally.
			g2.scale((double)cw / sw, (double)ch / Math.max(1, fm.getHeight()));
			g2.drawString(c, 0, 0);
			g2.dispose();
		}
	}

	void writeFields(DataOutput out) throws IOException
	{
		out.writeShort(x);
		out.writeShort(y);
		out.writeByte(fontType);
		// Name, style and size are written as UTF, int and int, and readFields rebuilds the Font
		// from them in that order.
		out.writeUTF(font.getName());
		out.writeInt(font.getStyle());
		out.writeInt(font.getSize());
		out.writeShort(charWidth);
		out.writeShort(charHeight);
		out.writeByte(overstrike);
		fgColor.write(out);
		bgColor.write(out);
	}

	void readFields(DataInput in) throws IOException
	{
		x = in.readShort();
		y = in.readShort();
		fontType = in.readByte();
		font = new Font(in.readUTF(), in.readInt(), in.readInt());
		charWidth = in.readShort();
		charHeight = in.readShort();
		overstrike = in.readByte();
		fgColor = DCSColor.read(in);
		bgColor = DCSColor.read(in);
		// Clears the cached size so getBounds measures the loaded text afresh.
		width = 0;
		height = 0;
	}
}
