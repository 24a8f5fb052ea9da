/*
 * Fills a combo box with 15 line-preview icons on white 100x18 images. Icon i is drawn with
 * StrokeUtils.getStroke(0, i) and described as i followed by "pt", so each item's index equals
 * both the number in its label and the second argument used to draw it.
 */
package com.lanvorio.swingcommon.stroke;

import com.lanvorio.graphobfyscated.StrokeUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

public class StrokeWidthComboBox extends JComboBox {

	private int cellWidth=100;
	private int cellHeight=18;

	public StrokeWidthComboBox() {
		// Item index doubles as the stroke argument and label, so index 0 is "0pt" and index 14 is
		// "14pt".
		int count = 15;
		ImageIcon[] icons = new ImageIcon[count];
		for (int i = 0; i < count; i++) {
	        //Create a buffered image in which to draw
	        BufferedImage bufferedImage = new BufferedImage(cellWidth, cellHeight, BufferedImage.TYPE_INT_RGB);
	        
	        //Create a graphics contents on the buffered image
	        Graphics2D g2d = bufferedImage.createGraphics();
	        
	        //Draw graphics
	        g2d.setColor(Color.WHITE);
	        // Cleared to white first because a new RGB image is black, which would hide the black
	        // line.
	        g2d.fillRect(0, 0, cellWidth, cellHeight);
	        g2d.setColor(Color.black);
	        g2d.setStroke(StrokeUtils.getStroke(0, i));

            // Centred line inset 5 px: from (5,9) to (95,9) in the 100x18 cell.
            g2d.drawLine(5,cellHeight/2,cellWidth-5,cellHeight/2);
			
			icons[i] = new ImageIcon(bufferedImage, i+"pt");
			addItem(icons[i]);
		}
		setRenderer(new StrokeComboBoxRenderer());
		setMaximumRowCount(5);
	}

	
}
