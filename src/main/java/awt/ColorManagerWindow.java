/*
 * A non-modal Swing dialog for choosing a color in three ways that stay in sync: a JColorChooser
 * dialog opened from a button, a six-digit hex text field, and three R, G, B spinners with buttons
 * that step all the channels together. Each input ends up in updateColorUI. That method repaints
 * the button and writes the new color into whichever of the hex field and spinners did not start
 * the change. A boolean flag is held true while those writes happen, so the listener callbacks
 * they trigger return without effect instead of feeding changes back and forth. A separate
 * listener copies the hex text to the system clipboard.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pellevel.srd.common.util.ColorParser;

public class ColorManagerWindow extends JDialog implements ActionListener,
		ChangeListener {
	GBFrame gbFrame;
	JColorChooser colorChooser;

	JButton colorChooserButton;
	
	/**
	 * actionPerformed matches this command to open the chooser dialog, and the dialog also uses it
	 * as its title.
	 */
	private static final String ACTION_COMMAND_COLOR_CHOOSER = "Color Chooser";
	
	JTextField RRGGBBTextField;
	JButton RRGGBBCopyButton;
	
	JSpinner RSpinner;
	JSpinner GSpinner;
	JSpinner BSpinner;
	JButton RGBIncrement;
	JButton RGBDecrement;
	
	/**
	 * setBlackColor uses this after stripping the leading '#', and an emptied hex field falls back
	 * to it.
	 */
	private static final String COLOR_HTML_BLACK = "#000000";

	/**
	 * Passing false makes the dialog non-modal. createNorthPanel must run before setBlackColor,
	 * because it creates the text field that setBlackColor writes to.
	 */
	public ColorManagerWindow(GBFrame frame) {
		super(frame, false);
		gbFrame = frame;
		colorChooser = new JColorChooser();
		colorChooser.getSelectionModel().addChangeListener(this);

		Container contentPane = getContentPane();

		contentPane.add(createNorthPanel(),BorderLayout.NORTH);

		setBlackColor();
	}

	private JPanel createNorthPanel() {

		JPanel panel = new JPanel();
		
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		JPanel colorPickerPanel = new JPanel();
		colorPickerPanel.setBorder(new TitledBorder("Color Picker"));
		colorChooserButton = new JButton("颜色选择器");
		colorChooserButton.setActionCommand(ACTION_COMMAND_COLOR_CHOOSER);
		colorChooserButton.addActionListener(this);
		colorPickerPanel.add(colorChooserButton);
		panel.add(colorPickerPanel);
		
		
		JPanel RRGGBBContainer = new JPanel(); 
		RRGGBBContainer.setLayout(new BoxLayout(RRGGBBContainer,
				BoxLayout.Y_AXIS));
		
		final JPanel RRGGBBPanel = new JPanel();
		RRGGBBPanel.setBorder(new TitledBorder("RRGGBB"));
		RRGGBBPanel.add(new JLabel("#"));
		RRGGBBPanel.add(RRGGBBTextField = new JTextField(8));
		// The custom document caps input at six upper-cased characters. Because it is given this
		// window, every edit becomes a color update.
		RRGGBBTextField.setDocument(new JTextFieldLimit(6, this));
		RRGGBBPanel.add(RRGGBBCopyButton = new JButton("复制颜色"));
		RRGGBBCopyButton.addActionListener(new CopyListener());
		RRGGBBContainer.add(RRGGBBPanel);
		panel.add(RRGGBBContainer);
		
		final JPanel RGBContainer = new JPanel();
		RGBContainer.setLayout(new BoxLayout(RGBContainer, BoxLayout.Y_AXIS));
		
		// RGBPanel
		final JPanel RGBPanel = new JPanel();
		RGBPanel.setLayout(new BoxLayout(RGBPanel, BoxLayout.Y_AXIS));
		RGBPanel.setBorder(new TitledBorder("RGB"));
		
		JPanel RPanel = new JPanel();
		RPanel.add(new JLabel("R"));
		// Each channel is bounded 0 to 255 in steps of 1, the range Color's int constructor
		// accepts.
		SpinnerNumberModel RModel = new SpinnerNumberModel(0, 0, 255, 1);
		RSpinner = new JSpinner(RModel);
		RSpinner.addChangeListener(this);
		RPanel.add(RSpinner);
		RGBPanel.add(RPanel);
		JPanel GPanel = new JPanel();
		GPanel.add(new JLabel("G"));
		SpinnerNumberModel GModel = new SpinnerNumberModel(0, 0, 255, 1);
		GSpinner = new JSpinner(GModel);
		GSpinner.addChangeListener(this);
		GPanel.add(GSpinner);
		RGBPanel.add(GPanel);
		JPanel BPanel = new JPanel();
		BPanel.add(new JLabel("B"));
		SpinnerNumberModel BModel = new SpinnerNumberModel(0, 0, 255, 1);
		BSpinner = new JSpinner(BModel);
		BSpinner.addChangeListener(this);
		BPanel.add(BSpinner);
		RGBPanel.add(BPanel);

		// RGB Operation
		JPanel RGBOperationPanel = new JPanel();
		// Both step buttons share this dialog as their listener, and actionPerformed tells them
		// apart by event source.
		RGBDecrement = new JButton("<");
		RGBDecrement.addActionListener(this);
		RGBOperationPanel.add(RGBDecrement);
		RGBPanel.add(RGBOperationPanel);
		
		RGBIncrement = new JButton(">");
		RGBIncrement.addActionListener(this);
		RGBOperationPanel.add(RGBIncrement);
		
		RGBContainer.add(RGBPanel);
		panel.add(RGBContainer);

		return panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		System.out.println("actionPerformed.");
		if (actionCommand.equals(ACTION_COMMAND_COLOR_CHOOSER)) {
			System.out.println("ACTION_COMMAND_COLOR_CHOOSER.");
			// JColorChooser
			Color newColor = JColorChooser.showDialog(this, ACTION_COMMAND_COLOR_CHOOSER, colorChooserButton.getBackground());
			updateColorUI(newColor, UPDATE_IN_PROGRESS_COLOR_CHOOSER );
		} else if (e.getSource() == RGBIncrement) {
			incrementRGB();
		} else if (e.getSource() == RGBDecrement) {
			decrementRGB();
		}
		

	}
	

	@Override
	public void stateChanged(ChangeEvent e) {
		System.out.println("stateChanged. ");  
		// Only spinner events are acted on; events from other registered sources fall through.
		if (e.getSource() == RSpinner || e.getSource() == GSpinner
				|| e.getSource() == BSpinner) {
			updateColorUI(getUIRGBColor(), UPDATE_IN_PROGRESS_COLOR_RGB );
		}
	}
	
	private Color getUIRGBColor() {
		int R = ((Number) RSpinner.getValue()).intValue();
		int G = ((Number) GSpinner.getValue()).intValue();
		int B = ((Number) BSpinner.getValue()).intValue();

		return new Color(R, G, B);
	}

	/**
	 * Raises each channel below 255 by one, independently of the others, so R=10, G=255, B=3
	 * becomes 11, 255, 4. Each setValue fires stateChanged separately, so the color passes through
	 * updateColorUI once per changed channel.
	 */
	private void incrementRGB() {
		Color nowColor = getUIRGBColor();
		int R = nowColor.getRed();
		int G = nowColor.getGreen();
		int B = nowColor.getBlue();
		if (R != 255)
			RSpinner.setValue(new Integer(R + 1));
		if (G != 255)
			GSpinner.setValue(new Integer(G + 1));
		if (B != 255)
			BSpinner.setValue(new Integer(B + 1));
	}

	/**
	 * Mirror of incrementRGB, with each channel stopping at 0.
	 */
	private void decrementRGB() {
		Color nowColor = getUIRGBColor();
		int R = nowColor.getRed();
		int G = nowColor.getGreen();
		int B = nowColor.getBlue();

		if (R != 0)
			RSpinner.setValue(new Integer(R - 1));
		if (G != 0)
			GSpinner.setValue(new Integer(G - 1));
		if (B != 0)
			BSpinner.setValue(new Integer(B - 1));

	}

	/**
	 * Setting the text fires the document listener, so this also paints the button and spinners
	 * black.
	 */
	private void setBlackColor() {
		RRGGBBTextField.setText(COLOR_HTML_BLACK.substring(1));
	}

	/**
	 * Re-entrancy guard that is true only while updateColorUI is writing to the widgets.
	 */
	boolean updateInProgress = false;

	Color nowColor;
	/**
	 * These tags name the widget that started an update, so updateColorUI can skip writing back
	 * into it.
	 */
	final static int UPDATE_IN_PROGRESS_NO = 0;
	final static int UPDATE_IN_PROGRESS_COLOR_CHOOSER = 1;
	final static int UPDATE_IN_PROGRESS_COLOR_RRGGBB = 2;
	final static int UPDATE_IN_PROGRESS_COLOR_NAMEDCOLORS = 3;
	final static int UPDATE_IN_PROGRESS_COLOR_RGB = 4;

	/**
	 * Null colors and colors equal to nowColor are dropped. Writing to the field and spinners
	 * fires their listeners at once, and those call back here. The flag makes the nested calls
	 * skip, and skipping the source widget avoids rewriting the hex field while the user types in
	 * it.
	 */
	private void updateColorUI(Color newColor, int updateInProgressWhere) {

		if (newColor == null || newColor.equals(nowColor)) {
			return;
		}
		if (!updateInProgress) {
			updateInProgress = true;
			colorChooserButton.setBackground(newColor);
			colorChooserButton.setForeground(newColor);
			if (updateInProgressWhere != UPDATE_IN_PROGRESS_COLOR_RRGGBB) {
				String color_html = ColorParser.toStringHTML(newColor)
						.substring(1);
				RRGGBBTextField.setText(color_html);
			}

			if (updateInProgressWhere != UPDATE_IN_PROGRESS_COLOR_RGB) {
				// getUIRGBColor reads the values back through Number.intValue, so Double values
				// set here and Integer values from the step buttons both work.
				this.RSpinner.setValue(new Double(newColor.getRed()));
				this.GSpinner.setValue(new Double(newColor.getGreen()));
				this.BSpinner.setValue(new Double(newColor.getBlue()));
			}
			updateInProgress = false;
		}
	}

	/** Copies the current color as #RRGGBB to the system clipboard. */
	private class CopyListener implements ActionListener, ClipboardOwner {
		private Clipboard clipboard = Toolkit.getDefaultToolkit()
				.getSystemClipboard();

		public void actionPerformed(ActionEvent e) {
			// The text is copied as typed, so a partial entry such as F0 is copied as #F0.
			StringSelection contents = new StringSelection(
					"#" + RRGGBBTextField.getText());
			clipboard.setContents(contents, this);
		}

		/**
		 * Losing the clipboard to another owner only logs a message.
		 */
		public void lostOwnership(Clipboard clipboard, Transferable contents) {
			System.out.println(" Lost wonership ");
		}
	}

	/**
	 * A plain document that upper-cases inserted text and rejects any insertion that would push
	 * its length past limit. It listens to itself, so each edit decodes the color again.
	 */
	private class JTextFieldLimit extends PlainDocument implements
			DocumentListener {
		private int limit;
		private ColorManagerWindow cmw;

		JTextFieldLimit(int limit, ColorManagerWindow cmw) {
			this.limit = limit;
			this.cmw = cmw;
			addDocumentListener(this);

		}

		/**
		 * This constructor leaves cmw null and registers no listener, and it does not store the
		 * upper flag.
		 */
		JTextFieldLimit(int limit, boolean upper) {
			this.limit = limit;
		}

		public void insertString(int offset, String string, AttributeSet attr)
				throws BadLocationException {
			System.out.println("insertString");
			if (string == null) {
				return;
			} else {
				string = string.toUpperCase();
				// An insertion is all or nothing: pasting seven characters into an empty field
				// inserts none of them, not the first six.
				if ((getLength() + string.length()) <= limit) {// 不超出
					super.insertString(offset, string, attr);
				}
			}
		}

		private void updateColorUI(DocumentEvent e) {
			try {
				int offset = 0;
				int length = e.getDocument().getLength();
				String color_html = "#"
						+ e.getDocument().getText(offset, length);
				if (length == 0) {
					color_html = COLOR_HTML_BLACK;
				}
				// Color.decode accepts fewer than six digits, so typing FF yields 0x0000FF, pure
				// blue, until the rest is entered. Non-hex letters throw NumberFormatException,
				// which is only printed.
				Color newColor = Color.decode(color_html);
				System.out.println("color_html: " + color_html + " newColor: "
						+ newColor);
				System.out.println("newColor: R " + newColor.getRed() + " G: "
						+ newColor.getGreen() + " B: " + newColor.getBlue());
				cmw.updateColorUI(newColor, UPDATE_IN_PROGRESS_COLOR_RRGGBB);
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}

		public void changedUpdate(DocumentEvent e) {

			System.out.println("changedUpdate(DocumentEvent e)  : " + e);
			updateColorUI(e);

		}

		public void insertUpdate(DocumentEvent e) {
			System.out.println("insertUpdate(DocumentEvent e)  : " + e);

			updateColorUI(e);
		}

		/**
		 * All three callbacks share one decode. Replacing text with setText removes and then
		 * inserts, so it decodes twice, and the first decode sees empty text and gives black.
		 */
		public void removeUpdate(DocumentEvent e) {
			System.out.println("removeUpdate(DocumentEvent e)  : " + e);
			updateColorUI(e);
		}

	}
}
