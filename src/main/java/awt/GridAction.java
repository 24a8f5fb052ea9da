/*
 * Paints a dot grid over a diagram panel. actionPerformed finds the active frame's panel and
 * passes it to setGrid, which draws straight onto the panel's Graphics in XOR mode.
 */
package awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GridAction implements ActionListener {
    GBFrame gbFrame;
    Object   source;

    public GridAction(GBFrame frame) {
        gbFrame = frame;
        source = null;
    }

    public void actionPerformed(ActionEvent e) {
        source = e.getSource();
        System.out.println("Copy object...");
        DiagramFrame dframe = gbFrame.getActiveFrame();
        DiagramPanel dpanel = dframe.getDiagramPanel();
        setGrid(dpanel);
    }

    /**
     * Set grid.
     */
    public static void setGrid(DiagramPanel dpanel) {
        DCSDiagram diagram = dpanel.getDiagram();
        Graphics g = dpanel.getGraphics();
        Dimension d = dpanel.getSize();

        // Because the grid is XORed against the diagram background, drawing the same grid twice
        // erases it.
        g.setXORMode(diagram.getBGColor());
        g.setColor(Color.white);
        int step = 10;
        int y = 0;
        // Dots sit every 10 pixels starting at 10, not 0: a 105 by 42 panel gives n=10 columns at
        // x=10..100 and m=4 rows at y=10..40.
        int n = d.width/10;
        int m = d.height/10;
        for(int i=0; i<m; i++) {
            int x = 0;
            y += step;
            for(int j=0; j<n; j++) {
		x += step;
                // A 1 by 1 fillOval paints no pixel on Java 17; a 1 by 1 rectangle is one dot.
                g.fillRect(x, y, 1, 1);
            }
        }
        g.setPaintMode();
        g.dispose();
    }

    public Object getSource() {
        if (source != null) return source;
        return null;
    }

}
