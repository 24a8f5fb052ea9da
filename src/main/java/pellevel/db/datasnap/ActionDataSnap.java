/*
 * Swing action that opens the data-snapshot window for the point named in the inherited
 * dbpointName. The constructor sets the icon and localized texts. It also enables the action only
 * if access control allows "opsnap". On trigger, the point is added to the singleton
 * JFrameDataSnap and the window is shown.
 */
package pellevel.db.datasnap;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import pellevel.db.client.ui.AbstractActionDBPoint;
import pellevel.srd.common.gui.CommonContext;

/**
 * DataSnap
 */
public class ActionDataSnap extends AbstractActionDBPoint {

	private static final long serialVersionUID = -6541083586839346133L;
	
	private static String MSG_POINT_NAME_NOT_NULL;
	// 启动按钮图标
	ImageIcon iconDataSnap = new ImageIcon(getClass().getClassLoader().getResource("image/datasnap.gif"));
	
	public ActionDataSnap() {
		super();
		putValue(SMALL_ICON, iconDataSnap);
		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		putValue(NAME, rb.getString("actionName"));
		putValue(SHORT_DESCRIPTION, rb.getString("actionDescription"));
		// The message is kept in a static field, so the last-constructed instance's bundle text is
		// the one thrown.
		MSG_POINT_NAME_NOT_NULL = rb.getString("msgPointNameNotNull");
		
		setEnabled(CommonContext.getAccessControl().isValidAction("opsnap"));
	}

	/* (non-Javadoc)
	 * @see pellevel.db.client.ui.AbstractActionDBPoint#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Disabled actions show a permission-denied dialog instead of opening the window.
		if (isEnabled()) {
			// The point name must be set before the action fires, or a NullPointerException
			// carrying the localized message is thrown.
			if (dbpointName == null) {
				throw new NullPointerException(MSG_POINT_NAME_NOT_NULL);
			}
			
			// Reuses the single frame, so repeated triggers add more points to the same window
			// rather than opening new ones.
			JFrameDataSnap jframeDataSnap = JFrameDataSnap.getInstance();
			jframeDataSnap.addDBPointByGlobalName(dbpointName);
			jframeDataSnap.setVisible(true);
		} else {
			JOptionPane.showMessageDialog(null, "权限不足，未获准查看数据快照。");
		}
	}
}
