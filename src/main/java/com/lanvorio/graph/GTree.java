/*
 * Shows the elements of a GDataContainer as a Swing tree, each wrapped in a GTreeNode under the
 * node of its container or under a synthetic root. The delegate map from element ID to tree node
 * is the shared index used to place children, find nodes and select elements; it is emptied and
 * refilled on every rebuild. Any add, remove or clear on the container, and any element's
 * "base.container" change, rebuilds the whole model rather than patching it. A right click asks
 * the optional PopupMenuGenerator for a menu at the press point.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DataIteratorHandler;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.tree.GTreeCellRenderer;
import com.lanvorio.graph.tree.GTreeNode;
import com.lanvorio.graphcommon.PopupMenuGenerator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class GTree extends JTree {
	private GDataContainer dataContainer;
	private ModelListener dataListener = new ModelListener();
	private ElementPropertyChangeListener epclistener = new ElementPropertyChangeListener();
	private DefaultTreeModel model = null;
	private Map delegate = new HashMap();
	private DefaultMutableTreeNode root;
	private PopupMenuGenerator popupMenuGenerator;
	private String rootName;
	
	static{
		UIManager.put("Tree.leafIcon",ImageUtils.getImageIcon("com/lanvorio/graph/resource/images/leaf.png"));
		UIManager.put("Tree.openIcon",ImageUtils.getImageIcon("com/lanvorio/graph/resource/images/folder-open.png"));
		UIManager.put("Tree.closedIcon",ImageUtils.getImageIcon("com/lanvorio/graph/resource/images/folder.png"));
	}
	
	public GTree(){
		init();
	}
	
	private void init(){
		this.setCellRenderer(new GTreeCellRenderer());
		
		this.addMouseListener(new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent e) {
				if(SwingUtilities.isRightMouseButton(e)){
					if(popupMenuGenerator != null){
						JPopupMenu popupMenu = popupMenuGenerator.generatorPopupMenu(new Point(e.getX(),e.getY()));
						if(popupMenu != null){
							popupMenu.show(GTree.this, e.getX(), e.getY());
						}
					}
				}
			}
		});
	}
	
	/**
	 * Listeners are detached before the field is replaced, because unInstallDataListeners reads
	 * the field; passing null leaves a tree holding only the root.
	 */
	public void setDataContainer(GDataContainer dataContainer){
		this.clearSelection();
		if(this.dataContainer != null){
			unInstallDataListeners();
		}
		delegate.clear();
		
		this.dataContainer = dataContainer;
		if(dataContainer != null){
			installDataListeners();
		}
		
		initTreeData();
	}
	
	private void initTreeData(){
		// Every rebuild starts from a fresh root and an empty map, so nodes from the previous
		// model are never reused, and installing a new model through setModel drops JTree's
		// selection and expansion state.
		root = new DefaultMutableTreeNode();
		delegate.clear();
		setRootNodeName();
		if(model != null){
			model.setRoot(null);
			model = null;
		}
		//模型不需要进行值改变，屏蔽该方法
		model = new DefaultTreeModel(root){
			public void valueForPathChanged(TreePath path, Object newValue) {
			}
		}; 
		setModel(model);
		loadDataToTreeModel(root);
	}
	
	private void setRootNodeName(){
		// Without an explicit root name the label shows the container's size, e.g. "Root 3" for
		// three entries, or "Root " with no container; setRootName only takes effect on the next
		// rebuild.
		if(StringUtils.isEmpty(rootName)){
			String s = "";
			if(dataContainer == null){
				s = "";
			}else{
				s = s + dataContainer.size();
			}
			root.setUserObject("Root "+s);
		}else{
			root.setUserObject(rootName);
		}
	}
	
	private void loadDataToTreeModel(DefaultMutableTreeNode node){
		if(dataContainer != null){
			dataContainer.iteratorRoot(new DataIteratorHandler(){
				public void handle(IGElement element) {
					insertElementToTree(element);				
				}
			});
		}
	}
	
	private void insertElementToTree(IGElement element){
		if(element == null){
			return;
		}
		// Top-level elements go under the root; nested ones need their container's node already in
		// the map, otherwise they are skipped, so this relies on containers being visited before
		// their contents.
		IGContainer container = element.getContainer();
		GTreeNode treeNode = new GTreeNode(element);
		if(container == null){
			model.insertNodeInto(treeNode, root, root.getChildCount());
			delegate.put(element.getID(), treeNode);
		}else{
			GTreeNode parent = getTreeNodeByElement(container);
			if(parent != null){
				model.insertNodeInto(treeNode, parent, parent.getChildCount());
				delegate.put(element.getID(), treeNode);
			}
		}
	}
	
	
	public GTreeNode getTreeNodeByElement(IGElement element){
		if(element == null){
			return null;
		}
		return (GTreeNode)delegate.get(element.getID());
	}
	
	public void selectElement(IGElement element){
		if(element == null){
			clearSelection();
			return;
		}
		GTreeNode node = (GTreeNode) delegate.get(element.getID());
		// For an element with no node in the map the node is null, getPathToRoot returns null for
		// it, and the selection is left unchanged.
		TreeNode[] path = ((DefaultTreeModel)this.getModel()).getPathToRoot(node);
		if(path == null || path.length ==0){
			return;
		}
	
		TreePath tpath = new TreePath(path);
		boolean selected = getSelectionModel().isPathSelected(tpath);
		// An already selected path is left alone, so repeated calls fire no selection event and
		// cause no scrolling.
		if(!selected){
			setSelectionPath(tpath);
			scrollPathToVisible(tpath);
		}
	}
	
	public IGElement getSelectElement(){
		TreePath path = this.getSelectionModel().getSelectionPath();
		if(path!=null){
			Object object = path.getLastPathComponent();
			// The root is a plain DefaultMutableTreeNode, not a GTreeNode, so selecting it returns
			// null.
			if(object instanceof GTreeNode){
				TreeNode node = (GTreeNode)object;
				return (IGElement) ((GTreeNode) node).getUserObject();
			}
		}
		return null;
	}
	
	
	private void installDataListeners() {
		dataContainer.addPropertyChangeListener(dataListener);
		dataContainer.addElementPropertyChangeListener(epclistener);
	}

	private void unInstallDataListeners() {
		dataContainer.removePropertyChangeListener(dataListener);
		dataContainer.removeElementPropertyChangeListener(epclistener);
	}
	
	class ElementPropertyChangeListener implements PropertyChangeListener{
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String name = evt.getPropertyName();
			// Only a container change matters here because insertElementToTree places nodes by
			// container; the tree is rebuilt, losing selection and expansion.
			if("base.container".equals(name)){
				initTreeData();       //直接刷新整棵树
			}
		}
	}
	
	class ModelListener implements PropertyChangeListener{
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String name = evt.getPropertyName();
			// All three container events rebuild the full tree; other property names are ignored.
			if("dc.add".equals(name)){
				initTreeData();
			}else if("dc.remove".equals(name)){
				initTreeData();
			}else if("dc.clear".equals(name)){
				initTreeData();
			}
		}
	}

	public void expandAll(boolean expand) {
		TreeNode root = (TreeNode) getModel().getRoot();
		expandAll(new TreePath(root), expand);
	}
	
	/**
	 * Depth-first with children handled before their parent, so collapsing leaves nested branches
	 * collapsed too, not just hidden under a collapsed ancestor.
	 */
	private void expandAll(TreePath parent, boolean expand){
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n); 
				expandAll(path, expand);
			}
		}
		if (expand) {
			expandPath(parent);
		} else {
			collapsePath(parent);
		}
	}

	public String getRootName() {
		return rootName;
	}

	public void setRootName(String rootName) {
		this.rootName = rootName;
	}

	public void setPopupMenuGenerator(PopupMenuGenerator popupMenuGenerator) {
		this.popupMenuGenerator = popupMenuGenerator;
	}

	public PopupMenuGenerator getPopupMenuGenerator() {
		return popupMenuGenerator;
	}

	public GDataContainer getDataContainer() {
		return dataContainer;
	}
}
