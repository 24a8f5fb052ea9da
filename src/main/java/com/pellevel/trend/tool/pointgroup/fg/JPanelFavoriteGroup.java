/*
 * Swing panel for editing one favorite group: a left list of database nodes, a middle list of the
 * selected node's points, and a right list of the group's favorite points. The middle list is
 * rebuilt by filterPoints from the chosen node, the selected record-type radio, the name and
 * description filter fields, and the group's current members, so a point already in the group is
 * never offered again. The add, remove, double-click, up and down actions change the group's own
 * point vector, and the right list shows that vector directly. setOprtdb must be called before
 * node filtering or point description lookups, and setFavoriteGroup must be called before any add,
 * remove or move action, since those paths dereference the database and the group without checks.
 */
package com.pellevel.trend.tool.pointgroup.fg;

import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.db.ComboBoxRenderer4DBNode;
import com.pellevel.trend.db.DBPointComparator;
import com.pellevel.trend.db.ListCellRenderer4DBPoint;
import com.pellevel.trend.db.ListCellRenderer4FavoriteDBPoint;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.util.UtilOPRTDB;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pellevel.net.DBNode;
import pellevel.net.DBPoint;
import pellevel.net.OPRTDB;

/**
 * 编辑收藏夹分组面板.
 */
public class JPanelFavoriteGroup extends JPanel
{
	private static final long serialVersionUID = 498416824884457074L;
	/**
	 * Bundle looked up by this class's full name; it supplies every label, tooltip, action name
	 * and message text used below.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());
	/**
	 * Loaded from the classpath; shown on all four filter labels.
	 */
	private ImageIcon iconFilter = new ImageIcon(this.getClass().getClassLoader().getResource("image/filter.gif"));
	private JLabel jlabelGroupName = new JLabel("", SwingConstants.CENTER);
	private JLabel jlabelDBNode = new JLabel(); // database nodes
	private JLabel jlabelDBPoint = new JLabel(); // points in database node
	private JLabel jlabelGroup = new JLabel(); // points in group
	private JLabel jlabelDescript = new JLabel("", SwingConstants.LEFT); // point description
	private JLabel jlabelPointNameFilter = new JLabel(); // filter points by name
	private JLabel jlabelPointDescFilter = new JLabel(); // filter points by description
	private JLabel jlabelNodeNameFilter = new JLabel(); // filter networks by name
	private JLabel jlabelNodeDescFilter = new JLabel(); // filter networks by description
	private JList jlistDBNodes = new JList(); // list nodes in left panel
	private JTextField jtextFieldDBPointNameFilter = new JTextField(); // text field for dbpoint's name filter
	private JTextField jtextFieldDBPointDescFilter = new JTextField(); // text field for dbpoint's description filter
	private JTextField jtextFieldDBNodeNameFilter = new JTextField(); // text field for dbnode's name filter
	private JTextField jtextFieldDBNodeDescFilter = new JTextField(); // text field for dbnode's description filter
	private JList jlistDBPointsInDBNode = new JList(); // list points for editing favorite group
	private JButton jbtnAdd = new JButton(">>");
	private JButton jbtnRemove = new JButton("<<");
	private JList jlistDBPointsInGroup = new JList(); // favorite group points
	private JRadioButton jradioAx = new JRadioButton(); // filter DBPoint by type AX
	private JRadioButton jradioDx = new JRadioButton(); // filter DBPoint by type DX
	private JRadioButton jradioI2 = new JRadioButton(); // filter DBPoint by type I2
	private JRadioButton jradioI4 = new JRadioButton(); // filter DBPoint by type I4
	private JRadioButton jradioR8 = new JRadioButton(); // filter DBPoint by type R8
	private JRadioButton jradioAll = new JRadioButton(); // list all DBPoint
	private JScrollPane jscrollDBNodes = new JScrollPane(jlistDBNodes);
	private JScrollPane jscrollDBPointsInDBNode = new JScrollPane(jlistDBPointsInDBNode);
	private JScrollPane jscrollDBPointsInGroup = new JScrollPane(jlistDBPointsInGroup);
	private JButton jbtnUp = new JButton(new ActionMoveUp()); // move up favorite point in group
	private JButton jbtnDown = new JButton(new ActionMoveDown()); // move down
	private JPanel jpanelUpDown = new JPanel();
	/**
	 * Renderers for the middle list (raw DBPoint items) and the right list (FavoritePoint items).
	 */
	private ListCellRenderer4DBPoint cellRendererDBPoint = new ListCellRenderer4DBPoint();
	private ListCellRenderer4FavoriteDBPoint cellRendererFavoriteDBPoint = new ListCellRenderer4FavoriteDBPoint();
	/**
	 * Sorts the middle list; it is configured in the constructor to order by the PN field only.
	 */
	private DBPointComparator dbpointComparator = new DBPointComparator();
	/**
	 * Static label prefixes, reassigned from the bundle in every constructor call and prepended to
	 * the group name and to every description text.
	 */
	private static String LABEL_GROUP_NAME;
	private static String LABEL_DESCRIPTION;
	/**
	 * Group being edited; the right list is given this group's point vector itself, so add, remove
	 * and swap operations edit the group in place.
	 */
	private FavoriteGroup favoriteGroup;
	/**
	 * Backing vector of the middle list, attached once in the constructor; filterPoints clears and
	 * refills it in place rather than replacing the list data.
	 */
	private Vector<DBPoint> pointsLeft = new Vector<DBPoint>();
	private OPRTDB oprtdb; // 当前数据库

	/**
	 * 构造函数.
	 */
	public JPanelFavoriteGroup()
	{
		// Only the PN field is registered, so filterPoints orders the middle list by that field;
		// apply() is called before each sort.
		Vector<String> fieldNames = new Vector<String>();
		fieldNames.add("PN"); // order list by point name
		dbpointComparator.setFieldNames(fieldNames);

		LABEL_DESCRIPTION = rb.getString("labelDescription");
		LABEL_GROUP_NAME = rb.getString("labelGroupName");

		jlabelGroupName.setText(LABEL_GROUP_NAME); // label for group name
		jlabelDBNode.setText(rb.getString("labelDBNode")); // label for DBNode
		jlabelDBPoint.setText(rb.getString("labelDBPoint")); // label for DBPoint
		jlabelGroup.setText(rb.getString("labelGroup")); // label for group
		jlabelDescript.setText(LABEL_DESCRIPTION); // label for description
		jlabelPointNameFilter.setText(rb.getString("labelPointNameFilter"));
		jlabelPointDescFilter.setText(rb.getString("labelPointDescFilter"));
		jlabelNodeNameFilter.setText(rb.getString("labelNodeNameFilter"));
		jlabelNodeDescFilter.setText(rb.getString("labelNodeDescFilter"));

		jradioAx.setText(rb.getString("typeAX"));
		jradioDx.setText(rb.getString("typeDX"));
		jradioI2.setText(rb.getString("typeI2"));
		jradioI4.setText(rb.getString("typeI4"));
		jradioR8.setText(rb.getString("typeR8"));
		jradioAll.setText(rb.getString("typeAll"));
		// Zero margins keep the six radios compact inside the 3 by 2 grid.
		Insets zeroInsets = new Insets(0, 0, 0, 0);
		jradioAll.setMargin(zeroInsets);
		jradioAx.setMargin(zeroInsets);
		jradioDx.setMargin(zeroInsets);
		jradioI2.setMargin(zeroInsets);
		jradioI4.setMargin(zeroInsets);
		jradioR8.setMargin(zeroInsets);

		jtextFieldDBPointNameFilter.setToolTipText(rb.getString("tooltipPointNameFilter"));
		jtextFieldDBPointDescFilter.setToolTipText(rb.getString("tooltipPointDescFilter"));
		jtextFieldDBNodeNameFilter.setToolTipText(rb.getString("tooltipNodeNameFilter"));
		jtextFieldDBNodeDescFilter.setToolTipText(rb.getString("tooltipNodeDescFilter"));

		// radios for selecting the value type of points
		JPanel jpanelPointTypes = new JPanel();
		// The ButtonGroup makes the type radios mutually exclusive, so filterPoints sees at most
		// one type selected at a time.
		ButtonGroup buttonGroupPointTypes = new ButtonGroup();
		buttonGroupPointTypes.add(jradioAll);
		buttonGroupPointTypes.add(jradioAx);
		buttonGroupPointTypes.add(jradioDx);
		buttonGroupPointTypes.add(jradioI2);
		buttonGroupPointTypes.add(jradioI4);
		buttonGroupPointTypes.add(jradioR8);
		jpanelPointTypes.setLayout(new GridLayout(3, 2)); // rows, cols
		jpanelPointTypes.add(jradioAll);
		jpanelPointTypes.add(jradioAx);
		jpanelPointTypes.add(jradioDx);
		jpanelPointTypes.add(jradioI2);
		jpanelPointTypes.add(jradioI4);
		jpanelPointTypes.add(jradioR8);
		// One listener is shared by all six radios; any type change rebuilds the middle list.
		ActionListener actionFilterPoints = new ActionListener()
		{ // if type changed, change points listed
			public void actionPerformed(ActionEvent e)
			{
				JPanelFavoriteGroup.this.filterPoints();
			}
		};
		jradioAll.addActionListener(actionFilterPoints);
		jradioAx.addActionListener(actionFilterPoints);
		jradioDx.addActionListener(actionFilterPoints);
		jradioI2.addActionListener(actionFilterPoints);
		jradioI4.addActionListener(actionFilterPoints);
		jradioR8.addActionListener(actionFilterPoints);
		Border border = BorderFactory.createTitledBorder(rb.getString("titledBorderType"));
		jpanelPointTypes.setBorder(border);

		// setSelected fires no ActionEvent, so this default does not run filterPoints; the middle
		// list first fills when a node is selected or a group is set.
		jradioAx.setSelected(true); // select type AX default

		Insets insets = new Insets(0, 3, 0, 3);
		jbtnAdd.setMargin(insets);
		jbtnRemove.setMargin(insets);

		ComboBoxRenderer4DBNode nodeRender = new ComboBoxRenderer4DBNode();
		nodeRender.setShowNameOrDesc(false);
		jlistDBNodes.setCellRenderer(nodeRender); // set renderer to show node name or description
		// Fires on every selection change of the node list, including the clearing caused by
		// filterNodes replacing the list data.
		jlistDBNodes.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{ // select another node, change points list
			public void valueChanged(ListSelectionEvent e)
			{
				JPanelFavoriteGroup.this.nodeSelect();
			}
		});
		jlistDBPointsInDBNode.setCellRenderer(cellRendererDBPoint); // set renderer for points
		// The list keeps a reference to this vector, which is why later in-place changes by
		// filterPoints show up after updateUI.
		jlistDBPointsInDBNode.setListData(pointsLeft);
		
		jlistDBPointsInDBNode.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{ // select another point, change description label
			public void valueChanged(ListSelectionEvent e)
			{
				if(jlistDBPointsInDBNode.getSelectedValue() != null)
				{
					// The point is fetched again from the current database by its global name and
					// that copy's description is shown in the bottom label and its tooltip.
					DBPoint point = (DBPoint)jlistDBPointsInDBNode.getSelectedValue();
					String pointName = point.getGlobalName();
					DBPoint dbPoint = UtilOPRTDB.getPointByGlobalName(oprtdb, pointName);
					String desc = LABEL_DESCRIPTION + dbPoint.getDesc();
					jlabelDescript.setText(desc);
					jlabelDescript.setToolTipText(desc);
				}
			}
		});
		// A left-button double click adds every point selected in the middle list, the same as the
		// >> button.
		jlistDBPointsInDBNode.addMouseListener(new MouseAdapter() // double click to move selected points right
				{
					public void mouseClicked(MouseEvent e)
					{
						if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
						{
							moveRight();
						}
					}
				});

		jlistDBPointsInGroup.setCellRenderer(cellRendererFavoriteDBPoint); // set renderer for points
		jlistDBPointsInGroup.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{ // select another point, change description label

					public void valueChanged(ListSelectionEvent e)
					{
						if(jlistDBPointsInGroup.getSelectedValue() != null)
						{
							// Right-list items are FavoritePoint objects; their toString value is
							// used as the global name for the lookup, and when nothing is found
							// the description label is left unchanged.
							String pointName = jlistDBPointsInGroup.getSelectedValue().toString();
							DBPoint dbpoint = UtilOPRTDB.getPointByGlobalName(oprtdb, pointName);
							if(dbpoint != null)
							{
								jlabelDescript.setText(LABEL_DESCRIPTION + dbpoint.getDesc());
							}
						}
					}
				});
		jlistDBPointsInGroup.addMouseListener(new MouseAdapter() // double click to move selected points left
				{
					public void mouseClicked(MouseEvent e)
					{
						if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
						{
							moveLeft();
						}
					}
				});

		// move selected DBPoints to favorite group
		jbtnAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				moveRight();
			}
		});

		// remove selected points from favorite group
		jbtnRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				moveLeft();
			}
		});

		// filter DBPoint by its name
		jtextFieldDBPointNameFilter.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterPoints();
			}

			public void insertUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterPoints();
			}

			public void removeUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterPoints();
			}
		});

		// filter DBPoint by its description
		jtextFieldDBPointDescFilter.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterPoints();
			}

			public void insertUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterPoints();
			}

			public void removeUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterPoints();
			}
		});

		// filter DB by its name
		jtextFieldDBNodeNameFilter.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterNodes();
			}

			public void insertUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterNodes();
			}

			public void removeUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterNodes();
			}
		});

		// filter DB by its description
		jtextFieldDBNodeDescFilter.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterNodes();
			}

			public void insertUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterNodes();
			}

			public void removeUpdate(DocumentEvent e)
			{
				JPanelFavoriteGroup.this.filterNodes();
			}
		});

		// style configuration
		border = BorderFactory.createRaisedBevelBorder(); // label for group name
		Border borderEmpty = BorderFactory.createEmptyBorder(8, 20, 8, 20);
		border = BorderFactory.createCompoundBorder(border, borderEmpty);
		jlabelGroupName.setBorder(border);
		border = BorderFactory.createLoweredBevelBorder(); // label for description
		border = BorderFactory.createCompoundBorder(border, borderEmpty);
		jlabelDescript.setBorder(border);

		jlabelNodeNameFilter.setIcon(iconFilter);
		jlabelNodeDescFilter.setIcon(iconFilter);
		JPanel jpanelNodeFilter = new JPanel();
		jpanelNodeFilter.setLayout(new GridBagLayout());
		// Grid layout: row 0 holds the caption across two columns; rows 1 and 2 hold the filter
		// icon label in column 0 and its text field in column 1, which alone stretches
		// horizontally.
		GridBagConstraints nodeFilterConstraints = new GridBagConstraints();
		nodeFilterConstraints.gridwidth = 2;
		nodeFilterConstraints.anchor = GridBagConstraints.WEST;
		jpanelNodeFilter.add(jlabelDBNode, nodeFilterConstraints);
		nodeFilterConstraints.gridwidth = 1;
		nodeFilterConstraints.gridy = 1;
		jpanelNodeFilter.add(jlabelNodeNameFilter, nodeFilterConstraints);
		nodeFilterConstraints.gridy = 2;
		jpanelNodeFilter.add(jlabelNodeDescFilter, nodeFilterConstraints);
		nodeFilterConstraints.gridx = 1;
		nodeFilterConstraints.gridy = 1;
		nodeFilterConstraints.weightx = 0.1;
		nodeFilterConstraints.fill = GridBagConstraints.HORIZONTAL;
		jpanelNodeFilter.add(jtextFieldDBNodeNameFilter, nodeFilterConstraints);
		nodeFilterConstraints.gridy = 2;
		jpanelNodeFilter.add(jtextFieldDBNodeDescFilter, nodeFilterConstraints);
		// panel for containing a list of dbnodes
		JPanel jpanelNode = new JPanel();
		jpanelNode.setLayout(new BorderLayout());
		jpanelNode.add(jpanelNodeFilter, BorderLayout.NORTH);
		jpanelNode.add(jscrollDBNodes, BorderLayout.CENTER);
		jpanelNode.add(jpanelPointTypes, BorderLayout.SOUTH);

		jbtnUp.setMargin(insets);
		jbtnDown.setMargin(insets);
		jpanelUpDown.setLayout(new GridBagLayout());
		// The up and down buttons are stacked in one column, kept 50 px apart by the 25 px top and
		// bottom insets.
		GridBagConstraints upDownConstraints = new GridBagConstraints();
		upDownConstraints.anchor = GridBagConstraints.CENTER;
		upDownConstraints.insets = new Insets(25, 0, 25, 0);
		jpanelUpDown.add(jbtnUp, upDownConstraints);
		upDownConstraints.gridy = 1;
		jpanelUpDown.add(jbtnDown, upDownConstraints);

		jlabelPointNameFilter.setIcon(iconFilter);
		jlabelPointDescFilter.setIcon(iconFilter);
		JPanel jpanelPointFilter = new JPanel();
		jpanelPointFilter.setLayout(new GridBagLayout());
		GridBagConstraints pointFilterConstraints = new GridBagConstraints();
		pointFilterConstraints.gridwidth = 2;
		pointFilterConstraints.anchor = GridBagConstraints.WEST;
		jpanelPointFilter.add(jlabelDBPoint, pointFilterConstraints);
		pointFilterConstraints.gridwidth = 1;
		pointFilterConstraints.gridy = 1;
		jpanelPointFilter.add(jlabelPointNameFilter, pointFilterConstraints);
		pointFilterConstraints.gridy = 2;
		jpanelPointFilter.add(jlabelPointDescFilter, pointFilterConstraints);
		pointFilterConstraints.gridx = 1;
		pointFilterConstraints.gridy = 1;
		pointFilterConstraints.weightx = 0.1;
		pointFilterConstraints.fill = GridBagConstraints.HORIZONTAL;
		jpanelPointFilter.add(jtextFieldDBPointNameFilter, pointFilterConstraints);
		pointFilterConstraints.gridy = 2;
		jpanelPointFilter.add(jtextFieldDBPointDescFilter, pointFilterConstraints);
		// panel for containing points belong to a dbnode
		JPanel jpanelPoint = new JPanel();
		jpanelPoint.setLayout(new BorderLayout());
		jpanelPoint.add(jpanelPointFilter, BorderLayout.NORTH);
		jpanelPoint.add(jscrollDBPointsInDBNode, BorderLayout.CENTER);

		// panel for containing buttons
		JPanel jpanelButton = new JPanel();
		jpanelButton.setLayout(new GridBagLayout());
		GridBagConstraints buttonConstraints = new GridBagConstraints();
		buttonConstraints.anchor = GridBagConstraints.CENTER;
		buttonConstraints.insets = new Insets(25, 0, 25, 0);
		jpanelButton.add(jbtnAdd, buttonConstraints);
		buttonConstraints.gridy = 1;
		jpanelButton.add(jbtnRemove, buttonConstraints);

		// panel for containing points belong to a favorite group
		JPanel jpanelGroup = new JPanel();
		jpanelGroup.setLayout(new BorderLayout());
		jpanelGroup.add(jlabelGroup, BorderLayout.NORTH);
		jpanelGroup.add(jscrollDBPointsInGroup, BorderLayout.CENTER);

		// panel for putting all the above panels together
		JPanel jpanelCenter = new JPanel();
		jpanelCenter.setLayout(new GridBagLayout());
		// Columns: 0 nodes (weightx 0.4), 1 node points (1.0), 2 add/remove buttons (0), 3 group
		// points (still 1.0, since weightx is not reset before it is added), 4 up/down buttons
		// (0); extra width is split about 0.4 : 1 : 1, and the button columns stretch only
		// vertically.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weighty = 1;
		gbc.weightx = 0.4;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 15, 5, 0);
		jpanelCenter.add(jpanelNode, gbc);
		gbc.insets = new Insets(5, 3, 5, 0);
		gbc.gridx = 1;
		gbc.weightx = 1.0;
		jpanelCenter.add(jpanelPoint, gbc);
		gbc.insets = new Insets(5, 5, 5, 0);
		gbc.gridx = 3;
		jpanelCenter.add(jpanelGroup, gbc);
		gbc.insets = new Insets(0, 5, 0, 0);
		gbc.gridx = 2;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.VERTICAL;
		jpanelCenter.add(jpanelButton, gbc);
		gbc.gridx = 4;
		jpanelCenter.add(jpanelUpDown, gbc);

		// put group name label, center panel and description label together
		this.setPreferredSize(new Dimension(560, 360));
		this.setLayout(new BorderLayout());
		this.add(jlabelGroupName, BorderLayout.NORTH);
		this.add(jpanelCenter, BorderLayout.CENTER);
		this.add(jlabelDescript, BorderLayout.SOUTH);

		jlistDBNodes.setSelectedIndex(0); // select first item in the list of networks
	}

	/**
	 * 设置收藏夹组对象.
	 * 
	 * @param group
	 */
	public void setFavoriteGroup(FavoriteGroup group)
	{
		// group must not be null, because its name and point vector are read at once; the point
		// vector is cast to Vector so the right list can display it directly, and filterPoints
		// then hides from the middle list the points that are now in the group.
		this.favoriteGroup = group;
		jlabelGroupName.setText(LABEL_GROUP_NAME + favoriteGroup.getName());
		Vector<?> data = (Vector<?>)favoriteGroup.getFavoritePoints();
		jlistDBPointsInGroup.setListData(data);
		filterPoints(); // filter points to be displayed on the left list
	}

	/**
	 * 获取收藏夹组对象.
	 * 
	 * @return
	 */
	public FavoriteGroup getFavoriteGroup()
	{
		return this.favoriteGroup;
	}

	/**
	 * Runs on node selection changes; a null selection, as after the node list is replaced, is
	 * ignored and the middle list keeps its previous contents.
	 */
	private void nodeSelect()
	{
		if(jlistDBNodes.getSelectedValue() != null)
		{
			DBNode node = (DBNode)jlistDBNodes.getSelectedValue();
			if(node != null)
			{
				jlabelDescript.setText(LABEL_DESCRIPTION + node.getDesc());
				filterPoints();
			}
		}
	}

	/**
	 * Rebuilds pointsLeft from the selected node's points; with no node selected it returns and
	 * leaves the middle list as it was.
	 */
	private void filterPoints()
	{
		DBNode node = (DBNode)jlistDBNodes.getSelectedValue();
		if(node == null)
		{
			return;
		}
		Vector<DBPoint> points = node.getPoints();
		pointsLeft.clear();
		for(int i = 0; i < points.size(); i++)
		{
			// A point passes the type test when no selected radio names a different record type;
			// with All selected every clause is false, so all types pass, and with DX selected a
			// point of type 1 passes while one of type 0 is dropped.
			DBPoint point = points.get(i);

			// check filter of point type (AX=0, DX=1, I2=2, I4=3, R8=4)
			if(!((jradioAx.isSelected() && point.getRecordType() != 0) || (jradioDx.isSelected() && point.getRecordType() != 1) || (jradioI2.isSelected() && point.getRecordType() != 2) || (jradioI4.isSelected() && point.getRecordType() != 3) || (jradioR8.isSelected() && point.getRecordType() != 4)))
			{
				// Points already in the group are skipped by comparing global names ignoring case
				// against every favorite point, so the check grows with nodes times group size;
				// with no group set nothing is skipped.
				if(favoriteGroup != null)
				{
					// check if this point was ever added into favorite group
					boolean isContinue = false;
					for(FavoritePoint fp : favoriteGroup.getFavoritePoints())
					{
						if(fp.getGlobalName().equalsIgnoreCase(point.getGlobalName()))
						{
							isContinue = true;
							break;
						}
					}
					if(isContinue)
					{
						continue;
					}
				}

				// filter points by name and description
				if(point.getName().toUpperCase().trim().indexOf(jtextFieldDBPointNameFilter.getText().trim().toUpperCase()) >= 0 && point.getDesc().toUpperCase().trim().indexOf(jtextFieldDBPointDescFilter.getText().trim().toUpperCase()) >= 0)
				{
					// Reached only when both upper-cased, trimmed filters are substrings of the
					// point's upper-cased, trimmed name and description; an empty filter matches
					// everything because indexOf of an empty string is 0, and filter " ab "
					// matches name "xAbc" at index 1.
					pointsLeft.add(point);
				}
			}
		}
		// The vector was changed directly without list-model events, so after sorting by PN
		// updateUI is called to refresh the display.
		dbpointComparator.apply(); // order by PN
		Collections.sort(pointsLeft, dbpointComparator);
		jlistDBPointsInDBNode.updateUI();
	}

	/**
	 * 从左侧列表中添加节点到右侧列表.
	 */
	private void moveRight()
	{
		// Needs a group set; does nothing unless a point is selected in the middle list, where
		// getSelectedIndex gives the lowest selected index.
		int idx = jlistDBPointsInDBNode.getSelectedIndex();
		if(idx >= 0 && idx < jlistDBPointsInDBNode.getModel().getSize())
		{
			if(jlistDBPointsInDBNode.getSelectedValue() == null)
			{
				return;
			}
			Object[] values = jlistDBPointsInDBNode.getSelectedValues(); // multi-selections
			DBPoint point;
			for(int i = 0; i < values.length; i++)
			{
				if(values[i] != null)
				{
					point = (DBPoint)values[i];
					String pointName = point.getGlobalName();
					FavoritePoint fp = new FavoritePoint();
					fp.setGlobalName(pointName);
					// The group is capped at the number of curve colors; the check runs before
					// each add, so with 8 colors, 7 members and 3 selected points, one point is
					// added, the message is shown, and the rest are dropped.
					int curves = CanvasTrend.CURVE_COLORS.length;
					if(favoriteGroup.getFavoritePoints().size() >= curves)
					{ // no more points in a group than curve colors available
						JOptionPane.showMessageDialog(null, rb.getObject("msgOverMaxLinesA").toString() + " " + curves + " " + rb.getObject("msgOverMaxLinesB").toString());
						break;
					}
					
					favoriteGroup.getFavoritePoints().add(fp);
					// The description label ends up showing the last point added.
					if(pointName != null)
					{
						jlabelDescript.setText(LABEL_DESCRIPTION + point.getDesc());
					}
				}
			}
			// Refiltering removes the newly added points from the middle list; the right list only
			// needs a redraw because it shares the group's vector.
			filterPoints(); // refresh points on the left list
			jlistDBPointsInGroup.updateUI();
		}
	}

	/**
	 * 从右侧列表移除节点.
	 */
	private void moveLeft()
	{
		// Removes each selected favorite point from the group's vector by object identity or
		// equals, then refilters so those points reappear in the middle list if they pass the
		// filters.
		int idx = jlistDBPointsInGroup.getSelectedIndex();
		if(idx >= 0 && idx < jlistDBPointsInGroup.getModel().getSize())
		{
			Object[] values = jlistDBPointsInGroup.getSelectedValues(); // multi-selections
			for(int i = 0; i < values.length; i++)
			{
				favoriteGroup.getFavoritePoints().remove(values[i]);
			}
			filterPoints(); // refresh points on the left list

			// keep the selection within the list
			jlistDBPointsInGroup.clearSelection();
			if(favoriteGroup.getFavoritePoints().size() > 0)
			{
				jlistDBPointsInGroup.setSelectedIndex(Math.min(idx, favoriteGroup.getFavoritePoints().size() - 1));
			}
			jlistDBPointsInGroup.updateUI();
		}
	}

	/**
	 * Requires setOprtdb to have been called; keeps nodes whose upper-cased, trimmed name and
	 * description contain the matching filter text, with empty filters keeping every node.
	 */
	private void filterNodes()
	{
		Vector<DBNode> nodes = this.getOprtdb().getNodes();
		Vector<DBNode> showingNodes = new Vector<DBNode>();
		for(int i = 0; i < nodes.size(); i++)
		{
			DBNode node = nodes.get(i);
			if(node.getName().toUpperCase().trim().indexOf(jtextFieldDBNodeNameFilter.getText().trim().toUpperCase()) >= 0 && node.getDesc().toUpperCase().trim().indexOf(jtextFieldDBNodeDescFilter.getText().trim().toUpperCase()) >= 0)
			{
				showingNodes.add(node);
			}
		}
		// Replacing the list data clears the node selection, so nodeSelect returns early and the
		// middle list keeps the old node's points until the user picks a node.
		jlistDBNodes.setListData(showingNodes);
	}

	/**
	 * 上移选中项.
	 */
	class ActionMoveUp extends AbstractAction
	{
		private static final long serialVersionUID = -214734525428835455L;

		public ActionMoveUp()
		{
			putValue(AbstractAction.NAME, rb.getString("actionNameMoveUp"));
			putValue(AbstractAction.SHORT_DESCRIPTION, rb.getString("actionDescMoveUp"));
		}

		/**
		 * Swaps the first selected favorite point with the one before it in the group's vector and
		 * moves the selection along; for index 2, items 1 and 2 trade places and index 1 becomes
		 * the sole selection, while index 0 or no selection does nothing.
		 */
		public void actionPerformed(ActionEvent e)
		{
			FavoritePoint pointSelected;
			int idxSelected = jlistDBPointsInGroup.getSelectedIndex();
			if(idxSelected > 0)
			{
				pointSelected = favoriteGroup.getFavoritePoints().get(idxSelected);
				favoriteGroup.getFavoritePoints().set(idxSelected, favoriteGroup.getFavoritePoints().get(idxSelected - 1));
				favoriteGroup.getFavoritePoints().set(idxSelected - 1, pointSelected);
				jlistDBPointsInGroup.setSelectedIndex(idxSelected - 1);
				jlistDBPointsInGroup.updateUI();
			}
		}
	}

	/**
	 * 下移选中项.
	 * 
	 */
	class ActionMoveDown extends AbstractAction
	{
		private static final long serialVersionUID = 5714509086474733977L;

		public ActionMoveDown()
		{
			putValue(AbstractAction.NAME, rb.getString("actionNameMoveDown"));
			putValue(AbstractAction.SHORT_DESCRIPTION, rb.getString("actionDescMoveDown"));
		}

		/**
		 * Swaps the first selected favorite point with the one after it; the bound size minus 1
		 * keeps the last point and an empty selection (-1) from moving, so with 4 points index 3
		 * stays put and index 1 trades with index 2.
		 */
		public void actionPerformed(ActionEvent e)
		{
			FavoritePoint pointSelected;
			int idxSelected = jlistDBPointsInGroup.getSelectedIndex();
			if(idxSelected >= 0 && idxSelected < favoriteGroup.getFavoritePoints().size() - 1)
			{
				pointSelected = favoriteGroup.getFavoritePoints().get(idxSelected);
				favoriteGroup.getFavoritePoints().set(idxSelected, favoriteGroup.getFavoritePoints().get(idxSelected + 1));
				favoriteGroup.getFavoritePoints().set(idxSelected + 1, pointSelected);
				jlistDBPointsInGroup.setSelectedIndex(idxSelected + 1);
				jlistDBPointsInGroup.updateUI();
			}
		}
	}

	public OPRTDB getOprtdb()
	{
		return oprtdb;
	}

	/**
	 * Shows the database's full node vector without applying the current node filter text, which
	 * takes effect only at the next filter edit, and hands the database's metadata to the
	 * comparator used to sort points; oprtdb must not be null.
	 */
	public void setOprtdb(OPRTDB oprtdb)
	{
		this.oprtdb = oprtdb;
		jlistDBNodes.setListData(oprtdb.getNodes());
		dbpointComparator.setMetaData(oprtdb.getMetaData());
	}
}
