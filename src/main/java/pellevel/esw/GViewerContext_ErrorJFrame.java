/*
 * Shows an error dialog when constructed, with a message chosen from ESWContext.LoadState. Values
 * other than the two stage constants leave the static ErrorLoadMsg unchanged. The frame itself is
 * never made visible here.
 */
package pellevel.esw;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

class GViewerContext_ErrorJFrame extends JFrame {
	private static final long serialVersionUID = -8602762345607165154L;
	
	public static String ErrorLoadMsg;

	public GViewerContext_ErrorJFrame() {
		lookupErrorMsg();
		
		JOptionPane.showMessageDialog(null,
			    ErrorLoadMsg,
			    "初始化错误",
			    JOptionPane.ERROR_MESSAGE);
	}

	private void lookupErrorMsg() {
		switch (ESWContext.LoadState) {
		case ESWContext.LoadState_CONNECT_OP_DB: {
			ErrorLoadMsg = "连接 Openplant 数据库 错误 !";
			break;
		}
		case ESWContext.LoadState_LOAD_MAIN_CONFIG: {
			ErrorLoadMsg = "读取 主配置文件 错误 !";
			break;
		}
		}
	}
}
