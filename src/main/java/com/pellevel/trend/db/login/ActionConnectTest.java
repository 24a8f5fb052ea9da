/*
 * Checks whether the configured server is reachable in two stages: a plain TCP connect to its IP
 * and port, then a server-time request through the server's network object. The outcome is shown
 * in a dialog and kept in the connected flag, which isConnected reports. The server must be set
 * with setServer before the action runs.
 */
package com.pellevel.trend.db.login;

import com.pellevel.trend.db.Constants;
import com.pellevel.trend.tool.pointgroup.Server;
import com.pellevel.util.UtilString;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.Socket;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 测试数据库连接
 */
public class ActionConnectTest extends AbstractAction {

    private static final long serialVersionUID = -7860732673351852522L;

    private Server server;

    /**
     * Result of the most recent run. It is reset at the start of each run and set only when both
     * checks pass.
     */
    private boolean connected = false;

    private ResourceBundle rb = ResourceBundle
            .getBundle(ActionConnectTest.class.getName());

    public ActionConnectTest() {

        this.putValue(Action.NAME, rb.getString("actionTestConnection"));
        this.putValue(Action.SHORT_DESCRIPTION, rb
                .getString("actionTestConnectionDesc"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            connected = false;
            // Casts the event source to a component; its root window becomes the parent of the
            // result dialog.
            Component root = SwingUtilities.getRoot((Component) e.getSource());
            String ip = server.getIP();
            // An empty IP skips both checks and shows the IP error message instead.
            if (UtilString.notEmpty(ip)) {
                String msg;
                String dialogTitle = Constants.DIALOG_TITLE_ERROR;
                // The time request runs only after the socket check succeeds. Both failures
                // produce the same message, so the dialog does not say which stage failed.
                if (!testSocket(server)) {
                    msg = rb.getString("msgConnectTo") + ip + ":"
                            + server.getPort() + rb.getString("msgFail");
                } else if (!testConnect(server)) {
                    msg = rb.getString("msgConnectTo") + ip + ":"
                            + server.getPort() + rb.getString("msgFail");
                } else {
                    msg = rb.getString("msgConnectTo") + ip + ":"
                            + server.getPort() + rb.getString("msgSuccess");
                    dialogTitle = Constants.DIALOG_TITLE_INFO;
                    connected = true;
                }
                JOptionPane.showMessageDialog(root, msg, dialogTitle,
                        JOptionPane.PLAIN_MESSAGE);

            } else {
                JOptionPane.showMessageDialog(root, rb.getString("msgIP"),
                        Constants.DIALOG_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
            }

        } catch (Exception ex) {
            // Any exception thrown during the run ends here with a generic failure dialog that has
            // no parent window. This includes the one thrown when no server was set.
            JOptionPane.showMessageDialog(null, rb.getString("msgConnectFail"),
                    Constants.DIALOG_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    public Server getServer() {
        return server;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 测试实时库连接.
     */
    public boolean testConnect(Server server) {
        try {
        	// The returned time is ignored; any exception from the request counts as a failed
        	// connection.
        	server.getNetwork().getDBServerTime();
            return true;
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * 测试ip/port是否连通.
     */
    public boolean testSocket(Server server) {
        Socket socket = null;
        // Local flag, separate from the field of the same name.
        boolean connected = false;
        try {
            // The constructor blocks until the connection succeeds or fails. The read timeout set
            // next does not limit this connect step.
            socket = new Socket(server.getIP(), server.getPort());
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(1000);
            connected = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    // The socket is only a probe and is closed straight away whether or not the
                    // connect succeeded.
                    socket.close();
                } catch (IOException e) {

                }
            }
        }
        return connected;
    }
}
