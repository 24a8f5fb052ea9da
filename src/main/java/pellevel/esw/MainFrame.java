/*
 * Main window: a tree of the equipment model from ESWContext on the left, and a table of the
 * selected equipment's points on the right. Building the tree merges every equipment's point
 * limits into allPointLimitMap, whose keys are passed to OPNetwork.getPointInfo. Selecting a leaf
 * sets the shared pointLimit_currentMap and refills the whole table. A thread started by the tree
 * listener rewrites the value column every second, holding the listener's lock. The renderer
 * paints a point-name cell red when its PointLimit is flagged out of range.
 */
package pellevel.esw;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import pellevel.esw.model.EGroup;
import pellevel.esw.model.EList;
import pellevel.esw.model.ESubSystem;
import pellevel.esw.model.MainEquipment;
import pellevel.esw.model.PointLimit;
import pellevel.esw.model.PointTableModel;
import pellevel.net.DBPoint;
import pellevel.net.OPException;
import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.OSUtil;
import pellevel.srd.common.gui.SplashFrame;
import pellevel.srd.common.util.DLHelper;
import pellevel.srd.common.util.ReviewParser;

public class MainFrame extends JFrame {
	private static String MainFrameTitle = "辅机状态管理";
	
	/**
	 * Keys are point names from MainEquipment.getAllPoint; if a name appears under several
	 * equipments, putAll keeps the last one merged.
	 */
	HashMap allPointLimitMap = new HashMap();

	JTable table;
	JScrollPane tableScrollPane;
	
	/**
	 * Shared by the selection listener, the refresh thread and the renderer; it stays null until a
	 * leaf is first selected.
	 */
	private Map pointLimit_currentMap;
	
	public MainFrame() {
		initUI();
	}

	public MainFrame(SplashFrame splashFrame) {
		splashFrame.updateProgressLabel("初始化 界面 ...");
		initUI();
		
		splashFrame.updateProgressLabel("加载 点信息 ...");
		// Runs after initUI because allPointLimitMap is filled while the tree panel is built.
		OPNetwork.getPointInfo(new Vector(allPointLimitMap.keySet()));

		validate();
		setVisible(true);

	}
	
	private void initUI() {
		setTitle(MainFrameTitle);// 设置标题
		Image titleImage = DLHelper.getInstance().getImage("mainFrame_title.gif");
		this.setIconImage(titleImage);// 设置界面图标
		setSize(800, 600);// 设置初始化框体尺寸
		setLocationRelativeTo(null);// 窗体居中
		// 关闭窗体时退出程序
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Exiting the JVM here also stops the endless refresh thread.
				System.exit(0);
			}
		});

		//布局
		Container contentPane = this.getContentPane();
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		contentPane.add(mainPanel);

		// The table panel is built first because createTreePanel hands the table field to
		// ETreeSelection, whose constructor reads its model.
		JPanel RightPanel = createTablePanel();
		JPanel LeftPanel = createTreePanel();
		JSplitPane jsplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				LeftPanel, RightPanel);
		jsplitPane.setOneTouchExpandable(true);
		jsplitPane.setDividerLocation(180);
		mainPanel.add(jsplitPane);
	}
	
	private JPanel createTreePanel(){
		EList eList = ESWContext.getEList();
		DefaultMutableTreeNode eListTreeRootNode = new DefaultMutableTreeNode(eList);
		// Walks the model three levels deep; MainEquipment nodes get no children, so they are the
		// tree's leaves.
		Iterator itrEGroup = eList.getChildren().iterator();
		while (itrEGroup.hasNext()) {
			EGroup eGroup = (EGroup) itrEGroup.next();
			DefaultMutableTreeNode eGroupTreeNode = new DefaultMutableTreeNode(eGroup);
			
			Iterator itrESubSystem = eGroup.getChildren().iterator();
			while (itrESubSystem.hasNext()) {
				ESubSystem eSubSystem = (ESubSystem) itrESubSystem.next();
				DefaultMutableTreeNode eSubSystemTreeNode = new DefaultMutableTreeNode(eSubSystem);
				eGroupTreeNode.add(eSubSystemTreeNode);
				
				Iterator itrE = eSubSystem.getChildren().iterator();
				while (itrE.hasNext()) {
					MainEquipment mainE = (MainEquipment) itrE.next();
					DefaultMutableTreeNode mainETreeNode = new DefaultMutableTreeNode(mainE);
					eSubSystemTreeNode.add(mainETreeNode);
					//汇总所有设备的点限值配置
					allPointLimitMap.putAll(mainE.getAllPoint());
				}
				eGroupTreeNode.add(eSubSystemTreeNode);
			}
			eListTreeRootNode.add(eGroupTreeNode);
		}
		JTree eTree = new JTree(eListTreeRootNode);
		// Creating the listener also starts its refresh thread at once.
		eTree.addTreeSelectionListener(new ETreeSelection(table));

		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		p.add(new JScrollPane(eTree));
		return p;
	}

	private JPanel createTablePanel(){
		PointTableModel tableModel = new PointTableModel();
		table = new JTable(tableModel);
		tableScrollPane = new JScrollPane(table);
		
		table.getTableHeader();
		table.setRowHeight(20);
		table.setRowSelectionAllowed(true);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		int spacing = 0;
		table.setIntercellSpacing(new Dimension(spacing, spacing));
		
		// getColumn looks columns up by header identifier and throws IllegalArgumentException if
		// the model has no column with that name.
		table.getColumn("序号").setPreferredWidth(50);
		table.getColumn("点名").setPreferredWidth(150);
		table.getColumn("类型").setPreferredWidth(50);
		table.getColumn("数值").setPreferredWidth(100);
		table.getColumn("单位").setPreferredWidth(50);
		table.getColumn("描述").setPreferredWidth(200);
		
		table.addMouseListener(new DataViewMouseAdapter(this));
		// Registered for Object.class, so it renders every column that has no more specific
		// renderer.
		table.setDefaultRenderer(Object.class, new ETableCellRenderer());
		
        JViewport vp=new JViewport();
        vp.add(table);
        tableScrollPane.setViewport(vp);

		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		p.add(tableScrollPane);
		return p;
	}
	
	class ETableCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column){
			
			// The background is set on every call because a single renderer component is reused
			// for all cells; without the reset, red would carry over to other cells.
			if(column == 1){
				PointTableModel tModel = (PointTableModel)table.getModel();
				String pName = (String) tModel.getValueAt(row, 1);
				PointLimit pLimit = (PointLimit) pointLimit_currentMap.get(pName);
				if(pLimit.isLimitRange()){
					this.setBackground(Color.RED);
				}else this.setBackground(Color.WHITE);
				
			}else this.setBackground(Color.WHITE);
			
	        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    }
	}

	
	/**
	 * Listener and refresh loop synchronize on this instance, so a selection change and a periodic
	 * update never rebuild the table at the same time.
	 */
	class ETreeSelection implements TreeSelectionListener, Runnable {

		private JTable table;
		private PointTableModel tModel;
		private Thread thread;

		public ETreeSelection(JTable table) {
			this.table = table;
			this.tModel = (PointTableModel)table.getModel();
			thread = new Thread(this);
			thread.start();
		}
		public void valueChanged(TreeSelectionEvent e) {

			JTree tree = (JTree) e.getSource();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
					.getLastSelectedPathComponent();
			if (node == null) return;
			Object nodeInfo = node.getUserObject();
			
			// Leaves are taken to be MainEquipment, matching how createTreePanel builds the tree.
			if(node.isLeaf()){
				MainEquipment mainE = (MainEquipment) nodeInfo;
				synchronized (this) {
					pointLimit_currentMap = mainE.getAllPoint();

					updateTable(pointLimit_currentMap, true);
				}
				// The change event is fired after the lock is released.
				tModel.fireTableDataChanged();
			}
		}
		/**
		 * With isAllCell true, the row count is set to the map size and every column is rewritten;
		 * with false, only column 3 is cleared and refilled. Row i follows the map's key iteration
		 * order, so the two passes line up only while the map is unchanged.
		 */
		private void updateTable(Map map, boolean isAllCell){
			
			if(map == null) return;
			
			if(isAllCell) {
				tModel.setMaxRow(map.size());
				tModel.init();
			}else tModel.clearColum(3);
			
			int strLen = 10;
			int alignment = ReviewParser.ALIGN_RIGHT;

			int i = 0;
			Iterator itr = map.keySet().iterator();
			while (itr.hasNext()) {
				String pName = (String) itr.next();
				DBPoint dbPoint = OPNetwork
						.getPointByGlobalName(pName);
						
				// A point unknown to OPNetwork still takes a row, with its number, name and a
				// message in column 5, and it is flagged so the renderer paints it red.
				if (dbPoint == null) {
					tModel.setValueAt(String.valueOf(i + 1), i, 0);
					tModel.setValueAt(pName, i, 1);
					
					tModel.setValueAt("该点不存在！", i, 5);
					PointLimit pLimit = (PointLimit) map.get(pName);
					pLimit.setLimitRange(true);
					i++;
					continue;
				}
	
				// The (byte) cast keeps only the low 8 bits of the "FM" value, e.g. 258 becomes 2,
				// before it is passed as the decimal count.
				int dotNum = (byte) OPNetwork.getValueInt(dbPoint, "FM");
				String vstr = "";
				double v = 0;
				int rt = dbPoint.getRecordType();
	
				try {
					v = dbPoint.getValue();
					vstr = ReviewParser.getDecimalString(v, strLen, dotNum, alignment);
	
					tModel.setValueAt(vstr, i, 3);
					//如果超出范围，设为超出范围
					PointLimit pLimit = (PointLimit) map.get(pName);
					// The limit check uses the formatted value parsed back, so it sees the
					// displayed precision; parseDouble trims the right-alignment padding.
					pLimit.checkLimitRange(Double.parseDouble(vstr));
					
					if(isAllCell){
						tModel.setValueAt(String.valueOf(i + 1), i, 0);
						tModel.setValueAt(pName, i, 1);
						tModel.setValueAt(getRecordName(rt), i, 2);
						tModel.setValueAt(dbPoint.getValueString("EU"), i, 4);
						tModel.setValueAt(dbPoint.getValueString("ED"), i, 5);
					}
					i++;
				} catch (OPException e) {
					i++;
				}
			}
			
			// i stays 0 only when the map is empty, and then no repaint is done.
			if(i != 0){
				tableScrollPane.validate();
				table.repaint();
			}
		}
		
		/**
		 * Maps record type codes 0 to 3 to short labels; any other code gives "N/A".
		 */
		private String getRecordName(int rt){
			switch(rt) {
			case 0: return "AX";
			case 1: return "DX";
			case 2: return "GP";
			case 3: return "DU";
			default: return "N/A";
			}
		}
		public void run(){
			// Runs for the life of the JVM at about one-second intervals; until a leaf is
			// selected, updateTable returns at once on the null map, and an interrupt is only
			// printed.
			while(true){
				synchronized (this) {
					updateTable(pointLimit_currentMap, false);
				}
			
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			
		}
	}
	
	/**
	 * Second entry point that ignores the loading result and skips the font and look-and-feel
	 * setup.
	 */
	public static void main(String args[]) {
		SplashFrame splashFrame = new SplashFrame(5, "loading ...");
		new ESWContext().loading(OSUtil.parseArgs(args), splashFrame);
		new MainFrame(splashFrame);
		splashFrame.dispose();
	}
}
