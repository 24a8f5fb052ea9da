/*
 * Exports the active diagram's process points as an OP text file. The action asks for a location
 * and then, for local saves, for a file ending in .op. It looks up the diagram's global point
 * names through OPNetwork and writes the text that OPList.export produces. The static chooser and
 * writer can also be called by other classes, as ExportAllAction does with the chooser.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import pellevel.io.oplist.OPList;
import pellevel.net.OPException;
import pellevel.net.OPNetwork;
import pellevel.srd.common.util.GBFileFilter;

public class ExportAction implements ActionListener {

    GBFrame gbFrame;
    /**
     * Source of the last action event; it stays null until the first event arrives.
     */
    Object source;

    /*
     * 构造函数
     * @param obj GB框架
     */
    public ExportAction(GBFrame obj) {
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
        // Without an active diagram frame the action does nothing.
        if (dframe == null)
           return;
         
        DiagramPanel dpanel = dframe.getDiagramPanel();
        DCSDiagram diagram  = dpanel.getDiagram();
         
        DCSResource toolResource = new DCSResource("config/tool");
        String title = toolResource.getString("GBFrameTitle");
        String pathName = "diagram";
        String userName = "user01";
         
        FileLocationPanel flPanel = new FileLocationPanel();
        // Preselects the location that matches where the diagram is stored.
        if (diagram.isLocale())
           flPanel.setSelected(0);
        else
           flPanel.setSelected(1);
         
        int rev = JOptionPane.showConfirmDialog(
            gbFrame, flPanel, title, JOptionPane.OK_CANCEL_OPTION);

        // Any other answer leaves the diagram unchanged.
        if (rev == JOptionPane.OK_OPTION) {

           int ftype = flPanel.getSelected();


           // 保存到本地
           if (ftype == 0) {

              // 增加过滤器文件
              File sfile = showSaveDialog(dframe);
              if (sfile == null)
                 return;
         
              //判断文件扩展名
              if (!GBFileFilter.getExtension(sfile).equalsIgnoreCase("op"))
                 return;
         
              // 保存文件
              int rev1 = saveAsciiFile(sfile.getPath(), diagram); 

              // The point list is no copy of the diagram: its file, path and flags stay as they were.
              if (rev1 != 0)
                 return;

           }

           // Reached after a successful local export or after a server choice; a failed write
           // returns before this point.
           gbFrame.getMMIModel().update();

        }

    }

    public Object getSource() {
        return source;
    }

    /**
     * Shows a save chooser limited to the op filter, starting at the frame's current path and
     * name. It returns null on cancel or when the user declines to overwrite.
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

            // Appends the filter's extension when it is missing or different; for example, a
            // chosen name "plant" with no extension becomes "plant.op".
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
               // Only an explicit No cancels. Yes, or closing the warning, keeps the file so that
               // it is overwritten.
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
     * @param diagram 网络图
     */
    public static int saveAsciiFile(String filename, DCSDiagram diagram) {
        
       // Returns 0 on success and -1 when the file or the point lookup fails; callers treat any
       // non-zero value as failure.
       PrintWriter  out = null;
       
       try {
           OPNetwork.getNetworkByURL(".");
           // Opening the stream creates or truncates the file before any points are fetched.
           out = new PrintWriter(new FileOutputStream(filename), true);

           String opstr = "";

           // 取网络图中所有点列表
           Vector globalnames = diagram.getProcessPoints();
           // Resolves all of the diagram's global names to database points in one call.
           Vector dbpoints = OPNetwork.getPointByGlobalName(globalnames);

           opstr = OPList.export(dbpoints);
           out.write(opstr);

           // The explicit close flushes the text, because write does not trigger autoflush. The
           // second close in the finally block has no further effect.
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
