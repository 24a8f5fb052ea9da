/*
 * A Swing tool that converts every .ser file under a chosen directory tree into either .zxml or
 * .xml files in a mirrored tree. Two radio buttons set the static toZXML flag. That flag decides
 * the target directory suffix, the file extension from getFileExtName and the output method in
 * saveXMLFile. The convert button checks the path, creates the target root and runs the recursive
 * walk on a new thread, disabling the button and the format choices until a callback on the event
 * thread re-enables them. Each .ser file is read by OPToDrawConverter into a GDataContainer, sized
 * to its viewer's physical size and saved, with fileCount and the progress bar shared between
 * threads.
 */
package com.lanvorio.serconverter;

import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.CanvasUtils;
import com.lanvorio.graph.common.StringUtils;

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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class Ser2XMLUIMain {

	public static JProgressBar progress = null;
	public static JTextField urlField = null;
	public static int fileCount = 0;
	/**
	 * The chosen output format. The worker reads it through getFileExtName and saveXMLFile, and it
	 * stays fixed during a run because the radio buttons are disabled.
	 */
	public static boolean toZXML=true;

	public static void main(String args[]) {
		// Set before the frame or any converter work is created.
		GUIManager.ModeEditer=true;
		// Images are looked up in the editor's image folder, so they are kept.
		GUIManager.put("view.image.prefix", OPToDrawConverter.getEditorImagePrefix());
		try {
			// 使用Windows外观
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				showFrame();
			}
		});
	}

	private static void showFrame() {
		progress = new JProgressBar(1, 100);
		urlField = new JTextField();
		JFrame frame = new JFrame("ser2zxml转换工具");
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
		final JButton bu = new JButton("转换");
		contentPanel.add(bu, BorderLayout.EAST);
        final JRadioButton zxmlButton = new JRadioButton("ZXML格式");
        zxmlButton.setSelected(true);
        
        // The ButtonGroup makes the two format buttons mutually exclusive.
        ButtonGroup g = new ButtonGroup();   
        g.add(zxmlButton);
        // Sets toZXML from zxmlButton's state. xmlButton shares this listener, so clicking "XML格式"
        // deselects zxmlButton and sets the flag to false.
        zxmlButton.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent ae){
        		if(zxmlButton.isSelected()){
        		    toZXML=true;
        		}
        		else{
        		    toZXML=false;
        		}
        	}
        });  

        menuPanel.add(zxmlButton);
        final JRadioButton xmlButton = new JRadioButton("XML格式");
        g.add(xmlButton);
        // Reuses the listener just added to zxmlButton rather than writing a second one.
        xmlButton.addActionListener(zxmlButton.getActionListeners()[0]);
        menuPanel.add(xmlButton);
	    
	    
		frame.getContentPane().add(menuPanel, BorderLayout.NORTH);
		frame.getContentPane().add(butPanel);
		frame.getContentPane().add(contentPanel, BorderLayout.SOUTH);

		progress.setStringPainted(true);// 设置进度条表现形式为百分比形式；setIndeterminate(true)表现形式为不断移动的图形
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JFileChooser chooser = new JFileChooser();
				chooser.setMultiSelectionEnabled(true);// 设置多选
				// 设置选择器选择的类型：文件｜目录
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// 进行选择
				int ret = chooser.showOpenDialog(chooser);
				if (ret == JFileChooser.APPROVE_OPTION) {
					File file = chooser.getSelectedFile();
					if (file.isDirectory())
						urlField.setText(file.getPath());// 设置文本框文本
					else
						JOptionPane.showMessageDialog(chooser, "只可选择目录!");
				}
			}
		});

		bu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String name = urlField.getText();
				if (StringUtils.isEmpty(name))
					return;
				final File file = new File(name);
				if (!file.isDirectory()) {
					JOptionPane.showMessageDialog(frame, "目录不存在!");
					return;
				}
				// Chooses the target suffix from the format: /data/maps gives /data/maps_zxml or
				// /data/maps_xml.
				String extName="";
				if(toZXML)
				    extName="_zxml";
				else
				    extName="_xml";
				
				final String targetFileName = name +extName;
				File targetFile = new File(targetFileName);
				targetFile.mkdir();
				// The count is reset before the worker starts; the completion dialog reads it
				// after the walk returns.
				fileCount = 0;
				progress.setString("转换中,请稍候......");
				bu.setEnabled(false);
				// Disabling the format buttons keeps toZXML fixed while the worker reads it.
				zxmlButton.setEnabled(false);
				xmlButton.setEnabled(false);
				Runnable r = new Runnable() {
					public void run() {
						Ser2XMLUIMain.foreachFileList(frame, file, targetFileName);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								bu.setEnabled(true);
								zxmlButton.setEnabled(true);
								xmlButton.setEnabled(true);
								JOptionPane.showMessageDialog(frame,
										"转换完毕,共转换文件:" + fileCount);
							}
						});
					}
				};
				// Conversion runs off the event thread; all UI changes afterwards go through
				// invokeLater.
				Thread t = new Thread(r);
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
	 * 
	 * @param f
	 *            File
	 */
	public static void foreachFileList(JFrame frame, File f, String targetName) {
		// listFiles returns null for a non-directory or on an I/O error, and the walk then stops
		// at this level.
		File fileList[] = f.listFiles();
		if (fileList == null)
			return;
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				// Each subdirectory is mirrored under the target, created before recursing into
				// it.
				String newTargetName = targetName + "//"
						+ fileList[i].getName();
				File newTargetFile = new File(newTargetName);
				newTargetFile.mkdir();
				foreachFileList(frame, fileList[i], newTargetName);
			} else
				fixFile(frame, fileList[i], targetName);
		}
	}

	/**
	 * 转换一个文件
	 * 
	 * @param file
	 *            File
	 */
	private static void fixFile(JFrame frame, File file, String targetName) {
		String fileName = file.getPath();
		// Only names whose last four characters equal ".ser", ignoring case, are converted.
		if (!".ser".equalsIgnoreCase(fileName.substring(fileName.length() - 4)))
			return;

		// The stream is declared outside the try so the finally block can close it; errors from
		// close are ignored.
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new FileInputStream(
					fileName));
			// The path without ".ser" is used in the failure message.
			fileName = fileName.substring(0, fileName.length() - 4);
			GDataContainer container = new GDataContainer();
			OPToDrawConverter.converSer(container, dis);
			// A viewer over the container measures its physical size. That size becomes the
			// background's current size before saving.
			Rectangle viewerPhysicalSize = CanvasUtils.getViewerPhysicalSize(new GViewer(container));
			container.getBackGround().setCurrentSize(viewerPhysicalSize.width,viewerPhysicalSize.height);

			String newFileName = file.getName().substring(0,file.getName().length() - 4);
			// A failed save returns without counting or logging, but the finally block still
			// closes the stream.
			if (saveXMLFile(
					targetName + "//" + newFileName + getFileExtName(),
					container) != 0)
				return;
			fileCount++;
			// Copies the count into a final local so the posted Runnable shows the value at this
			// moment.
			final int count = fileCount;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					progress.setString("转换文件数：" + count);
				}
			});
		} catch (Exception e) {
			System.out.println(fileName + " is not ok.");
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * With "a.ser" this gives "a.zxml" when toZXML is true and "a.xml" when it is false.
	 */
	public static String getFileExtName() {
		if(toZXML)
	        return ".zxml";
		else
	        return ".xml";
	}

	/**
	 * Writes ZXML or plain XML depending on toZXML. Returns 0 on success and -1 on IOException.
	 */
	public static int saveXMLFile(String fileName, GDataContainer container) {
		try {
			if(toZXML)
				container.outputZXML(fileName, false, true);
			else
				container.outputXML(fileName, false, true);
				
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

}
