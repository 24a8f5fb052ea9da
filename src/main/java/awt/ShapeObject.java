/*
 * A DCSObject that also has a line width and style held as bytes, a fill mode, and foreground and
 * background colors. setLine and setColor each set two of these values together.
 */
package awt;

public interface ShapeObject
	extends DCSObject
{
        public void setLineWidth(byte wd);
        public void setLineStyle(byte st);
        public void setLine(byte wd, byte st);
        public void setFillMode(FillMode fm);
        public void setFGColor(DCSColor c);
        public void setBGColor(DCSColor c);
        public void setColor(DCSColor fg, DCSColor bg);
        public byte getLineWidth();
        public byte getLineStyle();
        public FillMode getFillMode();
        public DCSColor getFGColor();
        public DCSColor getBGColor();
}
