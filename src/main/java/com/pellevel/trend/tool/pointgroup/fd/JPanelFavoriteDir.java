/*
 * A Swing panel that shows a tree of favorite point groups. It loads the tree from an XML file
 * named after the application and saves it back there. The constructor builds the JTree on a
 * shared TreeNodeFavoriteDir root, labels the menu actions from the resource bundle, loads the
 * root FavoriteGroup (or uses an empty one), and then hands the root node and the tree to the
 * actions. addDBPoint chooses a target group and appends a FavoritePoint with the next curve
 * color, then refreshes the tree node and the trend canvas. windowClosing writes the root group
 * back to the file, but only when no group holds more points than there are curve colors. After
 * the FavoriteGroup lists change, refreshChildren must run to rebuild the child nodes.
 */
package com.pellevel.trend.tool.pointgroup.fd;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.UI.ccpoint.ActionAddCCPoint;
import com.pellevel.trend.UI.ccpoint.ActionEditCCPoint;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.db.TreeCellRendererDBPointGroup;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.tool.pointgroup.fg.ActionDBPointRemove;
import com.pellevel.trend.tool.pointgroup.fg.ActionGroupClear;
import com.pellevel.trend.tool.pointgroup.fg.ActionGroupEdit;
import com.pellevel.trend.tool.pointgroup.fg.ActionGroupRemove;
import com.pellevel.trend.tool.pointgroup.fg.ActionGroupRename;
import com.pellevel.trend.tool.pointgroup.fg.JPanelFavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteGroup;
import com.pellevel.trend.tool.pointgroup.impl.SerializerXml;
import com.pellevel.util.UtilFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import pellevel.net.DBPoint;
import pellevel.net.OPServer;

public class JPanelFavoriteDir extends JPanel implements WindowListener {
	private static final long serialVersionUID = -3475262726116206015L;
	static Logger log = Logger.getLogger(JPanelFavoriteGroup.class.getName());
	private ResourceBundle rb = ResourceBundle.getBundle(JPanelFavoriteDir.class.getName());
	private TreeNodeFavoriteDir treeNodeFavoriteDir = new TreeNodeFavoriteDir();
	public final JTree jtreeDBPointGroup;
	private JScrollPane jscrollTree;
	private JPanelFavoriteGroup jpanelDBPointGroup;
	public final TreeCellRendererDBPointGroup treeCellRenderer = new TreeCellRendererDBPointGroup();
	/**
	 * Set by the caller to the currently selected tree object. addDBPoint uses it as the target
	 * only when it is a TreeNodeFavoriteGroup.
	 */
	private Object selectObj;
	private JPanelTrend jpanelTrend;
	/**
	 * Keys read from the argsMap given to addDBPoint, for the upper and lower limit values.
	 */
	private final String LIMITTOP="top";
	private final String LIMITLOW="low";
	
	/*getSet*/
	public JPanelTrend getJpanelTrend() {
		return jpanelTrend;
	}
	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}
	
	public Object getSelectObj() {
		return selectObj;
	}
	public void setSelectObj(Object selectObj) {
		this.selectObj = selectObj;
	}

	private String configFilePath;// 测点收藏夹的配置文件路径

	/** 构造函数 */
	public JPanelFavoriteDir(String applicationName){
		// The constructor reads this path and windowClosing writes it. UtilFavoriteGroup.saveTree
		// builds the same path from the same suffix.
		configFilePath = UtilFile.makeConfigFilePath(applicationName, ".pg.xml");
		
		setMinimumSize(new Dimension(180, 200));
		setPreferredSize(new Dimension(190, 200));

		jtreeDBPointGroup = new JTree(treeNodeFavoriteDir);
		jtreeDBPointGroup.setCellRenderer(treeCellRenderer);
		jscrollTree = new JScrollPane(jtreeDBPointGroup);

		setLayout(new BorderLayout());
		add(jscrollTree, BorderLayout.CENTER);

		// Names and tooltips come from the bundle. Only the actions that need the application name
		// receive it.
		actionGroupAdd.putValue(Action.NAME, rb.getString("actionNameGroupAdd"));// "添加分组"
		actionGroupAdd.putValue(Action.SHORT_DESCRIPTION, rb.getString("actionDescriptionGroupAdd"));// "在本节点下添加新分组"
		actionGroupAdd.setApplicationName(applicationName);
		actionGroupRename.putValue(Action.NAME, rb.getString("actionNameGroupRename"));// "重命名分组"
		actionGroupRename.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupRename"));// "修改分组的名字"
		actionGroupEdit.putValue(Action.NAME, rb.getString("actionNameGroupEdit"));// "编辑分组"
		actionGroupEdit.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupEdit"));// "编辑分组的名字和描述信息"
		actionGroupEdit.setApplicationName(applicationName);
		actionGroupRemove.putValue(Action.NAME, rb.getString("actionNameGroupRemove"));// "移出分组"
		actionGroupRemove.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupRemove"));// "移出选定的分组"
		actionGroupClear.putValue(Action.NAME, rb.getString("actionNameGroupClear"));// "清除分组下的点"
		actionGroupClear.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupClear"));// "清除本节点分组下的点"
		actionGroupExport.putValue(Action.NAME, rb.getString("actionNameGroupExport"));// "导出分组信息"
		actionGroupExport.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupExport"));// "将选定的分组及点信息导入到一个XML文件中"
		actionGroupImport.putValue(Action.NAME, rb.getString("actionNameGroupImport"));// "导入分组信息"
		actionGroupImport.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupImport"));// "从XML文件中导入分组及点信息"
		actionPointRemove.setApplicationName(applicationName);
		actionAddCCPoint.putValue(Action.NAME, rb.getString("actionNameCalcPointAdd"));// "创建计算点"
		actionAddCCPoint.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionCalcPointAdd"));// "创建计算点"
		actionEditCCPoint.putValue(Action.NAME, rb.getString("actionNameCalcPointEdit"));// "编辑计算点"
		actionEditCCPoint.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionCalcPointEdit"));// "编辑计算点"
		actionEditCCPoint.setApplicationName(applicationName);

		// A missing file is not an error: the directory is created and an empty root group is
		// used. A failure while loading is logged, and an empty root group is then used.
		try {
			File configFile = new File(configFilePath);
			if (configFile.exists()) {
				log.info(rb.getString("logLoadPointGroupFileFrom") + configFilePath);// "从配置文件中加载点分组信息："
				FavoriteGroup fg = SerializerXml.loadFavoriteGroupFile(configFile);
				fg.setName(rb.getString("labelPointGroups"));// "分组及收藏夹"
				treeNodeFavoriteDir.setFavoriteGroup(fg);
				jtreeDBPointGroup.updateUI();
			} else {
				//当找不到对应文件时，创建配置目录，并默认创建一个分组信息。
				log.info("Create default point group.");
				// Takes the directory by cutting at the last separator. If the path has no
				// separator, substring(0, -1) throws, and the catch below falls back to an empty
				// root group.
				String configDir=configFilePath.substring(0,configFilePath.lastIndexOf(File.separator));
				configFile=new File(configDir);
				configFile.mkdirs();
				FavoriteGroup fg=new FavoriteGroup();
				fg.setName(rb.getString("labelPointGroups"));// "分组及收藏夹"
				treeNodeFavoriteDir.setFavoriteGroup(fg);
				log.info(rb.getString("logNotFoundPointGroup")+configDir);
			}
		} catch (Exception ex) {
			String msg = rb.getString("logLoadException");
			msg = MessageFormat.format(msg, configFilePath);// "加载点组文件{0}时发生错误：
			log.warning(msg + ex.getMessage());
			FavoriteGroup fg = new FavoriteGroup();
			fg.setName(rb.getString("labelPointGroups"));// "分组及收藏夹"
			treeNodeFavoriteDir.setFavoriteGroup(fg);
		}

		// This wiring runs after loading, so the actions get the final root node. They hold the
		// node itself, so a later setFavoiteGroup is still visible to them.
		actionGroupExport.setFavoriteDir(treeNodeFavoriteDir);
		actionGroupImport.setTreeNodeFavoriteDir(treeNodeFavoriteDir);

		actionGroupAdd.setJTree(jtreeDBPointGroup);
		actionGroupEdit.setJTree(jtreeDBPointGroup);
		actionGroupExport.setJTree(jtreeDBPointGroup);
		actionGroupImport.setJTree(jtreeDBPointGroup);
		actionGroupRemove.setJTree(jtreeDBPointGroup);
		actionGroupClear.setJTree(jtreeDBPointGroup);
		actionGroupRename.setJTree(jtreeDBPointGroup);
		actionPointRemove.setJTree(jtreeDBPointGroup);
		actionAddCCPoint.setJtree(jtreeDBPointGroup);
		actionEditCCPoint.setJtree(jtreeDBPointGroup);
	}

	/**
	 * 添加一个测点到收藏夹中。 功能 1; 如果没有一个分组，建立一个默认分组并把点放到这个默认的分组里面。 2；
	 * 如果有一个分组，把点直接放到分组中 3：如果有多个分组，把点放到被选中的分组中，没有被选中的分组时放到第一个分组中
	 * 点重复或点数超过曲线颜色数时给出提示
	 * 
	 * @param point 测点
	 * @param argsMap 上下限参数（"top"、"low"）
	 */
	public void addDBPoint(DBPoint point,Map argsMap) {
		// Becomes true when the point's global name is already in the target group.
		boolean flag = false;
		FavoriteGroup defaultGroup=null;
		int fgs = treeNodeFavoriteDir.getFavoriteGroup().getFavoriteGroups().size();
		Object obj = getSelectObj();
		//如果有一个分组,把点放在第一个分组
		if(fgs==1){
			defaultGroup = treeNodeFavoriteDir.getFavoriteGroup().getFavoriteGroups().get(0);
		}else if(fgs>1){
		   //如果有多个分组，取被选中的分组
		   TreeNode node=(TreeNode) obj;
			if(node instanceof TreeNodeFavoriteGroup){
				TreeNodeFavoriteGroup  treeNodeFavoriteGroup=(TreeNodeFavoriteGroup)node;
				defaultGroup = treeNodeFavoriteGroup.getFavoriteGroup();
			}
			//如果没有被选中的分组，把点放在第一个分组中
			if(obj==null || defaultGroup==null){
				// This takes the first child node instead of getFavoriteGroups().get(0). The two
				// match because refreshChildren builds the children in list order.
				defaultGroup =((TreeNodeFavoriteGroup)treeNodeFavoriteDir.getChildAt(0)).getFavoriteGroup();
			}	
		}
		//如果编辑树的时候，没有分组，就自动添加一个分组。并把点添加到这个默认的分组里面。
		if(defaultGroup==null && fgs==0){
			defaultGroup = new FavoriteGroup();
			defaultGroup.setName(rb.getString("msgDefaultGroup"));//"默认分组"
			treeNodeFavoriteDir.getFavoriteGroup().getFavoriteGroups().add(0,defaultGroup);
			treeNodeFavoriteDir.refreshChildren();
		}
		List<FavoritePoint> list = defaultGroup.getFavoritePoints();
		//当点数小于曲线颜色数的时候
		if (list.size() < CanvasTrend.CURVE_COLORS.length) {
			for (int i = 0; i < list.size(); i++) {//判断是否重复添加
				String name = point.getGlobalName();//点的全局名
				if (name == list.get(i).getGlobalName()|| name.equals(list.get(i).getGlobalName())) {
					flag = true;
				}
			}
			//当没有重复的时候，分组中添加点信息
			if (!flag){
				FavoritePoint fp = new FavoritePoint();
				fp.setGlobalName(point.getGlobalName());
				// The color index equals the current point count, and the cap above keeps it
				// inside the array.
				fp.setColor(CanvasTrend.CURVE_COLORS[defaultGroup.getFavoritePoints().size()]);	
				//设置上下限的值
				try{
					String top=(String)argsMap.get(LIMITTOP);
					if(top!=null || top!="")
						fp.setHeightLimitValue(Double.parseDouble(top));
				}catch(Exception ex){}
				try{
					String low=(String)argsMap.get(LIMITLOW);
					if(low!=null || low!="")
						fp.setLowLimitValue(Double.parseDouble(low));
				}catch(Exception ex){}
				defaultGroup.getFavoritePoints().add(fp);
				
				//刷新到目标分组
				TreeNodeFavoriteGroup defaultGroupTreeNode = (obj instanceof TreeNodeFavoriteGroup && ((TreeNodeFavoriteGroup)obj).getFavoriteGroup() == defaultGroup)
						? (TreeNodeFavoriteGroup)obj : (TreeNodeFavoriteGroup)treeNodeFavoriteDir.getChildAt(0);
				defaultGroupTreeNode.refreshChildren();
				// Redraws the trend: the canvas model is set on the panel model, its data is
				// fetched again, and the panel is resized. jpanelTrend must have been set through
				// setJpanelTrend before this runs.
				TrendModel curvePlayer = jpanelTrend.canvasTrend.getModel();
				jpanelTrend.model.setTrendModel(curvePlayer);
				curvePlayer.fetchData();
				jpanelTrend.setJpanelSize(jpanelTrend.frameWidth, jpanelTrend.getFrameHeight());
				jtreeDBPointGroup.updateUI();
			}else {
				JOptionPane.showMessageDialog(null, rb.getString("msgInputNameRepeat"));// 名字重复  			
			}		
		} else{//当添加点的个数大于可以添加的点数时
			JOptionPane.showMessageDialog(null,rb.getString("msgOverWarningA")+CanvasTrend.CURVE_COLORS.length+rb.getString("msgOverWarningB"));
		}
	}

	public void setJPanelFavoriteGroup(JPanelFavoriteGroup pane) {
		jpanelDBPointGroup = pane;
	}

	public JPanelFavoriteGroup getJPanelFavoriteGroup() {
		return jpanelDBPointGroup;
	}

	/**
	 * 获得默认点组对象
	 * 如果第一个组是默认分组，返回第一个
	 * 否则创建新的默认分组并放在第一个
	 * @return
	 */
	public FavoriteGroup getDefaultGroup() {
		// The first group counts as the default only when its name equals the localized default
		// name, ignoring case. Otherwise a new default group is inserted at index 0, so repeated
		// calls insert it only once.
		if (treeNodeFavoriteDir != null) {
			FavoriteGroup fd=treeNodeFavoriteDir.getFavoriteGroup();
			if (fd.getFavoriteGroups().size() == 0
					|| !fd.getFavoriteGroups().get(0).getName().equalsIgnoreCase(rb.getString("msgDefaultGroup"))) {
				
				FavoriteGroup fg = new FavoriteGroup();
				fg.setName(rb.getString("msgDefaultGroup"));// "默认分组"
				fd.getFavoriteGroups().add(0, fg);
				treeNodeFavoriteDir.refreshChildren();
				jtreeDBPointGroup.updateUI();//更新左侧的分组树展示情况
				return fg;
			}
			return fd.getFavoriteGroups().get(0);
		}
		// Returned only when the root node is null.
		return null;
	}

	// ######################## 分组菜单中的动作定义
	// Begin#############################################
	/** 添加分组 */
	public final ActionDirAddGroup actionGroupAdd = new ActionDirAddGroup();
	public final ActionGroupEdit actionGroupEdit = new ActionGroupEdit();

	/** 导入导出分组的文件信息 */
	public final ActionDirExport actionGroupExport = new ActionDirExport();
	public final ActionDirImport actionGroupImport = new ActionDirImport();

	// 点组的操作清空收藏夹和删除当前节点
	public final ActionGroupRemove actionGroupRemove = new ActionGroupRemove();
	public final ActionGroupClear actionGroupClear = new ActionGroupClear();
	// 点组重命名
	public final ActionGroupRename actionGroupRename = new ActionGroupRename();

	// 点的删除
	public final ActionDBPointRemove actionPointRemove = new ActionDBPointRemove();

	// 创建计算点
	public final ActionAddCCPoint actionAddCCPoint = new ActionAddCCPoint();
	// 编辑计算点
	public final ActionEditCCPoint actionEditCCPoint = new ActionEditCCPoint();

	// ######################## 分组菜单中的动作定义
	// End#############################################

	OPServer opserver;

	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	/**
	 * Saves the tree when the window closes. If any group holds more points than there are curve
	 * colors, a message is shown and the file is left unchanged. A group holding exactly that many
	 * points is allowed, which matches the cap in addDBPoint.
	 */
	public void windowClosing(WindowEvent e) {
		File file = new File(configFilePath);
		try {
			if (treeNodeFavoriteDir != null) {
				log.info(rb.getString("logSavePointGroupTo") + file.getPath());// "保存点组信息到文件："
				List<FavoriteGroup> list=treeNodeFavoriteDir.getFavoriteGroup().getFavoriteGroups();
				boolean flag=false;
				for(int i=0;i<list.size();i++){
					int temp=list.get(i).getFavoritePoints().size();
					if(temp>CanvasTrend.CURVE_COLORS.length){
						flag=true;
						break;
					}
				}
				if(flag){
					JOptionPane.showMessageDialog(null,rb.getObject("msgSaveFileErrorA")+ " "+ CanvasTrend.CURVE_COLORS.length +" "+rb.getString("msgSaveFileErrorB"));
					return;
				}
				SerializerXml.saveToXmlFile(treeNodeFavoriteDir.getFavoriteGroup(),file);
			}
		} catch (Exception ex) {
			// Any failure while saving is logged, printed and shown in a dialog. It is not
			// rethrown.
			String msg = rb.getString("logSaveException");
			msg = MessageFormat.format(msg, file.getPath());// "保存点组文件{0}时发生错误："
			log.warning(msg + ex.getMessage());
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, msg + "\n" + ex);
		}
	}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) { }
		
	public OPServer getOpserver() {
		return opserver;
	}

	/**
	 * Among the actions, only the add-group action receives the server.
	 */
	public void setOPServer(OPServer opserver) {
		this.opserver = opserver;
		actionGroupAdd.setOpserver(opserver);
	}
	public FavoriteGroup getFavoriteGroup() {
		return treeNodeFavoriteDir.getFavoriteGroup();
	}

	/**
	 * setFavoriteGroup already rebuilds the children, so they are rebuilt twice here. The JTree is
	 * not told to update its display in this method.
	 */
	public void setFavoiteGroup(FavoriteGroup favoriteGroup) {
		this.treeNodeFavoriteDir.setFavoriteGroup(favoriteGroup);
		this.treeNodeFavoriteDir.refreshChildren();
	}
}
