/*
 * Starts the data view application with extra filter editors. main launches the shared data view
 * frame and adds a point-to-diagram entry to the point table's popup menu. It then swaps the
 * editors of the KR and CP filter fields for editable combo boxes. KR choices are fixed in code,
 * and CP choices are read from config/CP.xml under the home path. getInstance, freeInstance and
 * hasInstance manage a lazily created single instance of this frame, and i18n fills it with a
 * fresh data view panel.
 */
package pellevel.db.dataview.kns;

import com.pellevel.kns.diagram_associated.JMenuPoint2Diagram;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import pellevel.db.client.ui.JPanelDBPointFilter;
import pellevel.db.client.ui.JPanelFieldValidater;
import pellevel.db.dataview.JFrameDataView;
import pellevel.db.dataview.JPanelDataView;
import pellevel.srd.common.gui.CommonContext;
import pellevel.util.Launcher;

public class JFrameDataViewKns extends JFrame {

	private static final long serialVersionUID = -4742200449454160664L;

	private static JFrameDataViewKns jframeDataView = null;
	
	JPanelDataView jpanelDataView;
	
	public static void main(String[] args) throws MalformedURLException {
		Launcher.init("dataview", args);
		JFrameDataView frame = JFrameDataView.getInstance();
		frame.getJPanelDataView().getJPanelDBPointTable().getJPopupMenu4DBPoint().add(new JMenuPoint2Diagram());

		JPanelDBPointFilter paneFilter = (JPanelDBPointFilter) frame.getJPanelDataView().getJPanelDBPointFilter();
		// Only JPanelFieldValidater children are examined and matched by field name; every other
		// field keeps its editor.
		for (int i = 0; i < paneFilter.getComponentCount(); i++) {
			Component comp = paneFilter.getComponent(i);
			if (comp instanceof JPanelFieldValidater) {
				JPanelFieldValidater pane = (JPanelFieldValidater) comp;
				if (pane.getFieldName().equals("KR")) {
					JComboBox jcombo = new JComboBox(new String[] { "",
							"A-G", "A-S", "A-P", "B-EE", "B-EC", "B-EI",
							"B-EN" });
					jcombo.setEditable(true);
					jcombo.setPreferredSize(new Dimension(60, 24));
					pane.replaceEditor(jcombo);
				} else if (pane.getFieldName().equals("CP")) {
					try {
						JAXBContext context = JAXBContext.newInstance(CP.class);
						Unmarshaller unmarshaller = context
								.createUnmarshaller();
						// homePath is joined as text and parsed with new URL, so it must already
						// be in URL form; a malformed value ends main with MalformedURLException.
						String filePath = CommonContext.homePath
								+ "/config/CP.xml";
						URL url = new URL(filePath);
						CP cp = (CP) unmarshaller.unmarshal(url);
						// If items is null, the combo starts empty but stays editable.
						JComboBox jcombo = cp.items != null ? new JComboBox(cp.items) : new JComboBox();
						jcombo.setEditable(true);
						jcombo.setPreferredSize(new Dimension(80, 24));
						pane.replaceEditor(jcombo);
					} catch (JAXBException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Closing this window exits the JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	private JFrameDataViewKns() {
		this.setSize(new Dimension(900, 600));
		this.setLocationRelativeTo(null);
	}

	public static JFrameDataViewKns getInstance() {
		if (jframeDataView == null) {
			jframeDataView = new JFrameDataViewKns();
		}
		return jframeDataView;
	}

	public static void freeInstance() {
		jframeDataView = null;
	}

	public static boolean hasInstance() {
		if (jframeDataView != null) {
			return true;
		} else {
			return false;
		}
	}

	void i18n() {
		// Clears the previous panel so repeated calls replace the content instead of stacking it.
		getContentPane().removeAll();

		jpanelDataView = new JPanelDataView();
		jpanelDataView.setName("jpanelDataView");
		setIconImage(jpanelDataView.getApplicationIcon().getImage());
		setJMenuBar(jpanelDataView.getJMenuBar());
		getContentPane().add(jpanelDataView, BorderLayout.CENTER);
		// Pressing Enter in the frame triggers the filter panel's query button.
		getRootPane().setDefaultButton(jpanelDataView.getJPanelDBPointFilter().getJButtonQuery());
		setTitle(jpanelDataView.getApplicationName());

		validate();
	}
}
