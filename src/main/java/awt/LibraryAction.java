/*
 * Opens the library browser dialog for the active diagram. It lists the entry names found in the
 * graphics-library directory and in the image directory, builds a two-branch tree model from them,
 * and shows a GLibBrowser centered on screen. When type is 1 the browser is used for saving, so
 * the active diagram must have a selection first. Each run re-reads both directories into the
 * gbLib and imgLib fields, clearing them first, so names from an earlier run never linger.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

import pellevel.srd.common.util.GBToolkit;

public class LibraryAction implements ActionListener {
    GBFrame gbFrame;
    /**
     * Passed unchanged to GLibBrowser; only the value 1 is tested here, and only to demand a
     * selection.
     */
    byte type;   //1-save as Library object
    /**
     * Holds the names, not the paths, of the entries in the graphics-library directory, refilled
     * by getGraphicsLib.
     */
    Vector gbLib = new Vector();
    Vector imgLib = new Vector();
    /**
     * Set on each actionPerformed and returned by getSource; null until the first event arrives.
     */
    Object source = null;
    //--------------------------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------------------------
    public LibraryAction(GBFrame frm, byte t){
      gbFrame = frm;
      type =t;
      
    }
    //--------------------------------------------------------------------------------------------
    // Action Listener
    //--------------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
        source = e.getSource();

        DiagramFrame dframe = gbFrame.getActiveFrame();
        // With no open diagram window there is nothing to browse against, so the action does
        // nothing.
        if (dframe == null) return;
        DiagramPanel dpanel = dframe.getDiagramPanel();

        // Saving as a library needs a selection
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        Vector aobj_link = activeObject.getObjects();
        // With type 1 and an empty selection, the user sees a message and no browser opens. Other
        // types open the browser even when nothing is selected.
        if(type == 1 && aobj_link.size()==0) {
            JOptionPane.showMessageDialog(null, "Please select the object to save as a library!");
            return;
        }
        getGraphicsLib();
        getImageLib();
        GLibRootModel rootModel = new GLibRootModel("图形库");
        GLibNodeModel nodeModel = new GLibNodeModel("GLIB图库",false);
        for(int i=0;i<gbLib.size();i++){
            String libname = (String) gbLib.elementAt(i);
            // Graphic libraries are tagged "public" here and image entries are tagged "image"
            // below; the tag is how the two kinds of leaf differ.
            GLibLeafModel leafModel = new GLibLeafModel(libname,"public",false);
            nodeModel.add(leafModel);
        }
        rootModel.add(nodeModel);
        // Reuses the variable for the second branch; the first node is already attached to the
        // root, so it is not lost.
        nodeModel = new GLibNodeModel("Image图库",false);
        for(int i=0;i<imgLib.size();i++){
            String libname = (String) imgLib.elementAt(i);
            GLibLeafModel leafModel = new GLibLeafModel(libname,"image",false);
            nodeModel.add(leafModel);
        }
        rootModel.add(nodeModel);
        GLibBrowser glb = new GLibBrowser(gbFrame,rootModel,type);

        //Place the dialog to the screen center
        GBToolkit.setToScreenCenter(glb);
        glb.show();

      return ;
    }
    
    
    //--------------------------------------------------------------------------------------------
    // Return the event source
    //--------------------------------------------------------------------------------------------
    public Object getSource() {
        return source;
    }
    /**
     * Both lister methods return 0 in every case, including when the directory is missing, so the
     * result carries no status.
     */
    public int getGraphicsLib(){
        File[] glibList;
        File glibpath=null;
        glibpath = new File(GBFrame.getGLibPath());

        glibList = glibpath.listFiles();

        gbLib.clear();
        // File.listFiles returns null when the path is not a readable directory; the list then
        // stays empty and that branch has no leaves.
        if (glibList == null) return 0;
        for(int i=0;i<glibList.length;i++){
            // Every entry, file or subdirectory alike, is recorded by its name only.
            gbLib.addElement(glibList[i].getName());
        }
        return 0;
    }
    public int getImageLib(){
        File[] imglist;
        File imgpath = new File(GBFrame.getImagePath());
        imglist = imgpath.listFiles();
        imgLib.clear();
        if (imglist == null) return 0;
        for(int i=0;i<imglist.length;i++){
            imgLib.addElement(imglist[i].getName());
        }

        return 0;
    }
}
