/*
 * Builds a panel with a tree of favorite directories, groups and points on the left of a split
 * pane, and on the right either a hint label or the tabbed snapshot view of one group. Selecting a
 * group in the tree runs ActionGroupView, which gives the group to the JPanelSnapShower and swaps
 * that view in. Selecting a directory swaps the label back. A right-click popup is rebuilt on each
 * trigger from the selected node's type, and the menu bar is built lazily on first request.
 */
package pellevel.db.datasnap;

import com.pellevel.util.UtilProperties;
import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import pellevel.db.client.model.FavoriteDBPoint;
import pellevel.db.client.model.FavoriteDir;
import pellevel.db.client.model.FavoriteGroup;
import pellevel.db.client.ui.JPanelFavoriteDir;
import pellevel.db.client.ui.renderer.TreeCellRendererDBPointGroup;
import pellevel.db.pointinfo.ActionPointInfo;
import pellevel.db.trend.ActionTrendAdd;
import pellevel.db.trend.ActionTrendRealtime;
import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.CommonContext;
import pellevel.swing.ActionAboutDialog;
import pellevel.swing.ActionHtmlHelp;

public class JPanelDataSnap extends JPanel
{

	private static final long serialVersionUID = 1944821899880386584L;

	/**
	 * Standalone launcher: wraps the panel in an 800x600 frame and registers the tree panel as the
	 * frame's window listener, which compiles only because JPanelFavoriteDir is a WindowListener.
	 */
	public static void main(String []args)
	{
		// Must run before the panel is built, because the constructor picks the help page by the
		// default locale's language and loads its resource bundles for the default locale.
		Locale.setDefault(Locale.ENGLISH);

		UtilUi.initUIManager();
		OPNetwork.getNetwork("127.0.0.1");

		JPanelDataSnap pane = new JPanelDataSnap();
		JFrame f = UtilUi.show(pane, 800, 600, "");
		f.addWindowListener(pane.jpanelDBPointGroups);
		f.setJMenuBar(pane.getJMenuBar());
		f.setTitle(pane.getApplicationName());
		f.setIconImage(pane.getApplicationIcon().getImage());
		// Adding the toolbar to the frame moves it out of the panel's own north slot, since a
		// Swing component has only one parent; validate then lays the frame out again.
		f.getContentPane().add(pane.jtoolBar, BorderLayout.NORTH);
		f.validate();
	}

	/**
	 * Created by a field initializer, so it exists before the constructor body registers the tree
	 * listeners that call it.
	 */
	protected ActionGroupView actionGroupView = new ActionGroupView();
	protected ActionHtmlHelp actionHelp;
	protected ActionAboutDialog actionAbout;
	protected ActionPointInfo actionPointInfo;
	protected ActionTrendRealtime actionTrend;
	protected ActionTrendAdd actionTrendAdd;

	protected JPanelFavoriteDir jpanelDBPointGroups;
	protected JPanelSnapShower jpanelSnapShower;
	protected JSplitPane jsplitPane;
	protected JToolBar jtoolBar;
	protected JMenuBar jmenuBar;
	protected JMenu jmenuFile, jmenuAbout;
	protected JLabel jlabelWizard;
	protected ImageIcon applicationIcon;
	
	/**
	 * Static, so it is shared by every instance and overwritten by each construction;
	 * getApplicationName reads whichever value was stored last, and reads null if no panel has
	 * been built yet.
	 */
	private static String APPLICATION_NAME;
	
	public JPanelDataSnap()
	{
		// Only the language code is compared, so any Chinese locale, whatever its country, gets
		// help_zh.htm. The page name is resolved relative to this class's package.
		if(Locale.getDefault().getLanguage() .equals( Locale.CHINA.getLanguage()))
			actionHelp = new ActionHtmlHelp(this, getClass().getResource("help_zh.htm"));
		else
			actionHelp = new ActionHtmlHelp(this, getClass().getResource("help.htm"));

		actionAbout = new ActionAboutDialog("DataSnap", 2 , getClass().getResource("build.number"));

		actionPointInfo = new ActionPointInfo();
		actionTrend = new ActionTrendRealtime();
		actionTrendAdd = new ActionTrendAdd();

		jpanelDBPointGroups = new JPanelFavoriteDir("dataSnap");
		jpanelSnapShower = new JPanelSnapShower();
		jsplitPane = new JSplitPane();
		jtoolBar = new JToolBar();
		jmenuFile = new JMenu();
		jmenuAbout = new JMenu();
		jlabelWizard = new JLabel();
		// Loaded through the class loader, so the path is taken from the classpath root rather
		// than from this package.
		applicationIcon = new ImageIcon(getClass().getClassLoader().getResource("image/datasnap.gif"));
		ResourceBundle rb =	 ResourceBundle.getBundle(JPanelDataSnap.class.getName());
		
		APPLICATION_NAME = rb.getString("applicationName");
		actionAbout.setProjectName(APPLICATION_NAME);
		jlabelWizard.setText(rb.getString("labelWizard"));

		jmenuFile.setText(rb.getString("menuFile"));

		jmenuAbout.setText(rb.getString("menuAbout"));
		
		//当opsnap配置中有opsnap.showDropdownHistoryType的key时使用此配置，否则走默认配置
		UtilProperties.loadConfig("opsnap");
		String showDropdownHistoryType=(String)CommonContext.argMap.get("opsnap.showDropdownHistoryType");
		if(showDropdownHistoryType != null){			
			// Relies on jpanelSnapShower having been created above. Boolean.valueOf makes any
			// value other than "true", in any case, hide both the type combo and its label.
			jpanelSnapShower.jpanelSnapHistorySpan.getJpanelHistoryPicker().getJComboTypes().setVisible(Boolean.valueOf(showDropdownHistoryType));
			jpanelSnapShower.jpanelSnapHistorySpan.getJpanelHistoryPicker().getJlabelType().setVisible(Boolean.valueOf(showDropdownHistoryType));
		}
		else{
			jpanelSnapShower.jpanelSnapHistorySpan.getJpanelHistoryPicker().getJComboTypes().setVisible(true);
			jpanelSnapShower.jpanelSnapHistorySpan.getJpanelHistoryPicker().getJlabelType().setVisible(true);
		}

		// Bolds only the group that the snapshot view currently shows, compared by identity. Every
		// other node is reset to the base font, because the renderer component is reused for each
		// row.
		jpanelDBPointGroups.jtreeDBPointGroup.setCellRenderer( new TreeCellRendererDBPointGroup()
		{

			private static final long serialVersionUID = -6720676467674928432L;
			Font baseFont = UIManager.getFont("Tree.font");
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
			{
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				if (value != null && value == jpanelSnapShower.getDBPointGroup() && value instanceof FavoriteGroup)
				{
					Font f = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
					setFont(f);
				}
				else
					setFont(baseFont);
				return this;
			}

			 public Dimension getPreferredSize()
			 {
				 // Pads the preferred width by 15 pixels, so a measured width of 80 becomes 95.
				 Dimension d = super.getPreferredSize();
				 d.width += 15;
				 return d;
			 }
		} );
		
		// For a group, this delegates to ActionGroupView with a null event, since that action
		// reads the selection itself. For a directory, it restores the hint label. For a point,
		// the right side keeps whatever it showed before.
		jpanelDBPointGroups.jtreeDBPointGroup.getSelectionModel().addTreeSelectionListener( new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				TreePath path = e.getPath();
				if (path != null)
				{
					Object obj = path.getLastPathComponent();
					if (obj != null && obj instanceof FavoriteGroup)
					{
						actionGroupView.actionPerformed(null);
					}
					else  if (obj != null && obj instanceof FavoriteDir) {
						jsplitPane.setRightComponent(jlabelWizard);
					}
				}
			}
		} );

		jpanelDBPointGroups.jtreeDBPointGroup.addMouseListener( 
				new MouseAdapter()
        {
			// Selecting the node under the cursor first makes the popup act on the clicked node. A
			// press on empty space gives a null path, which clears the selection, so no popup
			// appears.
			public void mousePressed(MouseEvent e) {
				TreePath path = jpanelDBPointGroups.jtreeDBPointGroup.getPathForLocation(e.getX(), e.getY());
				jpanelDBPointGroups.jtreeDBPointGroup.setSelectionPath(path);
				maybeShowPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				// The trigger is checked on both press and release because platforms differ on
				// which of the two events is the popup trigger.
				maybeShowPopup(e);
			}

			// One popup is reused for every click and emptied with removeAll before each rebuild.
			JPopupMenu jpopupMenu = new JPopupMenu();

			void maybeShowPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					if ( jpanelDBPointGroups.jtreeDBPointGroup.getSelectionPath() != null) {
						Object obj = jpanelDBPointGroups.jtreeDBPointGroup.getSelectionPath().getLastPathComponent();
						jpopupMenu.removeAll();
						if (obj instanceof FavoriteDir) {
							jpopupMenu.add(jpanelDBPointGroups.actionGroupAdd);
							jpopupMenu.addSeparator();
							jpopupMenu.add(jpanelDBPointGroups.actionGroupExport);
							jpopupMenu.add(jpanelDBPointGroups.actionGroupImport);
						}
						else if (obj instanceof FavoriteGroup) {
							jpopupMenu.add(jpanelDBPointGroups.actionGroupRename);
							jpopupMenu.add(jpanelDBPointGroups.actionGroupEdit);
							jpopupMenu.addSeparator();
							jpopupMenu.add(jpanelDBPointGroups.actionGroupRemove);
							jpopupMenu.add(jpanelDBPointGroups.actionGroupClear);
						} else if (obj instanceof FavoriteDBPoint) {
							FavoriteDBPoint pointNode = (FavoriteDBPoint) obj;
							String dbpointName = pointNode.getDBPointName();
							
							// The three point actions are shared objects, so the name stays set on
							// them until the next right-click on a point.
							actionPointInfo.setDBPointName(dbpointName);
							actionTrend.setDBPointName(dbpointName);
							actionTrendAdd.setDBPointName(dbpointName);
							
							jpopupMenu.add(actionPointInfo);
							jpopupMenu.add(actionTrend);
							jpopupMenu.add(actionTrendAdd);
							jpopupMenu.addSeparator();
							jpopupMenu.add(jpanelDBPointGroups.actionGroupRemove);
						}
						jpopupMenu.show(jpanelDBPointGroups.jtreeDBPointGroup, e.getX(), e.getY());
					}
				}
			}
		});
		
		jtoolBar.add(jpanelDBPointGroups.actionGroupAdd);
		jtoolBar.addSeparator();
		jtoolBar.add(jpanelDBPointGroups.actionGroupExport);
		jtoolBar.add(jpanelDBPointGroups.actionGroupImport);
		jtoolBar.addSeparator();

		jsplitPane.setLeftComponent(jpanelDBPointGroups);
		jsplitPane.setRightComponent(jlabelWizard);

		setLayout(new BorderLayout());
		add(jsplitPane, BorderLayout.CENTER);
		add(jtoolBar, BorderLayout.NORTH);
	}

	/**
	 * Built once and cached, so CommonContext.ExportCSV and MenuHelp are read only on the first
	 * call. Later calls return the same bar even if those flags change.
	 */
	public JMenuBar getJMenuBar()
	{
		if (jmenuBar == null)
		{
			jmenuBar = new JMenuBar();

			jmenuFile.add(jpanelDBPointGroups.actionGroupAdd);
			jmenuFile.addSeparator();
			jmenuFile.add(jpanelDBPointGroups.actionGroupExport);
			jmenuFile.add(jpanelDBPointGroups.actionGroupImport);
			if (CommonContext.ExportCSV)
			{
				jmenuFile.addSeparator();
				jmenuFile.add(jpanelSnapShower.getActionExportCSV());
			}
			jmenuAbout.add(actionHelp);
			jmenuAbout.addSeparator();
			jmenuAbout.add(actionAbout);

			jmenuBar.add(jmenuFile);
			if(CommonContext.MenuHelp)
			jmenuBar.add(jmenuAbout);
		}
		return jmenuBar;
	}

	public JPanelFavoriteDir getJPanelFavoriteDir()
	{
		return jpanelDBPointGroups;
	}

	public JPanelSnapShower getJPanelSnapShower()
	{
		return jpanelSnapShower;
	}

	public String getApplicationName()
	{
		// Yields "null" after the dash if called before any panel has been constructed.
		return CommonContext.ProductName + " - " + APPLICATION_NAME;
	}

	
	public ImageIcon getApplicationIcon()
	{
		return applicationIcon;
	}
	
	/**
	 * Shows the selected group in the snapshot view. defaultTabIndex chooses which tab opens,
	 * where 0 is the history-time tab in JPanelSnapShower's tab order.
	 */
	public class ActionGroupView extends AbstractAction
	{
		
		private static final long serialVersionUID = -4725428574859123952L;
		int defaultTabIndex = 0;
		
		public ActionGroupView()
		{
			ImageIcon iconView = new ImageIcon(getClass().getClassLoader().getResource("image/properties.gif"));
			putValue(Action.SMALL_ICON, iconView);
			ResourceBundle rb =	 ResourceBundle.getBundle(JPanelDataSnap.class.getName());
			putValue(Action.NAME, rb.getString("actionGroupViewName"));
			putValue(Action.SHORT_DESCRIPTION, rb.getString("actionGroupViewDescription"));
		}
		
		public void actionPerformed(ActionEvent e)
		{
			TreePath path = jpanelDBPointGroups.jtreeDBPointGroup.getSelectionPath();
			// Re-reads the tree selection rather than using the event, which lets callers pass
			// null. Nothing happens unless a group is selected.
			if (path != null && path.getLastPathComponent() instanceof FavoriteGroup)
			{
				FavoriteGroup pg = (FavoriteGroup) path.getLastPathComponent();
				jpanelSnapShower.setDBPointGroup(pg);
				jsplitPane.setRightComponent(jpanelSnapShower);	
				// Runs after the view is swapped in. An index outside 0 to 2 makes JTabbedPane
				// throw IndexOutOfBoundsException.
				jpanelSnapShower.setSelectedIndex(defaultTabIndex);
			}
		}

		public int getDefaultTabIndex()
		{
			return defaultTabIndex;
		}
		public void setDefaultTabIndex(int defaultTabIndex)
		{
			this.defaultTabIndex = defaultTabIndex;
		}
	}
}
