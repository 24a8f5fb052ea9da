/*
 * Builds the main data-view panel: a point filter at the top, a point table in the middle and a
 * status line at the bottom. It also lazily builds a menu bar, which the hosting frame or applet
 * installs. The table listens for the filter's point events, and the table's popup menu gains
 * point-info, trend and data-snap actions. Table selection or data changes rewrite the status
 * text. Localised strings come from a resource bundle named after the class. loadConfig applies
 * column, search-field and drop-down settings read from CommonContext.argMap under "dataview."
 * keys.
 */
package pellevel.db.dataview;

import com.pellevel.util.UtilProperties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import pellevel.db.client.ui.AbstractJPanelDBPointsFilter;
import pellevel.db.client.ui.JPanelDBPointFilter;
import pellevel.db.client.ui.JPanelDBPointTable;
import pellevel.db.client.ui.JPopupMenuDBPoint;
import pellevel.db.datasnap.ActionDataSnap;
import pellevel.db.pointinfo.ActionPointInfo;
import pellevel.db.trend.ActionTrendAdd;
import pellevel.db.trend.ActionTrendRealtime;
import pellevel.io.csv.ActionExportCSV;
import pellevel.net.DBPoint;
import pellevel.srd.common.gui.CommonContext;
import pellevel.swing.ActionAboutDialog;
import pellevel.swing.ActionHtmlHelp;
import pellevel.swing.ActionQuit;

public class JPanelDataView extends JPanel {

	private static final long serialVersionUID = -3477392395544425522L;

	protected JPanelDBPointTable jpanelDBPointTable = new JPanelDBPointTable();
	
	/**
	 * Created on first use by getJPanelDBPointFilter, and JFrameDataViewOil replaces it by
	 * assigning this field directly, so code here reads it through that getter.
	 */
	protected AbstractJPanelDBPointsFilter jpanelDBPointFilter;

	protected JLabel jlabelStatus = new JLabel();

	protected JMenuBar jmenuBar;

	protected ImageIcon iconDataView = new ImageIcon(this.getClass().getClassLoader().getResource("image/dataview.gif"));

	protected ActionExportCSV actionExportCSV = new ActionExportCSV();

	protected ActionAboutDialog actionAbout = new ActionAboutDialog("DataView", 2, getClass().getClassLoader().getResource("pellevel/db/dataview/build.number"));

	protected ActionHtmlHelp actionHelp;

	private ActionTrendRealtime actionTrend;

	private  ActionTrendAdd actionTrendAdd;

	private ActionPointInfo actionPointInfo;

	private ActionDataSnap actionDataSnap;

	/**
	 * Static, so every JPanelDataView shares this one menu item. Because a Swing component has
	 * only one parent, adding it to a new menu bar takes it out of the previous one.
	 */
	static JMenuItemI18nDataView jmenuItemI18n = new JMenuItemI18nDataView();

	// 以下字符串都放在JPanelDataView_.properties文件中，这里只是为方便理解、读写加这些字符变量。
	private String APPLICATION_NAME;
	private String MENU_FILE;
	private String MENU_HELP;

	/**
	 * STATUS_BASE is a MessageFormat pattern that receives the point count as {0}. STATUS_EXT is
	 * appended with the selected point's parent ID as {0} and its own ID as {1}.
	 */
	private String STATUS_BASE;
	private String STATUS_EXT;

	public JPanelDataView() {
		// Only the language code is compared, so any Chinese locale, whatever its country, gets
		// help_zh.htm.
		if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) actionHelp = new ActionHtmlHelp(this, getClass().getResource("help_zh.htm"));
		else actionHelp = new ActionHtmlHelp(this, getClass().getResource("help.htm"));

		actionTrend = new ActionTrendRealtime();
		actionTrendAdd = new ActionTrendAdd();
		actionPointInfo = new ActionPointInfo();
		actionDataSnap = new ActionDataSnap();

		// 从*.properties文件中读出相应串。
		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		APPLICATION_NAME = rb.getString("applicationName");
		MENU_FILE = rb.getString("menuFile");
		MENU_HELP = rb.getString("menuHelp");
		STATUS_BASE = rb.getString("statusBase");
		STATUS_EXT = rb.getString("statusExt");

		jlabelStatus.setPreferredSize(new Dimension(100, 30));
		actionExportCSV.setJTable(jpanelDBPointTable.getJTable());

		JPopupMenuDBPoint jpopupMenu4DBPoint = jpanelDBPointTable.getJPopupMenu4DBPoint();
		jpopupMenu4DBPoint.add(actionPointInfo);
		jpopupMenu4DBPoint.add(actionTrend);
		jpopupMenu4DBPoint.add(actionTrendAdd);
		jpopupMenu4DBPoint.add(actionDataSnap);

		JPanel jpanelSouth = new JPanel();
		jpanelSouth.setBorder(BorderFactory.createLoweredBevelBorder());
		jpanelSouth.setLayout(new BorderLayout());
		jpanelSouth.add(Box.createHorizontalStrut(40), BorderLayout.WEST);
		jpanelSouth.add(jlabelStatus, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(getJPanelDBPointFilter(), BorderLayout.NORTH);
		add(jpanelDBPointTable, BorderLayout.CENTER);
		add(jpanelSouth, BorderLayout.SOUTH);

		// The table listens for the filter's point events, which is how query results reach it.
		getJPanelDBPointFilter().addDBPointsEventListener(jpanelDBPointTable);

		jpanelDBPointTable.getJTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				refreshStatus();
			}
		});
		// Refreshing on model changes keeps the point count current after a query. The listener is
		// attached only to the model present now.
		jpanelDBPointTable.getJTable().getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				refreshStatus();
			}
		});
		initComponentsInfo();
		// Runs last because it configures the filter and table built above and sets actionTrend as
		// the double-click action.
		loadConfig();
		setMinimumSize(new Dimension(400, 300));

	}

	void initComponentsInfo() {
		getJPanelDBPointFilter().setName("jpanelDBPointFilter");
		jpanelDBPointTable.setName("jpanelDBPointTable");
		jlabelStatus.setName("jlabelStatus");
	}

	public AbstractJPanelDBPointsFilter getJPanelDBPointFilter(){
		if(jpanelDBPointFilter == null){
			jpanelDBPointFilter = new JPanelDBPointFilter();
		}
		return jpanelDBPointFilter;
	}
	
	public JPanelDBPointTable getJPanelDBPointTable() {
		return jpanelDBPointTable;
	}

	public ImageIcon getApplicationIcon() {
		return iconDataView;
	}

	/**
	 * Built once and cached. The Quit item is added only if, on that first call, the panel already
	 * sits in a JFrame. The CSV item and the Help menu depend on flags in CommonContext.
	 */
	public JMenuBar getJMenuBar() {
		if (jmenuBar == null) {
			jmenuBar = new JMenuBar();
			JMenu jmenuFile = new JMenu(MENU_FILE);

			if (CommonContext.ExportCSV) jmenuFile.add(actionExportCSV).setName("jmenuItemExportCSV");
			jmenuFile.add(jpanelDBPointTable.getActionColumnConfig()).setName("jmenuItemColumnConfig");
			Frame rootFrame = JOptionPane.getFrameForComponent(this);
			if (rootFrame instanceof JFrame) {
				jmenuFile.add(new ActionQuit((JFrame) rootFrame));
			}

			JMenu jmenuHelp = new JMenu(MENU_HELP);
			jmenuHelp.add(actionHelp).setName("jmenuItemHelp");
			jmenuHelp.addSeparator();
			jmenuHelp.add(actionAbout).setName("jmenuItemAbout");

			jmenuBar.add(jmenuFile);
			if (CommonContext.MenuHelp) jmenuBar.add(jmenuHelp);
			jmenuBar.add(jmenuItemI18n);
		}
		return jmenuBar;

	}

	private static final String PARAM_SEARCH_FIELDS = "searchFields";
	private static final String PARAM_COLUMN_FIELDS = "columnFields";
	private static final String PARAM_COLUMN_WIDTHES = "columnWidthes";
	private static final String PARAM_DBNODES_DROP_DOWN_NAME_OR_DESC = "dbNodesDropDownNameOrDesc";
	private static final String PARAM_SEARCH_TEXT_FIELD_WIDTH = "searchTextFieldWidth";
	private static final String PARAM_COLUMN_NAMES = "columnNames";
	private static final String PARAM_DBNODES_SELECTED_INDEX = "DBNodesSelectedIndex";
	private static final String PARAM_RECORDTYPE_SELECTED_INDEX = "RecordTypeSelectedIndex";

	/**
	 * Settings come from CommonContext.argMap under "dataview."-prefixed keys, and each absent key
	 * leaves the matching setting untouched. The exceptions are columns, which fall back to the
	 * table's defaults, and the two selected indexes, which default to 1.
	 */
	void loadConfig() {

		UtilProperties.loadConfig("dataview");

		String paramSearchFields = null;
		String paramSearchTextFieldWidth = null;
		String paramColumnFields = null;
		String paramColumnWidthes = null;
		String paramColumnNames = null;
		String paramDBNodesSelectedIndex = null;
		String paramRecordTypeSelectedIndex = null;
		String paramDBNodesDropDownNameOrDesc = null;

		paramSearchFields = (String) CommonContext.argMap.get("dataview." + PARAM_SEARCH_FIELDS);
		paramSearchTextFieldWidth = (String) CommonContext.argMap.get("dataview." + PARAM_SEARCH_TEXT_FIELD_WIDTH);

		paramColumnFields = (String) CommonContext.argMap.get("dataview." + PARAM_COLUMN_FIELDS);
		paramColumnWidthes = (String) CommonContext.argMap.get("dataview." + PARAM_COLUMN_WIDTHES);
		paramColumnNames = (String) CommonContext.argMap.get("dataview." + PARAM_COLUMN_NAMES);
		paramDBNodesSelectedIndex = (String) CommonContext.argMap.get("dataview." + PARAM_DBNODES_SELECTED_INDEX);
		paramRecordTypeSelectedIndex = (String) CommonContext.argMap.get("dataview." + PARAM_RECORDTYPE_SELECTED_INDEX);
		paramDBNodesDropDownNameOrDesc = (String) CommonContext.argMap.get("dataview." + PARAM_DBNODES_DROP_DOWN_NAME_OR_DESC);

		String[] searchFields = null;
		String[] columnFields = null;
		String[] columnNames = null;
		Integer searchTextFieldWidth = null;
		Integer[] columnWidthesInteger = null;
		Integer dbnodesSelectedIndex = new Integer(1);
		Integer recordTypeSelectedIndex = new Integer(1);

		if (paramSearchFields != null) searchFields = paramSearchFields.split(",");
		if (paramSearchTextFieldWidth != null) searchTextFieldWidth = new Integer(paramSearchTextFieldWidth);
		if (paramColumnFields != null) columnFields = paramColumnFields.split(",");
		if (paramColumnNames != null) columnNames = paramColumnNames.split(",");

		if (paramColumnWidthes != null) {
			String[] columnWidthes = paramColumnWidthes.split(",");
			columnWidthesInteger = new Integer[columnWidthes.length];
			for (int i = 0; i < columnWidthes.length; i++) {
				// Every width entry must parse as an integer, or NumberFormatException leaves
				// loadConfig. An empty entry, such as the middle one in "80,,90", fails the same
				// way.
				columnWidthesInteger[i] = new Integer(columnWidthes[i]);

			}
		}

		// Non-numeric values throw NumberFormatException here as well.
		if (paramDBNodesSelectedIndex != null) dbnodesSelectedIndex = new Integer(Integer.parseInt(paramDBNodesSelectedIndex));
		if (paramRecordTypeSelectedIndex != null) recordTypeSelectedIndex = new Integer(Integer.parseInt(paramRecordTypeSelectedIndex));

		/* begin:搜索配置 */

		jpanelDBPointTable.clearColumns();

		if (searchFields != null) getJPanelDBPointFilter().setFilterFields(searchFields);
		if (columnFields != null) {
			// Names and widths are matched to fields by position. For fields "name,desc,value",
			// names "Name,Description" and widths "120", the columns become name/Name/120,
			// desc/Description/100, and value with no name and width 100.
			for (int i = 0; i < columnFields.length; i++) {
				String columnName = null;
				if (columnNames != null && i < columnNames.length && columnNames[i] != null) {
					columnName = columnNames[i];
				}
				int columnWidth = 100;
				if (columnWidthesInteger != null && i < columnWidthesInteger.length && columnWidthesInteger[i] != null) {
					columnWidth = columnWidthesInteger[i].intValue();
				}
				jpanelDBPointTable.addColumn(columnFields[i], columnName, columnWidth);
			}

		}
		else jpanelDBPointTable.createDefaultColumns();

		if (searchTextFieldWidth != null) getJPanelDBPointFilter().setTextFieldWidth(searchTextFieldWidth);
		jpanelDBPointTable.setActionDoubleClick(actionTrend);
		if (dbnodesSelectedIndex != null) getJPanelDBPointFilter().setDBNodesSelectedIndex(dbnodesSelectedIndex);
		if (recordTypeSelectedIndex != null) getJPanelDBPointFilter().setRecordTypeSelectedIndex(recordTypeSelectedIndex);
		// Boolean.valueOf yields true only for "true" in any letter case; any other text gives
		// false.
		if (paramDBNodesDropDownNameOrDesc != null)
			getJPanelDBPointFilter().setDBNodesDropDownNameOrDesc(Boolean.valueOf(paramDBNodesDropDownNameOrDesc));
	}

	public String getApplicationName() {
		return APPLICATION_NAME;
	}

	public String getTitle() {
		return new String(CommonContext.ProductName + " - " + APPLICATION_NAME);
	}

	/**
	 * Numbers are turned into strings before formatting so MessageFormat applies no locale
	 * grouping: 1500 points show as 1500 rather than, in an English locale, 1,500. With a row
	 * selected whose point has ID 7 under parent ID 3, STATUS_EXT receives "3" and "7" and its
	 * text is appended.
	 */
	private void refreshStatus() {

		String info = MessageFormat.format(STATUS_BASE, new String[] { jpanelDBPointTable.getDBPoints().size() + "" });
		if (jpanelDBPointTable.getJTable().getSelectedRow() >= 0) {
			DBPoint point = jpanelDBPointTable.getDBPoint();

			info = info + MessageFormat.format(STATUS_EXT, new String[] { point.getParent().getID() + "", point.getID() + "" });
		}
		jlabelStatus.setText(info);
	}

}
