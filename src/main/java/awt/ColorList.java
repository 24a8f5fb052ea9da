/*
 * A combo box of colour swatches. Each named colour from ColorParser becomes a 16x16 icon whose
 * description is the colour name, and the renderer shows that name next to the swatch. Item i of
 * the box corresponds to entry i of colorNames. A colour outside that list is appended as one
 * extra last item labelled with its HTML form in brackets and is kept in noNamedColor. Setting a
 * different unnamed colour replaces that extra item, so at most one exists at a time.
 * getSelectedColor maps the selected index back through the same two cases.
 */
package awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import pellevel.srd.common.util.ColorParser;

public class ColorList extends JComboBox {

  private static final long serialVersionUID = 3165286335021435484L;

  /**
   * Preferred size of each rendered row, holding both the swatch and the name text.
   */
  private int width = 80;

  private int height = 18;

  /**
   * Swatch image size in pixels, shared by all instances.
   */
  private static int cellWidth = 16;

  private static int cellHeight = 16;

  /**
   * Its order must match the item order, because selected indices are looked up in this list.
   */
  private List colorNames = new ArrayList();

  /**
   * Null until a colour missing from colorNames is selected; when set, it is always the last item.
   */
  private Color noNamedColor;

  public ColorList() {
    super();
    // 获得可选的颜色列表
    colorNames = ColorParser.getColorNames();
    for (int i = 0; i < colorNames.size(); i++) {
      String cname = (String) colorNames.get(i);
      Color c = ColorParser.getColor(cname);
      // 增加图标
      addItemColor(cname, c);
    }

    ColorCellRenderer renderer = new ColorCellRenderer();
    renderer.setPreferredSize(new Dimension(width, height));
    setRenderer(renderer);

    setMaximumRowCount(8);
  }
  
  private void addItemColor(String cname, Color c) {
    BufferedImage image = new BufferedImage(cellWidth, cellHeight,
        BufferedImage.TYPE_INT_RGB);
    Graphics g = image.createGraphics();
    g.setColor(Color.black);
    g.drawRect(0, 0, cellWidth, cellHeight);
    g.setColor(c);
    // The fill starts one pixel in on each side, so a black frame surrounds the colour.
    g.fillRect(1, 1, cellWidth - 2, cellHeight - 2);
    // The icon's description carries the colour name, which the renderer uses as text and tooltip.
    addItem(new ImageIcon(image, cname));
  }

  public Color getSelectedColor() {
    int selectedIndex = getSelectedIndex();
    // The last index means the unnamed colour only when one has been added; otherwise it is an
    // ordinary named entry.
    if (noNamedColor != null && selectedIndex == getItemCount() - 1)
      return noNamedColor;
    else {
      // A selection is required, since index -1 would make the list lookup throw.
      return ColorParser.getColor((String)colorNames.get(selectedIndex));
    }
  }
  
  public void setSelectedColor(Color c) {
    int selectedIndex = -1;
    // Named colours are compared by equals, and the first matching name wins if two names give the
    // same colour.
    for (int i = 0; i < colorNames.size(); i++) {
      Color c1 = ColorParser.getColor((String)colorNames.get(i));
      if (c1.equals(c)) {
        selectedIndex = i;
        break;
      }
    }
    if (selectedIndex == -1) {
      // replace the entry of a previously added unnamed color
      if (noNamedColor != null) {
        // Removes the earlier unnamed entry so that only one extra item follows the named colours.
        removeItemAt(getItemCount() - 1);
      }
      noNamedColor = c;
      String noNamedColor_html = ColorParser.toStringHTML(noNamedColor);
      addItemColor(new StringBuilder("[").append(noNamedColor_html).append("]").toString(), noNamedColor);
      System.out.println(new StringBuilder("ColorList setSelectedColor() noNamedColor : ").append(noNamedColor).toString());
      // Selects the item just appended, which is now the last one.
      setSelectedIndex(getItemCount() - 1);
    } else {
      setSelectedIndex(selectedIndex);
    }
  }

  private class ColorCellRenderer extends JLabel implements ListCellRenderer {

    private static final long serialVersionUID = -6625518749913766907L;

    ColorCellRenderer() {
      setOpaque(true);
      setHorizontalAlignment(SwingConstants.LEFT);
      setVerticalAlignment(SwingConstants.CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus) {

      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      // Every item added by this class is an ImageIcon, so the cast holds for all rows.
      ImageIcon icon = (ImageIcon) value;

      setText(icon.getDescription());
      setIcon(icon);
      setToolTipText(icon.getDescription());


      return this;
    }
  }

  /**
   * Shows the combo box alone in a window, for trying it out by hand.
   */
  public static void main(String[] args) {
    JFrame f = new JFrame();
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.getContentPane().add(new ColorList());
    f.pack();
    f.setVisible(true);
  }
}
