package com.pellevel.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class ActionHtmlHelp extends AbstractAction
{

	private static final long serialVersionUID = -4760025731766930483L;
	
	JScrollPane jscrollPane;
	Component owner;	
	URL htmlUrl;
	
	/**
	 * These are static, so each new instance overwrites them for all instances from its own
	 * bundle.
	 */
	private static String DIALOG_TITLE_HELP;
	private static String MSG_OPEN_HELP_FILE_FAIL;
			
	/**
	 * @param owner  Dialog的父component.
	 * @param htmlUrl 显示的返回Html使用的url
	 */
	public ActionHtmlHelp(Component owner,URL htmlUrl)
	{
		super();
		
		ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());

		putValue(Action.NAME, rb.getString("actionName")); //$NON-NLS-1$
		putValue(Action.SHORT_DESCRIPTION, rb.getString("actionDescription")); //$NON-NLS-1$		
		
		MSG_OPEN_HELP_FILE_FAIL = rb.getString("msgOpenHelpFileFail");
		
		//uses the base.		
		DIALOG_TITLE_HELP = ResourceBundle.getBundle("common").getString("dialogTitleHelp") ;
		
		
		ImageIcon iconHelp = new ImageIcon(this.getClass().getClassLoader().getResource("image/help.gif")); //$NON-NLS-1$
		putValue(Action.SMALL_ICON, iconHelp);
		
		this.owner = owner;
		this.htmlUrl = htmlUrl;
	}

	public void actionPerformed(ActionEvent e) 
	{
		// The help pane is built and loaded on first use and then reused. A URL given later
		// through setHelperURL causes the pane to be built and loaded again.
		if (jscrollPane == null)
		{
			JTextPane jtpHelp = new JTextPane();
			jtpHelp.setEditable(false);
			jscrollPane = new JScrollPane(jtpHelp);
			jscrollPane.setPreferredSize(new Dimension(600,400));
			
			jtpHelp.setContentType("text/html"); //$NON-NLS-1$
			jtpHelp.setEditable(false);
			// If the page fails to load, the error is reported and no help pane opens.
			try {
				jtpHelp.setPage(htmlUrl.toString());
			} catch (Exception e1) {
				// MSG_OPEN_HELP_FILE_FAIL is a MessageFormat pattern whose {0} receives the URL.
				String msg = MessageFormat.format(MSG_OPEN_HELP_FILE_FAIL,htmlUrl.toString());			
				JOptionPane.showMessageDialog(owner, msg+e1.getMessage());
				e1.printStackTrace();
				jscrollPane = null;
				return;
			}
		}
		
		JOptionPane.showMessageDialog(owner, jscrollPane,DIALOG_TITLE_HELP, JOptionPane.QUESTION_MESSAGE);
	}

	public URL getHelperURL() {
		return htmlUrl;
	}

	public void setHelperURL(URL htmlUrl) {
		this.htmlUrl = htmlUrl;
		jscrollPane = null;
	}

}
