/*
 * 9×9 expanded-state icon: a box filled with the component's background, or white when it has
 * none, with a gray border and a black horizontal dash.
 */
package com.lanvorio.graph.sheet.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

 /**
 * 这里仅仅是折叠面板的ICON。
 */
class ExpandedIcon implements Icon{
	    public void paintIcon(Component c, Graphics g, int x, int y) {
	        Color bg = c.getBackground();
	        if(bg != null) {
	            g.setColor(bg);
	        } else {
	            g.setColor(Color.white);
	        }
	        // drawRect with size 8 covers 9 pixels, which is why the icon reports 9×9.
	        g.fillRect(x, y, 8, 8);
	        g.setColor(Color.gray);
	        g.drawRect(x, y, 8, 8);
	        g.setColor(Color.black);
	        g.drawLine(x+2, y+4, x+6, y+4);
	    }
	    public int getIconWidth() {
	        return 9;  
	    }
	    public int getIconHeight() {
	        return 9;
	    }
	}
