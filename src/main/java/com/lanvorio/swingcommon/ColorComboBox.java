/*
 * A combo box offers a fixed palette of named colors. A static initializer fills a shared
 * LinkedHashMap keyed by Color, and its insertion order becomes the item order of each instance's
 * model. The names are stored as map values, but only the Color keys reach the model. Items are
 * drawn by ColorCellRenderer, and setSelectedColor selects only colors that are in the palette.
 */
package com.lanvorio.swingcommon;

import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ColorComboBox extends JComboBox{
	/**
	 * Keyed by Color, so putting an equal color again would replace the name while the key keeps
	 * its first position.
	 */
	private static Map ColorMap = new LinkedHashMap();
	static
	{
		putDefaultColor("white", Color.white);
		putDefaultColor("black", Color.black);
		
		putDefaultColor("red", Color.red);
		putDefaultColor("DarkRed", new Color(139,0,0));
		
		putDefaultColor("green", Color.green);
		putDefaultColor("SpringGreen", new Color(0,255,127));
		putDefaultColor("DarkGreen", new Color(0,100,0));
		putDefaultColor("turquoise", new Color(64,224,208));
		putDefaultColor("aquamarine", new Color(127,255,212));
		
		putDefaultColor("blue", Color.blue);
		putDefaultColor("DarkBlue", new Color(0,0,139));
		putDefaultColor("navy", new Color(0,0,128));
		putDefaultColor("RoyalBlue", new Color(65,105,225));
		putDefaultColor("sky", new Color(135,206,235));
		putDefaultColor("LightBlue", new Color(173,216,230));
		
		putDefaultColor("cyan", Color.cyan);
		putDefaultColor("darkLight", new Color(128,64,0));
		putDefaultColor("LightCyan", new Color(224,255,255));
		putDefaultColor("DarkCyan", new Color(0,139,139));
		
		putDefaultColor("lightGray", Color.lightGray);
		putDefaultColor("DimGray", new Color(105,105,105));
		putDefaultColor("SlateGray",new Color(112,128,144));
		putDefaultColor("gray", Color.gray);
		putDefaultColor("darkGray", Color.darkGray);
		putDefaultColor("DarkSlateGrey", new Color(47,79,79));
		
		putDefaultColor("magenta", Color.magenta);
		
		
		putDefaultColor("orange", Color.orange);
		putDefaultColor("tomato", new Color(255,99,71));
		putDefaultColor("OrangeRed", new Color(255,69,0));
		
		putDefaultColor("LightPink", new Color(255,182,193));
		putDefaultColor("pink", Color.pink);
		putDefaultColor("DeepPink", new Color(255,20,147));
		putDefaultColor("yellow", Color.yellow);
		putDefaultColor("LightYellow", new Color(255,255,224));
		
		putDefaultColor("gold", new Color(255,215,0));
		putDefaultColor("goldenrod", new Color(218,165,32));
		
		putDefaultColor("ivory", new Color(255,255,240));
		putDefaultColor("snow", new Color(255,250,250));
		putDefaultColor("linen", new Color(250,240,230));
		putDefaultColor("bisque", new Color(255,228,196));
		putDefaultColor("RosyBrown", new Color(188,143,143));
		putDefaultColor("IndianRed", new Color(205,92,92));
		putDefaultColor("sienna", new Color(160,82,45));
		putDefaultColor("wheat", new Color(245,222,179));
		putDefaultColor("beige", new Color(245,245,220));
		
		putDefaultColor("tan", new Color(210,180,140));
		putDefaultColor("chocolate", new Color(210,105,30));
		putDefaultColor("brown", new Color(165,42,42));
		putDefaultColor("salmon", new Color(250,128,114));
		
		putDefaultColor("violet", new Color(238,130,238));
		putDefaultColor("VioletRed", new Color(208,32,144));		
		putDefaultColor("orchid", new Color(218,112,214));
		putDefaultColor("purple", new Color(160,32,240));
		
		putDefaultColor("chartreuse", new Color(127,255,0));
		putDefaultColor("LimeGreen", new Color(50,205,50));
		putDefaultColor("YellowGreen", new Color(154,205,50));
		putDefaultColor("ForestGreen", new Color(34,139,34));
		putDefaultColor("plum", new Color(221,160,221));
		putDefaultColor("CDMSBlue", new Color(0, 0, 180));
		putDefaultColor("CDMSGreen", new Color(0, 180, 0));
		putDefaultColor("CDMSCyan", new Color(0, 169, 169));
		putDefaultColor("INFIGreen", new Color(144,144,112));
		putDefaultColor("INFIGray", new Color(160,160,128));
	}
	
	/**
	 * Stores the name under the color, so lookups go by Color, not by name.
	 */
	private static void putDefaultColor(String colorname, Color color) {
		ColorMap.put(color, colorname);
	}
	
	/**
	 * Each instance has its own model, while the palette map is shared by all instances.
	 */
	private DefaultComboBoxModel comboxModel = new DefaultComboBoxModel();
	
	public ColorComboBox() {
		this(null);
	}
	
	/**
	 * @param color 当前色号，如果该色号不在色谱中,不选择
	 */
	public ColorComboBox(Color color) {
		super();
		// The model and renderer must be set before init fills the model and before the selection
		// is applied.
		setModel(comboxModel);
		setRenderer(new ColorCellRenderer());
		init();
		// With null, or with a color outside the palette, the model keeps the selection it made
		// while being filled, which is the first palette entry, white.
		this.setSelectedColor(color);
	}
	
	private void init() {
		// Keys are added in insertion order, and DefaultComboBoxModel selects the first element
		// added to an empty model.
		Iterator it = ColorMap.keySet().iterator();
		while (it.hasNext())
			comboxModel.addElement(it.next());
	}
	
	/**
	 * @param color 当前色号，如果该色号不在色谱中,不选择
	 */
	public void setSelectedColor(Color color) {
		// Color equality compares RGBA values, so new Color(255,0,0) selects the Color.red entry.
		// A color outside the palette, such as new Color(1,2,3), leaves the selection unchanged,
		// and an equal color skips a redundant model update.
		if (color == null) return;
		if (!color.equals(comboxModel.getSelectedItem())
				&& ColorMap.containsKey(color))
			comboxModel.setSelectedItem(color);
	}
}
