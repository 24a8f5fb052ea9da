/*
 * Provides the input form for a calculated point: an alias text field and a script editor, laid
 * out with GridBagLayout and used as the body of OK/Cancel confirm dialogs. uiRefresh loads a
 * point into the form, uiValidate checks that both fields are non-empty, and uiApply builds a new
 * point whose alias is upper-cased. main shows the form alone in a dialog.
 */
package com.pellevel.trend.UI.ccpoint;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.DropMode;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class JPanelCCPoint extends JPanel {

	private static final long serialVersionUID = -8449426746445886309L;
	private static ResourceBundle rb = ResourceBundle.getBundle(JPanelCCPoint.class.getName());

	private final JLabel jLabelAliasName = new JLabel(rb.getString("jLabelAliasName"));
	private final JTextField jTextFieldAliasName = new JTextField();
	private final JLabel jLabelScript = new JLabel(rb.getString("jLabelScript"));
	private final JEditorPane jEditorPane = new JEditorPane();
	private GridBagConstraints gbc_1;
	private GridBagConstraints gbc_2;
	private final JScrollPane scrollPane = new JScrollPane();

	public static void main(String[] args) {

		JPanelCCPoint jpanelCCPoint = new JPanelCCPoint();
		JOptionPane.showConfirmDialog(null, jpanelCCPoint, rb.getString("msgInput"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		
	}

	public String getAliasName() {
		return jTextFieldAliasName.getText();
	}
	
	public String getEditorScript() {
		return jEditorPane.getText();
	}
	
	public JPanelCCPoint() {

		GridBagLayout gridBagLayout = new GridBagLayout();
		// The layout has two columns, and only the second stretches (weight 1.0). It has three
		// rows, and only the last takes extra height, so the editor grows while the labels stay
		// compact.
		gridBagLayout.columnWidths = new int[] { 0, 41 };
		gridBagLayout.rowHeights = new int[] { 0, 22, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0 };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 1.0 };
		setLayout(gridBagLayout);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		add(jLabelAliasName, gbc);

		gbc_1 = new GridBagConstraints();
		gbc_1.insets = new Insets(0, 0, 5, 0);
		gbc_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_1.gridx = 1;
		gbc_1.gridy = 0;
		add(jTextFieldAliasName, gbc_1);

		gbc_2 = new GridBagConstraints();
		gbc_2.insets = new Insets(0, 0, 5, 0);
		gbc_2.anchor = GridBagConstraints.WEST;
		// The script label spans both columns of row 1, anchored to the left.
		gbc_2.gridwidth = 2;
		gbc_2.gridx = 0;
		gbc_2.gridy = 1;
		add(jLabelScript, gbc_2);

		jEditorPane.setDropMode(DropMode.INSERT);
		jEditorPane.setFont(new Font("Monospaced", Font.PLAIN, 13));

		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		// The scroll pane sits in column 1 across rows 1 and 2, filling both directions, so it
		// takes the space that row 2's weight gives it.
		gbc_scrollPane.gridheight = 2;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 1;
		gbc_scrollPane.gridy = 1;
		add(scrollPane, gbc_scrollPane);
		scrollPane.setViewportView(jEditorPane);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// The 400×200 preferred size sets the size of the dialog that contains this panel.
		setPreferredSize(new Dimension(400, 200));
	}

	public void uiRefresh(FavoriteCCPoint cp) {
		jTextFieldAliasName.setText(cp.getGlobalName());
		jEditorPane.setText(cp.getScript());
	}

	public FavoriteCCPoint uiApply() {
		FavoriteCCPoint fccpt = new FavoriteCCPoint();
		// Only the alias is upper-cased; the script is stored exactly as typed.
		fccpt.setGlobalName(jTextFieldAliasName.getText().toUpperCase());
		fccpt.setScript(jEditorPane.getText());
		return fccpt;
	}

	public boolean uiValidate() {
		// Only an exactly empty string fails, so an alias or script of only whitespace passes.
		if (jTextFieldAliasName.getText().equals("") || jEditorPane.getText().equals("")) {
			return false;
		}
		return true;
	}

}
