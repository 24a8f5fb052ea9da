/*
 * Application entry point. It parses the arguments, shows a splash screen and runs
 * ESWContext.loading. On failure it shows the stage-specific error dialog and exits with status 0.
 * On success it sets global fonts and the system look and feel, builds MainFrame and closes the
 * splash.
 */
package pellevel.esw;

import java.awt.Font;
import java.util.Map;

import javax.swing.UIManager;

import pellevel.srd.common.gui.OSUtil;
import pellevel.srd.common.gui.SplashFrame;

public class LookAndFeel {

	public static void main(String[] args) {
		
		Map argMap = OSUtil.parseArgs(args);
		
		SplashFrame splashFrame = new SplashFrame(5, "loading ...");
		splashFrame.setVisible(true);
		
		boolean isLoadConfiged = new ESWContext().loading(argMap, splashFrame);

		if (!isLoadConfiged) {
			splashFrame.dispose();
			ESWContext.displayErrorMsgGUI();
			System.err.println("ERROR: init GViewer context fail!");
			System.exit(0);
		} else {
			// Fonts and look and feel are set before MainFrame is built, because Swing components
			// take their defaults when they are created.
			initFont();
			try {
				UIManager.setLookAndFeel(
					UIManager.getSystemLookAndFeelClassName());
			} catch(Exception e) { }
			
			new MainFrame(splashFrame);

			splashFrame.dispose();
		}
	}
	
    private static void initFont() {
    	// 全局修改字体
		Font defaultFont = new Font("Dialog", Font.PLAIN, 15);
		javax.swing.UIManager.put("TextField.font", defaultFont);  
		javax.swing.UIManager.put("Label.font", defaultFont); 
		javax.swing.UIManager.put("TextArea.font", defaultFont); 
		javax.swing.UIManager.put("List.font", defaultFont); 
    }
}
