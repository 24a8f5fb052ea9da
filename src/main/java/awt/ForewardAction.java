/*
 * Re-inserts every selected diagram object by deleting it from the diagram and adding it back,
 * then redraws it. After that it flags the diagram modified and refreshes the MMI model.
 * actionPerformed records the event source and hands the active frame's panel to goForeward.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ForewardAction implements ActionListener {
	GBFrame gbFrame;
	/**
	 * Event source of the last actionPerformed call; null until the first one.
	 */
	Object source;

	public ForewardAction(GBFrame obj) {
		gbFrame = obj;
		source = null;
	}

	public void actionPerformed(ActionEvent e) {
		source = e.getSource();
		System.out.println("Pasting object...");

		DiagramFrame df = gbFrame.getActiveFrame();
		DiagramPanel dp = df.getDiagramPanel();

		goForeward(dp);
	}

	private void goForeward(DiagramPanel dpanel) {
		DCSDiagram diagram = dpanel.getDiagram();
		ActiveObject activeObject = diagram.getActiveObject();

		Dimension d = dpanel.getSize();

		// With nothing selected it returns early, so the diagram is neither marked modified nor
		// refreshed.
		if (activeObject.getSize() <= 0)
			return;

		Graphics g = dpanel.getGraphics();

		Vector aobj_link = activeObject.getObjects();
		for (int i = 0; i < aobj_link.size(); i++) {
			DCSObject cobj = (DCSObject) aobj_link.elementAt(i);
			cobj.mark(g, d);
			diagram.delete(cobj);
			diagram.addObject(cobj);
			cobj.draw(g, d, false);
			cobj.mark(g, d);
		}
		if (g != null)
			g.dispose();

		diagram.setModified(true);
		gbFrame.getMMIModel().update();
	}

	public Object getSource() {
		if (source != null)
			return source;

		return null;
	}
}
