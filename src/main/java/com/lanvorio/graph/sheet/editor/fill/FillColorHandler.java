/*
 * Applies a picked colour to the chooser's current fill. handle takes a Color, sets it on the fill
 * obtained from the chooser, passes that fill back through setDrawFill and repaints the chooser.
 */
package com.lanvorio.graph.sheet.editor.fill;

import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.Handler;
import com.lanvorio.graph.sheet.editor.JFillChooser;

import java.awt.Color;

 /**
 * 填充颜色，notify
 */
public class FillColorHandler implements Handler {
    private JFillChooser chooser;

    public FillColorHandler(JFillChooser chooser) {
        this.chooser = chooser;
    }

    /**
     * Arguments that are not a Color, including null, are ignored, and the result is always null.
     */
    public Object handle(Object arg) {
        if (arg instanceof Color) {
            DrawFill fill = chooser.getFill();
            fill.setColor((Color) arg);
            chooser.setDrawFill(fill);
            chooser.repaint();
        }
        return null;
    }
}
