/*
 * Undoes the most recent edit of the active diagram through its undo manager. It then flags the
 * diagram as modified and refreshes the model. The event source is kept for getSource.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Undoes the last edit of the active diagram.
 */
public class UndoAction implements ActionListener {
	GBFrame gbFrame;
	Object source;

	public UndoAction(GBFrame frame) {
		this.gbFrame = frame;
		source = null;
	}

	public void actionPerformed(ActionEvent e) {
		System.out.println("Undo...");
		source = e.getSource();
		DiagramFrame df = gbFrame.getActiveFrame();
		// With no active diagram window the action does nothing.
		if (df == null)
			return;
		DiagramPanel dp = df.getDiagramPanel();
		DCSDiagram diagram = dp.getDiagram();
		// The edit repaints through the panel's current Graphics at the panel's present size.
		diagram.getUndoManager().undo(dp.getGraphics(), dp.getSize());
		diagram.setModified(true);
		gbFrame.getMMIModel().update();
	}

	public Object getSource() {
		return source;
	}
}
