/*
 * Starts the shared data-view frame with JPanelDBPointFilterOil in place of its default filter.
 * main takes the JFrameDataView instance and removes the default filter panel. It installs the new
 * filter both in the field and at the north position, then reloads the configuration. Before
 * showing the frame, it makes the new filter's query button the frame's default button.
 */
package pellevel.db.dataview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.MalformedURLException;

import javax.swing.JFrame;

import pellevel.db.client.ui.AbstractJPanelDBPointsFilter;
import pellevel.db.client.ui.JPanelDBPointFilterOil;
import pellevel.util.Launcher;

/**
 * 使用JPanelDBPointFilterOil过滤面板启动DataView。
 */
public class JFrameDataViewOil extends JFrame {

	private static final long serialVersionUID = -4742200449454160664L;
	JPanelDataView jpanelDataView;

	public static void main(String[] args) throws MalformedURLException {
		Launcher.init("dataview", args);
		JFrameDataView frame = JFrameDataView.getInstance();
		AbstractJPanelDBPointsFilter paneFilter = frame.jpanelDataView.getJPanelDBPointFilter();
		frame.jpanelDataView.remove(paneFilter);
		paneFilter = new JPanelDBPointFilterOil();
		// the panel's filter is now this one, and the configuration is applied to it
		frame.jpanelDataView.jpanelDBPointFilter = paneFilter;
		frame.jpanelDataView.loadConfig();
		frame.jpanelDataView.add(paneFilter, BorderLayout.NORTH);
		// Needed because the table was linked only to the removed filter.
		paneFilter.addDBPointsEventListener(frame.jpanelDataView.getJPanelDBPointTable());
		frame.getRootPane().setDefaultButton(paneFilter.getJButtonQuery());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	private JFrameDataViewOil() {
		setSize(new Dimension(900, 600));
		setLocationRelativeTo(null);
	}

}
