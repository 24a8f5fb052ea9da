/*
 * Modal dialog that edits a CalcPoint's expression, field width, decimal count and font type, with
 * its fields filled from the point by the constructor. OK checks the input and then takes one of
 * two paths. In state 0 it gives the point the panel's attributes, adds it to the active diagram,
 * makes it the active object and records an undo edit. In any other state it clears and redraws
 * the existing point in place. Either way the diagram is marked modified and the MMI model
 * updated.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for a calculated point: the expression, field width, decimals and font type. State 0
 * adds the new point to the active diagram, state 1 changes it.
 */
public class CALCPointPropertiesWindow extends JDialog implements ActionListener
{
	private GBFrame gbFrame;
	private CalcPoint calcPoint;
	private byte state;
	private JTextField exprField;
	private JTextField fwField;
	private JTextField dnField;
	private JComboBox typeCBX;
	private JButton okButton;
	private JButton cancelButton;

	public CALCPointPropertiesWindow(GBFrame frm, CalcPoint point, byte st)
	{
		super(frm, true);
		gbFrame = frm;
		calcPoint = point;
		state = st;
		DCSResource toolResource = new DCSResource("config/tool");
		Font fnt = new Font("Dialog", Font.PLAIN, 12);
		setTitle(toolResource.getString("CALCProperties"));

		exprField = new JTextField(calcPoint.getPointName(), 30);
		fwField = new JTextField(String.valueOf(calcPoint.getStrLen()), 3);
		dnField = new JTextField(String.valueOf(calcPoint.getDotNum()), 3);
		typeCBX = new JComboBox(new String[] { toolResource.getString("Bitmap"),
			toolResource.getString("Vector"), toolResource.getString("Digit") });
		// The combo's item order must match the font type byte, because the stored type is used
		// directly as the selected index and ok_click writes the index back as the type.
		typeCBX.setSelectedIndex(calcPoint.getFontType());

		JPanel center = new JPanel(new GridLayout(0, 1));
		center.add(row(toolResource.getString("Expression") + ":", exprField, fnt));
		JPanel p = row(toolResource.getString("FieldWidth") + ":", fwField, fnt);
		p.add(new JLabel(toolResource.getString("DotNumber") + ":"));
		p.add(dnField);
		center.add(p);
		center.add(row(toolResource.getString("FontType") + ":", typeCBX, fnt));

		JPanel south = new JPanel(new FlowLayout());
		okButton = new JButton(toolResource.getString("Ok"));
		okButton.addActionListener(this);
		south.add(okButton);
		cancelButton = new JButton(toolResource.getString("Cancel"));
		cancelButton.addActionListener(this);
		south.add(cancelButton);

		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
	}

	private static JPanel row(String text, java.awt.Component c, Font fnt)
	{
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel l = new JLabel(text);
		l.setFont(fnt);
		p.add(l);
		p.add(c);
		return p;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton)
			ok_click();
		else if (e.getSource() == cancelButton)
			dispose();
	}

	private void ok_click()
	{
		String expr = exprField.getText().trim();
		byte strLen, dotNum;
		try {
			// Byte.parseByte accepts only -128 to 127, so a value outside that range or a
			// non-number shows the error and leaves the dialog open for correction.
			strLen = Byte.parseByte(fwField.getText().trim());
			dotNum = Byte.parseByte(dnField.getText().trim());
		} catch (NumberFormatException ne) {
			JOptionPane.showMessageDialog(this, "Field Width / Dot Number input value error!");
			return;
		}
		if (expr.length() == 0) {
			JOptionPane.showMessageDialog(this, "Please input the expression!");
			return;
		}
		DiagramFrame dframe = gbFrame.getActiveFrame();
		DiagramPanel dpanel = dframe.getDiagramPanel();
		Dimension d = dpanel.getSize();
		Graphics g = dpanel.getGraphics();
		DCSDiagram diagram = dpanel.getDiagram();
		GraphicAttributes attr = dpanel.getGraphicAttributes();
		// The font type is set on the panel's GraphicAttributes; for a new point that whole
		// attribute set is then handed over through setAttributes, while an existing point only
		// takes the font type.
		attr.setFontType((byte)typeCBX.getSelectedIndex());

		if (state == 0) {
			calcPoint.setAttributes(attr);
		} else {
			// For an existing point, its handles are drawn and its current area refreshed before
			// any field changes, so the old rendering is cleared with the old bounds; after the
			// changes it is drawn again and re-marked.
			calcPoint.mark(g, d);
			Vector old = new Vector();
			old.add(calcPoint);
			diagram.refreshArea(g, d, DCSDiagram.getObjectsViewBounds(d, old));
			calcPoint.setFontType((byte)typeCBX.getSelectedIndex());
		}
		calcPoint.setPointName(expr);
		calcPoint.setStrLen(strLen);
		calcPoint.setDotNum(dotNum);
		calcPoint.draw(g, d, false);
		if (state == 0) {
			// A new point joins the diagram only on OK, becomes the active object (marks drawn
			// around the set call), and gets a DrawEdit so adding it can be undone.
			diagram.addObject(calcPoint);
			ActiveObject activeObject = diagram.getActiveObject();
			activeObject.mark(g, d);
			activeObject.set(calcPoint);
			activeObject.mark(g, d);
			diagram.getUndoManager().addEdit(new DrawEdit(calcPoint));
		} else {
			calcPoint.mark(g, d);
		}
		g.dispose();
		dispose();
		diagram.setModified(true);
		gbFrame.getMMIModel().update();
	}
}
