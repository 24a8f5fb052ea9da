/*
 * Switches the interface language by rebuilding the views. After the inherited step it resets UI
 * defaults and point-access texts, disposes any open data-view, point-info and data-snap windows,
 * and opens a fresh data-view frame.
 */
package pellevel.db.dataview;

import com.pellevel.util.UtilUi;

import pellevel.db.client.model.PointAccess;
import pellevel.db.datasnap.JFrameDataSnap;
import pellevel.db.pointinfo.JFramePointInfo;
import pellevel.swing.AbstractJMenuItemI18n;

public class JMenuItemI18nDataView extends AbstractJMenuItemI18n {

	private static final long serialVersionUID = -8153022125414148865L;

	protected void i18n() {
		super.i18n();
		UtilUi.initUIManager();
		PointAccess.i18n();
		if (JFrameDataView.hasInstance()) JFrameDataView.freeInstance();
		if (JFramePointInfo.hasInstance()) JFramePointInfo.freeInstance();
		if (JFrameDataSnap.hasInstance()) JFrameDataSnap.freeInstance();
		JFrameDataView.getInstance().setVisible(true);
	}
}
