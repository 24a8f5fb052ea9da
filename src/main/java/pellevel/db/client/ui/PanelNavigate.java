/*
 * Shows a navigation tree of favorites in a scrollable panel. The constructor loads the root's
 * favorite group from an XML file under the user's home, and saveNavigateTree writes the root's
 * group back to that same file. The static initializer fixes the directory and file path once per
 * class load. The constructor wires the tree's mouse adapter, selection listener and renderer.
 * setSplitPane passes a split pane on to that selection listener, and main shows the panel alone
 * in a frame.
 */
package pellevel.db.client.ui;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import pellevel.db.client.model.FavoriteGroup;
import pellevel.db.client.model.navigate.MouseAdapterNavigate;
import pellevel.db.client.model.navigate.RendererNavigate;
import pellevel.db.client.model.navigate.SerializerXml;
import pellevel.db.client.model.navigate.TreeNodeTablePoint;
import pellevel.db.client.model.navigate.TreeSelectionListenerImpl;

public class PanelNavigate extends JPanel implements WindowListener {
	private static final long serialVersionUID = -3939397153654780846L;
	private TreeSelectionListenerImpl treeSelectionListenerImpl;
	private JTree tree = new JTree();
	/**
	 * Directory that holds the saved tree; saveNavigateTree creates it when it is missing.
	 */
	static String dataviewDir;
	/**
	 * Full path of the XML file that the constructor reads and saveNavigateTree writes.
	 */
	static String file;
	static {
		// Builds the file path. For a home of /home/u this gives
		// /home/u/.pellevel/dataview/NavigateTree.xml.
		String userHome = System.getProperty("user.home");
		String dir = userHome + File.separatorChar + ".pellevel"
		+ File.separatorChar + "dataview";
		file = dir + File.separatorChar+ "NavigateTree.xml";
		dataviewDir= dir;
	}
	
	
	
	public PanelNavigate(){
		final JScrollPane scrollPane = new JScrollPane(tree);
		TreeNodeTablePoint rootNode = new TreeNodeTablePoint();
		MouseAdapterNavigate mouseAdaptNavigate=new MouseAdapterNavigate();
		mouseAdaptNavigate.setTree(tree);
		FavoriteGroup model = null;
		// Any exception from loading is caught here, not only a missing file.
		try {
			model = SerializerXml.loadFavoriteGroupFile(new File(file));
			rootNode.setFavoriteGroup(model);
		} catch (Exception e) {
			// first time not exist
			model = new FavoriteGroup();
		}

		// Reuses the model that new JTree() created, which is a DefaultTreeModel, so the cast
		// holds, and swaps in the new root.
		DefaultTreeModel treeModel=(DefaultTreeModel) tree.getModel();
	 
		treeModel.setRoot(rootNode);
		tree.setModel(treeModel);
		
		tree.addMouseListener(mouseAdaptNavigate);
		treeSelectionListenerImpl = new TreeSelectionListenerImpl();
		tree.addTreeSelectionListener(treeSelectionListenerImpl);
		tree.setCellRenderer(new RendererNavigate());
		// The same 150x400 size is set as preferred and minimum, so layouts that honor minimum
		// sizes keep the panel at least 150 wide.
		Dimension preferredSize = new Dimension(150, 400);

		this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.CENTER);
		this.setPreferredSize(preferredSize);
		this.setMinimumSize(preferredSize);
		loadNavigateTree();
	}
	
	/**
	 * not used for the moment.
	 */
	private void loadNavigateTree() {
	}
	/**
	 * use to save tree to disk
	 */
	public void saveNavigateTree() {
		// The directory is created before writing, so a first save succeeds when ~/.pellevel/dataview
		// does not exist yet.
		File dir = new File(dataviewDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File outFile = new File(file);
		// The cast relies on the root still being the TreeNodeTablePoint set by the constructor.
		TreeNodeTablePoint rNode = (TreeNodeTablePoint) tree.getModel()
				.getRoot();
		FavoriteGroup favorite = rNode.getFavoriteGroup();
		// Write failures are only printed, so the caller gets no signal that the save did not
		// happen.
		try {
			SerializerXml.saveToXml(favorite, outFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the split pane to the selection listener that the constructor created.
	 */
	public void setSplitPane(JSplitPane splPane) {
		treeSelectionListenerImpl.setSplitPane(splPane);
	}


	private static void createAndShowGUI() {
		JFrame frame = new JFrame("PanelNavigate");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);

		frame.add(new PanelNavigate());

		// Display the window.
		frame.pack();
		frame.setVisible(true);
		
	}
	
	public static void main(String[] args) {
		// Builds the UI on the event dispatch thread, calling UtilUi.initUIManager before the
		// frame is created.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				UtilUi.initUIManager();
				PanelNavigate.createAndShowGUI();
			}
		});
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Saves the favorites when a window that has this panel as a listener begins closing.
		saveNavigateTree();
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}
}
