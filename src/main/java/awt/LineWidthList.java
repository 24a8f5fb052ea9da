/*
 * Combo box of 15 line widths, built the same way as LineStyleList. Item i is drawn with style
 * code 0 and width i and labelled by GBLineStyle.widthToString. LineChooser uses the selected
 * index directly as the width byte, so item order must match the width values.
 */
package awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import pellevel.srd.common.util.GBLineStyle;

public class LineWidthList extends JComboBox {
  private int width = 160;
  private int height = 20;
  private int cellWidth = 100;
  private int cellHeight = 18;

  public LineWidthList() {
      // The array length and loop bound must stay equal; they also limit the width indexes
      // LineChooser can select.
      ImageIcon[] images = new ImageIcon[15];

      //Create images for list
      for(int i=0;i<15;i++){
          BufferedImage image = new BufferedImage(cellWidth, cellHeight, BufferedImage.TYPE_INT_RGB);
          Graphics g = image.createGraphics();

         //paint background with grey
         g.setColor(new Color(0xcc, 0xcc, 0xcc));
         g.fillRect(0, 0, cellWidth, cellHeight);

         // paint line sample
         g.setColor(Color.black);
         // Style 0 stays fixed and width i varies, so the samples differ only in thickness; item 0
         // is drawn with width 0.
         GBLineStyle.setLine(g, 0, i);
         // Same sample line as in the style list: y = 9, x from 5 to 95.
         g.drawLine(5, cellHeight/2, cellWidth-5, cellHeight/2);
         g.dispose();

         //create image information
         images[i] = new ImageIcon(image, GBLineStyle.widthToString((byte)i));
         //add to combo box
         addItem(images[i]);
      }

      //give every item label the same fixed size
      LineStyleRenderer renderer = new LineStyleRenderer();
      renderer.setPreferredSize(new Dimension(width, height));
      setRenderer(renderer);
      
      setMaximumRowCount(5);
 
  }

/**
 * Each combo box has its own inner renderer class, so this one and the one in LineStyleList share
 * a name without clashing.
 */
class LineStyleRenderer extends JLabel implements ListCellRenderer {
  
  public LineStyleRenderer() {
      setOpaque(true);
      setHorizontalAlignment(LEFT);
      setVerticalAlignment(CENTER);
  }

  /**
   * Colors, text and icon are reset on every call because the single label instance paints every
   * row.
   */
  public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
      if (isSelected) {
          setBackground(list.getSelectionBackground());
          setForeground(list.getSelectionForeground());
      }
      else {
          setBackground(list.getBackground());
          setForeground(list.getForeground());
      }

      // Set the icon and text.
      ImageIcon icon = (ImageIcon)value;
      setText(icon.getDescription());     
      setIcon(icon);

      return this;
  }

}
}
