/*
 * Adds to DCSObject the font and colour accessors of text objects: a font can be set as a Font, as
 * a type byte or as two bytes, and foreground and background colours can be set apart or together.
 */
package awt;

import java.awt.Font;

public interface TextObject extends DCSObject {
	public void setFontType(byte b);

	public void setFont(Font font);

	public void setFont(byte b, byte b1);

	public void setFGColor(DCSColor dcscolor);

	public void setBGColor(DCSColor dcscolor);

	public void setColor(DCSColor dcscolor, DCSColor dcscolor1);

	public byte getFontType();

	public Font getFont();

	public short getCharWidth();

	public short getCharHeight();

	public DCSColor getFGColor();

	public DCSColor getBGColor();
}
