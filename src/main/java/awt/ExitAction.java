/*
 * Handles quitting the editor: the action delegates to exitGB, which walks the desktop's internal
 * frames in turn. For each modified diagram it asks the user, saves locally or to the server as
 * chosen, and then closes the frame. Only after the loop finishes does it dispose the main frame
 * and end the JVM. Local saves go through SaveAction and server saves through NetFileHandle.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public class ExitAction implements ActionListener {

    // 当前框架
    GBFrame parent;
    
    /*
     * 框架
     * @param frame 框架
     */
    public ExitAction(GBFrame frame) {
        parent = frame;
    }
    
    public void actionPerformed(ActionEvent e) {
        exitGB(parent);
    }
    
    /**
     * Closes every diagram window and then the main frame, and ends the program. Cancel, or any failed or abandoned
     * save, stops the exit early. Windows already disposed stay closed, and the main frame is
     * disposed only when every window was handled.
     */
    public static void exitGB(GBFrame gbFrame) {
        DCSResource toolResource = new DCSResource("config/tool");
        String pathName = "diagram";
        String userName = "user01";
        
        String title = toolResource.getString("GBFrameTitle");
        
        // 内部框架桌面
        JDesktopPane desktop = gbFrame.getDesktop();
        // The order comes from getAllFrames. Each entry is cast to DiagramFrame, so the desktop is
        // expected to hold only diagram frames.
        JInternalFrame dframeList[] = desktop.getAllFrames();

        for (int i = 0; i < dframeList.length; i++) {

            // 若存在网络图窗口，则需要逐个判断是否修改过
            DiagramFrame dframe = (DiagramFrame)dframeList[i];
            
            // 当前活动网络图画板
            DiagramPanel dpanel = dframe.getDiagramPanel();

            // 当前网络图
            DCSDiagram diagram = dpanel.getDiagram();
            // Unmodified diagrams skip every prompt and go straight to dispose.
            if (diagram.isModified()) {

                // 构建确认保存的信息
                String saveMeasage = 
                    toolResource.getString("IsSaveClose1") 
                    + " " + dframe.getFileName() 
                    + toolResource.getString("IsSaveClose2");
 
                // 提示是否保存
                int rev = JOptionPane.showConfirmDialog(
                    gbFrame, saveMeasage, title, JOptionPane.YES_NO_CANCEL_OPTION);

                // 用户选择保存该图
                if (rev == JOptionPane.YES_OPTION) {
                                
                    // 该图为新建的网络图
                    if (diagram.isNew()) {
                                        
                        // 提示选择保存到本地还是网络
                        FileLocationPanel flPanel = new FileLocationPanel();
                        // A new diagram has no stored location yet, so the user picks one; the
                        // panel starts on local.
                        int rev1 = JOptionPane.showConfirmDialog(
                            gbFrame, flPanel, title, JOptionPane.OK_CANCEL_OPTION);
                            
                        // OK_OPTION is required; Cancel or closing the prompt both end the exit.
                        if (rev1 != JOptionPane.OK_OPTION)
                            return;

                        // A value of 0 means local, and any other value takes the server branch.
                        int type = flPanel.getSelected();

                        // 保存到本地
                        if (type == 0) {
                            // 增加过滤器文件
                            File sfile = SaveAction.showSaveDialog(dframe);
                            if (sfile == null)
                                return;
                            
                            // 保存文件
                            int rev2 = SaveAction.saveBinaryFile(sfile.getPath(), diagram); 
                            // saveBinaryFile reports success as 0. Any other code ends the exit,
                            // leaving this frame open and the program running.
                            if (rev2 != 0)
                                return;
                        } 
                        // 保存到网络
                        else {
                            // 选择网络文件
                            String fileName = 
                                NetFileHandle.showNetFileDialog(
                                    dframe, pathName, userName, 1);
                            // The final argument 1 is passed to the file dialog unchanged. A null
                            // name means the user backed out.
                            if (fileName == null)
                                return;

                            // 保存文件
                            int rev3 = NetFileHandle.saveNetFile(
                                diagram, fileName, userName);
                            if (rev3 != 0)
                                return;
                        }
                    } 
                    // 不是新建的网络图
                    else {
                        // 保存到本地
                        if (diagram.isLocale()) {
                            // Rebuilds the full path from the frame's stored directory and name
                            // joined by a forward slash; for example, directory "/home/a" and name
                            // "plant1" give "/home/a/plant1".
                            String fileName = 
                                dframe.getFilePath() + "/" 
                                + dframe.getFileName();
           
                            int rev4 = SaveAction.saveBinaryFile(
                                fileName, diagram);
                            if (rev4 != 0)
                                return;
                        } 
                        // 保存到网络
                        else {
                            // Server saves use only the file name, together with the fixed user
                            // name.
                            String fileName = dframe.getFileName();

                            // 保存文件
                            int rev5 = NetFileHandle.saveNetFile(
                                diagram, fileName, userName);
                            if (rev5 != 0)
                                return;
                        }
                    }
                                
                } 
       
                //用户选择取消
                else if ((rev == JOptionPane.CANCEL_OPTION) || (rev == JOptionPane.CLOSED_OPTION)) {
                    // Cancel or closing the question keeps this frame and every later frame open.
                    return;
                }
            }                
            
            // Reached after a successful save, after a No answer (which discards the changes), or
            // for an unmodified diagram.
            dframe.dispose();
        }
        
        gbFrame.dispose();
        // Ends the JVM with status 0 once the main frame is gone.
        System.exit(0);
    }


}
