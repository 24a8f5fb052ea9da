/*
 * Lays out a two-column form of labels and fields for server, port, user and password, taking the
 * starting texts from a resource bundle and then from a properties file in the working directory
 * when that file exists. ActionLogin shows this same panel in a modal OK/Cancel dialog and passes
 * the four values to OPNetwork.getNetwork. On success it puts them into the shared config
 * Properties and writes that back to the same file. Because config still holds every key loaded at
 * startup, keys this class never edits are written back on each save. Closing the dialog,
 * cancelling or a failed connection ends the process with System.exit(0).
 */
package pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import pellevel.net.OPNetwork;

/**
 * Use swing components to login to the server.<br>
 */
public class JPanelLogin extends JPanel {

	private static final long serialVersionUID = -8731746147651358227L;

	Logger log = Logger.getLogger(this.getClass().getName());
	/**
	 * Field initializers run in textual order, so this bundle must be declared above the labels
	 * and fields below that read it.
	 */
	ResourceBundle rb = ResourceBundle.getBundle(JPanelLogin.class.getName());

	public static void main(String[] args) {
		// Set before the panel is built so the bundle lookups in its field initializers resolve
		// against the English locale.
		Locale.setDefault(Locale.ENGLISH);

		JOptionPane.showConfirmDialog(null, new JPanelLogin(), "登录:",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
	}

	protected JLabel jlabelDB = new JLabel(rb.getString("labelDB"));
	protected JLabel jlabelUser = new JLabel(rb.getString("labelUser"));
	protected JLabel jlabelPsw = new JLabel(rb.getString("labelPsw"));
	protected JLabel jlabelPort = new  JLabel(rb.getString("labelPort"));
			
	/**
	 * These bundle texts are only starting values; loadConfigs overwrites them from the file when
	 * the constructor runs.
	 */
	protected JTextField jtextFieldDB = new JTextField(
			rb.getString("textFieldDB"));
	protected JTextField jtextFieldUser = new JTextField(rb
			.getString("textFieldUser"));
	protected JTextField jtextFieldPort = new JTextField(rb
			.getString("textFieldPort"));
	
	protected JPasswordField jformattedFieldPsw = new JPasswordField(rb
			.getString("passwordField"));

	private ActionLogin actionLogin = new ActionLogin();

	public JPanelLogin() {
		super();

		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// Each cell gets 10 pixels of space on the left, right and below, and none above.
		gbc.insets = new Insets(0, 10, 10, 10);
		this.add(jlabelDB, gbc);
		gbc.gridy = 1;
		this.add(jlabelPort, gbc);
		gbc.gridy = 2;
		this.add(jlabelUser, gbc);
		gbc.gridy = 3;
		this.add(jlabelPsw, gbc);

		// Set only after the labels are added, so labels keep their natural width and the fields
		// in column 1 take all extra horizontal width.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;

		gbc.gridx = 1;
		gbc.gridy = 0;
		this.add(jtextFieldDB, gbc);
		gbc.gridy = 1;
		this.add(jtextFieldPort, gbc);
		gbc.gridy = 2;
		this.add(jtextFieldUser, gbc);
		gbc.gridy = 3;
		this.add(jformattedFieldPsw, gbc);

		// init from configuration file
		loadConfigs();
	}

	public String getOpServer() {
		return this.jtextFieldDB.getText();
	}

	public void setDBServer(String server) {
		this.jtextFieldDB.setText(server);
	}

	public String getOpUser() {
		return this.jtextFieldUser.getText();
	}

	public void setUser(String user) {
		this.jtextFieldUser.setText(user);
	}

	/**
	 * Builds a new String from the field's char array on each call.
	 */
	public String getPassword() {
		return new String(this.jformattedFieldPsw.getPassword());
	}

	public void setPassword(String psw) {
		this.jformattedFieldPsw.setText(psw);
	}

	/**
	 * Falls back to 8200 when the text is not a base-10 int, such as "" or "abc"; the stack trace
	 * is printed and the caller sees no error. Since the saved port comes from here, such text is
	 * stored as "8200".
	 */
	public int getPort() {
		String strPort = this.jtextFieldPort.getText();
		int port = 8200;
		try {
			port = Integer.parseInt(strPort);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return port;
	}

	public void setPort(String port) {
		this.jtextFieldPort.setText(port);
	}

	/**
	 * Each time the returned action fires, the dialog is shown again.
	 */
	public Action getActionLogin() {
		return this.actionLogin;
	}

	/**
	 * Shows the login dialog, connects to the server and saves the settings.
	 * Exits the application when the dialog is cancelled or the connection fails.
	 */
	private class ActionLogin extends AbstractAction {

		private static final long serialVersionUID = 9010936789530035074L;

		public ActionLogin() {
			super();
			// NAME is also used as the dialog title in actionPerformed.
			this.putValue(NAME, rb.getString("actionLoginDesc"));
		}

		public void actionPerformed(ActionEvent e) {
			JOptionPane joptionPaneLogin = new JOptionPane(JPanelLogin.this,
					JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION,
					null);
			JDialog jdialogLogin = joptionPaneLogin.createDialog(
					JPanelLogin.this, (String) this.getValue(Action.NAME));
			// createDialog returns a modal dialog, so setVisible blocks until a button is pressed
			// or the window is closed; the pane's value then holds the choice.
			jdialogLogin.setVisible(true);				

			// A null value means the window was closed without pressing a button.
			if (joptionPaneLogin.getValue() == null) {				
				System.exit(0);
			}

			// With OK_CANCEL_OPTION and no custom options, the value is an Integer such as
			// OK_OPTION or CANCEL_OPTION.
			int result = ((Number) joptionPaneLogin.getValue()).intValue();

			if (result == JOptionPane.OK_OPTION) {
				String url = JPanelLogin.this.getOpServer();
				try {
					// The connection is tried before anything is recorded, so config changes only
					// when getNetwork returns without throwing.
					OPNetwork.getNetwork(url, JPanelLogin.this.getPort(),
							JPanelLogin.this.getOpUser(), JPanelLogin.this
									.getPassword());
					config.put(PROPERTY_OPSERVER, JPanelLogin.this
							.getOpServer());
					config.put(PROPERTY_OPUSER, JPanelLogin.this.getOpUser());
					config
							.put(PROPERTY_OPPASSWORD, JPanelLogin.this
									.getPassword());
					// Properties values must be strings, hence the concatenation; this stores the
					// parsed port, not the raw field text.
					config.put(PROPERTY_OPPORT, JPanelLogin.this.getPort() + "");
				} catch (Exception ex) {
					UtilUi.showErrorDlg(rb.getString("msgConnectFail"), ex);
					System.exit(0);
				}
				// Reached only after a successful connection, because the catch branch exits.
				saveConfigs();
			} else {
				System.exit(0);
			}

		}

	}

	/**
	 * Shared by loadConfigs and saveConfigs. Field initializers finish before the constructor body
	 * calls loadConfigs, so this is already set then even though it is declared below.
	 */
	private Properties config = new Properties();
	/**
	 * A relative name, so the file is read and written in the process's working directory.
	 */
	final static String PROPERTY_FILE = "dataEditor.config";
	final static String PROPERTY_CSV_FILE = "lastDir";
	final static String PROPERTY_OPSERVER = "opServer";
	final static String PROPERTY_OPUSER = "opUser";
	final static String PROPERTY_OPPASSWORD = "opPassword";
	final static String PROPERTY_RECENT_OPEN = "recentOpen";
	final static String PROPERTY_OPPORT = "port";

	/**
	 * load configuration from file
	 */
	private void loadConfigs() {
		// load configs
		File file = new File(PROPERTY_FILE);
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				config.load(fis);
				// getProperty returns null for a missing key, and setText(null) empties the field,
				// so a file lacking a key clears that field's bundle default.
				String defaultServer = config.getProperty(PROPERTY_OPSERVER);
				String defaultUser = config.getProperty(PROPERTY_OPUSER);
				String defaultPsw = config.getProperty(PROPERTY_OPPASSWORD);
				String defaultPort = config.getProperty(PROPERTY_OPPORT);
				this.setDBServer(defaultServer);
				this.setUser(defaultUser);
				this.setPassword(defaultPsw);
				this.setPort(defaultPort);
				log.info(MessageFormat.format(rb.getString("logLoadConfigFile"), 
						new String[]{PROPERTY_FILE}));
			} catch (FileNotFoundException e) {
				String msg = 
					MessageFormat.format(rb.getString("logLoadConfigFileNotFound"), 
							new String[]{PROPERTY_FILE});				
				UtilUi.showErrorDlg(msg, e);
			} catch (IOException e) {
				String msg = 
						MessageFormat.format(rb.getString("logLoadConfigFileIoError"), 
								new String[]{PROPERTY_FILE});				
					UtilUi.showErrorDlg(msg, e);
			} finally {
				// Runs whether loading succeeded or failed; an error on close is ignored.
				if (fis != null)
					try {
						fis.close();
					} catch (IOException e) {
					}
			}
		}
	}

	/**
	 * save configuration to file
	 */
	private void saveConfigs() {
		String msg = 
			MessageFormat.format(rb.getString("logUpdateAndSaveConfigFile"), 
					new String[]{PROPERTY_FILE});
		log.info(msg);
		FileOutputStream fos = null;
		try {
			File file = new File(PROPERTY_FILE);
			fos = new FileOutputStream(file);
			// Runs after FileOutputStream has created or truncated the file, so the permission
			// calls act on an existing file, and before store writes the entries.
			restrictToOwner(file);
			// Even an empty comment makes store write a comment line and a timestamp line before
			// the entries.
			config.store(fos, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * limit read and write access of the file to its owner
	 */
	private static void restrictToOwner(File file) {
		// Access is cleared for everyone first and then granted to the owner alone, leaving only
		// the owner able to read and write. The boolean results are ignored, so a file system that
		// refuses a change goes unreported.
		file.setReadable(false, false);
		file.setReadable(true, true);
		file.setWritable(false, false);
		file.setWritable(true, true);
	}

}
