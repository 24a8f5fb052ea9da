/*
 * Editable combo box of Integer intervals that paints a gray unit label over its right side. paint
 * draws the normal combo first and then the unit. At each paint the unit is chosen from the
 * resource bundle's second or millisecond string, depending on whether OPNetwork metadata reports
 * millisecond timing.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import pellevel.net.OPNetwork;

/**
 * 
 * 自定义的时间间隔输入组合框<br>
 */
public class JComboBoxInterval extends JComboBox
{
	private static final long serialVersionUID = -1249793977013566150L;

	public static void main(String[] args)
	{
		UtilUi.initUIManager();

		Integer[] ints = new Integer[] { new Integer(60), new Integer(300), new Integer(600), new Integer(3600) };
		JComboBoxInterval combo = new JComboBoxInterval(ints);
		UtilUi.show(combo, 80, 40, "");
	}

	/**
	 * Field initializers run after super() and before the constructor body, so rb, SEC and ms are
	 * all loaded before i18n is called.
	 */
	ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());

	public JComboBoxInterval(Integer[] ints)
	{
		super(ints);
		i18n();
		setEditable(true);
		setRenderer(new ComboBoxRenderer4Interval());
	}

	private int px = 0;
	private int py = 0;
	private String SEC = rb.getString("second");
	private String ms = rb.getString("millisecond");

	/**
	 * 屏幕显示更新的回调函数
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		paintSec(g);
	}

	/**
	 * 在控件上画时间单位（秒或毫秒）
	 * 
	 * @param g
	 */
	private void paintSec(Graphics g)
	{
		String toDraw;

		// Checked on every paint, so a change in the network metadata shows at the next repaint.
		if (OPNetwork.getNetwork().getMetaData().isMillisecond())
			toDraw = ms;
		else
			toDraw = SEC;
		FontMetrics fm = g.getFontMetrics();
		int width = fm.charsWidth(toDraw.toCharArray(), 0, toDraw.length());
		int ascent = fm.getAscent();
		int height = fm.getHeight();

		g.setColor(Color.gray);

		// Subtracting getHeight() treats the arrow button as a square as wide as the combo is
		// tall; e.g. width 80, height 24, text width 14 and leading 0 give px = 42.
		px = getWidth() - getHeight() - width - fm.getLeading();
		// Centers the text vertically by putting the baseline at the top gap plus the ascent; e.g.
		// height 24, font height 16 and ascent 12 give py = 4 + 12 = 16.
		py = (getHeight() - height) / 2 + ascent;
		g.drawString(toDraw, px, py);
	}

	public void i18n()
	{
		SEC = rb.getString("second");
	}

}
