/*
 * Combo box of named colors in which each item is an ImageIcon swatch whose description holds the
 * color name. A name-to-color LinkedHashMap is filled either with a built-in palette or from an
 * XML file of color elements. init turns each entry, in map order, into a swatch item and installs
 * a renderer that shows the swatch and its name. getSelectedColor maps the selected icon's name
 * back through the map. setSelectedColor searches the map in order and, if the color is absent,
 * appends a new swatch named by UtilColor.encode on the event thread.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilColor;
import com.pellevel.util.UtilUi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * 颜色选择组合框类<br>
 */
public class JComboBoxColor extends JComboBox
{
	private static final long serialVersionUID = 3165286335021435484L;

	public static void main(String[] args)
	{
		JComboBoxColor jcomboBoxColor = new JComboBoxColor();
		jcomboBoxColor.setSelectedColor(Color.green);
		UtilUi.showPack(jcomboBoxColor, "");
		jcomboBoxColor.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				System.out.println(jcomboBoxColor.getSelectedColor());
			}
		});
	}

	/**
	 * Preferred size in pixels of each rendered row.
	 */
	private int width = 60;
	private int height = 18;
	/**
	 * Swatch image size, shared by all instances because it is static.
	 */
	private static int cellWidth = 16;
	private static int cellHeight = 16;

	/**
	 * Insertion-ordered, so the position of an entry in the map matches the index of its item in
	 * the combo; setSelectedColor depends on this.
	 */
	private Map<String, Color> mapName2Color = new LinkedHashMap<String, Color>();

	private static final String TAG_COLOR = "color";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_VALUE = "value";

	public JComboBoxColor()
	{
		mapName2Color.put("white", Color.white);
		mapName2Color.put("black", Color.black);
		// 标准红色
		mapName2Color.put("red", Color.red);
		mapName2Color.put("DarkRed", new Color(0x8b, 0, 0));
		// 标准绿色
		mapName2Color.put("green", Color.green);
		mapName2Color.put("SpringGreen", new Color(0, 255, 127));
		mapName2Color.put("DarkGreen", new Color(0, 100, 0));
		// 浅青色(绿蓝玉) 青绿色
		mapName2Color.put("turquoise", new Color(64, 224, 208));
		// 碧绿色，碧绿，水绿
		mapName2Color.put("aquamarine", new Color(127, 255, 212));
		// 标准蓝色
		mapName2Color.put("blue", Color.blue);
		mapName2Color.put("DarkBlue", new Color(0, 0, 0x8b));
		mapName2Color.put("navy", new Color(0x00, 0x00, 0x80));
		mapName2Color.put("RoyalBlue", new Color(0x41, 0x69, 0xe1));
		mapName2Color.put("sky", new Color(0x87, 0xce, 0xeb));
		mapName2Color.put("LightBlue", new Color(0xad, 0xd8, 0xe6));
		// 浅青色(青绿色) 蓝绿色，靛青色
		mapName2Color.put("cyan", Color.cyan);
		// DarkLight
		mapName2Color.put("darkLight", new Color(0x80, 0x40, 0x00));
		// 淡青色(淡青) 淡蓝色
		mapName2Color.put("LightCyan", new Color(0xe0, 0xff, 0xff));
		// 深青色(深青) 海绿色
		mapName2Color.put("DarkCyan", new Color(0, 0x8b, 0x8b));
		// 银白色(亮灰色) 浅灰色
		mapName2Color.put("lightGray", Color.lightGray);
		// 暗白色(灰亮色) 奶牛色
		mapName2Color.put("DimGray", new Color(0x69, 0x69, 0x69));
		// 石板灰(暗灰色) 石板灰
		mapName2Color.put("SlateGray", new Color(0x70, 0x80, 0x90));
		// 标准灰色
		mapName2Color.put("gray", Color.gray);
		mapName2Color.put("darkGray", Color.darkGray);
		mapName2Color.put("DarkSlateGrey", new Color(0x2f, 0x4f, 0x4f));
		// 标准洋红色
		mapName2Color.put("magenta", Color.magenta);
		// 标准橙色
		mapName2Color.put("orange", Color.orange);
		// 番茄色(西红柿色) 番茄
		mapName2Color.put("tomato", new Color(0xff, 0x63, 0x47));
		// 红橙色
		mapName2Color.put("OrangeRed", new Color(0xff, 0x45, 0x00));
		// 浅粉红色(淡粉红) 浅粉红
		mapName2Color.put("LightPink", new Color(0xff, 0xb6, 0xc1));
		// 标准粉红，粉红色
		mapName2Color.put("pink", Color.pink);
		// 深粉色
		mapName2Color.put("DeepPink", new Color(0xff, 0x14, 0x93));
		// 标准黄色
		mapName2Color.put("yellow", Color.yellow);
		mapName2Color.put("LightYellow", new Color(0xff, 255, 0xe0));
		// 金色
		mapName2Color.put("gold", new Color(0xff, 0xd7, 0x00));
		// 金梅色，金麒麟色
		mapName2Color.put("goldenrod", new Color(0xda, 0xa5, 0x20));
		// 象牙白色(钙塑板白) 象牙色
		mapName2Color.put("ivory", new Color(0xff, 0xff, 0xf0));
		// 雪白色
		mapName2Color.put("snow", new Color(0xff, 0xfa, 0xfa));
		// 亚麻布暮光(亚麻仁油) 亚麻色
		mapName2Color.put("linen", new Color(0xfa, 0xf0, 0xe6));
		// 褐玉色，拟黄色
		mapName2Color.put("bisque", new Color(0xff, 0xe4, 0xc4));
		// 玫瑰棕色(玫瑰金) 玫瑰褐
		mapName2Color.put("RosyBrown", new Color(0xbc, 0x8f, 0x8f));
		// 印第安红
		mapName2Color.put("IndianRed", new Color(0xcd, 0x5c, 0x5c));
		// 赭黄(黄土) 土黄，黄土赭色
		mapName2Color.put("sienna", new Color(0xa0, 0x52, 0x2d));
		// 浅黄(浅黄麻) 浅黄色
		mapName2Color.put("wheat", new Color(245, 222, 179));
		// 标准米色
		mapName2Color.put("beige", new Color(245, 245, 220));
		// 茶色 茶色，日晒成褐色
		mapName2Color.put("tan", new Color(210, 180, 140));
		// 聚会色(巧克力色) 巧克力，咖啡
		mapName2Color.put("chocolate", new Color(0xd2, 105, 30));
		// 标准紫棕色
		mapName2Color.put("brown", new Color(0xa5, 0x2a, 0x2a));
		// 鲜肉(橙红色)，淡橙色
		mapName2Color.put("salmon", new Color(0xfa, 0x80, 0x72));
		// 标准紫罗兰色
		mapName2Color.put("violet", new Color(0xee, 0x82, 0xee));
		// 标准紫罗兰红色
		mapName2Color.put("VioletRed", new Color(0xd0, 0x20, 0x90));
		// 兰花色
		mapName2Color.put("orchid", new Color(0xda, 0x70, 0xd6));
		// 紫色
		mapName2Color.put("purple", new Color(0xa0, 0x20, 0xf0));
		// 查特酒绿色
		mapName2Color.put("chartreuse", new Color(127, 255, 0));
		// 酸橙色
		mapName2Color.put("LimeGreen", new Color(0x32, 0xcd, 0x32));
		// 浅绿
		mapName2Color.put("YellowGreen", new Color(0x9a, 0xcd, 0x32));
		// 森林绿
		mapName2Color.put("ForestGreen", new Color(0x22, 0x8b, 0x22));
		// 梅红色 淡紫色
		mapName2Color.put("plum", new Color(0xdd, 0xa0, 0xdd));

		mapName2Color.put("CDMSBlue", new Color(0, 0, 180));
		mapName2Color.put("CDMSGreen", new Color(0, 180, 0));
		mapName2Color.put("CDMSCyan", new Color(0, 169, 169));
		mapName2Color.put("INFIGreen", new Color(144, 144, 112));
		mapName2Color.put("INFIGray", new Color(160, 160, 128));

		init();
	}

	public JComboBoxColor(String configFile)
	{
		try
		{
			// Starts empty, so only colors read from the file are listed and the built-in palette
			// is not used.
			mapName2Color = new LinkedHashMap<String, Color>();

			// 通过XML解析
			DocumentBuilder DB;
			DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
			// 禁止加载外部实体和外部DTD
			DBF.setFeature("http://xml.org/sax/features/external-general-entities", false);
			DBF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DBF.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DBF.setExpandEntityReferences(false);
			DB = DBF.newDocumentBuilder();

			Document document;
			// Any parse or I/O failure is caught below, keeping whatever colors were read before
			// it (possibly none), and init still runs.
			document = DB.parse(new File(configFile));
			NodeList nodeColors = document.getElementsByTagName(TAG_COLOR);
			for (int i = 0; i < nodeColors.getLength(); i++)
			{
				Node nodeColor = nodeColors.item(i);
				NamedNodeMap attrs = nodeColor.getAttributes();

				// If an element lacks a name or value attribute, getNamedItem returns null, the
				// call throws, and reading stops at that element.
				String colorName = attrs.getNamedItem(ATTR_NAME).getNodeValue();
				String strColor = attrs.getNamedItem(ATTR_VALUE).getNodeValue();

				// Accepts forms such as #FF0000 or 0xFF0000; a malformed value throws
				// NumberFormatException, which is also caught below.
				Color color = Color.decode(strColor);

				// A repeated name replaces the earlier color but keeps the earlier position in the
				// map.
				mapName2Color.put(colorName, color);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		init();
	}

	private void init()
	{
		// 为每种颜色生成图标并加入列表
		for (Map.Entry<String, Color> entry : mapName2Color.entrySet())
		{
			String colorName = entry.getKey();
			Color color = mapName2Color.get(colorName);
			addItemColor(colorName, color);
		}

		ColorCellRenderer renderer = new ColorCellRenderer();
		renderer.setPreferredSize(new Dimension(width, height));
		setRenderer(renderer);
		// Eight rows show before the popup scrolls.
		setMaximumRowCount(8);
	}

	private ImageIcon addItemColor(String colorName, Color color)
	{
		// Each swatch is a 16x16 RGB image: a black frame with the color filling the 14x14
		// interior from (1,1).
		BufferedImage image = new BufferedImage(cellWidth, cellHeight, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.createGraphics();
		g.setColor(Color.black);
		g.drawRect(0, 0, cellWidth, cellHeight);
		g.setColor(color);
		g.fillRect(1, 1, cellWidth - 2, cellHeight - 2);
		ImageIcon imageIcon = new ImageIcon(image, colorName);
		addItem(imageIcon);

		// For a new color from setSelectedColor this adds the map entry. For a name already in the
		// map it stores the same color again, which leaves the iteration in init undisturbed.
		mapName2Color.put(colorName, color);
		return imageIcon;
	}

	public Color getSelectedColor()
	{
		// Item descriptions are the map keys, so the name leads back to the color.
		ImageIcon imageIcon = (ImageIcon) getSelectedItem();
		String colorName = imageIcon.getDescription();
		return mapName2Color.get(colorName);
	}

	public synchronized void setSelectedColor(final Color color)
	{
		// idx counts map entries in order, which equals the combo index because items are always
		// added in the same order as the map.
		int idx = 0;
		for (Map.Entry<String, Color> entry : mapName2Color.entrySet())
		{
			// Color.equals compares RGB and alpha; if two names share a color, the earlier one is
			// selected.
			if (entry.getValue().equals(color))
			{
				setSelectedIndex(idx);
				return;
			}
			idx++;
		}

		// 不存在，则在事件线程中加入到列表里
		SwingUtilities.invokeLater(new Thread()
		{
			@Override
			public void run()
			{
				// addItemColor both appends the swatch and records the encoded name in the map, so
				// getSelectedColor can resolve it.
				ImageIcon icon = addItemColor(UtilColor.encode(color), color);
				setSelectedItem(icon);
			}
		});
	}

	/**
	 * Draws each row as the swatch icon, with the color name as text and tooltip, using the list's
	 * selection colors for the highlighted row.
	 */
	private class ColorCellRenderer extends JLabel implements ListCellRenderer
	{
		private static final long serialVersionUID = -6625518749913766907L;

		ColorCellRenderer()
		{
			setOpaque(true);
			setHorizontalAlignment(LEFT);
			setVerticalAlignment(CENTER);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			ImageIcon icon = (ImageIcon) value;
			// A null value, as with an empty selection, renders blank text, no icon and no
			// tooltip.
			setText(icon == null ? "" : icon.getDescription());
			setIcon(icon);

			setToolTipText(icon == null ? null : icon.getDescription());
			return this;
		}
	}

}
