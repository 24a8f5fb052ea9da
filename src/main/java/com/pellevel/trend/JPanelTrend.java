/*
 * Builds the main trend-viewing panel: a favorites tree on the left and a point table above a
 * curve canvas on the right, with a toolbar row and a menu bar, and it can render table and canvas
 * into one image for export and printing. The constructor connects the table model and canvas to
 * one shared TrendModel, gives this panel to each toolbar, action and canvas helper, registers
 * listeners, starts a background repaint loop and finally fires the play action. Selecting a group
 * in the tree, entering a point name in the search field, or deleting a table row each change the
 * current FavoriteGroup, then call setJpanelSize to resize the table area and refresh the canvas
 * and tree. setOPServer must run before searches or time lookups, because getOPServer reads the
 * server back from the canvas model. main shows the full start-up order: parse arguments, connect,
 * load XML configuration, build the panel, set the server, show the frame and apply a real-time
 * span.
 */
package com.pellevel.trend;

import com.pellevel.trend.UI.ccpoint.FavoriteCCPoint;
import com.pellevel.trend.action.about.ActionAbout;
import com.pellevel.trend.action.exp.JToolBarExport;
import com.pellevel.trend.action.play.JToolBarPlay;
import com.pellevel.trend.action.play.JToolBarRealTime;
import com.pellevel.trend.action.time.cg.JToolBarTimeChange;
import com.pellevel.trend.action.time.cs.JToolBarCustomTime;
import com.pellevel.trend.action.time.st.ActionTimeSpan;
import com.pellevel.trend.action.time.st.JToolBarTimeShortcut;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.swing.ColorEditor;
import com.pellevel.trend.table.CellRenderer4Color;
import com.pellevel.trend.table.TableModel4CurveData;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.tool.pointgroup.fd.JPanelFavoriteDir;
import com.pellevel.trend.tool.pointgroup.fd.TreeNodeFavoriteDir;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteDBPoint;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteGroup;
import com.pellevel.trend.util.ConfigXml;
import com.pellevel.trend.util.UtilOpenPlant;
import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

import pellevel.db.pointinfo.ActionPointInfo;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;
import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.gui.OSUtil;

import trend.TrendFrame;

/**
 * Implements Printable so a print job can draw the combined table-and-curve image on its first
 * page.
 */
public class JPanelTrend extends JPanel implements Printable {

	private static final long serialVersionUID = 5258905553880393238L;

	/**
	 * Bundle named after this class; it supplies the menu titles and message texts looked up
	 * through the key constants below.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(JPanelTrend.class.getName());

	/**
	 * Unit passed with the configured real-time interval whenever an ActionTimeSpan is built here.
	 */
	private static final String TIME_UNIT_MINUTE = "minute";

	private final String MENU_FILE = "menuFile";

	private final String MENU_CONFIG = "menuConfig";

	private final String MENU_DATA = "menuData";

	private final String MENU_ABOUT = "menuAbout";

	private final String RIGHT_MENU_DELETE = "delete";

	/**
	 * First half of the curve-limit message; the number of curve colors is placed between this
	 * text and the B half.
	 */
	private final String MSG_TOTLE_COUNT4LINE_A = "msgTotleCountA";

	private final String MSG_TOTLE_COUNT4LINE_B = "msgTotleCountB";

	/**
	 * Looked up and formatted with MessageFormat, with the searched point name as its argument.
	 */
	private final String MSG_POINTNOTEXIST = "msgPointNotExist";

	private final String MSG_POINTNOTNULL = "msgPointNotNull";

	private final ImageIcon iconDelete = new ImageIcon(getClass().getClassLoader().getResource("image/removeAll.gif"));

	/**
	 * Configuration is loaded before the panel is built because initGUI reads
	 * ConfigXml.leftPaneLocation and the canvas color limits are set up by loadConfigXml.
	 */
	public static void main(String[] args) {
		// 解析启动参数
		Map argMap = OSUtil.parseArgs(args);
		// 初始化通用变量
		CommonContext.loading(argMap);
		// 启动窗体初始化代码
		String defaultURL = OSUtil.getHomePath(argMap);
		OPNetwork.getNetworkByURL(defaultURL);
		// 从xml配置文件中加载数据
		loadConfigXml();
		// 创建历史趋线面板
		JPanelTrend jpanelTrend = new JPanelTrend();
		jpanelTrend.setOPServer(OPNetwork.getNetwork().getOPServer());
		// main is inside this class, so it can read the private menu bar and place it on the
		// frame.
		JFrame frame = UtilUi.showPack(jpanelTrend, "");
		frame.setJMenuBar(jpanelTrend.jmenuBar);
		// 显示实时
		int minute = CommonContext.getTrendRealtimeInterval();
		// Applies a window covering the last N configured minutes by invoking the time-span action
		// directly with a null event, the same way the tree listener does for a group with no time
		// range.
		ActionTimeSpan action = new ActionTimeSpan(minute, TIME_UNIT_MINUTE);
		action.setJPanelTrend(jpanelTrend);
		action.actionPerformed(null);

	}

	/******************************************************************************/

	private static void loadConfigXml() {
		new ConfigXml();
		CanvasTrend.setMaxCurvesAndColor();
	}

	/******************************************************************************/
	// 核心数据模型
	public final TableModel4CurveData model = new TableModel4CurveData();

	public final JTable jtable = new JTable(model);

	public final JToolBarCustomTime jtoolBarTimeCustom = new JToolBarCustomTime();

	public final JToolBarTimeChange jtoolBarZoom = new JToolBarTimeChange();

	public final JToolBarPlay jtoolBarPlay = new JToolBarPlay();

	public final JPanelFavoriteDir jpanelFavoriteDir = new JPanelFavoriteDir("trend");

	public final CanvasTrend canvasTrend = new CanvasTrend();

	/**
	 * Vertical split with the point table above and the time bar plus canvas below; it becomes the
	 * right side of the horizontal split, next to the favorites tree.
	 */
	public final JSplitPane jsplitPaneTable = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

	public final JSplitPane jsplitPaneLeft = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jpanelFavoriteDir,
			jsplitPaneTable);

	/**
	 * Group currently shown. It stays null until a group is selected in the tree, and
	 * getFrameHeight and setJpanelSize catch the resulting failure and fall back to a count of
	 * one.
	 */
	public FavoriteGroup favoriteGroup;

	public TreeNodeFavoriteDir treeNodeFavoriteDir;

	public JFrameTrend jframeTrend;

	/**
	 * Row height in pixels, used for the table rows and for both height calculations below.
	 */
	public int tableRowHeight = 20;

	public int frameWidth = 860;

	public int frameHeight = 520;

	public boolean autoScaleFlag = false;

	public int beginOrEndFlag = 1;

	/**
	 * Loop condition for the repaint thread started in initEvent; setting it false ends that
	 * thread after its current sleep.
	 */
	public boolean isRepaint = true;

	public boolean isMouseHand = false;

	/******************************************************************************/

	private final JToolBar jtoolBarTools = new JToolBar();

	private final JToolBarTimeShortcut jtoolBarTimeShortcut = new JToolBarTimeShortcut();

	private final JToolBarRealTime realTime = new JToolBarRealTime();

	private final JToolBarExport jtoolBarExport = new JToolBarExport();

	private final JMenuBar jmenuBar = new JMenuBar();

	private final JScrollPane jscrollPane = new JScrollPane(jtable);

	private final ActionPointInfo actionPointInfo = new ActionPointInfo();

	private final ActionAbout actionAbout = new ActionAbout();

	/******************************************************************************/

	public JPanelTrend() {
		// 先初始化模型
		initModel();
		// 初始化菜单条
		initMenuBar();
		// 初始化趋势工具条
		initToolBar();
		// 初始化表格(颜色与表格的适配,各表列宽的适配)
		initTable();
		// 初始化界面(jtable的结构调整和jtabel+canvasTrend的结构调整)
		initGUI();
		// 初始化事件
		initEvent();
		// 执行实时跟踪
		jtoolBarPlay.actionPlay.actionPerformed(null);
	}

	/******************************************************************************/

	/**
	 * 初始化模型
	 */
	private void initModel() {
		// A single TrendModel is shared: the table model and the canvas both work on it, and it
		// holds a back-reference to this panel.
		TrendModel historyModel = new TrendModel();
		model.setTrendModel(historyModel);
		historyModel.setJpanelTrend(this);
		canvasTrend.setModel(historyModel);
		canvasTrend.setJpanelTrend(this);
	}

	/**
	 * 初始化菜单条
	 */
	private void initMenuBar() {
		// Menu items are built from the same Action objects the toolbars and favorites panel own,
		// so a menu item and its toolbar button trigger one shared action.
		JMenu jmenuFile = new JMenu(rb.getString(MENU_FILE));
		// 导入导出,打印
		jmenuFile.add(jpanelFavoriteDir.actionGroupExport);
		jmenuFile.add(jpanelFavoriteDir.actionGroupImport);
		jmenuFile.add(jtoolBarExport.actionPrint);
		// 设置面板引用
		jpanelFavoriteDir.setJpanelTrend(this);
		jpanelFavoriteDir.actionGroupRemove.setJpanelTrend(this);
		jpanelFavoriteDir.actionGroupClear.setJpanelTrend(this);

		JMenu jmenuConfig = new JMenu(rb.getString(MENU_CONFIG));
		// 播放,缩放
		jmenuConfig.add(jtoolBarPlay.actionPlay);
		jmenuConfig.add(jtoolBarZoom.actionConfig);

		// The zoom configuration action needs the panel before it can be used from the Config
		// menu.
		jtoolBarZoom.actionConfig.setJpanelTrend(this);

		// 给canvasTrend的各个部件设置面板引用
		canvasTrend.drawTip.setJpanelTrend(this);
		canvasTrend.floatPanel.setJpanelTrend(this); // 浮动框
		canvasTrend.mouseHand.setJpanelTrend(this); // 控制曲线
		canvasTrend.painterTimeLine.setJpanelTrend(this); // 时间轴线
		canvasTrend.mouseRightZoom.setJpanelTrend(this); // 控制时间轴的缩放

		JMenu jmenuData = new JMenu(rb.getString(MENU_DATA));
		// 导出

		jmenuData.add(jtoolBarExport.actionExportImage);
		jtoolBarExport.setJPanelTrend(this);

		// The CSV export item appears only when CommonContext.ExportCSV is set; image and PDF
		// export are always listed.
		if (CommonContext.ExportCSV) {
			jmenuData.add(jtoolBarExport.actionExportData);
		}
		jmenuData.add(jtoolBarExport.actionExportPDF);
		jmenuData.addSeparator();

		JMenu jmenuAbout = new JMenu(rb.getString(MENU_ABOUT));
		jmenuAbout.add(actionAbout);

		jmenuBar.add(jmenuFile);
		jmenuBar.add(jmenuConfig);
		jmenuBar.add(jmenuData);
		jmenuBar.add(jmenuAbout);
	}

	/**
	 * 初始化工具条
	 */
	private void initToolBar() {
		// GridBagLayout with default relative placement lays the bars out in one row in the order
		// they are added. The zoom bar has weightx 0.5 and a west anchor, so it takes up the spare
		// width; the remaining bars have weight 0 and an east anchor, so they stay packed to the
		// right.
		jtoolBarTools.setBorder(BorderFactory.createEmptyBorder());
		jtoolBarTools.setMargin(new Insets(0, 0, 0, 0));
		jtoolBarTools.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.5;
		jtoolBarZoom.setJPanelTrend(this);
		jtoolBarTools.add(jtoolBarZoom, gridBagConstraints);
		gridBagConstraints.weightx = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		jtoolBarPlay.setJPanelTrend(this);
		jtoolBarTools.add(jtoolBarPlay, gridBagConstraints);
		gridBagConstraints.weightx = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;

		realTime.setJPanelTrend(this);
		jtoolBarTools.add(realTime, gridBagConstraints);
		jtoolBarTimeShortcut.setJPanelTrend(this);
		jtoolBarTools.add(jtoolBarTimeShortcut, gridBagConstraints);

		// The custom time bar gets the panel here but is not added to this row; initGUI places it
		// above the canvas.
		jtoolBarTimeCustom.setJPanelTrend(this);
	}

	/**
	 * 初始化表格
	 */
	private void initTable() {
		// 初始化表格列宽
		TableColumnModel tableColumnModel = jtable.getColumnModel();
		// Columns 0 and 1 are fixed at 30 px because their minimum and maximum widths are equal;
		// the others get only preferred widths. The table model must expose at least twelve
		// columns.
		tableColumnModel.getColumn(0).setMinWidth(30);
		tableColumnModel.getColumn(0).setMaxWidth(30);
		tableColumnModel.getColumn(1).setMinWidth(30);
		tableColumnModel.getColumn(1).setMaxWidth(30);
		tableColumnModel.getColumn(2).setPreferredWidth(120);
		tableColumnModel.getColumn(3).setPreferredWidth(60);
		tableColumnModel.getColumn(4).setPreferredWidth(60);
		tableColumnModel.getColumn(5).setPreferredWidth(40);
		tableColumnModel.getColumn(6).setPreferredWidth(160);
		tableColumnModel.getColumn(7).setPreferredWidth(40);
		tableColumnModel.getColumn(8).setPreferredWidth(40);
		tableColumnModel.getColumn(9).setPreferredWidth(40);
		tableColumnModel.getColumn(10).setPreferredWidth(40);
		tableColumnModel.getColumn(11).setPreferredWidth(40);
		jtable.setMinimumSize(new Dimension(0, 0));
		// 刷新表格
		jtable.doLayout();

		// Right-click on the table opens a one-item delete menu. The row under the pointer is
		// captured when the menu opens, so the deletion uses that row even if the selection
		// changes later.
		jtable.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON3) {
					JPopupMenu pop = null;
					JMenuItem deleteMenuItem = null;
					pop = new JPopupMenu();
					pop.add(deleteMenuItem = new JMenuItem(rb.getString(RIGHT_MENU_DELETE), iconDelete));
					final int selIndex = jtable.rowAtPoint(e.getPoint());
					deleteMenuItem.addActionListener(new ActionListener() {
						// Removes the point at the captured row from the current group and writes
						// its color into CURVE_COLORS at the index equal to the new point count.
						// Example: with 3 points, deleting row 1 leaves 2 points and stores that
						// row's color in CURVE_COLORS[2].
						public void actionPerformed(ActionEvent e) {
							//记住被删颜色点的颜色
							Color color = favoriteGroup.getFavoritePoints().get(selIndex).getColor();
							//删除取消点
							favoriteGroup.getFavoritePoints().remove(selIndex);
							//刷新颜色
							CanvasTrend.CURVE_COLORS[favoriteGroup.getFavoritePoints().size()] = color;
							// 重置表格行高
							jtable.setRowHeight(tableRowHeight);
							// After the removal the curves are rebuilt and the panel is resized,
							// so the table divider shrinks to the new row count.
							canvasTrend.updateCurves();
							canvasTrend.repaint();
							setJpanelSize(frameWidth, getFrameHeight());

							//使组点能够左侧更新
							TreeNodeFavoriteDir tfd = (TreeNodeFavoriteDir) jpanelFavoriteDir.actionPointRemove.getJTree()
								.getModel().getRoot();
							// The tree root is re-read, then each group node below it is
							// refreshed, so the deleted point also disappears from the navigation
							// tree; updateUI then redraws the tree.
							tfd.refreshChildren();
							treeNodeFavoriteDir = tfd;
							for (int i = 0; i < tfd.getChildCount(); i++) {
								TreeNodeFavoriteGroup tfg = (TreeNodeFavoriteGroup) tfd.getChildAt(i);
								tfg.refreshChildren();
							}
							jpanelFavoriteDir.actionPointRemove.getJTree().updateUI();
						}
					});
					pop.show(e.getComponent(), e.getX(), e.getY());
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}
		});
		// Color-typed columns get a swatch renderer and a color editor, so curve colors can be
		// seen and changed in the table.
		jtable.setDefaultRenderer(Color.class, new CellRenderer4Color());
		jtable.setDefaultEditor(Color.class, new ColorEditor());
	}

	/**
	 * 初始化界面
	 */
	private void initGUI() {
		// Preferred size starts at frameWidth by frameHeight, 860 by 520 with the field defaults;
		// setJpanelSize changes the height later.
		setPreferredSize(new Dimension(frameWidth, frameHeight));
		jtoolBarTimeCustom.setPreferredSize(new Dimension(100, 28));
		JPanel jpanelDown = new JPanel();
		jpanelDown.setLayout(new BorderLayout());
		jpanelDown.add(jtoolBarTimeCustom, BorderLayout.NORTH);
		jpanelDown.add(canvasTrend, BorderLayout.CENTER);

		jsplitPaneTable.setDividerSize(2);
		jsplitPaneTable.setOneTouchExpandable(false);
		jsplitPaneTable.add(jscrollPane);
		jsplitPaneTable.add(jpanelDown);
		// Divider at 0 hides the table until setJpanelSize moves it down to fit the rows of the
		// loaded group.
		jsplitPaneTable.setDividerLocation(0);

		// Left divider position comes from configuration; one-touch expansion lets the user
		// collapse the tree.
		jsplitPaneLeft.setDividerLocation(ConfigXml.leftPaneLocation);
		jsplitPaneLeft.setDividerSize(13);
		jsplitPaneLeft.setOneTouchExpandable(true);
		setLayout(new BorderLayout(0, 0));
		add(jtoolBarTools, BorderLayout.NORTH);
		add(jsplitPaneLeft, BorderLayout.CENTER);
	}

	/**
	 * 初始化事件相关的内容
	 */
	private void initEvent() {
		// Any table model change, such as a color edit, rebuilds the curves and repaints the
		// canvas.
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				canvasTrend.updateCurves();
				canvasTrend.repaint();
			}
		});
		// 初始化Jtree事件
		jtreeDBPointGroupMouseListener();
		jtreeSelection();
		// 刷新表格
		new Thread() {
			@Override
			public void run() {
				// Repaints the table and canvas about once a second so live values keep moving
				// even without model events; an interrupt is only printed and the loop continues.
				while (isRepaint) {
					try {
						jtable.repaint();
						canvasTrend.repaint();
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();

		// 添加点
		addPointName();

	}

	/**
	 * 点名称搜索
	 */
	private void addPointName() {
		// Runs when Enter is pressed in the search field. The text is trimmed and uppercased
		// before lookup, so " ab12 " is searched as "AB12"; empty text returns before anything
		// else happens.
		jtoolBarTimeCustom.jtextFieldSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String pointName = jtoolBarTimeCustom.jtextFieldSearch.getText().trim().toUpperCase();
				if ("".equalsIgnoreCase(pointName) || pointName == null || "" == pointName.trim()) {
					return;
				}
				boolean pointRepeat = false;
				int favoritePointsCount = 0;
				int favoriteGroupCount = 0;
				// Looks up the point on the current server; an unknown name shows a message and
				// returns early, which skips the tree refresh at the end.
				DBPoint point = UtilOpenPlant.getPoint(getOPServer(), pointName);

				if ((pointName != null) && (!"".equalsIgnoreCase(pointName))) {
					if (point == null) {
						String msg = rb.getString(JPanelTrend.this.MSG_POINTNOTEXIST);
						msg = MessageFormat.format(msg, pointName);
						JOptionPane.showMessageDialog(JPanelTrend.this, msg);
						return;
					} else {
						// With no group selected, favoriteGroup is null and the count lookup
						// throws; both counts then stay 0 and pointRepeat becomes true, which
						// later forces selection of tree row 1.
						try {
							// 获取群组数量和当前组点数量
							favoriteGroupCount = jpanelFavoriteDir.getFavoriteGroup().getFavoriteGroups().size();
							favoritePointsCount = favoriteGroup.getFavoritePoints().size();
						} catch (Exception e2) {
							pointRepeat = true;
						}
						// 曲线数量不能超过可用颜色的数量
						if (favoritePointsCount < CanvasTrend.CURVE_COLORS.length) {
							//数据库配置项获取实时曲线的时间跨度
							int minute = CommonContext.getTrendRealtimeInterval();
							//把实时曲线的时间跨度设置到时间选择框中
							if (getTo() == null) {
								// When no end time is set yet, the pickers are filled with a
								// window that ends at server time and starts interval minutes
								// earlier. With 30 minutes, the start is serverTime minus
								// 1,800,000 ms; the 60L literal keeps the multiplication in long
								// arithmetic.
								jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneFrom.setDate(new Date(
										getOPServer().getServerTime() - minute * 60L * 1000L));
								jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneTo.setDate(new Date(getOPServer()
										.getServerTime()));
							}
							// Adds the found point to the favorites, then resizes so the table
							// grows by one row and the new curve is drawn.
							jpanelFavoriteDir.addDBPoint(point, TrendFrame.argsMap);
							// 设置表格高度
							setJpanelSize(frameWidth, getFrameHeight());
							canvasTrend.updateCurves();
							canvasTrend.repaint();
						} else {
							// Shown when the group already holds as many points as there are curve
							// colors; the color count is placed between the two message halves.
							JOptionPane.showMessageDialog(null, new StringBuilder(
									JPanelTrend.this.rb.getString(JPanelTrend.this.MSG_TOTLE_COUNT4LINE_A)).append(
									CanvasTrend.CURVE_COLORS.length).append(
									JPanelTrend.this.rb.getString(JPanelTrend.this.MSG_TOTLE_COUNT4LINE_B)).toString());
						}
					}
				} else {
					String msg = rb.getString(JPanelTrend.this.MSG_POINTNOTNULL);
					JOptionPane.showMessageDialog(JPanelTrend.this, msg);
				}
				//清除群组和组点在左侧导航树上的选择状态
				jpanelFavoriteDir.jtreeDBPointGroup.clearSelection();
				//必要时默认选中第一个群组
				if (pointRepeat || favoriteGroupCount == 1 || favoriteGroupCount == 0) {
					// Selecting row 1 fires the tree selection listener set up in jtreeSelection,
					// which loads the group on that row into the table and canvas.
					jpanelFavoriteDir.jtreeDBPointGroup.setSelectionRow(1);
				}
				// Clears the field so the next name can be typed straight away.
				jtoolBarTimeCustom.jtextFieldSearch.setText("");
				// 使组点能够左侧更新
				TreeNodeFavoriteDir tfd = (TreeNodeFavoriteDir) jpanelFavoriteDir.actionPointRemove.getJTree().getModel()
						.getRoot();
				tfd.refreshChildren();
				treeNodeFavoriteDir = tfd;
				for (int i = 0; i < tfd.getChildCount(); i++) {
					TreeNodeFavoriteGroup tfg = (TreeNodeFavoriteGroup) tfd.getChildAt(i);
					tfg.refreshChildren();
				}
				jpanelFavoriteDir.actionPointRemove.getJTree().updateUI();
			}
		});
	}

	/**
	 * jtree中组选中事件
	 */
	private void jtreeSelection() {
		//目录树上的组选中事件触发之后将该组对应的组点在右侧表格中显示出来
		jpanelFavoriteDir.jtreeDBPointGroup.addTreeSelectionListener(new TreeSelectionListener() {
			// Acts only when the lead path really changes and is non-null. Every selected node is
			// passed to the favorites panel, but only group nodes load data.
			public void valueChanged(final TreeSelectionEvent e) {
				if (e.getNewLeadSelectionPath() != e.getOldLeadSelectionPath() && e.getNewLeadSelectionPath() != null) {
					final Object obj = e.getNewLeadSelectionPath().getLastPathComponent();
					jpanelFavoriteDir.setSelectObj(obj);
					while (true) {
						if (obj instanceof TreeNodeFavoriteGroup) {
							try {
								// Wait cursor while the group loads; the finally block restores
								// the default cursor even if loading throws.
								setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
								FavoriteGroup fg = ((TreeNodeFavoriteGroup) obj).getFavoriteGroup();
								// The selected group becomes current for both this panel and the
								// table model, so height calculations and table rows use the same
								// group.
								favoriteGroup = fg;
								model.setFavoriteGroup(fg);
								List<FavoritePoint> points = fg.getFavoritePoints();

								// A null point list, or a group with more points than there are
								// curve colors, is refused with the limit message and is not
								// loaded.
								if (points != null && points.size() <= CanvasTrend.CURVE_COLORS.length) {
									TrendModel trendModel = canvasTrend.getModel();
									trendModel.setFavoritePoints(points);
									// Points without a color get the color at their own position:
									// the third point gets CURVE_COLORS[2]. Points that already
									// have a color keep it, but the index still advances.
									int colorIdx = 0;
									for (FavoritePoint point : points) {
										FavoritePoint fpi = point;
										if (fpi.getColor() == null) {
											fpi.setColor(CanvasTrend.CURVE_COLORS[colorIdx]);
										}
										colorIdx++;
									}
									// With no time range set yet, the real-time span is applied
									// first so fetchData has a from and a to to query.
									if (trendModel.getFrom() == null || trendModel.getTo() == null) {
										//默认使用实时曲线的时间跨度
										int minute = CommonContext.getTrendRealtimeInterval();
										ActionTimeSpan actionTimeSpan = new ActionTimeSpan(minute, TIME_UNIT_MINUTE);
										actionTimeSpan.setJPanelTrend(JPanelTrend.this);
										actionTimeSpan.actionPerformed(null);
									}

									// 重置表格行高
									jtable.setRowHeight(tableRowHeight);
									//刷新表格
									trendModel.fetchData();
									// Called after fetchData so the divider and frame height match
									// the new group's row count.
									setJpanelSize(frameWidth, getFrameHeight());
								} else {
									JOptionPane.showMessageDialog(null, JPanelTrend.this.rb
											.getObject(JPanelTrend.this.MSG_TOTLE_COUNT4LINE_A)
											+ " " + CanvasTrend.CURVE_COLORS.length + " "
											+ JPanelTrend.this.rb.getString(JPanelTrend.this.MSG_TOTLE_COUNT4LINE_B));
								}
							} finally {
								setCursor(Cursor.getDefaultCursor());
							}
						}
						break;
					}
				}
			}
		});
	}

	/**
	 * jtree右键
	 */
	private void jtreeDBPointGroupMouseListener() {
		// Pressing selects the node under the pointer, or clears the selection on empty space, so
		// the popup always acts on the node that was clicked. The popup check runs on both press
		// and release because Swing reports the popup trigger on press on some platforms and on
		// release on others.
		jpanelFavoriteDir.jtreeDBPointGroup.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				TreePath path = jpanelFavoriteDir.jtreeDBPointGroup.getPathForLocation(e.getX(), e.getY());
				jpanelFavoriteDir.jtreeDBPointGroup.setSelectionPath(path);
				maybeShowPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				maybeShowPopup(e);
			}

			// One popup is reused; maybeShowPopup empties it each time and refills it for the
			// selected node type.
			JPopupMenu jpopupMenu = new JPopupMenu();

			void maybeShowPopup(MouseEvent e) {
				TreePath path = jpanelFavoriteDir.jtreeDBPointGroup.getSelectionPath();
				if (path != null) {
					Object obj = path.getLastPathComponent();
					if (e.isPopupTrigger() && path != null) {
						jpopupMenu.removeAll();
						// Directory nodes offer group add, export and import. Group nodes offer
						// rename, edit, optional calculation-point add, remove and clear. Point
						// nodes offer edit for calculation points or point info for database
						// points, followed by point removal.
						if (obj instanceof TreeNodeFavoriteDir) {
							jpopupMenu.add(jpanelFavoriteDir.actionGroupAdd);
							jpopupMenu.addSeparator();
							jpopupMenu.add(jpanelFavoriteDir.actionGroupExport);
							jpopupMenu.add(jpanelFavoriteDir.actionGroupImport);
						} else if (obj instanceof TreeNodeFavoriteGroup) {
							jpopupMenu.add(jpanelFavoriteDir.actionGroupRename);
							jpopupMenu.add(jpanelFavoriteDir.actionGroupEdit);
							jpopupMenu.addSeparator();

							// 如果配置了显示计算点
							if (ConfigXml.isShowCalculationPoints)

							{
								jpanelFavoriteDir.actionAddCCPoint.setCanvas(canvasTrend);
								jpopupMenu.add(jpanelFavoriteDir.actionAddCCPoint);
								jpopupMenu.addSeparator();
							}

							jpopupMenu.add(jpanelFavoriteDir.actionGroupRemove);
							// Remove and clear receive the canvas and table model each time the
							// menu opens, so they act on the current view.
							jpanelFavoriteDir.actionGroupRemove.setCanvas(canvasTrend);
							jpanelFavoriteDir.actionGroupRemove.setTableModel(model);
							jpanelFavoriteDir.actionGroupClear.setCanvas(canvasTrend);
							jpanelFavoriteDir.actionGroupClear.setTableModel(model);
							jpopupMenu.add(jpanelFavoriteDir.actionGroupClear);
						} else if (obj instanceof TreeNodeFavoriteDBPoint) {
							TreeNodeFavoriteDBPoint pointNode = (TreeNodeFavoriteDBPoint) obj;
							FavoritePoint fp = pointNode.getFavoriteDBPoint();
							if (fp instanceof FavoriteCCPoint) {
								jpanelFavoriteDir.actionEditCCPoint.setCanvas(canvasTrend);
								jpopupMenu.add(jpanelFavoriteDir.actionEditCCPoint);
							} else {
								String dbpointName = pointNode.getFavoriteDBPoint().getGlobalName();
								// The point info action gets the point's global name both as its
								// command key and as its point name.
								actionPointInfo.putValue(Action.ACTION_COMMAND_KEY, dbpointName);
								actionPointInfo.setDBPointName(dbpointName);
								jpopupMenu.add(actionPointInfo);
							}
							jpopupMenu.addSeparator();
							jpopupMenu.add(jpanelFavoriteDir.actionPointRemove);
						}
						jpopupMenu.show(jpanelFavoriteDir.jtreeDBPointGroup, e.getX(), e.getY());
					}
				}
			}
		});
	}

	/**
	 * Pixel allowance for the table header, used in the divider position.
	 */
	private int tableHeader = 32;

	private int bottomHeight = 25;

	/**
	 * 主窗口JFrame的高度，是以画布的基础高度+表格的高度
	 * 
	 * @return FrameHeight
	 */
	public int getFrameHeight() {
		// Frame height is the base height plus one row per point plus one extra row plus the
		// bottom margin. Example: 3 points gives 520 + 4*20 + 25 = 625; with no group the count
		// stays 1, giving 585.
		int count = 1;
		try {
			count = favoriteGroup.getFavoritePoints().size();
		} catch (Exception e) {
		}
		return frameHeight + (count + 1) * tableRowHeight + bottomHeight;
	}

	/**
	 * 计算客户面板的高度 和宽度等w值参与整体面板计算
	 *
	 * @param width
	 * @param height
	 */
	public void setJpanelSize(int width, int height) {

		// When picture compression is off, the preferred height is set to the given value while
		// the current width is kept, and the frame is repacked unless it is maximized.
		if (!ConfigXml.trendPicCompression) {
			setPreferredSize(new Dimension(getWidth(), height));
			if (getJframeTrend() != null) {
				getJframeTrend().repaint();
				// 如果不是最大化状态，则自适应布局
				if (getJframeTrend().getExtendedState() != Frame.MAXIMIZED_BOTH)
					getJframeTrend().pack();
			}
		}

		int count = 1;
		try {
			count = favoriteGroup.getFavoritePoints().size();
		} catch (Exception e) {
		}
		// Divider sits below the header and one row per point: 3 points gives 32 + 3*20 = 92 px.
		jsplitPaneTable.setDividerLocation(tableHeader + (count * tableRowHeight));
		// 修改曲线部分并画出曲线
		canvasTrend.updateCurves();
		canvasTrend.repaint();
	}

	/**
	 * 设置数据库监视的环境
	 *
	 * @param opserver
	 */
	public void setOPServer(OPServer opserver) {
		// Sends the server to every part that queries it. The canvas model's copy is the one
		// getOPServer returns.
		canvasTrend.getModel().setOPServer(opserver);
		actionPointInfo.setOPServer(opserver);
		jpanelFavoriteDir.setOPServer(opserver);
		jpanelFavoriteDir.treeCellRenderer.setOprtdb(opserver.getRTDB());
		jtoolBarTimeCustom.jtextFieldSearch.setOPServer(opserver);
	}

	/**
	 * 获得历史趋势上DBPoint环境
	 *
	 * @return OPServer
	 */
	public OPServer getOPServer() {
		return canvasTrend.getModel().getOPServer();
	}

	/**
	 * Stacks the table header, the table rows and the canvas into one image. The header viewport
	 * is forced to the canvas width and 25 px high, and the total height is the sum of the three
	 * parts. The canvas is drawn with a white background and black cursor for export, then
	 * switched back to black and white.
	 */
	public BufferedImage createTrendImage() {
		JViewport jviewPort = jscrollPane.getColumnHeader();
		// 设置表头区域的大小
		jviewPort.setBounds(0, 0, canvasTrend.getWidth(), 25);

		CanvasTrend canvasTrend = getCanvasTrend();

		int width = canvasTrend.getWidth();
		int height = getJTable().getHeight() + canvasTrend.getHeight() + jviewPort.getHeight();

		// 画头
		BufferedImage imgHead = toImage(jviewPort);

		// 画表格
		BufferedImage imgTable = toImage(getJTable());

		// 画图
		canvasTrend.setBackground(Color.WHITE);
		canvasTrend.getPainterTimeCursor().setCursorLineColor(Color.BLACK);

		BufferedImage imgCanvas = new BufferedImage(canvasTrend.getWidth(), canvasTrend.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		canvasTrend.paintCurves(imgCanvas.getGraphics());
		canvasTrend.paintTimeLine(imgCanvas.getGraphics());
		canvasTrend.drawAllFloatThings(imgCanvas.getGraphics());

		canvasTrend.setBackground(Color.BLACK);
		canvasTrend.getPainterTimeCursor().setCursorLineColor(Color.WHITE);

		// 组合
		BufferedImage imageExport = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics gExport = imageExport.getGraphics();
		Color color = UIManager.getColor("Panel.background");
		gExport.setColor(color);
		// Filled with the panel background so any area not covered by the three parts, for example
		// beside a narrower table, is not left black.
		gExport.fillRect(0, 0, imageExport.getWidth(), imageExport.getHeight());

		int left = 0;
		int top = 0;
		gExport.drawImage(imgHead, left, top, null);
		top += imgHead.getHeight();

		gExport.drawImage(imgTable, left, top, null);
		top += imgTable.getHeight();

		gExport.drawImage(imgCanvas, left, top, null);
		gExport.setColor(Color.BLACK);
		return imageExport;
	}

	/**
	 * Paints a component into an image of its current size. BufferedImage rejects non-positive
	 * sizes, so a component not yet laid out falls back to a 1 by 1 image.
	 */
	private static BufferedImage toImage(Component comp) {
		BufferedImage img = null;
		try {
			img = new BufferedImage(comp.getWidth(), comp.getHeight(), BufferedImage.TYPE_INT_RGB);
		} catch (Exception e) {
			img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		}

		Graphics g = img.getGraphics();
		comp.paint(g);
		return img;
	}

	/**
	 * Only page 0 exists; it is the export image scaled to 650 by 400 and drawn at 75,75 in page
	 * coordinates. Any other index returns NO_SUCH_PAGE, which ends the print job.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		int result = NO_SUCH_PAGE;
		if (pageIndex == 0) {
			BufferedImage img = createTrendImage();
			Image image = img.getScaledInstance(650, 400, Image.SCALE_SMOOTH);
			graphics.drawImage(image, 75, 75, this);
			result = PAGE_EXISTS;
		}
		return result;
	}

	/**
	 * Sets the pickers and the trend model together so the displayed range and the queried range
	 * stay the same.
	 */
	public void setTimeSpan(Date from, Date to) {
		jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneFrom.setDate(from);
		jtoolBarTimeCustom.actionTimeQuery.dateChoosePaneTo.setDate(to);
		canvasTrend.getModel().setFrom(from);
		canvasTrend.getModel().setTo(to);
	}

	public boolean isPlaying() {
		return canvasTrend.isPlaying();
	}

	/**
	 * 停止或播放转变的过程响应
	 */
	public void setPlaying(boolean playing) {
		// The play action refreshes its UI afterwards so the button shows the new state.
		canvasTrend.setPlaying(playing);
		jtoolBarPlay.actionPlay.refreshUI();
	}

	/**
	 * Null until a time range is set; the search handler and the tree listener use null to mean no
	 * range yet.
	 */
	public Date getFrom() {
		return canvasTrend.getModel().getFrom();
	}

	public Date getTo() {
		return canvasTrend.getModel().getTo();
	}

	/**************** getter and setter ********************/

	public boolean isRepaint() {
		return isRepaint;
	}

	/**
	 * Passing false stops the background repaint loop.
	 */
	public void setRepaint(boolean isRepaint) {
		this.isRepaint = isRepaint;
	}

	public JFrameTrend getJframeTrend() {
		return jframeTrend;
	}

	public void setJframeTrend(JFrameTrend jframeTrend) {
		this.jframeTrend = jframeTrend;
	}

	public TableModel4CurveData getModel() {
		return model;
	}

	public JToolBar getJToolBarTools() {
		return jtoolBarTools;
	}

	public JToolBarCustomTime getJToolBarCustomTime() {
		return jtoolBarTimeCustom;
	}

	public JMenuBar getJMenuBar() {
		return jmenuBar;
	}

	public JPanelFavoriteDir getJPanelFavoriteDir() {
		return jpanelFavoriteDir;
	}

	public JTable getJTable() {
		return jtable;
	}

	public CanvasTrend getCanvasTrend() {
		return canvasTrend;
	}

}
