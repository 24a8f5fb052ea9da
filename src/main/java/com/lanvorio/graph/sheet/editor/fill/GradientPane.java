/*
 * 4×4 picker of gradient swatches in which each row is one gradient type (0 to 3) and each column
 * one direction (0 to 3). A click leaves that swatch as the only one marked and sends the handler
 * an int array of type and direction. setClick, clearClicked and setColors let callers drive the
 * selection and colours from outside.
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

public class GradientPane extends JPanel {

    public GradientPane(final Color c1, final Color c2, final Handler handler) {
        super();

        this.setLayout(new GridLayout(4, 4, 2, 2));
        this.setBorder(LookAndFeelTweaks.PANEL_BORDER);

        int type, dir;

        // Swatches are added type-major, so the one for type t and direction d sits at child index
        // t*4 + d, which setClick relies on.
        for (type = 0; type < 4; type++) {
            for (dir = 0; dir < 4; dir++) {
                final GradientComponent dp = new GradientComponent(type, dir, c1, c2);

                final int f_type = type;
                final int f_dir = dir;
                dp.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        doClick(dp);
                        // Clearing first keeps a single swatch marked after a click; the handler
                        // may be null.
                        if (handler != null)
                            handler.handle(new int[] { f_type, f_dir });
                    }
                });
                add(dp);
            }
        }
    }

    private void doClick(GradientComponent dp) {
        clearClicked();
        dp.setClicked(true);
    }

    public void clearClicked() {
        Component[] cmpts = this.getComponents();
        for (int i = 0; i < cmpts.length; i++) {
            if (cmpts[i] instanceof GradientComponent)
                ((GradientComponent) cmpts[i]).setClicked(false);
        }
    }

    /**
     * Marks without clearing the others, so call clearClicked first to move the selection. For
     * example, type 2 with direction 1 gives index 9, and an index past 15 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setClick(int type, int direction) {
        Component[] cmpts = this.getComponents();
        ((GradientComponent) cmpts[type * 4 + direction]).setClicked(true);
    }

    public void setColors(Color c1, Color c2) {
        Component[] cmpts = this.getComponents();
        for (int i = 0; i < cmpts.length; i++) {
            if (cmpts[i] instanceof GradientComponent) {
                ((GradientComponent) cmpts[i]).setColors(c1, c2);
            }
        }
    }
}
