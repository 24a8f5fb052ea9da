/*
 * 4×4 picker of pattern swatches numbered 0 to 15 row by row. A click leaves only that swatch
 * marked and passes its number to the handler as an Integer. setClick, clearClicked and setColors
 * let callers drive the selection and colours from outside.
 */
package com.lanvorio.graph.sheet.editor.fill;

import com.lanvorio.graph.common.object.Handler;
import com.lanvorio.swingcommon.LookAndFeelTweaks;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class PatternPane extends JPanel {

    public PatternPane(final Color c1, final Color c2, final Handler handler) {
        super();

        this.setLayout(new GridLayout(4, 4, 2, 2));
        this.setBorder(LookAndFeelTweaks.PANEL_BORDER);

        // Running pattern number. Children are added in this same order, so a swatch's number
        // equals its child index.
        int window = 0;

        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < 4; i++) {
                final PatternComponent dp = new PatternComponent(window, c1, c2);
                final int f_window = window;

                dp.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        // Clearing and then marking keeps one swatch selected; the handler may be
                        // null.
                        doClick(dp);
                        if (handler != null)
                            handler.handle(new Integer(f_window));
                    }
                });

                add(dp);
                window++;
            }
        }

    }

    protected void doClick(PatternComponent dp) {
        clearClicked();
        dp.setClicked(true);
    }

    public void clearClicked() {
        Component[] cmpts = this.getComponents();
        for (int i = 0; i < cmpts.length; i++) {
            if (cmpts[i] instanceof PatternComponent)
                ((PatternComponent) cmpts[i]).setClicked(false);
        }
    }

    /**
     * Marks child index type without clearing the others. type must be 0–15 or the array access
     * throws, and callers should call clearClicked first to move the selection.
     */
    public void setClick(int type) {
        Component[] cmpts = this.getComponents();
        ((PatternComponent) cmpts[type]).setClicked(true);
    }

    public void setColors(Color c1, Color c2) {
        Component[] cmpts = this.getComponents();
        for (int i = 0; i < cmpts.length; i++) {
            if (cmpts[i] instanceof PatternComponent) {
                ((PatternComponent) cmpts[i]).setColors(c1, c2);
            }
        }
    }

}
