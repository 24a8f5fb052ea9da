package com.lanvorio.ext;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.ui.GNumberUI;

/**
 * <p>点信息的显示类。实现绘制点的实时数值。
 */
public class GDasPointUI extends GNumberUI {

       /**
        * 点图元UI的默认构造函数，内部使用
        */
       public GDasPointUI() {
       }

       /**
        * 点图元UI的构造函数
        * @param viewer 画面编辑器
        * @param point 点图元对象
        */
       public GDasPointUI(GViewer viewer, GDasPoint point) {
              // All drawing is inherited from GNumberUI.
              super(viewer, point);
       }

}
