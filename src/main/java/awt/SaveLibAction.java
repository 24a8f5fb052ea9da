/*
 * Writes the current selection of the active diagram as a single GBShape named "XXXX", in text
 * form, to the fixed library path, replacing that file's previous contents.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Save the Graphics Library File
 */
public class SaveLibAction
implements ActionListener {
    GBFrame gbFrame;
    String libName = "lib/symbols/valve.glb";
    Object source = null;
    public SaveLibAction(GBFrame frm) {
        gbFrame = frm;
    }
    
    public void actionPerformed(ActionEvent e) {
        source = e.getSource();
        System.out.println("Saving Graphics Library...");
        
        DiagramFrame dframe = gbFrame.getActiveFrame();
        if (dframe == null) {
            return;
        }
        DiagramPanel dpanel = dframe.getDiagramPanel();
        
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        Vector aobj_link = activeObject.getObjects();
        // An empty selection still writes a shape, built from an empty vector.
        GBShape gbShape = new GBShape("XXXX",aobj_link);
        try {
            // The relative path resolves against the working directory; an IOException is only
            // printed, and the user sees nothing.
            PrintWriter out = new PrintWriter( new BufferedWriter( new FileWriter(libName)) );
            gbShape.write(out);
            out.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    
}
