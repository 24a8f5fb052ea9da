/*
 * Help action that opens an HTML page in a scrollable, non-editable text pane inside a dialog
 * owned by the given component. Labels, the failure message and the dialog title come from
 * resource bundles, and the icon comes from image/help.gif on the classpath. actionPerformed loads
 * the pane lazily and caches it, and setHelperURL clears the cache so the next call reloads.
 */
package pellevel.swing;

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

/**
 * 显示Html格式帮助
 * 
 */
public class ActionHtmlHelp extends AbstractAction {
	private static final long serialVersionUID = -4760025731766930483L;
	JScrollPane jscrollPane;
	Component owner;
	URL htmlUrl; // 帮助文件

	/**
	 * These are static, so every construction overwrites them for all instances.
	 */
	private static String DIALOG_TITLE_HELP;
	private static String MSG_OPEN_HELP_FILE_FAIL;

	public ActionHtmlHelp(Component c, URL u) {
		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());

		putValue(Action.NAME, rb.getString("actionName"));
		putValue(Action.SHORT_DESCRIPTION, rb.getString("actionDescription"));
		MSG_OPEN_HELP_FILE_FAIL = rb.getString("msgOpenHelpFileFail");

		DIALOG_TITLE_HELP = ResourceBundle.getBundle("common").getString("dialogTitleHelp");

		ImageIcon iconHelp = new ImageIcon(getClass().getClassLoader().getResource("image/help.gif"));
		putValue(Action.SMALL_ICON, iconHelp);

		owner = c;
		htmlUrl = u;
	}

	public void actionPerformed(ActionEvent e) {
		// The pane is built and loaded on the first call and then reused. A URL given later
		// through setHelperURL causes the pane to be built and loaded again.
		if (jscrollPane == null) {
			JTextPane jtpHelp = new JTextPane();
			jtpHelp.setEditable(false);
			jscrollPane = new JScrollPane(jtpHelp);
			// The dialog content is fixed at 600x400 whatever the page size.
			jscrollPane.setPreferredSize(new Dimension(600, 400));

			jtpHelp.setContentType("text/html");
			jtpHelp.setEditable(false);
			try {
				jtpHelp.setPage(htmlUrl.toString());
			} catch (Exception e1) {
				// The URL text fills the pattern's {0} placeholder and the exception message is
				// appended. Clearing the pane makes the next click retry the load.
				String msg = MessageFormat.format(MSG_OPEN_HELP_FILE_FAIL, new String[] { htmlUrl.toString() });
				JOptionPane.showMessageDialog(owner, msg + e1.getMessage());
				e1.printStackTrace();
				jscrollPane = null;
				return;
			}
		}
		// This is reached only when the page has been loaded.
		JOptionPane.showMessageDialog(owner, jscrollPane, DIALOG_TITLE_HELP, JOptionPane.QUESTION_MESSAGE);
	}

	public URL getHelperURL() {
		return htmlUrl;
	}

	public void setHelperURL(URL u) {
		htmlUrl = u;
		jscrollPane = null;
	}

}
