/*
 * Modal dialog that edits a diagram text object's orientation, background bar, default text and
 * condition text, then either adds the object to the active diagram or redraws it in place. The
 * constructor reads the object's current align and overstrike values to preselect two pairs of
 * check boxes, which actionPerformed keeps mutually exclusive. The condition is held in a field
 * that setCondition and getCondition expose, and the condition window opened from the dialog is
 * given a reference to this dialog. ok_click reads the widgets, copies them into the panel's
 * graphic attributes and branches on the state passed in. It then disposes the dialog, flags the
 * diagram as modified and refreshes the owner's model.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import pellevel.srd.common.util.CoordinateTransform;

/**
 * Dialog window for editting or creating text
 */
public class TextPropertiesWindow
	extends JDialog
	implements WindowListener, ActionListener
{
	private GBFrame gbFrame;          //The parent of the dialog
	private DCSText dcsText;          //Text in the diagram
	/**
	 * Selects the Ok behaviour: 0 creates the text and adds it to the diagram, and any other value
	 * updates the existing text in place.
	 */
	private byte state;               //The state to show the dialog
	private JCheckBox horzCBox;       //Horizonal text or vertical
	private JCheckBox vertCBox;       //Vertical text or horizonal
	private JCheckBox bmpCBox;        //Bitmap font
	private JCheckBox vectorCBox;     //Vector font
	private JCheckBox bgCBox;         //With background bar
	private JCheckBox noBGCBox;       //Without background bar
	private JButton condButton;       //Pop up Condition text window
	private JButton okButton;         //Ok button
	private JButton cancelButton;     //Cancel button
	private JTextField inputField;    //For inputing the text
	/**
	 * Working condition value, starting as the text's own condition; setCondition replaces only
	 * this field, and the text object receives it when Ok is pressed.
	 */
	private DCSConditionText conditionText;

	/**
	 * Constructor
	 * @param frm GBFrame the parent frame
	 * @param txt DCSText The text to edit or to create
	 * @param st byte The state of the text
	 */
	public TextPropertiesWindow(GBFrame frm, DCSText txt, byte st)
	{
		// The true flag makes the dialog modal, so the parent frame gets no input until the dialog
		// is disposed.
		super(frm, true);
		gbFrame = frm;
		dcsText = txt;
		state   = st;

		// Every visible label in the dialog is looked up in this resource by key.
		DCSResource toolResource = new DCSResource("config/tool");
		Font fnt = new Font("Dialog", Font.PLAIN, 12);
		setTitle(toolResource.getString("TextProperties"));
		addWindowListener(this);

		//Creates horzCBox and vertCBox
		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel label1 = new JLabel(toolResource.getString("Orientation")+":");
		label1.setFont(fnt);
		label1.setForeground(Color.black);
		panel1.add(label1);
		panel1.add(Box.createHorizontalStrut(10));
		horzCBox = new JCheckBox(toolResource.getString("Horizental"), true);
		horzCBox.setFont(fnt);
		horzCBox.addActionListener(this);
		panel1.add(horzCBox);
		panel1.add(Box.createHorizontalStrut(10));
		vertCBox = new JCheckBox(toolResource.getString("Vertical"), false);
		vertCBox.setFont(fnt);
		vertCBox.addActionListener(this);
		panel1.add(vertCBox);
		// Align 1 means vertical, matching the value ok_click writes; any other value keeps the
		// horizontal default.
		if(dcsText.getAlign() == 1) {
			horzCBox.setSelected(false);
			vertCBox.setSelected(true);
		}

		//Creates bgCBox and noBGCBox
		JPanel panel3 = new JPanel();
		panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel label3 = new JLabel(toolResource.getString("Background")+":");
		label3.setFont(fnt);
		label3.setForeground(Color.black);
		panel3.add(label3);
		panel3.add(Box.createHorizontalStrut(10));
		bgCBox = new JCheckBox(toolResource.getString("Yes"), false);
		bgCBox.setFont(fnt);
		bgCBox.addActionListener(this);
		panel3.add(bgCBox);
		panel3.add(Box.createHorizontalStrut(10));
		noBGCBox = new JCheckBox(toolResource.getString("No"), true);
		noBGCBox.setFont(fnt);
		noBGCBox.addActionListener(this);
		panel3.add(noBGCBox);
		// Overstrike 1 means a background bar; any other value keeps "No" selected.
		if(dcsText.getOverstrike() == 1) {
			bgCBox.setSelected(true);
			noBGCBox.setSelected(false);
		}

		//Creates the north panel that contains all the properties
		JPanel northPanel = new JPanel();
		// A column count of 0 lets the grid derive its columns from the component count, so the
		// two panels stack as two rows.
		northPanel.setLayout(new GridLayout(2, 0));
		northPanel.add(panel1);
		northPanel.add(panel3);
		northPanel.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(),
			toolResource.getString("Properties"),
			TitledBorder.LEFT,
			TitledBorder.CENTER,
			fnt));

		//Creates the center panel
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// Starts with the object's current default text, 20 columns wide.
		inputField = new JTextField(dcsText.getDefaultText(), 20);
		inputField.setFont(fnt);
		centerPanel.add(inputField);
		condButton = new JButton(toolResource.getString("Condition"));
		condButton.setFont(fnt);
		condButton.addActionListener(this);
		centerPanel.add(condButton);
		centerPanel.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(),
			toolResource.getString("Text"),
			TitledBorder.LEFT,
			TitledBorder.CENTER,
			fnt));
		conditionText = dcsText.getConditionText();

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
		contentPane.add(northPanel, BorderLayout.NORTH);
		contentPane.add(centerPanel, BorderLayout.CENTER);
		contentPane.add(southPanel, BorderLayout.SOUTH);
		// Size is fixed, so callers need to pack the dialog before showing it.
		setResizable(false);
	}

	/** WindowLister interfaces to be implemented */
	public void windowActivated(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowOpened(WindowEvent e) { }
	public void windowClosed(WindowEvent e) { }
	/**
	 * Closing from the title bar disposes the dialog without applying anything, the same as
	 * Cancel.
	 */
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

		// Each pair behaves like radio buttons: clicking an already selected box would clear it,
		// so the clicked box is forced back on and its partner cleared, leaving exactly one of
		// each pair selected.
		if(source==horzCBox) {
			horzCBox.setSelected(true);
			vertCBox.setSelected(false);
		} else if(source==vertCBox) {
			vertCBox.setSelected(true);
			horzCBox.setSelected(false);
		} else if(source==bgCBox) {
			bgCBox.setSelected(true);
			noBGCBox.setSelected(false);
		} else if(source==noBGCBox) {
			noBGCBox.setSelected(true);
			bgCBox.setSelected(false);
		} else if(source==condButton) {
			// The condition window is placed at fixed screen coordinates (350, 100) before it is
			// packed and shown.
			TextConditionWindow ciw = new TextConditionWindow(this);
			ciw.setLocation(350, 100);
			ciw.pack();
			ciw.show();
		} else if(source==okButton) {
			ok_click();
		} else if(source==cancelButton)
			dispose();
	}

	/** Handles Ok events */
	private void ok_click()
	{
		// 0 is horizontal and 1 is vertical, the same coding the constructor reads with getAlign.
		byte align;
		if(horzCBox.isSelected())
			align = 0;
		else
			align = 1;

		// Text is always given font type 0; no widget in this dialog changes it.
		byte fontType = 0;
		byte overstrike;
		if(bgCBox.isSelected())
			overstrike = 1;
		else
			overstrike = 0;
		String txtString = inputField.getText();
		txtString = txtString.trim();
		// Blank or whitespace-only input returns early, leaving the dialog open and the diagram
		// unchanged.
		if(txtString.length()==0)
			return;
		
		// The active diagram panel supplies the size used for coordinate transforms and a Graphics
		// for drawing at once.
		DiagramFrame dframe = gbFrame.getActiveFrame();
		DiagramPanel dpanel = dframe.getDiagramPanel();
		Dimension d = dpanel.getSize();
		Graphics g = dpanel.getGraphics();
		DCSDiagram diagram = dpanel.getDiagram();
		ActiveObject activeObject = diagram.getActiveObject();
		// The chosen font type, align and overstrike are written into the panel's attributes
		// object, which the create path then assigns to the new text.
		GraphicAttributes attr = dpanel.getGraphicAttributes();
		attr.setFontType(fontType);
		attr.setAlign(align);
		attr.setOverstrike(overstrike);

		//State 0 adds a new text to the diagram, otherwise the existing text is updated
		if(state==0) {
			// Create path: fill in the text, draw it, add it to the diagram, and make it the
			// active object. mark is called once for the previous selection and once for the new
			// one, and a DrawEdit is recorded in the diagram's undo manager.
			dcsText.setDefaultText(txtString);
			dcsText.setConditionText(conditionText);
			dcsText.setAttributes(attr);
			dcsText.draw(g,d,false);
			diagram.addObject(dcsText);
		  activeObject.mark(g,d);
			activeObject.set(dcsText);
			activeObject.mark(g,d);
			DrawEdit edit = new DrawEdit(dcsText);
			GBUndoManager undoManager = diagram.getUndoManager();
			undoManager.addEdit(edit);
		} else {
			// Update path: the text's bounds are converted from standard to view coordinates and
			// filled with the diagram background to erase the old rendering. The new properties
			// are then set, the text is redrawn and its bounds are rebuilt.
			dcsText.mark(g,d);
			Rectangle b = dcsText.getBounds();
			int sx = CoordinateTransform.X_StandardToView(d, b.x);
			int sy = CoordinateTransform.Y_StandardToView(d, b.y);
			// Width and height go through the same X and Y transforms as the corner position.
			int sw = CoordinateTransform.X_StandardToView(d, b.width);
			int sh = CoordinateTransform.Y_StandardToView(d, b.height);
			g.setColor(diagram.getBGColor());
			g.fillRect(sx,sy,sw,sh);
			dcsText.setDefaultText(txtString);
			dcsText.setConditionText(conditionText);
			dcsText.setFontType(fontType);
			dcsText.setAlign(align);
			dcsText.setOverstrike(overstrike);
			dcsText.draw(g,d,false);
			// Bounds are rebuilt after drawing because new text or a new orientation can change
			// the object's extent.
			dcsText.createBounds(d, g);
			dcsText.mark(g,d);
		}
		// The Graphics obtained from getGraphics is released once drawing is done.
		g.dispose();
		dispose();
		diagram.setModified(true);
		dframe.getOwner().getMMIModel().update();
	}

	/**
	 * Sets the ConditionText that defines how the text is shown
	 * @param condtext DCSConditionText
	 */
	public void setCondition(DCSConditionText condtext)
	{
		conditionText = condtext;
	}

	/**
	 * Returns the ConditionText of the text
	 * @return String
	 */
	public String getCondition()
	{
		// Returns an empty string when no condition is set, otherwise the condition's toString.
		String s = "";
		if(conditionText!=null)
			s = conditionText.toString();
		return s;
	}
}
