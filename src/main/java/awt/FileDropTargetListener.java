/*
 * Accepts files dragged onto the editor frame and opens those with a ser or dsp extension. The
 * constructor registers this listener as the frame's drop target. drop() accepts a file list,
 * hands it to openFiles, and reports success or failure back to the drag source.
 */
package awt;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import pellevel.srd.common.util.GBFileFilter;

/**
 * Opens the .ser and .dsp files dropped on the editor window.
 */
public class FileDropTargetListener extends DropTargetAdapter
{
	private GBFrame gbFrame;

	public FileDropTargetListener(GBFrame frame)
	{
		gbFrame = frame;
		new DropTarget(frame, DnDConstants.ACTION_COPY, this, true);
	}

	public void drop(DropTargetDropEvent e)
	{
		if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			e.rejectDrop();
			return;
		}
		// The drop must be accepted before the transfer data can be read.
		e.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			List files = (List)e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			openFiles(files);
			e.dropComplete(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			e.dropComplete(false);
		}
	}

	void openFiles(List files)
	{
		// One OpenAction serves every dropped file. Files with any other extension, or none, are
		// skipped without a message.
		OpenAction openAction = new OpenAction(gbFrame);
		for (int i = 0; i < files.size(); i++) {
			File f = (File)files.get(i);
			String ext = GBFileFilter.getExtension(f);
			if (ext != null && (ext.equalsIgnoreCase("ser") || ext.equalsIgnoreCase("dsp")))
				openAction.openFile(f, ext);
		}
	}
}
