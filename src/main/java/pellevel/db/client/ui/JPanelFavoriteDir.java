/*
 * Shows a tree of favorite directories, point groups and points in a Swing panel, loads it from a
 * per-application config file when the panel is built, and saves it back to that file when the
 * host window is closing. The constructor first reads all labels into static fields. It then loads
 * or creates the root FavoriteDir and makes sure its first child is a group named Default;
 * addDBPoint checks this again before it adds a point to that group. Seven Action fields change
 * the same root in place and call updateUI to refresh the tree, and the add and edit actions show
 * the shared group editor panel inside a confirm dialog. Export and import share one file chooser,
 * created on first use and limited to .pg.xml files, and import merges a loaded tree into the
 * current root instead of replacing it.
 */
package pellevel.db.client.ui;

import com.pellevel.util.UtilFile;
import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pellevel.db.client.model.FavoriteDBPoint;
import pellevel.db.client.model.FavoriteDir;
import pellevel.db.client.model.FavoriteGroup;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;

/**
 * 点组管理面板：以树的形式显示点组目录，并提供添加、改名、编辑、删除、清除、导入和导出点组的操作。
 */
public class JPanelFavoriteDir extends JPanel implements WindowListener{
	private static final long serialVersionUID = -3475262726116206015L;
	static Logger log = Logger.getLogger(JPanelFavoriteGroup.class.getName());

	/**
	 * 测试本类。显示一个“点组设计”界面。
	 * @param args
	 */
	public static void main(String[] args) {
		UtilUi.initUIManager();
		OPNetwork.getNetwork("127.0.0.1").loadPoints();
		// The constructor does not use OPNetwork; the points are loaded before the panel is built.
		JPanelFavoriteDir pane = new JPanelFavoriteDir("dataSnap");
		JFrame f = UtilUi.show(pane, 200, 300, "");
		// Registering the panel as a window listener is what makes windowClosing save the tree;
		// without it, edits are not written back to the config file.
		f.addWindowListener(pane);
	}
	
	/** 点组树 */
	private FavoriteDir pointGroupDirDataSnap;
	/** 默认选择组 */
	private FavoriteGroup defaultGroup;
	
	/** 点组树面板 */
	public JTree jtreeDBPointGroup;
	/** 树的滚动面板 */
	private JScrollPane jscrollTree;
	/** 点组属性设计面板 */
	private AbstractJPanelFavoriteGroup jpanelDBPointGroup = new JPanelFavoriteGroup();
	
	/**
	 * This name is fixed rather than read from the bundle, so the default group is recognized by
	 * this exact name in every locale. A saved file whose first group has another name gets a new
	 * Default group inserted.
	 */
	private static String LABEL_POINT_GROUP_DEFAULT = "Default";
	/**
	 * These labels are static but are set by each constructor call, so every instance shares the
	 * values read by the most recently built one.
	 */
	private static String LABEL_POINT_GROUPS;
	private static String MSG_INPUT_GROUP_NAME;
	private static String MSG_ENSURE_REMOVE_FAVORITE_DIR;
	private static String MSG_CLEAR_ENSURE;
	
	private static String MSG_FILE_EXIST;
	private static String FILE_DESCRIPTION_PG;
	
	private static String DIALOG_TITLE_PROPERTY;
	private static String DIALOG_TITLE_NOTE;
	private static String DIALOG_TITLE_INFO;
	private static String DIALOG_TITLE_ERROR;
	
	
	/**
	 * Startup loading and windowClosing both use this same path.
	 */
	private String configFilePath;
	/**
	 * 
	 * @param applicationName 运行上下文名称
	 */
	public JPanelFavoriteDir(String applicationName) {
		// FILE_POINT_GROUP_EXTENDS is declared further down, but it already holds .pg.xml here,
		// because all field initializers run before the constructor body.
		configFilePath = UtilFile.makeConfigFilePath(applicationName, FILE_POINT_GROUP_EXTENDS);
		this.setMinimumSize(new Dimension(180,200));
		this.setPreferredSize(new Dimension(190,200));
		
		// The bundle is looked up by the runtime class name, so a subclass reads its own bundle
		// and not this class's bundle.
		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		LABEL_POINT_GROUPS = rb.getString("labelPointGroups");
		MSG_INPUT_GROUP_NAME = rb.getString("msgInputGroupName"); 
		MSG_ENSURE_REMOVE_FAVORITE_DIR = rb.getString("msgEnsureRemoveFavoriteDir");
		MSG_CLEAR_ENSURE = rb.getString("msgGroupClearEnsure");
		FILE_DESCRIPTION_PG = rb.getString("fileDescriptionPointGroup");
		
		actionGroupAdd.putValue(Action.NAME, rb.getString("actionNameGroupAdd"));
		actionGroupAdd.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupAdd"));
		
		actionGroupRename.putValue(Action.NAME, rb.getString("actionNameGroupRename"));
		actionGroupRename.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupRename"));
		
		actionGroupEdit.putValue(Action.NAME, rb.getString("actionNameGroupEdit"));
		actionGroupEdit.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupEdit"));
		
		actionGroupRemove.putValue(Action.NAME, rb.getString("actionNameGroupRemove"));
		actionGroupRemove.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupRemove"));
		
		actionGroupClear.putValue(Action.NAME, rb.getString("actionNameGroupClear"));
		actionGroupClear.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupClear"));
		
		actionGroupExport.putValue(Action.NAME, rb.getString("actionNameGroupExport"));
		actionGroupExport.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupExport"));
		
		actionGroupImport.putValue(Action.NAME, rb.getString("actionNameGroupImport"));
		actionGroupImport.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionDescriptionGroupImport"));
		
		ResourceBundle rbCommon =  ResourceBundle.getBundle("common");
		DIALOG_TITLE_PROPERTY = rbCommon.getString("dialogTitleProperty");
		DIALOG_TITLE_NOTE = rbCommon.getString("dialogTitleNote");
		DIALOG_TITLE_INFO = rbCommon.getString("dialogTitleInfo");
		DIALOG_TITLE_ERROR = rbCommon.getString("dialogTitleError");
		MSG_FILE_EXIST = rbCommon.getString("msgFileExist");
		
		// Any exception in this block is only logged. If it is thrown before the root is assigned,
		// the tree below is built with a null root.
		try{
			File configFile = new File(configFilePath);
			if(configFile.exists()){
				log.info("加载点组文件从:"+configFilePath);
				// A file that cannot be read leaves no root, so the new one below is used.
				try{
					pointGroupDirDataSnap = FavoriteDir.load(configFile);
				}catch(Exception ex){
					log.warning("从"+configFilePath+"加载点组文件时发生异常。"+ex.getMessage());
				}
			}else{
				// Keeps everything before the last separator; for example, a path such as
				// /home/u/conf/x.pg.xml gives /home/u/conf. mkdirs then creates that directory, so
				// the later save on window closing can write the file.
				String configDir = configFilePath.substring(0, configFilePath.lastIndexOf(File.separator) );
				configFile = new File(configDir);
				configFile.mkdirs();
				log.info("未找到点组文件，创建目录组:"+configDir);
			}
			// The root is still null here both when the file is missing and when loading it
			// failed.
			if(pointGroupDirDataSnap == null){
				pointGroupDirDataSnap = new FavoriteDir(null, LABEL_POINT_GROUPS);
			}
			//保证pointGroups中的第一个子项是 默认组。
			if( pointGroupDirDataSnap.getChildCount()<=0 || !((FavoriteGroup)(pointGroupDirDataSnap.getChildAt(0))).getName().equals(LABEL_POINT_GROUP_DEFAULT)){
				// A new Default group is inserted here. If the loaded file already starts with
				// one, that group is used as defaultGroup instead.
				defaultGroup = new FavoriteGroup(pointGroupDirDataSnap, LABEL_POINT_GROUP_DEFAULT);
				pointGroupDirDataSnap.getFavoriteGroups().add(0, defaultGroup);
			}else{
				defaultGroup = (FavoriteGroup)(pointGroupDirDataSnap.getChildAt(0));
			}
			//根目录名称统一取自资源文件
			pointGroupDirDataSnap.setName(LABEL_POINT_GROUPS);
		}catch(Exception ex){
			log.warning("从"+configFilePath+"加载点组文件时发生异常。"+ex.getMessage());
		}
		
		//构造点组管理树
		jtreeDBPointGroup = new JTree(pointGroupDirDataSnap);
		jscrollTree = new JScrollPane(jtreeDBPointGroup);
		this.setLayout(new BorderLayout() );
		this.add(jscrollTree,BorderLayout.CENTER);
	}
	
	/**
	 * 外部添加点组件时为默认组（Default）添加点。<br>
	 * 此功能仅添加点组件，即只要指定点的名称。
	 * @param point
	 */
	public void addDBPoint(DBPoint point){
		//保证pointGroups中的第一个子项是 默认组。
		if( pointGroupDirDataSnap.getChildCount()>0 && ((FavoriteGroup)(pointGroupDirDataSnap.getChildAt(0))).getName().equals(LABEL_POINT_GROUP_DEFAULT)){
			// The check runs again on each call because the Default group may have been removed
			// through actionGroupRemove, or the root swapped by setFavoriteDir, since
			// construction. defaultGroup is reassigned in both branches.
			defaultGroup = (FavoriteGroup)(pointGroupDirDataSnap.getChildAt(0) );
		}else{
			defaultGroup = new FavoriteGroup(pointGroupDirDataSnap, LABEL_POINT_GROUP_DEFAULT);
			pointGroupDirDataSnap.getFavoriteGroups().add(0, defaultGroup);
		}
		
		// Only the point's global name is passed to the group, not the DBPoint object.
		defaultGroup.addFavoriteDBPointByName(point.getGlobalName());

		// Row 0 is the root. Once the root is expanded, row 1 is its first child, the Default
		// group, which is then expanded and selected.
		jtreeDBPointGroup.updateUI();
		jtreeDBPointGroup.expandRow(0);
		jtreeDBPointGroup.expandRow(1);
        // 设置为选则第一棵树
		jtreeDBPointGroup.setSelectionRow(1);
	}
	
	/**
	 * Returns the live root held by this panel, so changes made through it appear in the tree
	 * after its next refresh.
	 */
	public FavoriteDir getFavoriteDir(){
		return pointGroupDirDataSnap;
	}
	/**
	 * 设置数据快照
	 * @param dir
	 */
	public void setFavoriteDir(FavoriteDir dir){
		// defaultGroup is not updated here; addDBPoint resolves it from the new root on its next
		// call. Unlike the constructor, this method inserts no Default group and keeps the new
		// root's name.
		pointGroupDirDataSnap = dir;
		DefaultTreeModel model = (DefaultTreeModel)jtreeDBPointGroup.getModel();
		// DefaultTreeModel.setRoot notifies the tree of the structure change, so the swap shows
		// without an updateUI call.
		model.setRoot(pointGroupDirDataSnap);
	}
	
	public void setJPanelFavoriteGroup(AbstractJPanelFavoriteGroup pane){
		// The add and edit dialogs both use the panel set here, and actionGroupEdit creates a new
		// JPanelFavoriteGroup if this is null.
		jpanelDBPointGroup = pane;
	}
	public AbstractJPanelFavoriteGroup getJPanelFavoriteGroup(){
		return jpanelDBPointGroup;
	}
	
	/**
	 * Returns the group found or created by the constructor or by the last addDBPoint call.
	 */
	public FavoriteGroup getDefaultGroup() {
		return defaultGroup;
	}

	/**
	 * These initializers run before the constructor body, which is why the constructor can already
	 * put names and descriptions on them.
	 */
	public Action actionGroupAdd = new ActionGroupAdd();
	public Action actionGroupEdit = new ActionGroupEdit();
	public Action actionGroupExport = new ActionGroupExport();
	public Action actionGroupImport = new ActionGroupImport();
	public Action actionGroupRemove = new ActionGroupRemove();
	public Action actionGroupClear = new ActionGroupClear();
	public Action actionGroupRename = new ActionGroupRename();
	
	/**
	 * 在树上添加新的点组
	 */
	private class ActionGroupAdd extends AbstractAction{
		private static final long serialVersionUID = 3347658045630304895L;
		public ActionGroupAdd() {
			// ClassLoader.getResource resolves the name from the classpath root, not relative to
			// this package.
			ImageIcon iconTreeAdd = new ImageIcon(getClass().getClassLoader().getResource("image/treeAdd.gif"));
			this.putValue(SMALL_ICON, iconTreeAdd);
		}
		public void actionPerformed(ActionEvent e) {
			// showInputDialog returns null on cancel; blank or whitespace-only names are rejected
			// too.
			String result = JOptionPane.showInputDialog(MSG_INPUT_GROUP_NAME);
			if(result==null || result.trim().equals("")){
				return;
			}
			// Only a selected directory becomes the parent. With a group, a point or nothing
			// selected, the new group goes under the root.
			Object obj = jtreeDBPointGroup.getLastSelectedPathComponent();
			FavoriteDir root;
			if(obj!=null && obj instanceof FavoriteDir){
				root = (FavoriteDir)obj;
			}else{
				root = pointGroupDirDataSnap;
			}
			// The group is built with its parent, but the parent's list gets it only after OK, so
			// the list stays unchanged on cancel.
			FavoriteGroup pg = new FavoriteGroup(root, result);
			//点组属性设计面被对话框取代
			jpanelDBPointGroup.setFavoriteGroup(pg);
			int confirmResult = JOptionPane.showConfirmDialog(
					JOptionPane.getFrameForComponent(JPanelFavoriteDir.this),
					jpanelDBPointGroup,
					DIALOG_TITLE_PROPERTY,
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
					null);
			if(confirmResult==JOptionPane.OK_OPTION){
				// It is appended at the end, so the Default group keeps index 0.
				root.getFavoriteGroups().add(pg);
				jtreeDBPointGroup.updateUI();
			}
		}
	}
	
	/**
	 * 重命名选中的点组或目录
	 */
	private class ActionGroupRename extends AbstractAction{
		private static final long serialVersionUID = -4197947082826990093L;
		public ActionGroupRename() {
			ImageIcon iconRename = new ImageIcon(getClass().getClassLoader().getResource("image/rename.gif"));
			this.putValue(SMALL_ICON, iconRename);
		}
		public void actionPerformed(ActionEvent e) {
			// Nothing happens without a selection, because getSelectionPath returns null then.
			TreePath selPath = jtreeDBPointGroup.getSelectionPath();
			if(selPath==null){
				return;
			}
			Object obj = selPath.getLastPathComponent();
			// The action name is the prompt, and the node's text is the prefilled value.
			String result = JOptionPane.showInputDialog(getValue(NAME),obj);
			if(result==null || result.trim().equals("")){
				return;
			}
			// Only group and directory nodes are renamed; a selected point is left as it is.
			if(obj instanceof FavoriteGroup){
				FavoriteGroup favoriteGroup = (FavoriteGroup)obj;
				favoriteGroup.setName(result);
			}else if(obj instanceof FavoriteDir){
				FavoriteDir favoriteDir = (FavoriteDir)obj;
				favoriteDir.setName(result);
			}
		}
	}
	
	/**
	 * 编辑选中的点组
	 */
	private class ActionGroupEdit extends AbstractAction{
		private static final long serialVersionUID = -1883218357924998672L;
		public ActionGroupEdit() {
			ImageIcon iconTreeProperty = new ImageIcon(getClass().getClassLoader().getResource("image/treeProperty.gif"));
			this.putValue(SMALL_ICON, iconTreeProperty);
		}
		public void actionPerformed(ActionEvent e) {
			TreePath path =jtreeDBPointGroup.getSelectionPath();
			if(path==null){
				return;
			}
			Object obj = path.getLastPathComponent();
			if(obj instanceof FavoriteGroup){
				FavoriteGroup pg = (FavoriteGroup)obj;
				// A null panel can come from setJPanelFavoriteGroup(null).
				if(jpanelDBPointGroup==null){
					jpanelDBPointGroup = new JPanelFavoriteGroup();
				}
				jpanelDBPointGroup.setFavoriteGroup(pg);
				// Taken before the dialog so that a cancel or close can put the point list back.
				// Vector.clone copies the list but not the point objects, and only the point list
				// is restored, not other fields of the group.
				Vector oldFavoriteDBPoints = (Vector)pg.getFavoriteDBPoints().clone();
                // 弹出属性设计对话框
				int result = JOptionPane.showConfirmDialog(
						JOptionPane.getFrameForComponent(JPanelFavoriteDir.this),
		                jpanelDBPointGroup,
		                DIALOG_TITLE_PROPERTY,
		                JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE,null);
		        if(result != JOptionPane.OK_OPTION){
		        	pg.setFavoriteDBPoints(oldFavoriteDBPoints);
		        }
		        
				// Clearing first makes setting the same path a real selection change, so selection
				// listeners fire again for the edited group.
				jtreeDBPointGroup.getSelectionModel().clearSelection();
				jtreeDBPointGroup.setSelectionPath(path);
			}
			// This runs for any selected node, even when it is not a group and no dialog was
			// shown.
			jtreeDBPointGroup.updateUI();
		}
	}
	
	private class ActionGroupRemove extends AbstractAction{
		private static final long serialVersionUID = -5801405061439222604L;
		public ActionGroupRemove() {
			ImageIcon iconTreeDelete = new ImageIcon(getClass().getClassLoader().getResource("image/treeDelete.gif"));
			this.putValue(SMALL_ICON, iconTreeDelete);
		}
		public void actionPerformed(ActionEvent e) {
			TreePath selPath = jtreeDBPointGroup.getSelectionPath();
			if(selPath==null){
				return;
			}
			Object obj = selPath.getLastPathComponent();
			TreeNode node = (TreeNode)obj;
			// MessageFormat puts the node's text into placeholder {0} of the bundle message.
			String msg = MessageFormat.format(MSG_ENSURE_REMOVE_FAVORITE_DIR, new String[]{node.toString()});
			int result = JOptionPane.showConfirmDialog(
					SwingUtilities.getRoot(JPanelFavoriteDir.this),
					msg, 
					DIALOG_TITLE_NOTE, 
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if(result==JOptionPane.OK_OPTION){
				// The root has no parent, so selecting it removes nothing even after confirmation.
				if(node instanceof FavoriteDir){
					FavoriteDir parent = (FavoriteDir)node.getParent();
					if(parent!=null){
						parent.getFavoriteDirs().remove(node);
					}
				}else if(node instanceof FavoriteGroup){
					// Removing the Default group is allowed; addDBPoint inserts a new one at index
					// 0 on its next call, and the constructor does so on the next start.
					FavoriteDir parent = (FavoriteDir)node.getParent();
					parent.getFavoriteGroups().remove(node);
				}else if(node instanceof FavoriteDBPoint){
					// The path is kept so the selection can move up to the owning group after the
					// point is gone.
					TreePath path = jtreeDBPointGroup.getSelectionPath();
					FavoriteGroup group= (FavoriteGroup)node.getParent();
					FavoriteDBPoint point = (FavoriteDBPoint)node;
					// Points are removed through their group by name rather than from a list
					// directly.
					group.removeFavoriteDBPointByName(point.getDBPointName());
					jtreeDBPointGroup.setSelectionPath(path.getParentPath()); // 返回到点的上层所在的组
				}
				jtreeDBPointGroup.updateUI();
			}
		}
	}
	
	/**
	 * 清除组
	 */
	private class ActionGroupClear extends AbstractAction{
		private static final long serialVersionUID = 5626070500716806911L;
		public ActionGroupClear() {
			ImageIcon iconRemoveAll = new ImageIcon(getClass().getClassLoader().getResource("image/removeAll.gif"));
			this.putValue(SMALL_ICON, iconRemoveAll);
		}
		public void actionPerformed(ActionEvent e) {
			TreePath selPath = jtreeDBPointGroup.getSelectionPath();
			if(selPath==null){
				return;
			}
			Object obj = selPath.getLastPathComponent();
			TreeNode node = (TreeNode)obj;
			String msg = MessageFormat.format(MSG_CLEAR_ENSURE, new String[]{node.toString()});
			int result = JOptionPane.showConfirmDialog(
					SwingUtilities.getRoot(JPanelFavoriteDir.this),
					msg, 
					DIALOG_TITLE_NOTE, 
					JOptionPane.OK_CANCEL_OPTION, 
					JOptionPane.QUESTION_MESSAGE);
			if(result==JOptionPane.OK_OPTION){
				// Only groups are emptied; confirming for a directory or a point changes nothing.
				if(node instanceof FavoriteGroup){
					FavoriteGroup favoriteGroup = (FavoriteGroup)node;
					favoriteGroup.clear();
				}
				jtreeDBPointGroup.updateUI();
			}
		}
	}
	/**
	 * Used for the config file name, the chooser filter and the export suffix. Comparisons
	 * lower-case the file name but not this constant, which is already lower case.
	 */
	private final String FILE_POINT_GROUP_EXTENDS = ".pg.xml";

	/**
	 * Created on the first export or import and then kept, so both dialogs reopen in the directory
	 * the last one used.
	 */
	private JFileChooser jfileChooser;
	private FileFilter pgFileFilter = new FileFilter(){
		// Accepts files whose path ends in .pg.xml in any letter case, for example A.PG.XML;
		// directories are rejected.
		public boolean accept(File f){
			if(!f.isDirectory()){
				if(f.getPath().toLowerCase().endsWith(FILE_POINT_GROUP_EXTENDS)){
					return true;
				}
			}
			return false;
		}
		public String getDescription(){
			return FILE_DESCRIPTION_PG;
		}
	};
	
	/**
	 * 导出点组
	 */
	private class ActionGroupExport extends AbstractAction{
		private static final long serialVersionUID = -2672283005739468870L;
		public ActionGroupExport() {
			ImageIcon iconTreeExport = new ImageIcon(getClass().getClassLoader().getResource("image/treeExport.gif"));
			this.putValue(SMALL_ICON, iconTreeExport);
		}
		public void actionPerformed(ActionEvent e) {
			if(null==jfileChooser){
				jfileChooser = new JFileChooser();
				jfileChooser.setFileFilter(pgFileFilter);
			}
			Component rootPane = SwingUtilities.getRoot(JPanelFavoriteDir.this);
			int result = jfileChooser.showSaveDialog(rootPane);
			if(result == JFileChooser.APPROVE_OPTION){
				// A name without the suffix gets it appended, for example groups becomes
				// groups.pg.xml, and the existence check and save below use that adjusted file.
				String fileName = jfileChooser.getSelectedFile().getPath();
				if(!fileName.toLowerCase().endsWith(FILE_POINT_GROUP_EXTENDS)){
					jfileChooser.setSelectedFile(new File(fileName+FILE_POINT_GROUP_EXTENDS));
				}
				try {
					if(!fileName.toLowerCase().endsWith(FILE_POINT_GROUP_EXTENDS)){
						jfileChooser.setSelectedFile(new File(fileName+FILE_POINT_GROUP_EXTENDS));
					}
					// An existing file is overwritten only after confirmation; MSG_FILE_EXIST
					// receives the full path as {0}.
					if(jfileChooser.getSelectedFile().exists()){
						String msg = MessageFormat.format(MSG_FILE_EXIST, new String[]{jfileChooser.getSelectedFile().getPath()});
						result = JOptionPane.showConfirmDialog(rootPane, msg, DIALOG_TITLE_INFO, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
						// Anything other than OK, including closing the dialog, aborts here and
						// the file is kept.
						if (result != JOptionPane.OK_OPTION) {
							return;
						}
					}
					// The whole tree from the root is written, not just the selected node.
					FavoriteDir.save(pointGroupDirDataSnap, jfileChooser.getSelectedFile());
				} catch (Exception ex) {
					// Any failure, including one from save, is shown in an error dialog with the
					// exception's message.
					JOptionPane.showMessageDialog(rootPane, ex.getMessage(), DIALOG_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
	
	private class ActionGroupImport extends AbstractAction{
		private static final long serialVersionUID = 5760018385288812162L;
		public ActionGroupImport() {
			ImageIcon iconTreeImport = new ImageIcon(getClass().getClassLoader().getResource("image/treeImport.gif"));
			this.putValue(SMALL_ICON,iconTreeImport);
		}
		public void actionPerformed(ActionEvent e) {
			if(null==jfileChooser){
				jfileChooser = new JFileChooser();
				jfileChooser.setFileFilter(pgFileFilter);
			}
			Component rootPane = SwingUtilities.getRoot(JPanelFavoriteDir.this);
			int result = jfileChooser.showOpenDialog(rootPane);
			try{
				if(result == JFileChooser.APPROVE_OPTION){
					// The file is loaded completely before anything is merged, so a load failure
					// leaves the current tree unchanged.
					FavoriteDir dir = FavoriteDir.load(jfileChooser.getSelectedFile());
					// The file's top-level directories and groups are appended to the current
					// root, while its own root node and name are dropped. Nothing is
					// de-duplicated, so an imported Default group lands after the existing one.
					pointGroupDirDataSnap.getFavoriteDirs().addAll(dir.getFavoriteDirs());
					pointGroupDirDataSnap.getFavoriteGroups().addAll(dir.getFavoriteGroups());
					
					FavoriteDir subDir;
					// Each moved node is re-parented to the current root, so getParent leads to
					// the root whose lists the remove action edits.
					for(int i=0;i<dir.getFavoriteDirs().size();i++){
						subDir = (FavoriteDir)dir.getFavoriteDirs().get(i);
						subDir.setParent(pointGroupDirDataSnap);
					}
					
					FavoriteGroup subGroup;
					for(int i=0;i<dir.getFavoriteGroups().size();i++){
						subGroup = (FavoriteGroup)dir.getFavoriteGroups().get(i);
						subGroup.setParent(pointGroupDirDataSnap);
					}
					
					jtreeDBPointGroup.updateUI();
				}
			}catch(Exception ex){
				JOptionPane.showMessageDialog(rootPane, ex.getMessage(), DIALOG_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Only windowClosing does any work; the other window events need no handling.
	 */
	@Override
	public void windowActivated(WindowEvent e) {
	}
	@Override
	public void windowClosed(WindowEvent e) {
	}
	@Override
	public void windowClosing(WindowEvent e) {
		// Saves the whole tree to the same config path it was loaded from, and skips the save when
		// the root is null.
		File file = new File(configFilePath);
		try {
			if(pointGroupDirDataSnap!=null){
				log.info("将点组文件保存至:"+file.getPath());
				FavoriteDir.save(pointGroupDirDataSnap, file);
			}
		} catch (Exception ex) {
			// The exception is logged and printed but not rethrown, so it does not stop the window
			// from closing, and that session's edits stay unsaved.
			log.warning("保存点组到"+file.getPath()+"时发生异常:"+ex.getMessage());
			ex.printStackTrace();
		}
	}
	@Override
	public void windowDeactivated(WindowEvent e) {
	}
	@Override
	public void windowDeiconified(WindowEvent e) {
	}
	@Override
	public void windowIconified(WindowEvent e) {
	}
	@Override
	public void windowOpened(WindowEvent e) {
	}
}
