/*
 * Ungroups the single selected group of the active diagram. The selection must report CAN_UNGROUP;
 * otherwise nothing happens. The ungroup is done by running a GroupEdit's undo. An undo entry is
 * then registered that regroups by calling that same GroupEdit's redo.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Breaks the one selected group up into its members, which become the selection.
 */
public class UngroupAction implements ActionListener {
	GBFrame gbFrame;
	Object source = null;

	public UngroupAction(GBFrame frame) {
		gbFrame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		System.out.println("Ungroup object...");
		source = e.getSource();
		DiagramFrame dframe = gbFrame.getActiveFrame();
		if (dframe == null)
			return;
		DiagramPanel dpanel = dframe.getDiagramPanel();
		DCSDiagram diagram = dpanel.getDiagram();
		ActiveObject activeObject = diagram.getActiveObject();
		// Only a selection that can be ungrouped continues; the check ensures element 0 is a
		// DCSGroup.
		if (activeObject.canGroup() != ActiveObject.CAN_UNGROUP)
			return;
		Dimension d = dpanel.getSize();
		Graphics g = dpanel.getGraphics();
		// Ungrouping is grouping undone, so one GroupEdit serves both ways round.
		final GroupEdit groupEdit = new GroupEdit((DCSGroup)activeObject.getObjects().elementAt(0));
		// This applies the ungroup now, before the edit is recorded.
		groupEdit.undo(diagram, g, d);
		// The recorded edit swaps the directions: its undo regroups and its redo ungroups again.
		diagram.getUndoManager().addEdit(new GBUndoableEdit() {
			public void undo(DCSDiagram diagram, Graphics g, Dimension d) {
				groupEdit.redo(diagram, g, d);
			}

			public void redo(DCSDiagram diagram, Graphics g, Dimension d) {
				groupEdit.undo(diagram, g, d);
			}

			public boolean canUndo() {
				return true;
			}

			public boolean canRedo() {
				return true;
			}
		});
		diagram.setModified(true);
		gbFrame.getMMIModel().update();
	}

	public Object getSource() {
		return source;
	}
}
