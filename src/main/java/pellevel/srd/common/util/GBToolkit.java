/*
 * Sizes and centres windows against the default screen size. setBoundsByScale sets the size first
 * because centring reads the current size.
 */
package pellevel.srd.common.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * 窗口摆放的小工具。
 */
public class GBToolkit
{
	/**
	 * 把组件放到屏幕正中。
	 */
	public static void setToScreenCenter(Component c)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = c.getSize();
		// Math.max keeps a component larger than the screen at the top-left edge instead of off
		// screen.
		c.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}

	/**
	 * 窗口取屏幕大小的 scale 倍，并放在屏幕正中。
	 */
	public static void setBoundsByScale(Window w, float scale)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// For example, scale 0.8 on a 1920x1080 screen gives 1536x864, centred at (192,108).
		w.setSize((int)(screen.width * scale), (int)(screen.height * scale));
		setToScreenCenter(w);
	}
}
