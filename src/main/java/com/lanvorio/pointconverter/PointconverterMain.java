/*
 * A Swing tool that walks a chosen directory tree and converts every .ser file into a .zxml file
 * inside a mirrored tree named after the source plus "_zxml". main sets the image prefix and the
 * look and feel, then builds the frame on the event thread. The convert button checks the path,
 * creates the target root and runs the recursive walk on a new thread. Each .ser file is read by
 * OPToDrawConverter into a GDataContainer, its background is sized to the viewer's physical size,
 * and it is written with outputZXML. The static progress bar and fileCount are shared by the event
 * thread and the worker, and progress text is posted back through invokeLater.
 */
package com.lanvorio.pointconverter;

import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.CanvasUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.serconverter.OPToDrawConverter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * 本例演示了用swing 的JFileChooser 选择目录(文件夹)
 */ 

public class PointconverterMain {

  /**
   * Shows text messages instead of a percentage, because setString replaces the painted value.
   */
  public static JProgressBar progress = null;
  public static JTextField urlField = null;
  /**
   * Number of files written successfully. It is reset before each run, incremented on the worker
   * thread and read by the completion dialog.
   */
  public static int fileCount = 0;
  public static  JTextArea  scriptArea;
  
  /**
   * 主方法，java应用程序入口
   * @param args String[]
   */  
  public static void main(String args[]) {
    // Images are looked up in the editor's image folder, so they are kept.
    GUIManager.put("view.image.prefix", OPToDrawConverter.getEditorImagePrefix());
    // If the Windows look and feel cannot be set, the exception is swallowed and the default look
    // stays.
    try {
        // 使用Windows外观
    	UIManager.setLookAndFeel(
    		    "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    }
    catch (Exception e) {
    }       
    // The frame is built on the event dispatch thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        showFrame();
      }
    });
  }
  
  /**
   * 构建用户界面，主界面
   */  
  private static void showFrame() {
	progress = new JProgressBar(1,100);
    urlField = new JTextField();
    JFrame frame = new JFrame("正则匹配点名转换工具");    
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    JPanel butPanel = new JPanel(new FlowLayout());
    JPanel contentPanel = new JPanel(new BorderLayout(5, 5));
    JPanel menuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    contentPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
    urlField.setColumns(50);
    butPanel.add(new JLabel("目录名:"));
    butPanel.add(urlField);
    JButton button = new JButton("选择目录...");
    butPanel.add(button);
 
    contentPanel.add(progress);
    JButton bu = new JButton("转换");
    contentPanel.add(bu, BorderLayout.EAST);
    scriptArea = new JTextArea();
    scriptArea.setRows(10);
    // Layout of the content panel: the text area is at the north, the progress bar in the centre
    // and the convert button at the east.
    contentPanel.add(new JScrollPane(scriptArea), BorderLayout.NORTH );
    frame.getContentPane().add(menuPanel, BorderLayout.NORTH);
    frame.getContentPane().add(butPanel);
    frame.getContentPane().add(contentPanel, BorderLayout.SOUTH);
 
    progress.setStringPainted(true);//设置进度条表现形式为百分比形式；setIndeterminate(true)表现形式为不断移动的图形
    button.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae){
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(true);//设置多选
        //设置选择器选择的类型：文件｜目录
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        //进行选择
        int ret = chooser.showOpenDialog(chooser);
        if (ret == JFileChooser.APPROVE_OPTION) {
          File file = chooser.getSelectedFile();
          // Only a directory fills the field; any other selection shows a warning instead.
          if(file.isDirectory())
            urlField.setText(file.getPath());//设置文本框文本
          else
            JOptionPane.showMessageDialog(chooser,"只可选择目录!");
        }
      }
    });
    
    bu.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e){
        String name=urlField.getText();
        // An empty field does nothing.
        if( StringUtils.isEmpty( name ) )  return;
        final File file=new File(name); 
        if(!file.isDirectory()){
            JOptionPane.showMessageDialog(frame,"目录不存在!");
            return;
        }
        // The target is a sibling of the source: /data/maps gives /data/maps_zxml. mkdir's result
        // is ignored, so an existing directory is reused.
        final String targetFileName=name+"_zxml";
        File targetFile=new File(targetFileName);
        targetFile.mkdir();
        // The count is reset and the button disabled before the worker starts, so a second run
        // cannot begin until the completion callback re-enables it.
        fileCount=0;
        progress.setString("转换中,请稍候......");
        bu.setEnabled(false);
        Runnable r=new Runnable(){
            public void run(){
                PointconverterMain.foreachFileList(frame,file,targetFileName);
                  SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        bu.setEnabled(true);
                        JOptionPane.showMessageDialog(frame,"转换完毕,共转换文件:"+fileCount);
                    }
                  });                
            }
         };
         // Conversion runs off the event thread so the window stays responsive; the completion
         // dialog is posted back with invokeLater.
         Thread t=new Thread(r);
         t.start();
        }
      });
    
    
    
    
    
      Toolkit tl = Toolkit.getDefaultToolkit();
      Dimension dm = tl.getScreenSize();
      int h = (int) dm.getHeight();
      int w = (int) dm.getWidth();
      frame.setLocation(w / 4, h / 4);
    frame.pack();
    frame.setVisible(true);
  }
/**
  * 递归遍历文件
  * @param f File
  */  
  public static void foreachFileList(JFrame frame, File f, String targetName){
    // listFiles returns null for a non-directory or on an I/O error, and the walk then stops at
    // this level.
    File fileList[]=f.listFiles();
    if(fileList==null) return;
    for(int i=0;i<fileList.length;i++){
      if(fileList[i].isDirectory()){
          // Each subdirectory is mirrored as targetName joined with "//" and its name, created
          // before recursing into it.
          String newTargetName=targetName+"//"+fileList[i].getName();
          File newTargetFile=new File(newTargetName);
          newTargetFile.mkdir();
          foreachFileList(frame, fileList[i],newTargetName);
      }
      else
        fixFile(frame, fileList[i],targetName);
    }
  }
/**
  * 转换一个文件
  * @param file File
  */ 
  private static void fixFile(JFrame frame, File file,String targetName){
	  String fileName=file.getPath();
	  // Compares the last four characters case-insensitively, so "A.SER" passes and "a.xml" is
	  // skipped.
	  if(!".ser".equalsIgnoreCase(fileName.substring(fileName.length()-4))) return;
	  System.out.println("\n\nfileName:"+fileName+".");
	  
	  // try-with-resources closes the stream on both success and failure.
	  try(DataInputStream dis=new DataInputStream(new FileInputStream(fileName))){
		  // The path without ".ser" is used in the failure messages below.
		  fileName=fileName.substring(0,fileName.length()-4);
		  GDataContainer container=new GDataContainer();
		  OPToDrawConverter.converSer(container,dis);
		  // A throwaway viewer over the container measures its physical size. That size is stored
		  // as the background's current size before saving.
		  Rectangle viewerPhysicalSize=CanvasUtils.getViewerPhysicalSize(new GViewer(container));
		  container.getBackGround().setCurrentSize(viewerPhysicalSize.width,viewerPhysicalSize.height);
		  System.out.println("newSize:"+viewerPhysicalSize+"----"+file.getName());
		  // The output name drops the last four characters and adds ".zxml": "a.ser" becomes
		  // "a.zxml" in the current target directory.
		  String newFileName=file.getName().substring(0,file.getName().length()-4);
		  if(saveXMLFile(targetName+"//"+newFileName+getFileExtName(),container)!=0){
			  System.out.println(fileName+" is not ok.");
			  return;
		  }
		  fileCount++;
		  // Copies the count into a final local so the posted Runnable shows the value at this
		  // moment.
		  final int count=fileCount;
		  SwingUtilities.invokeLater(new Runnable() {
			  public void run() {
				  progress.setString("转换文件数："+count);
			  }
		  });
		  
	  }
	  catch(Exception e){
		  System.out.println(fileName+" is not ok.");
		  e.printStackTrace();
	  }
  }

  public static String  getFileExtName(){
      return ".zxml";
  }

  /**
   * Returns 0 on success and -1 when outputZXML throws IOException. Other exceptions propagate to
   * fixFile's catch.
   */
  public static int saveXMLFile(String fileName,GDataContainer container){
	  try {
		  container.outputZXML(fileName,false,true);
	} catch (IOException e) {
		e.printStackTrace();
		return -1;
	}
	return 0;
  }
  
  
}
