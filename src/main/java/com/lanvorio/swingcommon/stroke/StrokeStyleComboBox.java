/*
 * Builds a combo box of line-preview icons, one per entry in styleName. Each icon is a white
 * 100x18 image with a horizontal black line drawn using the stroke StrokeUtils.getStroke returns
 * for that entry's index and 1. The entry's name becomes the icon's description. The items then
 * get a StrokeComboBoxRenderer.
 */
package com.lanvorio.swingcommon.stroke;

import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

public class StrokeStyleComboBox extends JComboBox {

	private int cellWidth=100;
	private int cellHeight=18;

	/**
	 * Order matters: the name at index i labels the image drawn with stroke index i, so reordering
	 * or inserting names changes which pattern each label sits on.
	 */
	final static String styleName[] = { "SOLID", "DASHED", "SMALL_DASH",
		"BIG_DOTS", "DOTTED", "DASH_DOT", "NEAR_SOLID", "SPARSE", 
		"DOT_DASH", "KATHLINE",
		"MIT_DASH1", "MIT_DASH2", "MIT_DASH3", "MIT_DASH4", "MIT_DASH5" };

	public StrokeStyleComboBox() {
		ImageIcon[] icons = new ImageIcon[styleName.length];
		for (int i = 0; i < styleName.length; i++) {
	        //Create a buffered image in which to draw
	        BufferedImage bufferedImage = new BufferedImage(cellWidth, cellHeight, BufferedImage.TYPE_INT_RGB);
	        //Create a graphics contents on the buffered image
	        Graphics2D g2d = bufferedImage.createGraphics();
	        //Draw graphics
	        
	        g2d.setColor(Color.WHITE);
	        // A new TYPE_INT_RGB image starts black, so without this white fill the black line
	        // would be invisible.
	        g2d.fillRect(0, 0, cellWidth, cellHeight);
	        g2d.setColor(Color.black);
	        g2d.setStroke(StrokeUtils.getStroke(i, 1));
            // Vertically centred and inset 5 px at each end: with the 100x18 cell the line runs
            // from (5,9) to (95,9).
            g2d.drawLine(5,cellHeight/2,cellWidth-5,cellHeight/2);
			
			icons[i] = new ImageIcon(bufferedImage, styleName[i]);
			addItem(icons[i]);
		}
		setRenderer(new StrokeComboBoxRenderer());
		// The popup shows five rows at once and scrolls for the rest.
		setMaximumRowCount(5);
	}


}
