/*
 * Asks for a new caption for one DCSButton and, when the user confirms while a diagram frame is
 * active, redraws the button with that caption, marks the diagram modified and updates the MMI
 * model.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Changes a button's caption (its font follows Set > Font, its colours Set > Colour).
 */
public class ButtonPropertiesAction implements ActionListener {
	GBFrame gbFrame;
	DCSButton button;

	public ButtonPropertiesAction(GBFrame frm, DCSButton btn) {
		gbFrame = frm;
		button = btn;
	}

	public void actionPerformed(ActionEvent e) {
		DCSResource menuResource = new DCSResource("config/menu");
		String text = (String)JOptionPane.showInputDialog(gbFrame, new DCSResource("config/tool").getString("Text") + ":",
			menuResource.getString("ButtonPropertiesMI"), JOptionPane.PLAIN_MESSAGE, null, null, button.getText());
		DiagramFrame dframe = gbFrame.getActiveFrame();
		// A cancelled dialog returns null, and with no active diagram frame there is nothing to
		// redraw, so in either case the button keeps its text.
		if (text == null || dframe == null)
			return;
		DiagramPanel dpanel = dframe.getDiagramPanel();
		Graphics g = dpanel.getGraphics();
		Dimension d = dpanel.getSize();
		button.mark(g, d);
		button.setText(text);
		button.draw(g, d, false);
		button.mark(g, d);
		g.dispose();
		dpanel.getDiagram().setModified(true);
		gbFrame.getMMIModel().update();
	}
}
