/*
 * Lays out a fixed-size panel with a centred title label on top, an empty centre panel, and a
 * left-aligned description below. Both label texts come from a resource bundle named after the
 * class. A main method shows the panel alone in a frame for trying out the layout.
 */
package pellevel.db.client.model.navigate;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PanelFavoriteGroup extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * getString throws MissingResourceException if labelGroupName or labelDescription is absent
	 * from this bundle.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());

	public PanelFavoriteGroup() {
		super();
		JLabel labelGroupName = new JLabel("", JLabel.CENTER);
		labelGroupName.setText(rb.getString("labelGroupName"));
		
		JPanel panelCenter = new JPanel();
		
		JLabel labelDesc = new JLabel("", JLabel.LEFT);
		labelDesc.setText(rb.getString("labelDescription"));
		
		setPreferredSize(new Dimension(560, 360));
		setLayout(new BorderLayout());
		add(labelGroupName, BorderLayout.NORTH);
		add(panelCenter, BorderLayout.CENTER);
		add(labelDesc, BorderLayout.SOUTH);
		
	}

	/**
	 * Create the GUI and show it. For thread safety, this method should be
	 * invoked from the event-dispatching thread.
	 */
	private static void createAndShowGUI() {
		JFrame frame = new JFrame("PanelNavigate");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		frame.add(new PanelFavoriteGroup());
		frame.pack();
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		// Both the UI manager setup and the frame creation run on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				UtilUi.initUIManager();
				createAndShowGUI();
			}
		});
	}
}
