/*
 * Guards a DiagramFrame's close by listening for vetoable property changes and rejecting the close
 * when the user does not finish saving. It reacts only to a "closed" change from false to true on
 * a modified diagram. It then asks whether to save, using fixed prompt text instead of DCSResource
 * strings. Each cancel, dismissal or nonzero save result throws PropertyVetoException, so the
 * frame stays open with its changes. After a successful save, the diagram's new/modified/locale
 * flags and the frame's file name or path are updated, so later saves go to the same place without
 * asking again.
 */
package awt;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;

import javax.swing.JOptionPane;

public class CloseListener implements VetoableChangeListener{
  
  DiagramFrame parent;
  
  public CloseListener(DiagramFrame dframe){
    parent = dframe;
  }
  
  public void vetoableChange(PropertyChangeEvent e)
  throws PropertyVetoException{
    
    String pathName = "diagram";
    String userName = "demo";
    String title = "示例组态工具";
    String saveMeasage = "是否保存对 "+parent.getFileName()+ "的修改?"; 

    
    String ename = e.getPropertyName();
    
    // Other vetoable properties, such as iconifying or maximising, pass through unchanged.
    if(ename.equals("closed")){
      
      // For the "closed" property, the old and new values are Booleans giving the frame's closed
      // state before and after the change.
      Boolean oldValue = (Boolean)e.getOldValue();
      Boolean newValue = (Boolean)e.getNewValue();

      DCSDiagram diagram = parent.getDiagramPanel().getDiagram();
      // Requiring false-to-true limits the prompt to a real close attempt on a diagram that has
      // unsaved changes.
      if(diagram.isModified()&&oldValue == Boolean.FALSE && newValue == Boolean.TRUE){

        int rev = JOptionPane.showConfirmDialog(parent, saveMeasage, title,  JOptionPane.YES_NO_CANCEL_OPTION);
        if (rev == JOptionPane.YES_OPTION) {
          
          if(diagram.isNew()){
            
            FileLocationPanel flPanel = new FileLocationPanel();
            int rev1 = JOptionPane.showConfirmDialog(parent, flPanel, title, JOptionPane.OK_CANCEL_OPTION);
            if(rev1 == JOptionPane.OK_OPTION){
              
              int type = flPanel.getSelected();
              if(type==0){
                File sfile = SaveAction.showSaveDialog(parent);
                if(sfile==null) 
                  throw new PropertyVetoException("close cancelled", e);
                
                int rev2 = SaveAction.saveBinaryFile(sfile.getPath(), diagram);
                if(rev2!=0)
                  throw new PropertyVetoException("close cancelled", e);
                
                // Marking the diagram local and storing the chosen directory and name means the
                // existing-diagram branch later rewrites this same file.
                diagram.setLocale(true);
                parent.setFilePath(sfile.getParent());
                parent.setFileName(sfile.getName());
              }else{
                String fileName = NetFileHandle.showNetFileDialog(parent, pathName, userName, 1);
                if(fileName==null){
                  throw new PropertyVetoException("close cancelled", e);
                }
                int rev3 = NetFileHandle.saveNetFile(diagram, fileName, userName);
                if(rev3!=0)
                  throw new PropertyVetoException("close cancelled", e);
                
                // A network save stores only the chosen name, which the existing-diagram branch
                // later passes back to saveNetFile.
                diagram.setLocale(false);
                parent.setFileName(fileName);
              }
              
            }else{
              throw new PropertyVetoException("close cancelled", e);
            }
            
            // Reached only after one of the two saves succeeded, because every other path has
            // already thrown.
            diagram.setNew(false);
            diagram.setModified(false);
          }else{
            
            if(diagram.isLocale()){
              String fileName = parent.getFilePath() + "/" + parent.getFileName();
              int rev4 = SaveAction.saveBinaryFile(fileName, diagram);
              if(rev4!=0) throw new PropertyVetoException("close cancelled", e);
            }else{
              String fileName = parent.getFileName();
              int rev5 = NetFileHandle.saveNetFile(diagram, fileName, userName);
              if(rev5!=0) throw new PropertyVetoException("close cancelled", e);
            }
            
            // Cleared only after a successful save, so a failed save leaves the diagram marked as
            // modified.
            diagram.setModified(false);
          }
        } else if(rev == JOptionPane.CANCEL_OPTION || rev == JOptionPane.CLOSED_OPTION){
          // Cancel, or closing the prompt, vetoes the close. No lets it proceed without saving.
          throw new PropertyVetoException("close cancelled", e);
        }
      }
    }
  }

}
