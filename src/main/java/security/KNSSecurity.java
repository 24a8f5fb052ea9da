/*
 * A Swing tool that takes a directory and a password, chooses encrypt or decrypt mode, and copies
 * the directory tree into a sibling directory ending in "_encrypt" or "_decrypt". Each ".ser" file
 * is passed through EncryptorForGB.encryptfile with a seed built from the password. The convert
 * button's handler sets the static mode, seed and counter, then starts a background thread that
 * walks the tree. That thread sends progress text back to the event thread with invokeLater. When
 * the walk ends, the button is enabled again and a dialog shows how many files were converted.
 */
package security;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;


public class  KNSSecurity
{

	/**
	 * These widgets are static so the listeners and the worker thread's progress updates can all
	 * reach them without passing references around.
	 */
	public static JProgressBar progress;
	public static JTextField urlField;
	public static JPasswordField seedField;

	/**
	 * Set to zero before each run and increased by fixFile on the worker thread for each converted
	 * file; the closing dialog reads it.
	 */
	public static int fileCount = 0;
	/**
	 * True means decrypt. It is set from the radio buttons on every click, before the worker
	 * starts, and read by fixFile and by the choice of target suffix.
	 */
	public static boolean jiemi = true;
	/**
	 * Set from the password on every click, before the worker starts; every file in a run uses the
	 * same value.
	 */
	public static String Seed;
	public static void main(String[] args)
	{
		try
		{
			// If this look and feel can't be loaded, for example on a platform without it, the
			// exception is ignored and the default look stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			
		}
		catch (Exception e)
		{
		}
		// The frame is built on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run(){
				KNSSecurity.showFrame();
			}
		});
	}
	

	private static void showFrame() {

		progress = new JProgressBar(1, 100);

		urlField = new JTextField();
		seedField = new JPasswordField();


		final JFrame frame = new JFrame("KNS图形加密/解密工具");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);



		JPanel centerPanel = new JPanel(new FlowLayout());
		JPanel southPanel = new JPanel(new BorderLayout(5, 5));
		JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		southPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
		
		urlField.setColumns(50);
		centerPanel.add(new JLabel("目录名:"));
		centerPanel.add(urlField);
		
		JButton urlButton = new JButton("选择目录...");
		centerPanel.add(urlButton);
		southPanel.add(progress);

		final JButton actionButton = new JButton("转换");
		southPanel.add(actionButton, BorderLayout.EAST);
		
		final JRadioButton doButton = new JRadioButton("加密");
		final JRadioButton undoButton = new JRadioButton("解密");
		doButton.setSelected(true);
		ButtonGroup bg = new ButtonGroup();
		bg.add(doButton);
		bg.add(undoButton);
		northPanel.add(doButton);
		northPanel.add(undoButton);
		
		seedField.setColumns(50);
		northPanel.add(new JLabel("密码:"));
		northPanel.add(seedField);

		
		frame.getContentPane().add(northPanel, BorderLayout.NORTH);
		frame.getContentPane().add(centerPanel);
		frame.getContentPane().add(southPanel, BorderLayout.SOUTH);

		progress.setStringPainted(true);


		
		
		

		
		urlButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JFileChooser fc = new JFileChooser();
				fc.setMultiSelectionEnabled(true);
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY); 
				int returnVal = fc.showOpenDialog(fc);
				if (returnVal == JFileChooser.APPROVE_OPTION)
					{
						File file = fc.getSelectedFile();
						// This check backs up DIRECTORIES_ONLY: any other choice gets a warning
						// and leaves the path field unchanged.
						if (file.isDirectory()){
							urlField.setText(file.getPath());
						}else{
							JOptionPane.showMessageDialog(fc, "只可选择目录!");
						}
					}
				
			}
		});
			
		actionButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				
				String name = urlField.getText();
				// With an empty path the click does nothing: no seed is built and no dialog is
				// shown.
				if (name == null || name.equals("")) {
					return;
				}				
				
				// the Base64 form of the password is the cipher seed
				Seed = new BASE64Encoder().encodeBuffer(seedField.getText().getBytes());
				
				if (undoButton.isSelected()) {
					jiemi = true;
				} else {
					jiemi = false;
				}
				File file = new File(name);
				if (file.isDirectory()) {
					String encryption;
					if (jiemi){
						encryption = "_decrypt";
					} else {
						encryption = "_encrypt";
					}
					// For example, a path "/data/maps" in encrypt mode gives the target
					// "/data/maps_encrypt".
					final String targetFileName = name+encryption;
					File target = new File(targetFileName);
					// The result of mkdir is ignored, so an existing target directory is reused
					// and files in it with the same names are overwritten.
					target.mkdir();
					
					fileCount = 0;
					progress.setString("转换中,请稍候......");
					// The button stays disabled while the walk runs, so a second click can't start
					// another run that shares the same static fields; it is re-enabled on the
					// event thread afterwards.
					actionButton.setEnabled(false);
					final File file0 = file;
					Thread splashThread = new Thread(new Runnable(){
						public void run(){
							foreachFileList(frame, file0, targetFileName);
							SwingUtilities.invokeLater(new Runnable(){
								public void run(){
									actionButton.setEnabled(true);
									JOptionPane.showMessageDialog(frame, "转换完毕,共转换文件:"+fileCount );
								}
							});
						}			
					});
					splashThread.start();
					
				} else {
					JOptionPane.showMessageDialog(frame, "目录不存在!");
				}
			}
		});
		
		
		Toolkit tk=Toolkit.getDefaultToolkit();
		Dimension screenSize=tk.getScreenSize();
		int screenHeight=screenSize.height;
		int screenWidth=screenSize.width;
		frame.setLocation(screenWidth/4,screenHeight/4);
		frame.pack();
		frame.setVisible(true);
		
	}

	
	/**
	 * Recursively mirrors file0 under targetFileName. Each subdirectory gets a directory of the
	 * same name in the target, and that pair is recursed into; files are handed to fixFile along
	 * with the current target directory. For example, maps/a/b.ser becomes maps_encrypt/a/b.ser.
	 * When listFiles returns null, that branch ends quietly.
	 */
	public static void foreachFileList(JFrame frame,File file0, String targetFileName) {
	    File[] files = file0.listFiles();
	    if (files == null) {
			return;
	    }
	    for (int i = 0; i < files.length; i++) {
	        if (files[i].isDirectory()) { 
	        	String eachFileName = targetFileName+"//"+	files[i].getName();
	        	File target = new File(eachFileName);
	        	target.mkdir();
	        	foreachFileList(frame, files[i], eachFileName);
	        } else {
	        	fixFile(frame, files[i], targetFileName);
	        }
	    }
	}

	/**
	 * Handles only names ending in ".ser", in any letter case. The output keeps the base name with
	 * a lowercase ".ser", so "X.SER" is written as "X.ser". If a file fails, the error is printed,
	 * the file isn't counted, and the walk goes on.
	 */
	private static void fixFile(JFrame frame,File file, String targetFileName) {
		String fileName = file.getPath();   
		String lastName = fileName.substring(fileName.length()-4);
		if (".ser".equalsIgnoreCase(lastName)) { 
			System.out.println("\n\n"+"fileName:"+fileName+".");

			try { 
				int mode;
				if (jiemi){
					mode = Cipher.DECRYPT_MODE;
				} else {
					mode = Cipher.ENCRYPT_MODE;
				}
				String name = file.getName().substring(0,file.getName().length()-4);
				String target = targetFileName+File.separator+name+".ser";
				EncryptorForGB.encryptfile(new FileInputStream(fileName), new FileOutputStream(target), Seed, mode);
				fileCount += 1;
				// The count is copied into a final local so the Runnable shows the value for this
				// file, even if the shared counter changes before it runs.
				final int count = fileCount;
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						progress.setString("转换文件数："+count);
					}
				});
				
			} catch (Exception e) {
				System.out.println(fileName+" is not ok.");
				e.printStackTrace();
			}
		}
	}
	
}
