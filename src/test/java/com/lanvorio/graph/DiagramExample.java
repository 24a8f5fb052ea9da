package com.lanvorio.graph;

import com.lanvorio.graph.common.DataUtils;
import com.lanvorio.graph.common.ImageExportor;
import com.lanvorio.graph.sheet.DefaultProperty;
import com.lanvorio.graph.sheet.Property;
import com.lanvorio.graph.sheet.PropertySheetTable;
import com.lanvorio.graph.sheet.PropertySheetTableModel;
import com.lanvorio.graphobfyscated.interaction.ViewerElementPropertyChangeUndoEdit;
import com.lanvorio.graphobfyscated.ser.DiagramToContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The graph library on its own: reads an editor .ser page as the viewer does
 * (DiagramToContainer, not behind the diagram licence) and shows it in a GViewer between the
 * outline GTree and a property sheet of the selected element (its style properties, grouped by the
 * key's first part; an edit goes back to the element as an undoable change). It then saves the
 * diagram as .zxml and .xml and exports it as SVG and PNG. Without a licence (no license.xml) the
 * saved .zxml and .xml, read back, show only the licence error.
 *
 * <pre>
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.lanvorio.graph.DiagramExample \
 *     -Dexec.args="diagram/demo.ser target/example"
 * </pre>
 */
public class DiagramExample extends JFrame {
	final GDataContainer container = new GDataContainer();
	final GViewer viewer;
	final GTree tree = new GTree();
	final PropertySheetTableModel sheetModel = new PropertySheetTableModel();
	final PropertySheetTable sheet = new PropertySheetTable(sheetModel);
	private IGElement sheetElement;

	public DiagramExample(String diagram) throws Exception {
		super(diagram);
		// the images of .ser pages are the editor's, as in the viewer
		GUIManager.put("view.image.prefix", DiagramToContainer.getEditorImagePrefix());
		DiagramToContainer.converSer(container, new FileInputStream(diagram));
		viewer = new GViewer(container);
		tree.setDataContainer(container);
		tree.expandAll(true);

		viewer.getSelectionModel().addViewerSelectionListener(new GViewerSelectionListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				showElement(viewer.getLastSelectedElement());
			}
		});
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				IGElement element = tree.getSelectElement();
				if (element != null && element != viewer.getLastSelectedElement()) {
					viewer.getElementUI(element);
					viewer.setElementSelected(element);
				}
			}
		});
		sheetModel.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				Property property = (Property) evt.getSource();
				property.writeToObject(sheetElement);
				container.addEdit(new ViewerElementPropertyChangeUndoEdit(sheetElement, property.getName(),
						evt.getOldValue(), evt.getNewValue()));
			}
		});
		container.addElementPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getSource() == sheetElement && !sheet.isEditing()) {
					sheetModel.readFromObject(sheetElement);
				}
			}
		});

		JSplitPane right = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, viewer, new JScrollPane(sheet));
		right.setResizeWeight(1);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right);
		getContentPane().add(split, BorderLayout.CENTER);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(new Dimension(1100, 650));
		split.setDividerLocation(180);
		right.setDividerLocation(620);
	}

	/**
	 * The sheet shows the element's own style properties; null empties it.
	 */
	void showElement(IGElement element) {
		sheetElement = element;
		tree.selectElement(element);
		List properties = new ArrayList();
		if (element != null) {
			for (Iterator it = element.getStyleProperties().keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				Object value = element.getStyleValue(key);
				int dot = key.indexOf('.');
				if (value != null) {
					properties.add(new DefaultProperty(key, key, dot > 0 ? key.substring(0, dot) : key, value.getClass()));
				}
			}
		}
		sheetModel.setProperties((Property[]) properties.toArray(new Property[properties.size()]));
		if (element != null) {
			sheetModel.readFromObject(element);
		}
	}

	/**
	 * Writes name.zxml, name.xml, name.svg and name.png into the folder.
	 */
	void save(File dir, String name) throws Exception {
		dir.mkdirs();
		container.outputZXML(new File(dir, name + ".zxml").getPath(), false, true);
		container.outputXML(new File(dir, name + ".xml").getPath(), false, true);
		DataUtils.containerSVGToFile(new File(dir, name + ".svg").getPath(), viewer);
		new ImageExportor(viewer, "png").export(new File(dir, name + ".png").getPath());
	}

	public static void main(final String[] args) throws Exception {
		final String diagram = args.length > 0 ? args[0] : "diagram/demo.ser";
		final File out = new File(args.length > 1 ? args[1] : "target/example");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					DiagramExample frame = new DiagramExample(diagram);
					frame.setVisible(true);
					frame.save(out, "example");
					System.out.println("saved example.zxml, example.xml, example.svg and example.png in " + out
							+ "; read back, they show only the licence error (no license.xml)");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
