/*
 * Carries the drawing attributes of one object (colors, line, fill, font and text settings) as
 * public fields, each with a plain getter and setter. Setters store the given reference as is, so
 * a DCSColor, FillMode or Font passed in stays shared with the caller.
 */
package awt;

import java.awt.Color;
import java.awt.Font;

/**
 * Graphic attributes.
 */
public class GraphicAttributes {
    public DCSColor fgColor;
    public DCSColor bgColor;
    public byte lineWidth;
    public byte lineStyle;
    public FillMode fillMode;
    public byte fontType;
    /**
     * font and fontType are kept independently; setFont does not change fontType.
     */
    public Font font;
    public short charWidth;
    public short charHeight;
    public byte overstrike;
    public byte align;
    public byte adjust;

    /**
     * Package-private, so only awt classes create one. Defaults are a black foreground, a blue
     * background, line width 1, a plain 18 point Dialog font and a character size of 500 by 1000,
     * with every byte flag at 0.
     */
    GraphicAttributes() {
        fgColor     = new DCSColor(Color.black);
        bgColor     = new DCSColor(Color.blue);
        lineWidth   = 1;
        lineStyle   = 0;
        // Each instance gets its own FillMode, so changing one instance's fill does not touch
        // another's.
        fillMode    = new FillMode();
        fontType    = 0;
        font        = new Font("Dialog", Font.PLAIN, 18);
        // By default the character width is half the height.
        charWidth   = 500;
        charHeight  = 1000;
        overstrike  = 0;
        align       = 0;
        adjust      = 0;
    }

    public void setFGColor(DCSColor color) {
        fgColor = color;
    }

    public void setBGColor(DCSColor color) {
        bgColor = color;
    }

    public void setLineWidth(byte lw) {
        lineWidth = lw;
    }

    public void setLineStyle(byte s) {
        lineStyle = s;
    }

    public void setFillMode(FillMode fm) {
        fillMode = fm;
    }

    public void setFont(Font f) {
        font = f;
    }

    public void setFontType(byte ft) {
        fontType = ft;
    }

    public void setOverstrike(byte os) {
        overstrike = os;
    }

    public void setAlign(byte a) {
        align = a;
    }

    public void setAdjust(byte a) {
        adjust = a;
    }

    public void setCharWidth(short cw) {
        charWidth = cw;
    }

    public void setCharHeight(short ch) {
        charHeight = ch;
    }

    public DCSColor getFGColor() {
        return fgColor;
    }

    public DCSColor getBGColor() {
        return bgColor;
    }

    public byte getLineWidth() {
        return lineWidth;
    }

    public byte getLineStyle() {
        return lineStyle;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public Font getFont() {
        return font;
    }

    public byte getFontType() {
        return fontType;
    }

    public byte getOverstrike() {
        return overstrike;
    }

    public byte getAlign() {
        return align;
    }

    public byte getAdjust() {
        return adjust;
    }

    public short getCharWidth() {
        return charWidth;
    }

    public short getCharHeight() {
        return charHeight;
    }

}
