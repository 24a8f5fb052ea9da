/*
 * Exports the process points of every open diagram into one OP text file. Like ExportAction, it
 * asks for a location preselected from the active diagram and, for local saves, takes a .op file
 * from ExportAction's chooser. It then collects the diagrams from all desktop frames and merges
 * their global point names. The names are resolved in one OPNetwork call and the text from OPList
 * is written, with console messages tracing each stage.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import pellevel.io.oplist.OPList;
import pellevel.net.OPException;
import pellevel.net.OPNetwork;
import pellevel.srd.common.util.GBFileFilter;

public class ExportAllAction implements ActionListener {

    GBFrame gbFrame;
    /**
     * Source of the last action event; it stays null until an event arrives.
     */
    Object source;

    /*
     * 构造函数
     * @param obj GB框架
     */
    public ExportAllAction(GBFrame obj) {
        gbFrame = obj;
        source = null;
    }


    /*
     * 动作事件
     * @param e 事件
     */
    public void actionPerformed(ActionEvent e) {
        source = e.getSource();
      
        // 当前活动窗口
        DiagramFrame dframe = gbFrame.getActiveFrame();
        // An active diagram frame is needed even though every frame is exported, because it
        // supplies the preselected location and the chooser's start file.
        if (dframe == null)
           return;
         
        DiagramPanel dpanel = dframe.getDiagramPanel();
        DCSDiagram diagram  = dpanel.getDiagram();
         
        DCSResource toolResource = new DCSResource("config/tool");
        String title = toolResource.getString("GBFrameTitle");
        String pathName = "diagram";
        String userName = "user01";
         
        FileLocationPanel flPanel = new FileLocationPanel();
        if (diagram.isLocale())
           flPanel.setSelected(0);
        else
           flPanel.setSelected(1);
         
        int rev = JOptionPane.showConfirmDialog(
            gbFrame, flPanel, title, JOptionPane.OK_CANCEL_OPTION);

        if (rev == JOptionPane.OK_OPTION) {

           int ftype = flPanel.getSelected();


           // 保存到本地
           if (ftype == 0) {

              // 增加过滤器文件
              File sfile = ExportAction.showSaveDialog(dframe);
              if (sfile == null)
                 return;
         
              //判断文件扩展名
              if (!GBFileFilter.getExtension(sfile).equalsIgnoreCase("op"))
                 return;
              
              ArrayList diagrams = new ArrayList();
              // 内部框架桌面
              JDesktopPane desktop = gbFrame.getDesktop();
              JInternalFrame dframeList[] = desktop.getAllFrames();
              // The loop reuses dframe, dpanel and diagram, so afterwards they refer to the last
              // frame rather than the active one; nothing below reads them.
              for (int i = 0;  i < dframeList.length;  i++) {
                 // Each frame is expected to be a DiagramFrame.
                 dframe =  (DiagramFrame)dframeList[i];
                 dpanel = dframe.getDiagramPanel();
                 diagram = dpanel.getDiagram();
                 // Diagrams are kept in desktop order, which sets the order in which their names
                 // are merged.
                 diagrams.add(diagram);
              }
              
              // 保存所有的网络图到一个文件
              int rev1 = saveAsciiAllFile(sfile.getPath(), diagrams); 
              // A failed write returns before the model update.
              if (rev1 != 0)
                 return;
           }
          
           gbFrame.getMMIModel().update();

        }

    }

    public Object getSource() {
        return source;
    }

    /**
     * Uses the same chooser logic as ExportAction.showSaveDialog: only the op filter is offered,
     * the extension is appended when missing, and null is returned on cancel or a declined
     * overwrite.
     */
    public static File showSaveDialog(DiagramFrame dframe) {
        File f = null;
        JFileChooser fc = new JFileChooser();
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(
            new GBFileFilter("op", "OP File,  (*.op)"));
        fc.setSelectedFile(new File(dframe.getFilePath(), dframe.getFileName()));

        int returnVal = fc.showSaveDialog(dframe);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            f = fc.getSelectedFile();
            String fileName = f.getPath();


            String ext      = GBFileFilter.getExtension(f);
            GBFileFilter fileFilter = (GBFileFilter)fc.getFileFilter();
            String appendix = fileFilter.getAppendix();

            if (ext == null || !ext.equalsIgnoreCase(appendix)) {
               fileName += "." + appendix;
               f = new File(fileName);
            }
         
            // 若文件已存在,是否覆盖
            if (f.exists()) {
            
               DCSResource toolResource = new DCSResource("config/tool");
               String msg = f.getName() + " " + toolResource.getString("IsExitSave");
               int rev = JOptionPane.showConfirmDialog(
               dframe, msg, toolResource.getString("GBFrameTitle"),
               JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
               if (rev == JOptionPane.NO_OPTION)
                  return null;
            }
        } else {
            return null;
        }
        return f;
    }

    /*
     * 保存OP文件
     * @param filename 文件名
     * @param diagrams 网络图集合
     */
    public static int saveAsciiAllFile(String filename, Collection diagrams) {
        
       // Returns 0 on success and -1 on an I/O or point-lookup failure.
       PrintWriter  out = null;
       
       try {
           OPNetwork.getNetworkByURL(".");
           System.out.println(".......");
           // The file is created or truncated here, before any diagram's points are resolved.
           out = new PrintWriter(new FileOutputStream(filename), true);
           
           String opstr = "";

           // 取网络图中所有点列表
           Vector export_globalnames = new Vector();
           
           Iterator itr_diagram = diagrams.iterator();
           
           while(itr_diagram.hasNext()){
              DCSDiagram diagram = (DCSDiagram)itr_diagram.next();
              Vector globalnames = diagram.getProcessPoints();
              // Names are appended as they come, so a point shown in two diagrams appears twice.
              // For example, diagrams with 3 and 4 names give 7 entries, and the progress line
              // prints 3 and then 7.
              export_globalnames.addAll(globalnames);
              System.out.println("add collection for get globalnames = "+export_globalnames.size());
           }
           
           System.out.println("start getDBPoints");
           System.out.println(export_globalnames.toString());
           
           // A single lookup resolves the names of all diagrams instead of one lookup per diagram.
           Vector export_dbpoints = OPNetwork.getPointByGlobalName(export_globalnames);
           System.out.println("start export str");
           opstr = OPList.export(export_dbpoints);
           System.out.println("start write file");
           out.write(opstr);

           // Closing flushes the text, because write does not autoflush; the close in the finally
           // block then does nothing.
           out.close();

       } catch (IOException ex) {
           return -1;

       } catch (OPException e) {
           e.printStackTrace();
           return -1;
       } finally {
           if (out != null)
              out.close();
       }
   
       return 0;

    }


}
