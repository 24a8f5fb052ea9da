/*
 * Saves the active diagram. A new diagram first asks where to save it. A local file is written as
 * binary for a .ser extension or as text for .dsp, and a network file goes through NetFileHandle
 * and always ends in .ser. An existing diagram is written back to where it came from, with
 * isLocale choosing local or network. The static showSaveDialog, saveAsciiFile and saveBinaryFile
 * are also used by SaveAsAction. Any failed write returns early and leaves the frame name and the
 * new and modified flags unchanged.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import pellevel.srd.common.util.GBFileFilter;

import security.EncryptorForGB;

public class SaveAction
extends AbstractAction
{
    private GBFrame parent;
    /**
     * Loaded from "config/tool"; supplies the dialog title.
     */
    DCSResource toolResource = new DCSResource("config/tool");
    public SaveAction(GBFrame obj) {
        parent = obj;
        // Ctrl+S triggers this action.
        putValue(ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/image/save.gif")));
    }
    
    /**
     * The menu label and the tooltip both use the "SaveMI" string from the given resource.
     */
    public void putNameValue( DCSResource menuResource ) {
        putValue(NAME, menuResource.getString("SaveMI"));
        putValue(SHORT_DESCRIPTION, menuResource.getString("SaveMI"));
    }
    
    public void actionPerformed(ActionEvent e) {
        DiagramFrame dframe = parent.getActiveFrame();
        if(dframe == null) {
            JOptionPane.showMessageDialog(parent,"No active diagram to save!");
            return;
        }
        DiagramPanel dpanel = dframe.getDiagramPanel();
        DCSDiagram diagram = dpanel.getDiagram();
        
        String title = toolResource.getString("GBFrameTitle");
        // These fixed values are passed as the path and user for every network save.
        String pathName ="diagram";
        String userName = "gbuser";
        
        // The version is stamped before any dialog, so it is set even when the save is cancelled.
        diagram.setVersion(DCSDiagram.VERSION);
        
        if (diagram.isNew()) {
            FileLocationPanel flPanel = new FileLocationPanel();
            // Any answer other than OK skips saving but still falls through to the model update at
            // the end.
            int rev1 = JOptionPane.showConfirmDialog(parent, flPanel, title, JOptionPane.OK_CANCEL_OPTION );
            if(rev1 == JOptionPane.OK_OPTION) {
                int ftype = flPanel.getSelected();
                
                // A selection of 0 means a local file; any other value saves to the network.
                if(ftype == 0) {
                    File sfile = showSaveDialog(dframe);
                    if (sfile == null)  return;
                    
                    // The extension chooses the format; any extension other than ser or dsp
                    // returns without saving.
                    if(GBFileFilter.getExtension(sfile).equalsIgnoreCase("ser")) {
                        int rev = saveBinaryFile(sfile.getPath(),diagram);
                        if(rev != 0) return;
                    }
                    else if(GBFileFilter.getExtension(sfile).equalsIgnoreCase("dsp")) {
                        int rev = saveAsciiFile(sfile.getPath(),diagram);
                        if(rev != 0) return;
                    }
                    else {
                        return;
                    }
                    
                    // Records a local location, which the existing-diagram branch reads on later
                    // saves.
                    diagram.setLocale(true);
                    dframe.setFilePath(sfile.getParent());
                    dframe.setFileName(sfile.getName());
                }
                else {
                    
                    String fileName = NetFileHandle.showNetFileDialog(dframe,pathName,userName,1);
                    if(fileName == null)  return;
                    
                    // Forces a .ser name. For example, "plant" becomes "plant.ser", "plant.dsp"
                    // becomes "plant.dsp.ser", and "plant.SER" stays as it is.
                    String ext = GBFileFilter.getExtension(fileName);
                    if(ext != null) {
                        if(!ext.equalsIgnoreCase("ser")) {
                            fileName += ".ser";
                        }
                    }
                    else {
                        fileName += ".ser";
                    }
                    
                    int rev = NetFileHandle.saveNetFile(diagram,fileName,userName);
                    System.out.println("NetFile REV= "+ rev);
                    if(rev !=0) return;
                    
                    diagram.setLocale(false);
                    dframe.setFileName(fileName);
                }
                
                diagram.setNew(false);
                diagram.setModified(false);
            }
        }
        else {
            // The full path is rebuilt from the frame's stored path and name, joined with "/".
            if(diagram.isLocale()) {//Save local File
                String fileName = dframe.getFilePath() + "/" + dframe.getFileName();
                File sfile = new File(fileName);
                if(GBFileFilter.getExtension(sfile).equalsIgnoreCase("ser")) {
                    int rev = saveBinaryFile(sfile.getPath(),diagram);
                    if(rev != 0) return;
                }
                else if(GBFileFilter.getExtension(sfile).equalsIgnoreCase("dsp")) {
                    int rev = saveAsciiFile(sfile.getPath(),diagram);
                    if(rev != 0) return;
                }
                else {
                     return;
                }
            }
            else { //Save Net File
                // A network diagram is saved again under the name stored in the frame.
                String fileName = dframe.getFileName();
                System.out.println("Save Net filename = "+fileName);
                int rev = NetFileHandle.saveNetFile(diagram,fileName,userName);
                if(rev !=0) return;
            }
            
            // Only the modified flag changes here, because the new flag was already cleared on the
            // first save.
            diagram.setModified(false);
        }
        
        // Reached after a successful save or a cancelled location dialog; a failed write returns
        // before this point.
        parent.getMMIModel().update();
        
    }
    
    
    /**
     * Save DCSDiagram in the DSP ascii file
     */
    public static int saveAsciiFile(String filename, DCSDiagram diagram) {
        try {
            
            // A PrintWriter does not throw on write errors, so checkError after close reports
            // them. Only opening the file throws IOException. The result is 0 on success and -1 on
            // failure.
            PrintWriter out = new PrintWriter(new FileOutputStream(filename),true);
            diagram.write(out);
            out.close();
            if (out.checkError()) return -1;
            
        }
        catch(IOException e) {
            return -1;
        }
        
        return 0;
        
    }
    
    
    
    /*
     * Show the file choose Dialog
     */
    public static File showSaveDialog(DiagramFrame dframe) {
        File f = null;
        JFileChooser fc = new JFileChooser();
        // Only the two GBFileFilters below are offered, which makes the cast of getFileFilter
        // further down valid.
        fc.setAcceptAllFileFilterUsed(false);
        GBFileFilter gbFilter;
        
        gbFilter = new GBFileFilter("dsp","DSP File,  (*.dsp)");
        fc.addChoosableFileFilter(gbFilter);
        gbFilter = new GBFileFilter("ser","SER File,  (*.ser)");
        fc.addChoosableFileFilter(gbFilter);
        
        // The chooser starts at the frame's current path and file name.
        fc.setSelectedFile(new File(dframe.getFilePath(),dframe.getFileName()));
        
        
        int returnVal = fc.showSaveDialog(dframe);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            f = fc.getSelectedFile();
            String fileName = f.getPath();
            String ext = GBFileFilter.getExtension(f);
            
            GBFileFilter fileFilter = (GBFileFilter)fc.getFileFilter();
            String appendix =  fileFilter.getAppendix();
            
            // The chosen filter's extension is appended unless the file already has it. For
            // example, under the SER filter "plant" and "plant.txt" become "plant.ser" and
            // "plant.txt.ser", while "plant.SER" stays as it is.
            if( ext != null) {
                if( !ext.equalsIgnoreCase(appendix) ) {
                    fileName += "."+appendix;
                    f = new File(fileName);
                }
            }
            else{
                fileName += "."+appendix;
                f = new File(fileName);
            }
            
            // Overwriting needs confirmation; null is returned for No and for a cancelled chooser.
            if(f.exists()) {
                DCSResource toolResource = new DCSResource("config/tool");
                String msg = f.getName() + " " + toolResource.getString("IsExitSave");
                int rev = JOptionPane.showConfirmDialog(dframe,
                        msg,
                        toolResource.getString("GBFrameTitle"),
                        JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
                // Closing the dialog returns -1 and, like Yes, keeps the chosen
                // file.
                if(rev == JOptionPane.NO_OPTION) return null;
            }
        }
        else {
            return null;
        }
        return f;
    }
    
    /**
     * Save DCSDiagram in the SER binary file
     */
    public static int saveBinaryFile(String fileName,DCSDiagram diagram) {
        
        try {
            // With GBFrame.Security set, the diagram is written in plain form to fileName+".temp1"
            // first and then encrypted into fileName with GBFrame.Seed.
            if(GBFrame.Security)  {
                //1 Write to Temp file
                DataOutputStream out = new DataOutputStream(new FileOutputStream(fileName+".temp1"));
                // The finally block closes the stream even when the write throws, so the temp file
                // is not left open.
                try {
                    diagram.write(out);
                } finally {
                    out.close();
                }
                
                //2 encrypt the temp file to save file
                EncryptorForGB.encryptfile(
                        new FileInputStream(fileName+".temp1"),
                        new FileOutputStream(fileName),
                        GBFrame.Seed,
                        1);
                //3 Delete the Temp file
                // Reached only when encryption did not throw; the result of delete is not checked.
                new File(fileName+".temp1").delete();
            }
            else
            {
                //Write directly
                DataOutputStream out = new DataOutputStream(new FileOutputStream(fileName));
                try {
                    diagram.write(out);
                } finally {
                    out.close();
                }
            }
            
        }
        catch(Exception e) {
            // Any exception, including one from encryption, prints a stack trace and gives -1.
            e.printStackTrace();
            return -1;
        }
        
        return 0;
        
    }
    
    
}
