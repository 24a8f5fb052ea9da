/*
 * Shows the login panel in a modal dialog until a login obtains a network connection or the user
 * cancels. After a successful login it writes the entered values to a properties file in the
 * working directory. The constructor reads values saved by an earlier run back from that file and
 * puts them into the panel, so the dialog opens with them. Loading and saving share the config
 * Properties object, so keys read at start-up that are not overwritten are written back unchanged.
 */
package com.pellevel.trend.db.login;

import com.pellevel.trend.db.Constants;
import com.pellevel.trend.tool.pointgroup.impl.ServerImpl;
import com.pellevel.trend.util.OPNetworkManager;
import com.pellevel.util.UtilString;
import com.pellevel.util.UtilUi;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import pellevel.net.OPNetwork;

public class ActionLogin extends AbstractAction {

    private static final long serialVersionUID = -1951912100737533264L;
    /**
     * Resolved relative to the process's working directory, both for reading and for writing.
     */
    static final String PROPERTY_FILE_NAME = "login.dat";
    static final String PROPERTY_IP = "ip";
    static final String PROPERTY_USER_NAME = "userName";
    static final String PROPERTY_PASSWORD = "password";
    static final String PROPERTY_PORT = "port";
    private ResourceBundle rb = ResourceBundle
            .getBundle(ActionLogin.class.getName());
    private Logger log = Logger.getAnonymousLogger();
    private Properties config = new Properties();
    private JPanelLogin jpanelLogin;

    public ActionLogin() {
        this.putValue(Action.NAME, rb.getString("actionLoginName"));
        jpanelLogin = new JPanelLogin();
        // Must come after the panel is created, because loading fills the panel's fields.
        loadConfigs();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each failed attempt re-shows the same panel, so the user's entries stay in place between
        // tries.
        while (true) {
            int result = JOptionPane.showConfirmDialog(null, jpanelLogin, rb
                    .getString("titleLogin"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (result == JOptionPane.OK_OPTION) {
                try {
                    ServerImpl server = new ServerImpl();
                    server.setIP(jpanelLogin.getIP());
                    // A non-numeric port makes getPort throw. The catch below then reports a
                    // failed login and loops.
                    server.setPort(jpanelLogin.getPort());
                    server.setUserName(jpanelLogin.getUserName());
                    server.setPassword(jpanelLogin.getPassword());
                    
                    // Only whether a network is returned is checked here.
                    OPNetwork network = OPNetworkManager.getNetwork(server);
                    if (network == null) {
                        JOptionPane.showMessageDialog(null, rb.getString("msgLoginFail"),Constants.DIALOG_TITLE_INFO,JOptionPane.INFORMATION_MESSAGE);
                        continue;
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null,rb.getString("msgLoginFail"),"error",JOptionPane.ERROR_MESSAGE);
                    continue;
                }
            } else {
                // Any result other than OK, including closing the dialog, ends the whole program.
                System.exit(0);
            }
            // Reached only after a network was obtained for the entered server.
            break;
        }
        // Saved only after a successful login, since cancel exits before this point.
        saveConfigs();
    }

    private void loadConfigs() {
        File file = new File(PROPERTY_FILE_NAME);
        // With no file, the panel keeps its built-in defaults.
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                config.load(fis);
                String defaultServer = config.getProperty(PROPERTY_IP);
                String defaultUser = config.getProperty(PROPERTY_USER_NAME);
                String defaultPsw = config.getProperty(PROPERTY_PASSWORD);
                String defaultPort = config.getProperty(PROPERTY_PORT);
                ServerImpl server = new ServerImpl();
                // Empty or missing keys are skipped, so the matching ServerImpl property keeps
                // whatever value ServerImpl starts with.
                if (UtilString.notEmpty(defaultServer)) {
                    server.setIP(defaultServer);
                }
                if (UtilString.notEmpty(defaultUser)) {
                    server.setUserName(defaultUser);
                }
                if (UtilString.notEmpty(defaultPsw)) {
                    server.setPassword(defaultPsw);
                }
                if (UtilString.notEmpty(defaultPort)) {
                    int port = Integer.parseInt(defaultPort);
                    server.setPort(port);
                }
                
                // JPanelLogin.setServer copies user, IP, port and alias, so the password read from
                // the file does not reach the password field.
                jpanelLogin.setServer(server);
                log.info(MessageFormat.format(rb
                        .getString("logLoadConfigFile"), PROPERTY_FILE_NAME));
            } catch (FileNotFoundException e) {
                String msg = MessageFormat.format(rb
                        .getString("logLoadConfigFileNotFound"),
                        PROPERTY_FILE_NAME);
                UtilUi.showErrorDlg(msg, e);
            } catch (IOException e) {
                String msg = MessageFormat.format(rb
                        .getString("logLoadConfigFileIoError"),
                        PROPERTY_FILE_NAME);
                UtilUi.showErrorDlg(msg, e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {

                    }
                }
            }
        }

    }

    private void saveConfigs() {
        String msg = MessageFormat.format(rb
                .getString("logUpdateAndSaveConfigFile"), PROPERTY_FILE_NAME);
        log.info(msg);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(PROPERTY_FILE_NAME);
            config.put(PROPERTY_IP, jpanelLogin.getIP());
            // The port is stored as its decimal text, e.g. 8200 as "8200"; getPort parses the
            // field again here.
            config.put(PROPERTY_PORT, jpanelLogin.getPort() + "");
            config.put(PROPERTY_USER_NAME, jpanelLogin.getUserName());
            // The save-password box is hidden and disabled in the panel. Unless
            // setSavePassword(true) was called, the password key is removed from the file.
            if (jpanelLogin.isSavePassword()) {
                config.put(PROPERTY_PASSWORD, jpanelLogin.getPassword());
            } else {
                config.remove(PROPERTY_PASSWORD);
            }
            // Stored with an empty comment header. store writes every key held in config,
            // including ones loaded earlier.
            config.store(fos, "");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {

                }
            }
        }
    }

}
