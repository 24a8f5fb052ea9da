/*
 * Closes every window on the desktop, handling each modified diagram with the same save prompt and
 * save paths as closing a single window. Frames are visited in the order returned by getAllFrames,
 * and each one is disposed as soon as it is handled. A Cancel, a dismissed dialog or a failed save
 * returns from the whole method rather than skipping one frame. Frames handled before that point
 * are already closed, while the current frame and all later ones stay open.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public class CloseAllAction implements ActionListener{

  GBFrame gbFrame;
  
  public CloseAllAction(GBFrame frame){
    gbFrame = frame;
  }
  
  public void actionPerformed(ActionEvent e) {

    DCSResource toolResource = new DCSResource("config/tool");
    String pathName = "diagram";
    String userName = "demo";
    String title = toolResource.getString("GBFrameTitle");
    
    JDesktopPane desktop = gbFrame.getDesktop();
    // getAllFrames returns an array, so disposing frames inside the loop does not disturb the
    // iteration.
    JInternalFrame[] dframeList = desktop.getAllFrames();
    for(int i=0; i<dframeList.length; i++){
      
      // The cast requires every internal frame on the desktop to be a DiagramFrame; any other
      // frame type throws ClassCastException.
      DiagramFrame dframe = (DiagramFrame)dframeList[i];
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
              if(type==0){
                File sfile = SaveAction.showSaveDialog(dframe);
                // This return ends the whole loop, so frames after this one are not offered for
                // closing either.
                if(sfile==null) return;
                
                int rev2 = SaveAction.saveBinaryFile(sfile.getPath(), diagram);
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
      
      // Reached after a successful save, a No answer or an unmodified diagram; only this frame is
      // disposed and the loop moves on.
      dframe.dispose();
    }
  }

}
