/*
 * Text element preset as a 100 by 50 button labelled Button, with fill and stroke shown and a
 * gradient fill from 0xcccccc to white.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.object.DrawFill;

import java.awt.Color;

public class GButton extends GText {

    public GButton(){
        init();
    }
    /**
     * Protected so a subclass can replace these defaults; the constructor calls it once the
     * superclass constructor has run.
     */
    protected void init(){
        setWidth(100);setHeight(50);
        setFillVisible(true);setStrokeVisible(true);
        this.setDrawFill(new DrawFill(DrawFill.GRADIENT_TYPE, new Color(0xcccccc), Color.WHITE, 0, 0, 3));
        setText("Button");
    }

    public int getType() {
        return GConst.TYPE_BUTTON;
    }

    public String getUIClassID() {
        return "GButtonUI";
    }
    
}
