package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class chooses a new font and applies it to the current object and
 * shapes.
 */

public class FontChooser extends JDialog implements WindowListener,
		ActionListener {
	private GBFrame gbFrame;

	private JTextField fontText, styleText, sizeText;

	private JList fontList, styleList, sizeList;

	private JButton okButton, cancelButton;

	private DemoPanel demoPanel;

	private Font gbFont = new Font("Dialog", Font.PLAIN, 16);

	private GraphicAttributes gattr;

	private GraphicsEnvironment ge = GraphicsEnvironment
			.getLocalGraphicsEnvironment();

	private DCSResource toolResource = new DCSResource("config/tool");

	private Font fnt = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * Field initializers run in declaration order. styleData reads toolResource, so toolResource
	 * must stay declared above it.
	 */
	private String[] fontData = ge.getAvailableFontFamilyNames();

	/**
	 * The order matches the Font style constants: PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3. This
	 * lets styleData[gbFont.getStyle()] and styleList.setSelectedIndex(gbFont.getStyle()) map a
	 * font straight to its entry, and getStyle maps back.
	 */
	private String[] styleData = {

	toolResource.getString("Normal"),

	toolResource.getString("Bold"),

	toolResource.getString("Italic"),

	toolResource.getString("BoldItalic") };

	private String[] sizeData = {

	"8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26",
			"28", "36", "48", "72" };

	/**
	 * Constructs a font chooser
	 */
	public FontChooser(GBFrame frm) {
		super(frm, true);
		gbFrame = frm;
		addWindowListener(this);
		setTitle(toolResource.getString("FontProperties"));

		// Get the frame
		DiagramFrame dframe = gbFrame.getActiveFrame();
		// With no active frame the constructor returns early. The dialog then has no components,
		// and gattr stays null.
		if (dframe == null) {
			return;
		}
		DiagramPanel dpanel = dframe.getDiagramPanel();
		gattr = dpanel.getGraphicAttributes();
		DCSDiagram diagram = dpanel.getDiagram();
		ActiveObject activeObject = diagram.getActiveObject();
		Vector aobj = activeObject.getObjects();
		gbFont = getCurrentFont(aobj);

		// This makes the dialog layout(GridBagLayout)
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel panel = new JPanel();
		panel.setLayout(gridbag);
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 0.5;
		JLabel fontLabel = new JLabel(toolResource.getString("FontFamily"));
		fontLabel.setFont(fnt);
		gridbag.setConstraints(fontLabel, c);
		panel.add(fontLabel);
		c.gridx = 1;
		panel.add(Box.createHorizontalStrut(10));
		c.gridx = 2;
		JLabel styleLabel = new JLabel(toolResource.getString("FontStyle"));
		styleLabel.setFont(fnt);
		gridbag.setConstraints(styleLabel, c);
		panel.add(styleLabel);
		c.gridx = 3;
		panel.add(Box.createHorizontalStrut(10));
		c.gridx = 4;
		JLabel sizeLabel = new JLabel(toolResource.getString("FontSize"));
		sizeLabel.setFont(fnt);
		gridbag.setConstraints(sizeLabel, c);
		panel.add(sizeLabel);

		// Create font textfields
		fontText = new JTextField("");
		fontText.setFont(fnt);
		// The text fields are filled before any list gets a selection. The list listeners rebuild
		// gbFont from these three fields, so the fields must already hold valid values.
		fontText.setText(gbFont.getFamily());
		c.gridx = 0;
		c.gridy = 1;
		c.weighty = 0.2;
		gridbag.setConstraints(fontText, c);
		panel.add(fontText);
		c.gridx = 2;
		styleText = new JTextField("");
		styleText.setFont(fnt);
		styleText.setText(styleData[gbFont.getStyle()]);
		gridbag.setConstraints(styleText, c);
		panel.add(styleText);
		c.gridx = 4;
		sizeText = new JTextField("");
		sizeText.setFont(fnt);
		sizeText.setText(String.valueOf(gbFont.getSize()));
		gridbag.setConstraints(sizeText, c);
		panel.add(sizeText);

		// Create a list of available fonts
		fontList = new JList(fontData);
		fontList.setFont(fnt);
		fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fontList.getSelectionModel().addListSelectionListener(
				new fontListAction());
		// Selecting here fires fontListAction at once. demoPanel is still null at this point,
		// which is why the listeners check it before repainting.
		fontList.setSelectedValue(gbFont.getFamily(), true);
		JScrollPane fontListPane = new JScrollPane(fontList);
		c.gridx = 0;
		c.gridy = 2;
		c.weighty = 3.0;
		gridbag.setConstraints(fontListPane, c);
		panel.add(fontListPane);

		// Creates a list of available font styles
		styleList = new JList(styleData);
		styleList.setFont(fnt);
		styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		styleList.getSelectionModel().addListSelectionListener(
				new styleListAction());
		styleList.setSelectedIndex(gbFont.getStyle());
		JScrollPane styleListPane = new JScrollPane(styleList);
		c.gridx = 2;
		gridbag.setConstraints(styleListPane, c);
		panel.add(styleListPane);

		// Creates a list of available font sizes
		sizeList = new JList(sizeData);
		sizeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sizeList.getSelectionModel().addListSelectionListener(
				new sizeListAction());
		// A size not in sizeData leaves the size list unselected. sizeText still shows the real
		// size.
		sizeList.setSelectedValue(String.valueOf(gbFont.getSize()), true);
		JScrollPane sizeListPane = new JScrollPane(sizeList);
		c.gridx = 4;
		gridbag.setConstraints(sizeListPane, c);
		panel.add(sizeListPane);

		/** Set the demo panels */
		JPanel centerPanel = new JPanel();
		centerPanel.setBorder(new TitledBorder(BorderFactory
				.createEtchedBorder(), toolResource.getString("Demo"),
				TitledBorder.LEFT, TitledBorder.TOP, fnt));
		demoPanel = new DemoPanel();
		demoPanel.setPreferredSize(new Dimension(400, 80));
		centerPanel.add(demoPanel);

		// Creates the ok and cancel buttons
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout());
		okButton = new JButton(toolResource.getString("Ok"));
		okButton.setFont(fnt);
		okButton.addActionListener(this);
		btnPanel.add(okButton);
		cancelButton = new JButton(toolResource.getString("Cancel"));
		cancelButton.setFont(fnt);
		cancelButton.addActionListener(this);
		btnPanel.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.NORTH);
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
	}

	/**
	 * Returns the diagram's default font unless exactly one object is selected and it is a text
	 * object with font type 0. In that case the object's own font is used.
	 */
	private Font getCurrentFont(Vector aobj) {
		Font fnt = gattr.getFont();
		if (aobj.size() == 1) {
			DCSObject obj = (DCSObject) aobj.elementAt(0);
			// Only text objects (types 6 and 7) carry their own font
			if (obj.getType() == DCSText.OBJECT_TYPE
					|| obj.getType() == DCSDasPoint.OBJECT_TYPE) {
				TextObject txtObj = (TextObject) obj;
				if (txtObj.getFontType() == 0) {
					fnt = txtObj.getFont();
				}
			}
		}
		return fnt;
	}

	/**
	 * ********************************************************************
	 * Window listener methods
	 * ********************************************************************
	 */

	/**
	 * Invoked when the window becomes the active window.
	 */
	@Override
	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Invoked when the window is no longer the active window.
	 */
	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Invoked when a window is changed from a normal to a minimized state. For
	 * many platforms, a minimized window is displayed as the icon specified in
	 * the window's iconImage property.
	 * 
	 * @see Window#setIconImage
	 */
	@Override
	public void windowIconified(WindowEvent e) {
	}

	/**
	 * Invoked when a window is changed from a minimized to a normal state.
	 */
	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * Invoked when the dialog is set to visible state the first time.
	 */
	@Override
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Invoked when the Window is set to not visible state
	 */
	@Override
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Invoked when a window is in the process of being closed. The close
	 * operation can be overridden at this point.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		dispose();
	}

	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == okButton) {// Set the parameters

			String strName = fontText.getText();
			String styleString = styleText.getText();
			int style = getStyle(styleString);
			// The Font is built from the text fields, not the lists, so typed values take effect
			// too.
			int size;
			try {
				size = Integer.parseInt(sizeText.getText().trim());
			} catch (NumberFormatException ex) {
				Toolkit.getDefaultToolkit().beep();
				sizeText.selectAll();
				sizeText.requestFocus();
				return;
			}
			gbFont = new Font(strName, style, size);
			DiagramFrame dframe = gbFrame.getActiveFrame();
			DiagramPanel dpanel = dframe.getDiagramPanel();
			Graphics g = dpanel.getGraphics();
			Dimension d = dpanel.getSize();
			DCSDiagram diagram = dpanel.getDiagram();
			ActiveObject activeObject = diagram.getActiveObject();
			// Selected objects are restyled only when there is a selection. The default font in
			// gattr is updated either way and applies to later objects.
			if (activeObject.getSize() != 0) {
				activeObject.mark(g, d);
				// Bounds are taken before setFont so refreshArea clears the area the old text
				// covered. The redraw then paints the text at its new size.
				Rectangle b = DCSDiagram.getObjectsViewBounds(d, activeObject
						.getObjects());
				activeObject.setFont(g, d, gbFont);
				diagram.refreshArea(g, d, b);
				activeObject.redraw(g, d);
				activeObject.mark(g, d);
			}
			if (g != null) {
				g.dispose();
			}
			gattr.setFont(gbFont);
			dispose();
			diagram.setModified(true);
			dframe.getOwner().getMMIModel().update();

		} else if (source == cancelButton) {
			dispose();
		}
	}

	/**
	 * Gets the string font style and changes it to a number for Font class.
	 * 
	 * @param str
	 *            font's style name
	 * @return Font's int style
	 */
	private int getStyle(String str) {
		int type;
		// Any text that matches none of the four style names maps to Font.PLAIN.
		if (str.equals(styleData[0])) {
			type = Font.PLAIN;
		} else if (str.equals(styleData[1])) {
			type = Font.BOLD;
		} else if (str.equals(styleData[2])) {
			type = Font.ITALIC;
		} else if (str.equals(styleData[3])) {
			type = Font.BOLD | Font.ITALIC;
		} else {
			type = Font.PLAIN;
		}
		return type;
	}

	/**
	 * Inner class for plotting font samples.
	 */
	private class DemoPanel extends JPanel {

		DemoPanel() {
		}

		@Override
		public void paint(Graphics g) {
			Dimension d = FontChooser.this.demoPanel.getSize();
			g.setColor(Color.white);
			// Clears to white, then outlines the panel and draws short marks over the left and
			// right tenths at mid height.
			g.fillRect(0, 0, d.width - 1, d.height - 1);
			g.setColor(Color.black);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
			g.drawLine(0, d.height / 2, d.width / 10, d.height / 2);
			g.drawLine(9 * d.width / 10, d.height / 2, d.width, d.height / 2);
			g.setFont(gbFont);
			FontMetrics fontMetrics = g.getFontMetrics();
			int as = fontMetrics.getAscent();
			int ds = fontMetrics.getDescent();
			int ch = as + ds;
			int ww = fontMetrics.charWidth('W');
			int sw = fontMetrics.stringWidth("AaBbYyZz");
			// Centers the sample. The baseline is offset by the ascent so the full
			// ascent-plus-descent box sits in the middle. Example: a height of 80 with ascent 14
			// and descent 4 gives y1 = (80 - 18) / 2 + 14 = 45.
			int x1 = (d.width - sw) / 2;
			int y1 = (d.height - ch) / 2 + as;
			g.drawString("AaBbYyZz", x1, y1);
		}

	}// End of DemoPanel class

	/**
	 * Inner class for selecting the font list
	 */
	private class fontListAction implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Each list listener copies its choice into its text field first, then rebuilds gbFont
			// from all three fields so the sample shows the combined choice.
			int index = fontList.getSelectedIndex();
			if (index < 0) {
				return;
			}
			fontText.setText(fontData[index]);
			String name = fontText.getText();
			String styleString = styleText.getText();
			int style = getStyle(styleString);
			int size = Integer.parseInt(sizeText.getText());
			gbFont = new Font(name, style, size);
			if (demoPanel != null) {
				demoPanel.repaint();
			}
		}
	}

	/**
	 * Inner class for selecting the style list
	 */
	private class styleListAction implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			int index = styleList.getSelectedIndex();
			if (index < 0) {
				return;
			}
			styleText.setText(styleData[index]);
			String name = fontText.getText();
			String styleString = styleText.getText();
			int style = getStyle(styleString);
			int size = Integer.parseInt(sizeText.getText());
			gbFont = new Font(name, style, size);
			if (demoPanel != null) {
				demoPanel.repaint();
			}
		}
	}

	/**
	 * Inner class for selecting the size list
	 */
	private class sizeListAction implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			int index = sizeList.getSelectedIndex();
			if (index < 0) {
				return;
			}
			sizeText.setText(sizeData[index]);
			String name = fontText.getText();
			String styleString = styleText.getText();
			int style = getStyle(styleString);
			int size = Integer.parseInt(sizeText.getText());
			gbFont = new Font(name, style, size);
			if (demoPanel != null) {
				demoPanel.repaint();
			}
		}
	}
}
