package com.lanvorio.swingcommon;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * A class that contains convenience methods for styling cross-platform user interfaces.
 */
public class LookAndFeelTweaks {
    /** Padding for dialog window borders. */
    public static final Border WINDOW_BORDER = BorderFactory.createEmptyBorder(4, 10, 10, 10);
    /**
     * Even 5-pixel padding on every side, unlike WINDOW_BORDER's 4 on top and 10 elsewhere.
     */
    public static final Border PANEL_BORDER = BorderFactory.createEmptyBorder(5, 5, 5, 5);

    /**
     * Gets a vertically-stacked PercentLayout with 8 pixels of spacing.
     *
     * @return vertically-stacked PercentLayout
     */
    public static PercentLayout createVerticalPercentLayout() {
        return new PercentLayout(1, 8);
    }

    /**
     * Returns a BorderLayout with no gaps.
     *
     * @return BorderLayout suitable for panels.
     */
    public static BorderLayout createBorderLayout() {
        return new BorderLayout(0, 0);
    }
}
