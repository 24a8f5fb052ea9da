/*
 * Action that opens the shared point info frame for the point name and server set on it. The
 * constructor takes the icon, name and tooltip from a bundle named after the class. It enables the
 * action only when access control permits "pntinfo". actionPerformed passes the server and name to
 * JFramePointInfo and shows the frame, or reports the missing privilege.
 */
package pellevel.db.pointinfo;

import com.pellevel.util.UtilDBPoint;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import pellevel.db.client.ui.AbstractActionDBPoint;
import pellevel.net.OPServer;
import pellevel.srd.common.gui.CommonContext;

public class ActionPointInfo extends AbstractActionDBPoint {

	private static final long serialVersionUID = -4681879157995406897L;
	ImageIcon iconPointInfo = new ImageIcon(getClass().getClassLoader()
			.getResource("image/pntinfo.gif"));

	private String dbPointName;

	/**
	 * Static, so the message set by the most recently constructed instance is shared by all
	 * instances.
	 */
	private static String EXCEPTION_POINT_NAME_NOT_NULL;
	OPServer opserver;

	/**
	 * Built when the action is created, so constructing this action also creates the frame
	 * singleton.
	 */
	JFramePointInfo jframePointInfo = JFramePointInfo.getInstance();

	ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());

	public ActionPointInfo() {

		putValue(Action.SMALL_ICON, iconPointInfo);

		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		putValue(Action.NAME, rb.getString("actionName"));
		putValue(Action.SHORT_DESCRIPTION, rb.getString("actionDescription"));

		EXCEPTION_POINT_NAME_NOT_NULL = rb
				.getString("exceptionPointNameNotNull");

		setEnabled(CommonContext.getAccessControl().isValidAction("pntinfo"));
	}

	public void actionPerformed(ActionEvent e) {

		if (isEnabled()) {

			String dbPointName = getDBPointName();
			if (dbPointName == null) {
				// setDBPointName must be called before the action fires.
				throw new NullPointerException(EXCEPTION_POINT_NAME_NOT_NULL);
			}

			// Compared by reference: the frame's server is replaced only when a different object
			// has been set here.
			if (jframePointInfo.getOPServer() != opserver) {
				jframePointInfo.setOPServer(opserver);
			}
			if (CommonContext.isUseGlobalName()) {
				JFramePointInfo.setDBPointName(dbPointName);
			}
			else {
				// Without global names, the frame receives the short form produced by UtilDBPoint.
				JFramePointInfo.setDBPointName(UtilDBPoint
						.getShortPointName(dbPointName));
			}
			jframePointInfo.setVisible(true);
		}
		else {
			JOptionPane.showMessageDialog(null, rb.getString("noPrivilage"));
		}
	}

	public String getDBPointName() {
		return dbPointName;
	}

	public void setDBPointName(String dbPointName) {
		this.dbPointName = dbPointName;
	}

	public OPServer getOPServer() {
		return opserver;
	}

	public void setOPServer(OPServer opserver) {
		this.opserver = opserver;
	}
}
