/*
 * Makes any component movable by dragging with the mouse. On press it records the pointer position
 * relative to the component, and each drag event moves the component by the pointer's offset from
 * that point. The constructor attaches both listeners, so the instance need not be kept.
 */
package pellevel.srd.common.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * 使组件可以通过鼠标拖动移动位置
 */

public class SupportDrag {
	
	/**
	 * This point is shared by the press and drag listeners, and each press overwrites it.
	 */
	private Point origin = new Point();
	private Component c;
	
	public SupportDrag(Component c) {
		this.c = c;
		initUI_Event();
	}
	
	/**
	 * 初始化面板事件
	 */
	private void initUI_Event() {
		c.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				origin.x = e.getX();
				origin.y = e.getY();
			}
		});
		
		c.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				// The event coordinates are relative to the component, which moves with the
				// pointer, so origin stays valid. With a press at (10,5) and a drag event at
				// (15,8), a component at (100,100) moves to (105,103).
				Point p = c.getLocation();
				c.setLocation(p.x + e.getX() - origin.x, p.y
						+ e.getY() - origin.y);
			}
		});
	}

}
