/*
 * Closes the active diagram window, first offering to save it when its diagram has unsaved
 * changes. The Yes/No/Cancel answer decides the path: Yes saves and then closes, No closes without
 * saving, and Cancel or dismissing the prompt leaves the window open. A new diagram goes through
 * FileLocationPanel, where the user picks a local file or a network name. An existing diagram is
 * saved back to the place it already records. Any cancelled dialog or nonzero save result returns
 * early, so the frame is disposed only after a successful save or a No.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

public class CloseAction implements ActionListener{

  GBFrame gbFrame;
  
  public CloseAction(GBFrame frame){
    gbFrame = frame;
  }
  
  public void actionPerformed(ActionEvent e) {

    DCSResource toolResource = new DCSResource("config/tool");
    String pathName = "diagram";
    String userName = "demo";
    String title = toolResource.getString("GBFrameTitle");
    
    DiagramFrame dframe = gbFrame.getActiveFrame();
    // With no active diagram window there is nothing to close.
    if(dframe==null)
      return;
    
    DiagramPanel dpanel = dframe.getDiagramPanel();
    DCSDiagram diagram = dpanel.getDiagram();

    if(diagram.isModified()){
      
      String saveMeasage = toolResource.getString("IsSaveClose1")+" "+dframe.getFileName()+
        toolResource.getString("IsSaveClose2"); 
      int rev = JOptionPane.showConfirmDialog(gbFrame, saveMeasage, title,  JOptionPane.YES_NO_CANCEL_OPTION);
      if (rev == JOptionPane.YES_OPTION) {
        
        if(diagram.isNew()){
          
          FileLocationPanel flPanel = new FileLocationPanel();
          int rev1 = JOptionPane.showConfirmDialog(gbFrame, flPanel, title, JOptionPane.OK_CANCEL_OPTION);
          if(rev1 == JOptionPane.OK_OPTION){
            
            int type = flPanel.getSelected();
            // Selection 0 leads to a local save dialog and binary file, and any other selection
            // goes to the network save dialog.
            if(type==0){
              File sfile = SaveAction.showSaveDialog(dframe);
              if(sfile==null) return;
              
              int rev2 = SaveAction.saveBinaryFile(sfile.getPath(), diagram);
              // A nonzero result is treated as failure, so the method returns and the window stays
              // open with its changes.
              if(rev2!=0) return;
            }else{
              String fileName = NetFileHandle.showNetFileDialog(dframe, pathName, userName, 1);
              if(fileName==null) return;
              
              int rev3 = NetFileHandle.saveNetFile(diagram, fileName, userName);
              if(rev3!=0) return;
            }
            
          }else{
            return;
          }
        }else{
          if(diagram.isLocale()){
            // An existing local diagram is rewritten at its frame's directory and file name joined
            // by "/".
            String fileName = dframe.getFilePath() + "/" + dframe.getFileName();
            int rev4 = SaveAction.saveBinaryFile(fileName, diagram);
            if(rev4!=0) return;
          }else{
            String fileName = dframe.getFileName();
            int rev5 = NetFileHandle.saveNetFile(diagram, fileName, userName);
            if(rev5!=0) return;
          }
        }
      } else if(rev == JOptionPane.CANCEL_OPTION || rev == JOptionPane.CLOSED_OPTION){
        return;
      }
    }
    
    // Reached only when no save was needed, the answer was No, or saving
    // succeeded.
    dframe.dispose();
  }

}
