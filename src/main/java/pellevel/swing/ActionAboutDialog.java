/*
 * Menu action that shows a read-only about text in a plain message dialog, but only when
 * CommonContext reports the about dialog as enabled. The action name comes from a resource bundle
 * named after the class. The three-argument constructor also stores the project name and version
 * and reads a build number from a properties URL. Every setter ends in refreshText, which rebuilds
 * the pane text from the current fields.
 */
package pellevel.swing;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

import pellevel.srd.common.gui.AboutDialog;
import pellevel.srd.common.gui.CommonContext;

public class ActionAboutDialog extends AbstractAction {
	private static final long serialVersionUID = -6245821060042046455L;
	public static final String FILE_BUILD_NUMBER = "build.number";
	static Logger log = Logger.getLogger(ActionAboutDialog.class.getName());
	private JTextPane jtpAbout = new JTextPane();
	private String projectName = "";
	private int version = 1;
	private int buildNumber = 0;
	AboutDialog ad;

	/**
	 * Leaves the pane empty; text appears only once a setter or setBuildNumberFile runs
	 * refreshText.
	 */
	public ActionAboutDialog() {
		jtpAbout.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));
		jtpAbout.setEditable(false);
		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		putValue(Action.NAME, rb.getString("actionName"));
	}

	public ActionAboutDialog(String projectName, int version, URL url) {
		this();
		this.projectName = projectName;
		this.version = version;
		setBuildNumberFile(url);
	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent e) {
		log.info("显示公司信息:"+CommonContext.isAboutDialogDisplay() );
		if(CommonContext.isAboutDialogDisplay()){
		
			JOptionPane.showMessageDialog(null, jtpAbout, getValue(Action.NAME)
				+ " " + projectName, JOptionPane.PLAIN_MESSAGE);
		}
	
	}

	/**
	 * @return 项目名称
	 */
	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
		refreshText();
	}

	/**
	 * @return 系统版本
	 */
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
		refreshText();
	}

	/**
	 * @return buildNumber 软件发行版号
	 */
	public int getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(int buildNumber) {
		this.buildNumber = buildNumber;
		refreshText();
	}

	/**
	 * 从属性文件读取软件发行版号
	 */
	public void setBuildNumberFile(URL buildNumberFile) {
		// A null URL skips reading, and a missing build.number key keeps the current value. An
		// unreadable stream or a non-numeric value is logged, and the text is still refreshed
		// afterwards.
		try {
			if (buildNumberFile != null) {
				Properties ps = new Properties();
				log.info("version infomation:" + buildNumberFile.getPath());
				try (InputStream in = buildNumberFile.openStream()) {
					ps.load(in);
				}
				String buildNumberStr = ps.getProperty(FILE_BUILD_NUMBER);
				if (buildNumberStr != null) {
					buildNumber = Integer.parseInt(buildNumberStr);
				}
			}
		} catch (Exception e) {
			log.warning("Open stream exception at: '" + buildNumberFile.getPath() + "' ." + e.getMessage());
		}
		refreshText();
	}

	private void refreshText() {
		String desc = "\tName   :\t" + projectName + "\n";
		 desc += "\tVersion:\t3.0\n";
		desc = desc + "Copyright(C) 2002-" + (Calendar.getInstance().get(Calendar.YEAR))
				+ " Example Software Ltd .";
		jtpAbout.setText(desc);
		// Matches the label background so the non-editable pane reads as plain dialog text.
		jtpAbout.setBackground(UIManager.getColor("Label.background"));
	}

}
