/*
 * Login form that collects server IP, port, user name, password and an alias. getServer turns the
 * fields into a Server, and setServer fills them from one. A connection-test button runs the
 * embedded ActionConnectTest against a Server built from the field values at the moment of the
 * click. The port and password fields start with built-in defaults, and the save-password checkbox
 * starts hidden and disabled. encryptXor is a static helper that works on strings alone and
 * touches no field.
 */
package com.pellevel.trend.db.login;

import com.pellevel.trend.tool.pointgroup.Server;
import com.pellevel.trend.tool.pointgroup.impl.ServerImpl;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class JPanelLogin extends JPanel {

    private static final long serialVersionUID = -6806179610545553819L;
    private ResourceBundle rb = ResourceBundle
            .getBundle(JPanelLogin.class.getName());

    private JLabel jlabelAlias;

    private JTextField jtextFieldAlias;

    private JLabel jlabelDB;

    private JTextField jtextFieldDB;

    private JLabel jlabelPort;
    
    private JTextField jtextFieldPort;

    private JLabel jlabelUser;

    private JTextField jtextFieldUser;

    private JLabel jlabelPassword;

    private JPasswordField jpasswordField;

    private JPanel jpanelSaveAndTest;

    private JCheckBox jcheckBoxSavePassword;

    private JButton jbuttonTest;

    /**
     * Created with the panel. Its name and description label the test button, and
     * getActionTestConnect exposes it so callers can read its connected result.
     */
    ActionConnectTest actionTestConnect = new ActionConnectTest();
    
    private static final String PSW_ENCODE = "UTF-8";
    
    /**
     * Evaluates to 34; encryptXor XORs each password byte with it.
     */
    private static final byte ENCRYPT_XOR_KEY = 32 + 2;

    public JPanelLogin() {
        jlabelDB = new JLabel(rb.getString("labelDB"), JLabel.RIGHT);
        jtextFieldDB = new JTextField();
        jlabelPort = new JLabel(rb.getString("labelPort"),  JLabel.RIGHT);
        // The port field starts at 8200 until setPort or setServer overwrites it.
        jtextFieldPort = new JTextField("8200");
        jlabelUser = new JLabel(rb.getString("labelUser"), JLabel.RIGHT);
        jtextFieldUser = new JTextField();
        jlabelPassword = new JLabel(rb.getString("labelPsw"), JLabel.RIGHT);
        jpasswordField = new JPasswordField("openplant");
        jpanelSaveAndTest = new JPanel();
        jcheckBoxSavePassword = new JCheckBox(rb.getString("checkBoxSavePsw"));
        jlabelAlias = new JLabel(rb.getString("labelAlias"),  JLabel.RIGHT);
        jtextFieldAlias = new JTextField("");
        jtextFieldAlias.setToolTipText(rb.getString("tooltipAlias"));
        jbuttonTest = new JButton(rb.getString("buttonTest"));
        
        // The checkbox and test button share one row, both anchored right in their cells.
        jpanelSaveAndTest.setLayout( new GridBagLayout());
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.weightx = 1;
        gbc1.anchor = GridBagConstraints.EAST ;
        jpanelSaveAndTest.add(jcheckBoxSavePassword,gbc1);
        jpanelSaveAndTest.add(jbuttonTest,gbc1);
        
        // Hidden and disabled, so the user cannot tick it; only setSavePassword changes its state.
        jcheckBoxSavePassword.setVisible(false);
        jcheckBoxSavePassword.setEnabled(false);
        jcheckBoxSavePassword.setToolTipText(rb.getString("tooltipPassword"));

        // Two-column grid: labels sit in column 0 with no horizontal weight, and fields sit in
        // column 1 taking all extra width. Rows 0 to 4 are database IP, port, user, password and
        // alias.
        this.setLayout( new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 1;
        this.add(jlabelDB, gbc);
        gbc.gridx = 1;
        gbc.weightx = 1;
       
        this.add(jtextFieldDB, gbc);
        
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 0;
        this.add(jlabelPort, gbc);
        gbc.gridx = 1;
        gbc.weightx = 1;
        this.add(jtextFieldPort, gbc);
        
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 0;
        this.add(jlabelUser, gbc);
        
        gbc.gridx = 1;
        gbc.weightx = 1;
        this.add(jtextFieldUser, gbc);
        
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.weightx = 0;
        this.add(jlabelPassword, gbc);
        
        gbc.gridx = 1;
        gbc.weightx = 1;
        this.add(jpasswordField, gbc);
        
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.weightx = 0;
        this.add(jlabelAlias, gbc);
        
        gbc.gridx = 1;
        gbc.weightx = 1;
        this.add(jtextFieldAlias, gbc);
        
        // Spans two columns starting at column 1 and sits right-aligned below the alias field.
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.gridwidth = 2;
        
        gbc.anchor = GridBagConstraints.EAST ;
        this.add(jpanelSaveAndTest,gbc);
        
        
        this.setBorder(BorderFactory.createTitledBorder(""));
        
        this.setPreferredSize(new Dimension(180,150));
        
        // "Name" and "ShortDescription" are the string values of Action.NAME and
        // Action.SHORT_DESCRIPTION, so the button shows the texts the action set in its
        // constructor.
        jbuttonTest.setText((String)actionTestConnect.getValue("Name"));
        jbuttonTest.setToolTipText((String)actionTestConnect.getValue("ShortDescription"));
        jbuttonTest.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                // Rebuilds the server from the fields on each click, so the test uses the values
                // currently typed, not the ones last passed to setServer.
                actionTestConnect.setServer(getServer());
                
                actionTestConnect.actionPerformed(e);
                
            }
        });
    }
    
    public String getIP() {
        return jtextFieldDB.getText();
    }

    public void setIP(String ip) {
        jtextFieldDB.setText(ip);
    }
    
    public int getPort() {
        // Throws NumberFormatException when the field is empty or not a whole number; getServer
        // inherits this.
        return Integer.parseInt(jtextFieldPort.getText());
    }

    public void setPort(int port) {
        jtextFieldPort.setText(port+"");
    }
    
    public boolean isSavePassword() {
        return jcheckBoxSavePassword.isSelected();
    }
    
    public void setSavePassword(boolean save) {
        jcheckBoxSavePassword.setSelected(save);
    }
    
    public String getUserName() {
        return jtextFieldUser.getText();
    }

    public void setUserName(String userName) {
        jtextFieldUser.setText(userName);
    }
    
    public String getAlias() {
        return jtextFieldAlias.getText();
    }

    public void setAlias(String alias) {
        jtextFieldAlias.setText(alias);
    }
    
    public String getPassword() {
        // Copies the field's char array into a new String on each call.
        return new String(jpasswordField.getPassword());
    }

    public void setPassword(String psw) {
        jpasswordField.setText(psw);
    }
    
    public Server getServer() {
        ServerImpl server = new ServerImpl();
        server.setIP(this.getIP());
        server.setPort(this.getPort());
        server.setUserName(this.getUserName());
        server.setPassword(this.getPassword());
        server.setAlias(this.getAlias());
        return server;
    }
    
    /**
     * Fills the user, IP, port and alias fields; the password field keeps its current text. The
     * test action also receives this server until the next button click replaces it.
     */
    public void setServer(Server s) {
    	jtextFieldUser.setText(s.getUserName());
    	jtextFieldDB.setText(s.getIP());
    	jtextFieldPort.setText(s.getPort()+"");
    	jtextFieldAlias.setText(s.getAlias());
    	actionTestConnect.setServer(s);
    }
    
    /**
     * Returns null for null input. Otherwise each UTF-8 byte is XORed with the key and the bytes
     * are decoded again as UTF-8, e.g. 'a' (0x61) becomes 0x43, 'C'. If encoding fails, the
     * exception is printed and null is returned.
     */
    public static String encryptXor(String str){  
        String strEnc = null;  
        if(str == null){  
            return null;  
        }  
        try {  
        byte[] content = str.getBytes(PSW_ENCODE);  
        for(int i=0; i<content.length; i++){  
        content[i] = (byte)(content[i]^ENCRYPT_XOR_KEY);  
        }  
        strEnc = new String(content,PSW_ENCODE);  
        } catch (Exception e) {  
        e.printStackTrace();  
        }  
        return strEnc;  
    }  

	public ActionConnectTest getActionTestConnect() {
		return actionTestConnect;
	}

	public JButton getJButtonTest() {
		return jbuttonTest;
	}

	public void setJButtonTest(JButton jbuttonTest) {
		this.jbuttonTest = jbuttonTest;
	}
	
	/**
	 * Shows or hides the alias label and field together; getAlias still returns the field text
	 * while they are hidden.
	 */
	public void setAlaiasVisible(boolean v) {
		this.jlabelAlias.setVisible(v);
		this.jtextFieldAlias.setVisible(v);
	}
	
}
