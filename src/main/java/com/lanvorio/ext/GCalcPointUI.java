/*
 * Draws a calculation point through the inherited number UI and keeps a typed reference to the
 * element given to the constructor. The no-argument constructor leaves that reference null.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.ui.GNumberUI;

/**
 * <p>计算点信息的显示类。实现绘制计算点的表达式运算后的结果值。
 */
public class GCalcPointUI extends GNumberUI {

       private GCalcPoint point;

       /**
        * 计算点图元UI的默认构造函数，内部使用
        */
       public GCalcPointUI() {
       }

       /**
        * 计算点图元UI的构造函数
        * @param viewer 画面编辑器
        * @param point 计算点图元对象
        */
       public GCalcPointUI(GViewer viewer, GCalcPoint point) {
              super(viewer, point);
              this.point = point;
       }
}
