/*
 * Builds a one-row status bar: a wide label for long messages, a narrow label for short ones and a
 * progress bar. Other classes reach these through the getters and update them. All three fill
 * their cells in both directions and share one border, a lowered bevel with 20 pixels of left
 * padding inside it.
 */
package pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

/**
 * Panel to show status. <br>
 */
public class JPanelStatus extends JPanel {

	private static final long serialVersionUID = 6215636807972368604L;

	public static void main(String[] args) {
		JPanelStatus pane = new JPanelStatus();
		UtilUi.show(pane, 800, 80, "");
	}

	// label shows short message in the middle
	JLabel jlabelShort = new JLabel(" ");

	// label shows long meesages at big part
	JLabel jlabelLong = new JLabel(" ");

	// progress
	JProgressBar jprogressBar = new JProgressBar();

	public JPanelStatus() {
		super();

		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		
		Border outsideBorder = BorderFactory.createLoweredBevelBorder();
		Border insideBorder = BorderFactory.createEmptyBorder(0, 20, 0, 0);
		Border border = BorderFactory.createCompoundBorder(outsideBorder,
				insideBorder);		
		
		jlabelShort.setBorder(border);
		jlabelLong.setBorder(border);
		// Only the short label gets a fixed preferred size, 80 by 30; the other two size from
		// their content.
		jlabelShort.setPreferredSize(new Dimension(80, 30));
		jprogressBar.setBorder(border);

		// Width beyond the preferred sizes is shared 2:1:1, so the long label gets half of it and
		// the short label and progress bar a quarter each.
		gbc.weightx = 2;
		gbc.gridx = 0;
		this.add(jlabelLong, gbc);
		gbc.weightx = 1;
		gbc.gridx = 1;
		this.add(jlabelShort, gbc);
		gbc.gridx = 2;
		this.add(jprogressBar, gbc);
	}

	public JLabel getJLabelShort() {
		return this.jlabelShort;
	}

	public JLabel getJLabelLong() {
		return this.jlabelLong;
	}

	public JProgressBar getJProgressBar() {
		return this.jprogressBar;
	}
}
