/*
 * A Swing tool copies a directory tree of drawing files into a sibling directory. Each .zxml file
 * (or, in XML mode, each .xml file) is read into a GDataContainer and written back in the chosen
 * format. The frame, built on the event thread, lets the user pick a source directory and a mode.
 * The convert button then walks the tree on a background thread through foreachFileList, which
 * mirrors subdirectories and hands each file to fixFile. Static fields carry the mode flags, the
 * running count and the progress bar between the event thread and the worker, and the convert and
 * mode buttons stay disabled until the worker finishes.
 */
package com.lanvorio.serconverter;

import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.common.StringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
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

/**
 *图纸数据的ZXML格式转成ZINDEX.ZXML格式
 */
public class Zxml2ZindexZxml {
	/**
	 * Shared with the worker thread, which changes only its painted text, and only through
	 * showCount on the event thread.
	 */
	public static JProgressBar progress;
	public static JTextField urlField;
	/**
	 * Reset before each run and raised by fixFile once per written file; the completion dialog
	 * reads the final value.
	 */
	public static int fileCount = 0;		//转换的文件个数
	/**
	 * The radio listeners keep this flag and toXML opposite. toZXML wins wherever both are true,
	 * as at start-up, so ZXML is the default mode, matching the preselected button.
	 */
	public static boolean toZXML = true;	//转ZXML格式
	public static boolean toXML = true;	//转XML格式

	public static void main(String[] args) {
		GUIManager.ModeEditer = true;			//设置成编辑模式
		// If the look-and-feel class cannot be loaded, the exception is swallowed and Swing's
		// default look stays.
		try {
			//设置UI风格
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch (Exception e) { }
		// Swing components must be built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				showFrame();
			}
		});
	}

	private static void showFrame(){
		// Progress is reported through the painted string rather than the bar value.
		progress = new JProgressBar(1, 100);
		urlField = new JTextField();

		final JFrame frame = new JFrame("Zxml2ZindexZxml分层工具");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel j1Panel = new JPanel(new FlowLayout());
        JPanel jPercent = new JPanel(new BorderLayout(5,5));
        JPanel jTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		jPercent.setBorder(new EmptyBorder(0,5,5,5));

		urlField.setColumns(50);
		j1Panel.add(new JLabel("目录名:"));
		j1Panel.add(urlField);
		final JButton queryButton = new JButton("选择目录...");
		j1Panel.add(queryButton);
		jPercent.add(progress);
		final JButton actionButton = new JButton("转换");
		jPercent.add(actionButton, BorderLayout.EAST);
		final JRadioButton zxmlButton = new JRadioButton("转ZXML格式");
		final JRadioButton xmlButton = new JRadioButton("转XML格式");
		zxmlButton.setSelected(true);
		xmlButton.setSelected(false);
		ButtonGroup bg = new ButtonGroup();
		bg.add(zxmlButton);
		bg.add(xmlButton);
		// Each listener sets its own flag and clears the other, so one mode is active at a time.
		zxmlButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(zxmlButton.isSelected()){
					toZXML = true;
					toXML = false;
				}else{
					toZXML = false;
					toXML = true;
				}
			}
		});
		xmlButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(xmlButton.isSelected()){
					toXML = true;
					toZXML = false;
				}else{
					toXML = false;
					toZXML = true;
				}
			}
		});
		jTypePanel.add(zxmlButton);
		jTypePanel.add(xmlButton);

        frame.getContentPane().add(jTypePanel, BorderLayout.NORTH);
		frame.getContentPane().add(j1Panel);
		frame.getContentPane().add(jPercent, BorderLayout.SOUTH);
		progress.setStringPainted(true);

		queryButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				final JFileChooser fd = new JFileChooser();
				fd.setMultiSelectionEnabled(true);
				fd.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

				if (fd.showOpenDialog(fd) == JFileChooser.APPROVE_OPTION) {
					File file = fd.getSelectedFile();
					if(file.isDirectory()) {
						// Only a directory fills the field; any other approved pick shows a
						// message and leaves the field as it was.
						urlField.setText(file.getPath());
					}
					else
						JOptionPane.showMessageDialog(fd, "只可选择目录!");
				}
			}
		});

		actionButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				final String path = urlField.getText();
				// An empty field does nothing, and a path that is not an existing directory shows
				// a message.
				if (!StringUtils.isEmpty(path)){
					final File file = new File(path);
					if (file.isDirectory()){
						// The output directory is a sibling of the source: for /data/maps in ZXML
						// mode it is /data/maps_zxml. The last branch is reached only if both
						// flags are false.
						String cate = "";
						if(toZXML){
							cate = "_zxml";
						}else if(toXML){
							cate = "_xml";
						}else{
							cate = "_zxml";
						}
						final String targetFileName = path + cate;
						// mkdir creates just the last level and its result is not checked, so an
						// existing directory is reused as is.
						new File(targetFileName).mkdir();			//创建目录
						fileCount = 0;		//转换的文件个数
						progress.setString("转换中,请稍候......");
						// Disabling the convert and mode buttons keeps the mode flags and the
						// count fixed while the worker reads them.
						actionButton.setEnabled(false);
						zxmlButton.setEnabled(false);
						xmlButton.setEnabled(false);
						// Conversion runs off the event thread so the window stays responsive, and
						// the closing UI updates are posted back with invokeLater.
						new Thread(new Runnable() {
							public void run() {
								foreachFileList(frame, file, targetFileName);
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										actionButton.setEnabled(true);
										zxmlButton.setEnabled(true);
										xmlButton.setEnabled(true);
										JOptionPane.showMessageDialog(frame,"转换完毕,共转换文件:" + fileCount);
									}
								});
							}
						}).start();
					} else
						JOptionPane.showMessageDialog(frame,"目录不存在!");
				}
			}
		});
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int screenHeight = screenSize.height;
        frame.setLocation(screenSize.width / 4, screenHeight / 4);
        frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Depth-first walk: each subdirectory gets a same-named directory under targetFileName before
	 * the recursion, so the output mirrors the source tree, and each file goes to fixFile in
	 * listFiles order.
	 */
	public static void foreachFileList(JFrame frame, File dir, String targetFileName) {
		File[] files = dir.listFiles();		//列目录
		// listFiles returns null when dir cannot be listed, which silently ends this branch.
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				String fileName = targetFileName + "//" + files[i].getName();
				new File(fileName).mkdir();		//创建目录
				foreachFileList(frame, files[i], fileName);
			} else {
				fixFile(frame, files[i], targetFileName);
			}
		}
	}

	/**
	 * Converts one file only if its extension matches the current mode, ignoring case; other files
	 * are skipped without counting. Any exception, including one from a name shorter than the
	 * extension, is printed and the walk goes on with the next file.
	 */
	private static void fixFile(JFrame frame, File file, String targetFileName) {
		String fileName = file.getPath();
		try {
			if(toZXML){
				// 兼容后缀ZXML大小写的文件
				if (".zxml".equalsIgnoreCase(fileName.substring(fileName.length() - 5))) {
					// The stream is closed in finally even if the read throws, and always before
					// the output is written.
					DataInputStream in = new DataInputStream(new FileInputStream(fileName));
					ByteArrayInputStream bais = null;
					GDataContainer mc = new GDataContainer();
					try {
						mc.inputZXML(in);
					} finally {
						in.close();
					}
					// For example, Plan.ZXML gives the name Plan and the target file Plan.zxml in
					// the target directory, so the extension comes out in lower case.
					String name = file.getName().substring(0, file.getName().length() - 5); //去掉".zxml"加上".zxml"
					String targetFile = targetFileName + "//" + name + getFileExtName();

					mc.outputZXML(targetFile, false, true);   //输出ZXML格式
					// Counted only after the write returns without an exception.
					fileCount++;
					showCount(fileCount);
				}
			}else{		//转XML
				// XML mode reads .xml files with inputXML and writes them with outputXML; .zxml
				// files are not touched in this mode.
				if (".xml".equalsIgnoreCase(fileName.substring(fileName.length() - 4))) {
					DataInputStream in = new DataInputStream(new FileInputStream(fileName));
					ByteArrayInputStream bais = null;
					GDataContainer mc = new GDataContainer();
					try {
						mc.inputXML(in);
					} finally {
						in.close();
					}
					String name = file.getName().substring(0, file.getName().length() - 4); //去掉".xml"
					String targetFile = targetFileName + "//" + name + getFileExtName();

					mc.outputXML(targetFile, false, true);   //输出XML格式
					fileCount++;
					showCount(fileCount);
				}
			}
		} catch (Exception e) {
			System.out.println(fileName + " is not ok.");
			e.printStackTrace();
		}
	}

	/**
	 * The count is passed as a final copy, so the event-thread update shows the value it had at
	 * call time, not a later one.
	 */
	private static void showCount(final int count) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progress.setString("转换文件数：" + count);
			}
		});
	}

	/**
	 * Uses the same precedence as the output directory suffix: ".zxml" unless toZXML is false.
	 */
	public static String getFileExtName(){
		if(toZXML){
			return ".zxml";
		}
		return ".xml";
	}

	/**
	 * Writes container in the current mode. It returns 0 on success and -1 after printing an
	 * IOException; other exceptions propagate to the caller.
	 */
	public static int saveXMLFile(String fileName, GDataContainer container) {
		try {
			if (toZXML)
				container.outputZXML(fileName, false, true);
			else
				container.outputXML(fileName, false, true);
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
