/*
 * Shows a shape library as a tree on the left and a ShapeViewer on the right in a modeless dialog.
 * Selecting a leaf loads its shapes into the viewer. In insert mode (type 0) the toolbar inserts
 * clones of the viewer's current shape into the active diagram; in add mode (type 1) it saves the
 * active diagram's selection as a new named shape in the selected leaf library and refreshes the
 * viewer. The tree is built from the root model once, during construction.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 类GLibBrowser实现了一个图形库浏览管理器。
 */
public class GLibBrowser extends JDialog implements TreeSelectionListener
{
    private GBFrame parent;
    private GLibRootModel glibModel;
    private byte type; // 当前GLibBrowser的类型，0表示把图形插入当前图中，1表示把选中图形加入图库
    private JSplitPane centerPane;
    private JTree libTree;
    
    public GLibBrowser(GBFrame frm, GLibRootModel model, byte type)
    {
	// false makes the dialog modeless, so the owner frame stays usable while it is open.
	super(frm, false);
	parent = frm;
	glibModel = model;
	this.type = type;
	addWindowListener(new WindowAdapter()
	    {
		public void windowClosing(WindowEvent e)
		{
		    dispose();
		}
	    });
	init();
    }
    
    private void init()
    {
	Font fnt = new Font("Dialog", Font.PLAIN, 14);
	setTitle("星河图形库");
	setSize(640, 480);
	JToolBar toolBar = new JToolBar();
	JButton btn;
	btn = new JButton("插入文件");
	btn.setFont(fnt);
	btn.addActionListener(new AbstractAction()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    insertShape();
		}
	    });
	if (type == 1) // 只用于加入图库
	    btn.setEnabled(false);
	toolBar.add(btn);
	toolBar.addSeparator(new Dimension(5, 0));
	btn = new JButton("加入图库");
	btn.setFont(fnt);
	btn.addActionListener(new AbstractAction()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    saveLib();
		}
	    });
	// For type 0 only insert is enabled and for type 1 only add; any other value leaves both
	// enabled.
	if (type == 0)
	    btn.setEnabled(false);
	toolBar.add(btn);
	toolBar.addSeparator(new Dimension(5, 0));
	btn = new JButton("  退出  ");
	btn.setFont(fnt);
	btn.addActionListener(new AbstractAction()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    dispose();
		}
	    });
	toolBar.add(btn);
	//create left libTree
	DefaultMutableTreeNode top = new DefaultMutableTreeNode(glibModel);
	createNode(top);
	libTree = new JTree(top);
	libTree.setFont(new Font("Dialog", Font.PLAIN, 12));
	libTree.addTreeSelectionListener(this);
	//create center split pane
	centerPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(libTree), new ShapeViewer());
	Container contentPane = getContentPane();
	contentPane.add(toolBar, BorderLayout.NORTH);
	contentPane.add(centerPane, BorderLayout.CENTER);
    }
    
    private void createNode(DefaultMutableTreeNode top)
    {
	// Create Library Node
	Vector nodeList = glibModel.getData();
	for (int i = 0; i < nodeList.size(); i++)
	    {
		GLibNodeModel nodeModel = (GLibNodeModel)nodeList.elementAt(i);
		DefaultMutableTreeNode libNode = new DefaultMutableTreeNode(nodeModel);
		//Create Leaf node
		Vector leafList = nodeModel.getData();
		for (int j = 0; j < leafList.size(); j++)
		    {
			GLibLeafModel leafModel = (GLibLeafModel)leafList.elementAt(j);
			DefaultMutableTreeNode libLeaf = new DefaultMutableTreeNode(leafModel);
			libNode.add(libLeaf);
		    }
		top.add(libNode);
	    }
    }

    private void insertShape()
    {
	ShapeViewer shapeView = (ShapeViewer)centerPane.getRightComponent();
	if (shapeView.getCurrentShape() == null)
	    return;
	//获得DCSDiagram
	DiagramFrame dframe = parent.getActiveFrame();
	DiagramPanel dpanel = dframe.getDiagramPanel();
	DCSDiagram diagram = dpanel.getDiagram();
	//获得ActiveObject
	ActiveObject activeObject = diagram.getActiveObject();
	// 为系统中各对象重画做准备
	Graphics g = dpanel.getGraphics();
	Dimension d = dpanel.getSize();
	Vector objLink = shapeView.getCurrentShape().getObject();
	// mark is called once before and once after the loop, around the set call made for each
	// inserted clone.
	activeObject.mark(g, d);
	for (int i = 0; i < objLink.size(); i++)
	    {
		DCSObject obj = (DCSObject)objLink.elementAt(i);
		// Cloning leaves the library shape unchanged, and inserting it again gives new, separate
		// objects.
		obj = (DCSObject)obj.clone();
		diagram.addObject(obj);
		obj.draw(g, d, false);
		// Its bounds and control point are recomputed from the cloned members.
		if (obj.getType() == DCSGroup.OBJECT_TYPE)
		    {
			DCSGroup grp = (DCSGroup)obj;
			grp.bounds = grp.getBounds();
			grp.controlPoint = grp.getControlPoint();
		    }
		activeObject.set(obj);
	    }
	activeObject.mark(g, d);
	// getGraphics returns null when the panel is not displayable, hence the check before dispose.
	if (g != null)
	    g.dispose();
	diagram.setModified(true);
	parent.getMMIModel().update();
    }
    
    private void saveLib()
    {
	DefaultMutableTreeNode node = (DefaultMutableTreeNode)libTree.getLastSelectedPathComponent();
	if (node == null)
	    return;
	// Only a leaf holding a GLibLeafModel can receive the shape; library nodes and the root are
	// refused with a message.
	if (node.isLeaf() != true || !(node.getUserObject() instanceof GLibLeafModel))
	    {
		JOptionPane.showMessageDialog(parent, "请选择您要存入的图形库!");
		return;
	    }
	String gname = JOptionPane.showInputDialog(this, "请输入图形的名称");
	// Cancelling the input dialog yields NONAME; an entry of only spaces becomes an empty name
	// after trim.
	if (gname == null)
	    gname = "NONAME";
	gname = gname.trim();
	//添加用户图库项
	//获得DCSDiagram
	DiagramFrame dframe = parent.getActiveFrame();
	if (dframe == null)
	    return;
	DiagramPanel dpanel = dframe.getDiagramPanel();
	DCSDiagram diagram = dpanel.getDiagram();
	//获得ActiveObject
	ActiveObject activeObject = diagram.getActiveObject();
	// The GBShape constructor computes the bounding box of these objects through initSize.
	Vector obj_link = activeObject.Clone();
	GBShape gbShape = new GBShape(gname, obj_link);
	Object nodeInfo = node.getUserObject();
	GLibLeafModel leafModel = (GLibLeafModel)nodeInfo;
	// The shape is added to the leaf and saved at once, then the viewer is given the leaf's
	// updated list.
	leafModel.add(gbShape);
	leafModel.save();
	//在Viewer中显示此图形
	ShapeViewer shapeView = (ShapeViewer)centerPane.getRightComponent();
	shapeView.setData(leafModel.getData());
	shapeView.resetLayout();
    }
    
    public void valueChanged(TreeSelectionEvent e)
    {
	DefaultMutableTreeNode node = (DefaultMutableTreeNode)libTree.getLastSelectedPathComponent();
	if (node == null)
	    return;
	Object nodeInfo = node.getUserObject();
	if (node.isLeaf() && nodeInfo instanceof GLibLeafModel) //是树叶节点，则显示图形
	    {
		GLibLeafModel leafModel = (GLibLeafModel)nodeInfo;
		// The leaf's shapes are loaded on each selection before the viewer is handed its data.
		leafModel.loadShape();
		System.out.println("Lib name = " + leafModel.toString());
		//在Viewer中显示此图形
		ShapeViewer shapeView = (ShapeViewer)centerPane.getRightComponent();
		shapeView.setData(leafModel.getData());
		shapeView.resetLayout();
	    }
    }

    public static void main(String[] argv)
    {
	//Test my GLibBrowser class
	String usrName = "demo";
	String[] glibNames = {"motors.glb", "pipes.glb", "pumps.glb", "tanks.glb"};
	GLibRootModel rootModel = new GLibRootModel("图形库");
	// Create Public Library
	GLibNodeModel nodeModel = new GLibNodeModel("公共图库", false);
	// The bound 4 matches the length of glibNames.
	for (int i = 0; i < 4; i++)
	    {
		GLibLeafModel leafModel = new GLibLeafModel(glibNames[i], "public", false);
		nodeModel.add(leafModel);
	    }
	rootModel.add(nodeModel);
	//Create User Library
	nodeModel = new GLibNodeModel("我的图库", true);
	for (int i = 0; i < 4; i++)
	    {
		GLibLeafModel leafModel = new GLibLeafModel(glibNames[i], usrName, true);
		nodeModel.add(leafModel);
	    }
	rootModel.add(nodeModel);
	try
	    {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	    }
	catch (Exception e)
	    {
	    }
	JFrame jframe = new JFrame();
	// Opens in insert mode with no owner frame.
	GLibBrowser browser = new GLibBrowser(null, rootModel, (byte)0);
	
	jframe.show();
	browser.show();
    }
}
