/*
 * Exit action whose label is Chinese when the default locale's language is Chinese, and English
 * otherwise.
 */
package pellevel.swing;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

public class ActionQuit extends AbstractAction {
	private static final long serialVersionUID = -1448692417734752536L;
	JFrame frame;

	public ActionQuit(JFrame f) {
		frame = f;
		if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
			putValue(Action.NAME, "退出");
			putValue(Action.SHORT_DESCRIPTION, "关闭此应用程序。");
		} else {
			putValue(Action.NAME, "exit");
			putValue(Action.SHORT_DESCRIPTION, "Close the application.");
		}
			}

	public void actionPerformed(ActionEvent e) {
		// Ends the JVM only when the frame exits on close; with any other close operation the
		// frame is only hidden.
		if (frame.getDefaultCloseOperation() == JFrame.EXIT_ON_CLOSE) {
			System.exit(0);
		} else {
			 frame.setVisible(false);
		}
	}
	
 public void i18n(){
	 
 }
}
