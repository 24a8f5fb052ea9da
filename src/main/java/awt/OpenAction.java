/*
 * Opens diagram files picked in a multi-select file dialog and shows each one in a new internal
 * frame on the main frame's desktop. Each picked file gets the selected filter's extension added
 * if it lacks it. It is then read as a .ser binary stream, optionally through the security step
 * first, or as a .dsp text stream. The last file and filter are static, so they carry over between
 * dialogs and across all OpenAction instances.
 */
package awt;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import pellevel.srd.common.util.GBFileFilter;

import security.EncryptorForGB;

public class OpenAction implements ActionListener {
   private GBFrame gbFrame;
   private int initWidth = 640;
   private int initHeight = 480;
   /**
    * setCurrentDirectory uses the parent of a non-directory file, so the next dialog opens where
    * the last file was; null gives the chooser's default directory.
    */
   private static File lastPath = null;
   private GBFileFilter dspFilter = new GBFileFilter("dsp", "DSP File,  (*.dsp)");
   private GBFileFilter serFilter = new GBFileFilter("ser", "SER File,  (*.ser)");
   private static GBFileFilter lastFilter = null;
   public OpenAction(GBFrame frame) {
      this.gbFrame = frame;
   }
   public void actionPerformed(ActionEvent e) {
      JFileChooser fc = new JFileChooser();
      fc.setMultiSelectionEnabled(true);
      // Only the two diagram filters are offered, so the selected filter is one of the
      // GBFileFilters cast below.
      fc.setAcceptAllFileFilterUsed(false);
      fc.setCurrentDirectory(lastPath);
      fc.addChoosableFileFilter(dspFilter);
      fc.addChoosableFileFilter(serFilter);
      if (lastFilter != null) {
         fc.setFileFilter(lastFilter);
      }
      int returnVal = fc.showOpenDialog(gbFrame);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
         File[] fList = fc.getSelectedFiles();
         for (int i = 0; i < fList.length; i++) {
            File f = fList[i];
            lastPath = f;
            GBFileFilter fileFilter = (GBFileFilter)fc.getFileFilter();
            lastFilter = fileFilter;
            String fname = f.getPath();
            String ext = GBFileFilter.getExtension(f);
            String appendix = fileFilter.getAppendix();
            // With the DSP filter, "plant" becomes "plant.dsp" and "plant.ser" becomes
            // "plant.ser.dsp", while "plant.DSP" is kept because the match ignores case; the file
            // is always read as the filter's type.
            if (ext == null ||!ext.equalsIgnoreCase(appendix)) {
               fname += "." + fileFilter.getAppendix();
               f = new File(fname);
            }
            openFile(f, appendix);
         }
      } else {
         return;
      }
   }
   /**
    * A missing file only shows a message naming it. A .ser read failure stops before any frame is
    * made, while .dsp read errors are only printed and the frame still opens. .dsp diagrams are
    * stamped with DCSDiagram.VERSION, and .ser diagrams keep the version read from the file.
    */
   public void openFile(File f, String appendix) {
      if (!f.exists()) {
         String msg = "找不到文件" + f.getName() + "\n" + "请检查所给文件名是否正确!";
         JOptionPane.showMessageDialog(gbFrame, msg);
         return;
      }
      DCSDiagram diagram = new DCSDiagram();
      if (appendix.equalsIgnoreCase("ser")) {
         if (!openBinaryFile(diagram, f.getPath())) {
            return;
         }
      } else if (appendix.equalsIgnoreCase("dsp")) {
         openAsciiFile(diagram, f.getPath());
         diagram.setVersion(DCSDiagram.VERSION);
      }
      // The frame is built after reading so it receives the loaded diagram's version.
      DiagramFrame dframe = createFrame("", diagram.getVersion());
      DiagramPanel dpanel = dframe.getDiagramPanel();
      dpanel.setDiagram(diagram);
      dpanel.resetSize();
      dframe.pack();
      dframe.show();
      dpanel.repaint();
      // The flags are set after display so the loaded diagram counts as neither new nor modified.
      diagram.setNew(false);
      diagram.setLocale(true);
      diagram.setModified(false);
      dframe.setFileName(f.getName());
      dframe.setFilePath(f.getParent());
      this.gbFrame.getMMIModel().update();
   }
   private void openAsciiFile(DCSDiagram diagram, String filename) {
      try {
         LineNumberReader in = new LineNumberReader(new InputStreamReader(new FileInputStream(filename)));
         try {
            diagram.read(in);
         } finally {
            in.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
   /**
    * Returns false when the secured-file step fails or an IOException occurs while reading; the
    * IOException is printed and reported to the user.
    */
   private boolean openBinaryFile(DCSDiagram diagram, String filename) {
      try {
         if (GBFrame.Security) {
            // 处理加密文件
            try {
               // The secured file is transformed into a sibling file ending in ".temp2", which is
               // read and then deleted in the finally block even when reading fails. Any exception
               // in this step is reported as a file that does not meet the security rules.
               EncryptorForGB.encryptfile(new FileInputStream(filename), new FileOutputStream(filename + ".temp2"), GBFrame.Seed, 2);
            } catch (Exception e) {
               JOptionPane.showMessageDialog(gbFrame, "不能打开不符合安全的文件");
               e.printStackTrace();
               return false;
            }
            DataInputStream in = new DataInputStream(new FileInputStream(filename + ".temp2"));
            try {
               diagram.read(in);
            } finally {
               in.close();
               new File(filename + ".temp2").delete();
            }
         } else {
            DataInputStream in = new DataInputStream(new FileInputStream(filename));
            try {
               diagram.read(in);
            } finally {
               in.close();
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
         JOptionPane.showMessageDialog(gbFrame, "不能读取文件" + filename);
         return false;
      }
      return true;
   }
   /**
    * Creates the internal frame at 640x480, adds it to the desktop and tries to select it; a
    * vetoed selection is ignored and the frame is still returned.
    */
   private DiagramFrame createFrame(String fileName, int version) {
      DiagramFrame df = new DiagramFrame(gbFrame, fileName, version);
      df.setSize(new Dimension(initWidth, initHeight));
      gbFrame.getDesktop().add(df);
      try {
         df.setSelected(true);
      } catch (PropertyVetoException e) {
      }
      return df;
   }
}
