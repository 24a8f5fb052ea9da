/*
 * Draws a bar element as a rectangle. The whole bounds get the background fill first, then a value
 * fill is drawn over it. The value fill is a sub-rectangle sized by where the bar's value lies
 * between its low and high limits. getPercent turns the value into a fraction, and paintShapeFill
 * clamps that fraction to 0..1 and uses the bar's direction code to pick the edge the fill grows
 * from. getDrawShape returns the full bounds rectangle.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.ui.AbstractGElementUI;
import com.lanvorio.graphobfyscated.FillUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * <p>条形图UI类。
 */
public class GBarUI extends AbstractGElementUI {

       /**
        * 直方图UI的默认构造函数，内部使用
        */
       public GBarUI() {
       }

       /**
        * 直方图UI的构造函数
        * @param viewer 画面编辑器
        * @param numEle 直方图对象
        */
       public GBarUI(GViewer viewer, GBar numEle) {
                super(viewer, numEle);
       }


       /**
        * 得到图元的绘制Shape
        * @return Shape
        */
       public Shape getDrawShape(){
              RectBounds rb = element.getBounds();
              return new Rectangle(rb.getX(), rb.getY(), rb.getWidth(), rb.getHeight());
       }

       /**
        * Gives the linear position of the value in the limit range: low 0, high 200 and value 50
        * give 0.25. Values outside the range give results below 0 or above 1, which are not
        * clamped here.
        */
       public float getPercent(){
              GBar bar = (GBar)element;
              return (float)((bar.getValue() - bar.getLowLimit()) /(bar.getHighLimit() - bar.getLowLimit()));
       }

       protected void paintShapeFill(Graphics2D g, AbstractGElement ele){
              GBar bar = (GBar)ele;
              RectBounds rb = element.getBounds();
              int px = rb.getX();
              int py = rb.getY();
              int pw = rb.getWidth();
              int ph = rb.getHeight();

              float val = getPercent();
              // Clamped so the value fill never reaches past the bounds: -0.2 becomes 0 and 1.3
              // becomes 1.
              if(val < 0) val = 0;
              else if(val > 1) val = 1;
              int direct = bar.getDirect();
              DrawFill df = ele.getStyleDrawFillValue("bar.value.fill");
              //背景
              FillUtils.fillElementUI(g, ele.getStyleDrawFillValue("bar.back.fill"),
                             new Rectangle(px, py, pw, ph));

              // Codes 0 to 3 anchor the fill at the bottom, top, right or left edge, and any other
              // code leaves only the background drawn.
              switch(direct){
              // 自下向上填充
              case 0:
                     // Height is truncated to int. With ph 100 and val 0.25 the fill is 25 high
                     // and starts at py+75, so it touches the bottom edge.
                     FillUtils.fillElementUI(g, df , new Rectangle(px, py + ph - (int)(val * ph),pw,(int)(val * ph)));
                     break;
              // 自上向下填充
              case 1:
                     FillUtils.fillElementUI(g, df , new Rectangle(px, py, pw, (int)(val * ph)));
                     break;
              // 自右向左填充
              case 2:
                     // Width grows leftward from the right edge. With pw 80 and val 0.5 the fill
                     // starts at px+40 and is 40 wide.
                     FillUtils.fillElementUI(g, df , new Rectangle(px + pw - (int)(val * pw), py, (int)(val * pw), ph));
                     break;
              // 自左向右填充
              case 3:
                     FillUtils.fillElementUI(g, df , new Rectangle(px, py, (int)(val * pw), ph));
                     break;
              default:
                     break;
              }
       }
}
