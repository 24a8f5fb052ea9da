/*
 * Maps color names, and "#RRGGBB" text, to AWT colors, turns a color back into "#RRGGBB" text, and
 * gives the inverse color used for XOR drawing.
 */
package pellevel.srd.common.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * 颜色名与颜色的对照。名字不分大小写，也接受 "#RRGGBB" 形式。
 */
public class ColorParser
{
	/**
	 * Name and color pairs. Lookup ignores case and takes the first match; getColorNames returns
	 * the names in this order and case.
	 */
	private static final Object[][] NAMED_COLORS = {
		{ "black", Color.black }, { "white", Color.white }, { "red", Color.red },
		{ "green", Color.green }, { "blue", Color.blue }, { "yellow", Color.yellow },
		{ "cyan", Color.cyan }, { "magenta", Color.magenta }, { "orange", Color.orange },
		{ "pink", Color.pink }, { "gray", Color.gray }, { "lightGray", Color.lightGray },
		{ "darkGray", Color.darkGray }, { "darkRed", new Color(0x8B0000) },
		{ "darkGreen", new Color(0x006400) }, { "darkBlue", new Color(0x00008B) },
		{ "navy", new Color(0x000080) }, { "maroon", new Color(0x800000) },
		{ "olive", new Color(0x808000) }, { "purple", new Color(0x800080) },
		{ "teal", new Color(0x008080) }, { "silver", new Color(0xC0C0C0) },
		{ "brown", new Color(0xA52A2A) }, { "gold", new Color(0xFFD700) },
		{ "beige", new Color(0xF5F5DC) }, { "khaki", new Color(0xF0E68C) },
		{ "YellowGreen", new Color(0x9ACD32) }, { "SkyBlue", new Color(0x87CEEB) },
		{ "SteelBlue", new Color(0x4682B4) }, { "SeaGreen", new Color(0x2E8B57) },
		{ "LimeGreen", new Color(0x32CD32) }, { "Violet", new Color(0xEE82EE) },
		{ "Tomato", new Color(0xFF6347) }, { "Salmon", new Color(0xFA8072) },
		{ "Chocolate", new Color(0xD2691E) }, { "Ivory", new Color(0xFFFFF0) },
	};

	public static List getColorNames()
	{
		List names = new ArrayList();
		for (int i = 0; i < NAMED_COLORS.length; i++)
			names.add(NAMED_COLORS[i][0]);
		return names;
	}

	/**
	 * 按名字取颜色；不认识的名字返回 null
	 */
	public static Color getColor(String name)
	{
		if (name == null)
			return null;
		// Spaces around the name are ignored.
		name = name.trim();
		for (int i = 0; i < NAMED_COLORS.length; i++) {
			if (((String)NAMED_COLORS[i][0]).equalsIgnoreCase(name))
				return (Color)NAMED_COLORS[i][1];
		}
		// Only exactly "#" plus six characters is read as hex, e.g. "#FF8000" gives red 255, green
		// 128, blue 0; text that is not hex falls through to null.
		if (name.startsWith("#") && name.length() == 7) {
			try {
				return new Color(Integer.parseInt(name.substring(1), 16));
			} catch (NumberFormatException e) {
			}
		}
		return null;
	}

	/**
	 * "#RRGGBB"
	 */
	public static String toStringHTML(Color c)
	{
		// The mask drops alpha and %06X pads with zeros, so blue gives "#0000FF".
		return String.format("#%06X", c.getRGB() & 0xffffff);
	}

	/**
	 * 在以 c 为背景的异或模式下画出来最醒目的颜色，即 c 的反色。
	 */
	public static Color XORColor(Color c)
	{
		// Each channel is inverted, e.g. (255, 200, 0) becomes (0, 55, 255); alpha is not kept.
		return new Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue());
	}
}
