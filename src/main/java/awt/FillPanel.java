/*
 * Previews a fill style. Style 0 draws only a foreground outline, style 1 also fills its inside
 * with the background color, and other styles paint nothing.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class FillPanel extends JPanel {
  short width;
  short height;
  Color fgColor;
  Color bgColor;
  FillMode fillMode;

  public FillPanel() {

    width=50;height=50;
    fgColor=Color.white;
    bgColor=Color.blue;
    fillMode=new FillMode();
    // Preferred size is one pixel larger than width and height because drawRect(0,0,50,50) covers
    // 51 pixels in each direction.
    setPreferredSize(new Dimension((int)width+1,(int)height+1));
  }
  public FillPanel(short w,short h,FillMode fm,Color fc,Color bc){

    width=w;
    height=h;
    fillMode=fm;
    fgColor=fc;
    bgColor=bc;
  }
  public void paint(Graphics g){
    byte fs=fillMode.getStyle();
    if(fs==0){
      g.setColor(fgColor);
      g.drawRect(0,0,width,height);
    }
    else if(fs==1){
      g.setColor(fgColor);
      g.drawRect(0,0,width,height);
      g.setColor(bgColor);
      g.fillRect(1,1,width-1,height-1);
    }
  }
}
