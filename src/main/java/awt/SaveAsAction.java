/*
 * Always asks where to save the active diagram, offering local or network storage, and preselects
 * its current location. It reuses the SaveAction static chooser and writers, and keeps the same
 * .ser and .dsp extension rules. The frame name, the new and modified flags and the model update
 * change only after a successful write.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import pellevel.srd.common.util.GBFileFilter;

public class SaveAsAction
implements ActionListener  {
    
    GBFrame gbFrame;
    Object source;
    public SaveAsAction(GBFrame obj) {
        gbFrame = obj;
        source = null;
    }
    
    public void actionPerformed(ActionEvent e) {
        source = e.getSource();
        
        DiagramFrame dframe = gbFrame.getActiveFrame();
        // Without an active frame the action does nothing and shows no message.
        if(dframe == null) return;
        DiagramPanel dpanel = dframe.getDiagramPanel();
        DCSDiagram diagram = dpanel.getDiagram();
        
        DCSResource toolResource = new DCSResource("config/tool");
        String title = toolResource.getString("GBFrameTitle");
        
        String pathName ="diagram";
        String userName = "gbuser";
        
        FileLocationPanel flPanel = new FileLocationPanel();
        // Selection 0 means local and 1 means network, matching what the diagram was last saved
        // as.
        if(diagram.isLocale())
            flPanel.setSelected(0);
        else
            flPanel.setSelected(1);
        int rev = JOptionPane.showConfirmDialog(gbFrame, flPanel, title, JOptionPane.OK_CANCEL_OPTION );
        // Begin to do the 'Save'
        
        if(rev == JOptionPane.OK_OPTION) {
            int ftype = flPanel.getSelected();
            
            if(ftype == 0) {
                // Show file dailog
                
                File sfile = SaveAction.showSaveDialog(dframe);
                if (sfile == null)  return;
                // The extension picks binary or text output; any other extension returns without
                // saving.
                if(GBFileFilter.getExtension(sfile).equalsIgnoreCase("ser")) {
                    int rev1 = SaveAction.saveBinaryFile(sfile.getPath(),diagram);
                    if(rev1 != 0) return;
                }
                else if(GBFileFilter.getExtension(sfile).equalsIgnoreCase("dsp")) {
                    int rev1 = SaveAction.saveAsciiFile(sfile.getPath(),diagram);
                    if(rev1 != 0) return;
                }
                else {
                    return;
                }
                
                
                diagram.setLocale(true);
                dframe.setFilePath(sfile.getParent());
                dframe.setFileName(sfile.getName());
            }
            else {
                // Now we save in Net File
                String fileName = NetFileHandle.showNetFileDialog(dframe,pathName,userName,1);
                if(fileName == null)  return;
                
                // Network names always end in .ser. For example, "plant" becomes "plant.ser" and
                // "plant.dsp" becomes "plant.dsp.ser".
                String ext = GBFileFilter.getExtension(fileName);
                if(ext != null) {
                    if(!ext.equalsIgnoreCase("ser")) {
                        fileName += ".ser";
                    }
                }
                else {
                    fileName += ".ser";
                }
                
                int rev2 = NetFileHandle.saveNetFile(diagram,fileName,userName);
                if(rev2 !=0) return;
                
                diagram.setLocale(false);
                dframe.setFileName(fileName);
            }
            
            diagram.setNew(false);
            diagram.setModified(false);
            // Reached only after a successful write; cancelling or failing leaves the flags and
            // the model as they were.
            gbFrame.getMMIModel().update();
        }
    }
    
    /**
     * Returns the source of the last handled event, or null before the first one.
     */
    public Object getSource() { return source; }
    
}
