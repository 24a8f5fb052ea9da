/*
 * A panel that fills a name-to-color table in its constructor with four entries, keyed by
 * single-character names for red, yellow, white and green. It adds no child components.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class JPanelColorPicker extends JPanel
{
	private static final long serialVersionUID = -315210938374721864L;

	public static void main(String[] args)
	{
		JComboBoxColor jcomboBoxColor = new JComboBoxColor();
		UtilUi.showPack(jcomboBoxColor, "");
	}

	Map<String, Color> mapName2Color = new HashMap<String, Color>();

	public JPanelColorPicker()
	{
		mapName2Color.put("红", Color.RED);
		mapName2Color.put("黄", Color.YELLOW);
		mapName2Color.put("白", Color.WHITE);
		mapName2Color.put("绿", Color.GREEN);

	}
}
