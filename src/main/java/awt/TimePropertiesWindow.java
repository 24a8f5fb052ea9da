/*
 * Modal dialog that edits a diagram time object's background bar, font type and format pattern,
 * then adds the object to the active diagram or redraws it in place. The constructor preselects
 * the widgets from the object's overstrike, font type and format. actionPerformed keeps the
 * background pair exclusive and hands Ok to ok_click. ok_click writes the values into the panel's
 * graphic attributes, creates or updates according to the constructor's state, and then disposes
 * the dialog, flags the diagram modified and refreshes the owner's model.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Dialog window for editing or creating Time
 */
public class TimePropertiesWindow
	extends JDialog
	implements WindowListener, ActionListener
{
	private GBFrame gbFrame;          //The frame the diagram in
	private DCSTime dcsTime;          //The Time to edit or to create
	/**
	 * 0 means add a new time to the diagram; any other value updates the existing one.
	 */
	private byte state;               //The state of the Time
	private JCheckBox bgCBox;         //With background bar
	private JCheckBox noBGCBox;       //Without background bar
	/**
	 * The selected index is stored directly as the font type byte.
	 */
	private JComboBox typeCBX;        //Font type selection
	private JTextField inputField;    //Input the time pattern
	private JButton okButton;         //Ok button
	private JButton cancelButton;     //Cancel button

	/**
	 * Constructor
	 * @param frm GBFrame The frame contains the Time
	 * @param dt DCSTime The target Time
	 * @param st byte The state of the Time editor
	 */
	public TimePropertiesWindow(GBFrame frm,
		DCSTime dt, byte st)
	{
		super(frm,true);
		gbFrame = frm;
		dcsTime  = dt;
		state    = st;

		DCSResource toolResource = new DCSResource("config/tool");
		// The order fixes the font type codes: index 0 is bitmap, 1 is vector and 2 is digit.
		String[] typeString = {
			toolResource.getString("Bitmap"),
			toolResource.getString("Vector"),
			toolResource.getString("Digit") };
		Font fnt = new Font("Dialog", Font.PLAIN, 12);
		setTitle(toolResource.getString("TimeProperties"));
		addWindowListener(this);

		//Creates bgCBox, noBGCBox
		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel1.add(Box.createHorizontalStrut(18));
		JLabel label1 = new JLabel(toolResource.getString("Background")+":");
		label1.setFont(fnt);
		label1.setForeground(Color.black);
		panel1.add(label1);
		panel1.add(Box.createHorizontalStrut(5));
		bgCBox = new JCheckBox(toolResource.getString("Yes"), false);
		bgCBox.setFont(fnt);
		bgCBox.addActionListener(this);
		panel1.add(bgCBox);
		panel1.add(Box.createHorizontalStrut(10));
		noBGCBox = new JCheckBox(toolResource.getString("No"), true);
		noBGCBox.setFont(fnt);
		noBGCBox.addActionListener(this);
		panel1.add(noBGCBox);
		if(dcsTime.getOverstrike()==1) {
			bgCBox.setSelected(true);
			noBGCBox.setSelected(false);
		}

		//Creates typeCBX
		JPanel panel2 = new JPanel();
		panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel label2 = new JLabel(toolResource.getString("FontType")+":");
		label2.setFont(fnt);
		label2.setForeground(Color.black);
		panel2.add(label2);
		panel2.add(Box.createHorizontalStrut(5));
		typeCBX = new JComboBox(typeString);
		typeCBX.setFont(fnt);
		// JComboBox throws IllegalArgumentException for an index below -1 or at least 3, so the
		// stored font type has to be within 0 to 2 (or -1, which leaves nothing selected).
		typeCBX.setSelectedIndex(dcsTime.getFontType());
		panel2.add(typeCBX);

		//Creates TimePattern
		JPanel panel3 = new JPanel();
		// A JPanel already uses a flow layout, so the strut added before setLayout still opens the
		// row, lining the label up with the background row.
		panel3.add(Box.createHorizontalStrut(18));
		panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel label3 = new JLabel(toolResource.getString("TimePattern")+":");
		label3.setFont(fnt);
		label3.setForeground(Color.black);
		panel3.add(label3);
		panel3.add(Box.createHorizontalStrut(5));
		inputField = new JTextField(dcsTime.getFormat(), 20);
		inputField.setFont(fnt);
		panel3.add(inputField);

		//Creates the north panel that contains all the properties
		JPanel northPanel = new JPanel();
		// Three stacked rows: background, font type and time pattern.
		northPanel.setLayout(new GridLayout(3, 0));
		northPanel.add(panel1);
		northPanel.add(panel2);
		northPanel.add(panel3);
		northPanel.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(),
			toolResource.getString("Properties"),
			TitledBorder.LEFT,
			TitledBorder.CENTER,
			fnt));

		//Creates the south panel the has Ok and Cancel buttons
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new FlowLayout());
		okButton = new JButton(toolResource.getString("Ok"));
		okButton.setFont(fnt);
		okButton.addActionListener(this);
		southPanel.add(okButton);
		cancelButton = new JButton(toolResource.getString("Cancel"));
		cancelButton.setFont(fnt);
		cancelButton.addActionListener(this);
		southPanel.add(cancelButton);

		Container contentPane = getContentPane();
		// With no center content here, the properties panel takes the CENTER region.
		contentPane.add(northPanel, BorderLayout.CENTER);
		contentPane.add(southPanel, BorderLayout.SOUTH);
		setResizable(false);
	}

	/** WindowLister interfaces to be implemented */
	public void windowActivated(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowOpened(WindowEvent e) { }
	public void windowClosed(WindowEvent e) { }
	public void windowClosing(WindowEvent e)
	{
		dispose();
	}

	/**
	 * Handles the button events
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		String str = null;
		Object source = e.getSource();

		// The background pair acts as radio buttons: the clicked box is forced on and its partner
		// cleared, so exactly one stays selected.
		if(source==bgCBox) {
			bgCBox.setSelected(true);
			noBGCBox.setSelected(false);
		} else if(source==noBGCBox) {
			noBGCBox.setSelected(true);
			bgCBox.setSelected(false);
		} else if(source==okButton)
			ok_click();
		else if(source==cancelButton)
			dispose();
	}

	/** Handles Ok events */
	private void ok_click()
	{
		// With no selection this is -1, which becomes byte -1.
		byte fontType = (byte)typeCBX.getSelectedIndex();
		byte overstrike;
		if(bgCBox.isSelected())
			overstrike = 1;
		else
			overstrike = 0;
		String fmtstr = inputField.getText();
		fmtstr = fmtstr.trim();
		// An empty or blank pattern returns early, leaving the dialog open and nothing changed.
		if(fmtstr.length()==0)
			return;
		
		DiagramFrame dframe = gbFrame.getActiveFrame();
		DiagramPanel dpanel = dframe.getDiagramPanel();
		Dimension d = dpanel.getSize();
		Graphics g = dpanel.getGraphics();
		DCSDiagram diagram = dpanel.getDiagram();
		ActiveObject activeObject = diagram.getActiveObject();
		// The create path assigns these attributes whole, while the update path copies only fields
		// from them.
		GraphicAttributes attr = dpanel.getGraphicAttributes();
		attr.setFontType(fontType);
		attr.setOverstrike(overstrike);

		//State 0 adds a new Time to the diagram, otherwise the existing Time is updated
		if(state==0) {
			dcsTime.setFormat(fmtstr);
			dcsTime.setAttributes(attr);
			dcsTime.draw(g,d,false);
			diagram.addObject(dcsTime);
		  activeObject.mark(g,d);
			activeObject.set(dcsTime);
			activeObject.mark(g,d);
			DrawEdit edit = new DrawEdit(dcsTime);
			GBUndoManager undoManager = diagram.getUndoManager();
			undoManager.addEdit(edit);
		} else {
			// Update path: erase the old bounds with the background colour in view coordinates,
			// apply the new properties, redraw, rebuild the bounds and mark again.
			dcsTime.mark(g,d);
			Rectangle b = dcsTime.getBounds();
			int sx = CoordinateTransform.X_StandardToView(d, b.x);
			int sy = CoordinateTransform.Y_StandardToView(d, b.y);
			int sw = CoordinateTransform.X_StandardToView(d, b.width);
			int sh = CoordinateTransform.Y_StandardToView(d, b.height);
			g.setColor(diagram.getBGColor());
			g.fillRect(sx,sy,sw,sh);
			dcsTime.setFormat(fmtstr);
			dcsTime.setFontType(fontType);
			// Character width and height come from the panel's current attributes rather than
			// being kept from the object.
			dcsTime.setCharWidth(attr.charWidth);
			dcsTime.setCharHeight(attr.charHeight);
			dcsTime.setOverstrike(overstrike);
			dcsTime.draw(g,d,false);
			// Bounds are rebuilt after drawing, since a new pattern or font type can change the
			// drawn size.
			dcsTime.createBounds(d, g);
			dcsTime.mark(g,d);
		}
		g.dispose();
		dispose();
		diagram.setModified(true);
		dframe.getOwner().getMMIModel().update();
	}
}
