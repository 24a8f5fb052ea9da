/*
 * A Swing panel for editing a favourite group of real-time points. The left column lists DB nodes,
 * filtered by name and description. The middle list shows the selected node's points, or a list
 * supplied through setPointSource, filtered by record type, name and description, and it always
 * omits points the group already holds. The right list shows the group's own point collection:
 * ">>" and "<<" (or a double click) move points between the two lists, and the up and down buttons
 * reorder the group. Call setFavoriteGroup before any add, remove or reorder, because those
 * actions read pointGroup without checking it.
 */
package pellevel.db.client.ui;

import com.pellevel.util.UtilUi;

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
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pellevel.db.client.model.DBPointComparator;
import pellevel.db.client.model.FavoriteGroup;
import pellevel.db.client.ui.renderer.ComboBoxRenderer4DBNode;
import pellevel.db.client.ui.renderer.ListCellRenderer4DBPoint;
import pellevel.db.client.ui.renderer.ListCellRenderer4FavoriteDBPoint;
import pellevel.net.DBNode;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.CommonContext;

/**
 * 维护实时常用点集合
 *	操作顺序 Node/实时点/实时点(汇总)/>>
 */

public class JPanelFavoriteGroup extends AbstractJPanelFavoriteGroup {

	private static final long serialVersionUID = 498416824884457074L;

	/**
	 * Stand-alone demo: it connects to a network server with fixed settings, opens the panel on a
	 * new empty group with a fixed name, and shows it packed in a window.
	 */
	public static void main(String[] args) {
		OPNetwork.getNetwork("192.168.2.239", 8100, "sis", "<password>" );
		
		JPanelFavoriteGroup pane = new JPanelFavoriteGroup();
		FavoriteGroup pg = new FavoriteGroup();
		pg.setName( "TEMP_POINTGROUP" );
		pane.setFavoriteGroup(pg);
		UtilUi.showPack(pane, "");
	}

	/**
	 * The bundle is looked up by the fully qualified class name and supplies every label, tooltip
	 * and action text; ResourceBundle.getString throws MissingResourceException for any key it
	 * lacks.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle( JPanelFavoriteGroup.class.getName() );

	private ImageIcon iconFilter = new ImageIcon( getClass().getClassLoader().getResource("image/filter.gif") );

	private JLabel jlabelGroupName = new JLabel("", JLabel.CENTER);
	private JLabel jlabelDBNode = new JLabel();
	private JLabel jlabelDBPoint = new JLabel();
	private JLabel jlabelGroup = new JLabel();
	private JLabel jlabelDescript = new JLabel( "", JLabel.LEFT );

	private JLabel jlabelPointNameFilter = new JLabel();
	private JLabel jlabelPointDescFilter = new JLabel();
	private JLabel jlabelNodeNameFilter = new JLabel();
	private JLabel jlabelNodeDescFilter = new JLabel();

	private JList jlistDBNodes = new JList();

	private JTextField jtextFieldDBPointNameFilter = new JTextField();
	private JTextField jtextFieldDBPointDescFilter = new JTextField();
	private JTextField jtextFieldDBNodeNameFilter = new JTextField();
	private JTextField jtextFieldDBNodeDescFilter = new JTextField();

	private JList jlistDBPointsInDBNode = new JList();
	private JButton jbtnAdd = new JButton( ">>" );
	private JButton jbtnRemove = new JButton( "<<" );
	private JList jlistDBPointsInGroup = new JList();

	private JRadioButton jradioAx = new JRadioButton();
	private JRadioButton jradioDx = new JRadioButton();
	private JRadioButton jradioI2 = new JRadioButton();
	private JRadioButton jradioI4 = new JRadioButton();
	private JRadioButton jradioR8 = new JRadioButton();
	private JRadioButton jradioAll = new JRadioButton();

	private JScrollPane jscrollDBNodes = new JScrollPane( jlistDBNodes );
	private JScrollPane jscrollDBPointsInDBNode = new JScrollPane(jlistDBPointsInDBNode);
	private JScrollPane jscrollDBPointsInGroup = new JScrollPane(jlistDBPointsInGroup);

	private JButton jbtnUp = new JButton( new ActionMoveUp() );
	private JButton jbtnDown = new JButton( new ActionMoveDown() );
	private JPanel jpanelUpDown = new JPanel();

	private JPanel jpanelNode = new JPanel();

	private ListCellRenderer4DBPoint cellRendererDBPoint = new ListCellRenderer4DBPoint();
	private ListCellRenderer4FavoriteDBPoint cellRendererFavoriteDBPoint = new ListCellRenderer4FavoriteDBPoint();

	/**
	 * Static, yet reassigned from the bundle by every constructor call, so all instances share
	 * whatever the last constructed panel loaded; both are used as prefixes in front of names and
	 * descriptions.
	 */
	private static String LABEL_GROUP_NAME;
	private static String LABEL_DESCRIPTION;

	/**
	 * Sorts the middle list; the constructor configures it with the single field name "PN" before
	 * the first sort.
	 */
	private DBPointComparator dbpointComparator = new DBPointComparator();

	/**
	 * 实时点组中的点, 这是一个逻辑实体
	 */
	FavoriteGroup pointGroup;

	/**
	 * Backing data of the middle list: setListData wraps this same Vector, so filterPoints refills
	 * it in place instead of installing a new model.
	 */
	Vector pointsLeft = new Vector();
	/**
	 * Alternative point source; filterPoints reads it only while jpanelNode is hidden, which
	 * setPointSource arranges.
	 */
	List pointSource = new Vector();

	public JPanelFavoriteGroup() {
		Vector fieldNames = new Vector();
		fieldNames.add( "PN" ) ;
		dbpointComparator.setFieldNames( fieldNames );

		LABEL_DESCRIPTION = rb.getString( "labelDescription" );
		LABEL_GROUP_NAME = rb.getString( "labelGroupName" );

		jlabelGroupName.setText( LABEL_GROUP_NAME );
		jlabelDBNode.setText( rb.getString( "labelDBNode" ) );
		jlabelDBPoint.setText( rb.getString( "labelDBPoint" ) );
		jlabelGroup.setText( rb.getString( "labelGroup" ) );
		jlabelDescript.setText( LABEL_DESCRIPTION );

		jlabelPointNameFilter.setText( rb.getString( "labelPointNameFilter" ) );
		jlabelPointDescFilter.setText( rb.getString( "labelPointDescFilter" ) );
		jlabelNodeNameFilter.setText( rb.getString( "labelNodeNameFilter" ) );
		jlabelNodeDescFilter.setText( rb.getString( "labelNodeDescFilter" ) );

		jradioAx.setText( rb.getString( "typeAX" ) );
		jradioDx.setText( rb.getString( "typeDX" ) );
		jradioI2.setText( rb.getString( "typeI2" ) );
		jradioI4.setText( rb.getString( "typeI4" ) );
		jradioR8.setText( rb.getString( "typeR8" ) );
		jradioAll.setText( rb.getString( "typeAll" ) );

		Insets inset0 = new Insets(0, 0, 0, 0);
		jradioAll.setMargin( inset0 );
		jradioAx.setMargin( inset0 );
		jradioDx.setMargin( inset0 );
		jradioI2.setMargin( inset0 );
		jradioI4.setMargin( inset0 );
		jradioR8.setMargin( inset0 );

		jtextFieldDBPointNameFilter.setToolTipText( rb.getString( "tooltipPointNameFilter" ) );
		jtextFieldDBPointDescFilter.setToolTipText( rb.getString( "tooltipPointDescFilter" ) );
		jtextFieldDBNodeNameFilter.setToolTipText( rb.getString( "tooltipNodeNameFilter" ) );
		jtextFieldDBNodeDescFilter.setToolTipText( rb.getString( "tooltipNodeDescFilter" ) );

		JPanel jpanelPointTypes = new JPanel();

		ButtonGroup buttonGroupPointTypes = new ButtonGroup();
		buttonGroupPointTypes.add( jradioAll );
		buttonGroupPointTypes.add( jradioAx );
		buttonGroupPointTypes.add( jradioDx );
		buttonGroupPointTypes.add( jradioI2 );
		buttonGroupPointTypes.add( jradioI4 );
		buttonGroupPointTypes.add( jradioR8 );

		jpanelPointTypes.setLayout( new GridLayout(3, 2) );
		jpanelPointTypes.add( jradioAll );
		jpanelPointTypes.add( jradioAx );
		jpanelPointTypes.add( jradioDx );
		jpanelPointTypes.add( jradioI2 );
		jpanelPointTypes.add( jradioI4 );
		jpanelPointTypes.add( jradioR8 );

		// One shared listener, so a click on any type radio button, including the "all" button,
		// refilters the middle list at once.
		ActionListener actionFilterPoints = new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				filterPoints();
			}
		};

		jradioAll.addActionListener( actionFilterPoints );
		jradioAx.addActionListener( actionFilterPoints );
		jradioDx.addActionListener( actionFilterPoints );
		jradioI2.addActionListener( actionFilterPoints );
		jradioI4.addActionListener( actionFilterPoints );
		jradioR8.addActionListener( actionFilterPoints );

		Border border = BorderFactory.createTitledBorder( rb.getString("titledBorderType") );
		jpanelPointTypes.setBorder( border );
		// A programmatic setSelected fires no ActionEvent, so this only presets the filter; the
		// first filtering happens through setSelectedIndex(0) at the end of the constructor.
		jradioAx.setSelected( true );

		Insets insets = new Insets(0, 0, 0, 0);
		jbtnAdd.setMargin( insets );
		jbtnRemove.setMargin( insets );

		ComboBoxRenderer4DBNode nodeRender = new ComboBoxRenderer4DBNode();
		nodeRender.setShowNameOrDesc( false );
		// The node list is filled before the selection listener below is attached, so filling it
		// triggers no nodeSelect.
		filterNodes();
		jlistDBNodes.setCellRenderer( nodeRender );

		jlistDBNodes.getSelectionModel().addListSelectionListener( new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				nodeSelect();
			}
		});

		jlistDBPointsInDBNode.setCellRenderer( cellRendererDBPoint );
		// Installing the shared Vector here lets later clear/add calls on pointsLeft show up after
		// updateUI, because the wrapping model fires no change events of its own.
		jlistDBPointsInDBNode.setListData( pointsLeft );
		jlistDBPointsInDBNode.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				if ( jlistDBPointsInDBNode.getSelectedValue() != null ) {
					DBPoint point = ( DBPoint ) jlistDBPointsInDBNode.getSelectedValue();
					String pointName = point.getGlobalName();
					// The description comes from the access-control lookup by global name rather
					// than from the list element itself.
					DBPoint dbPoint = CommonContext.getAccessControl().getDBPoint( pointName );
					String desc = LABEL_DESCRIPTION + dbPoint.getDesc();
					jlabelDescript.setText( desc );
					jlabelDescript.setToolTipText( desc );
				}
			}
		});
		jlistDBPointsInDBNode.addMouseListener( new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a left double click moves points; its first click has already selected the
				// row that moveRight reads.
				if ( e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					moveRight();
				}
			}
		});

		jlistDBPointsInGroup.setCellRenderer( cellRendererFavoriteDBPoint );
		jlistDBPointsInGroup.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				if ( jlistDBPointsInGroup.getSelectedValue() != null ) {
					// The group list's entries are turned into point names through toString, and
					// the description is shown only when the lookup finds a point.
					String pointName = jlistDBPointsInGroup.getSelectedValue().toString();

					DBPoint dbpoint = CommonContext.getAccessControl().getDBPoint( pointName );
					if( dbpoint != null ) {
						jlabelDescript.setText( LABEL_DESCRIPTION + dbpoint.getDesc() );
					}
				}
			}
		});
		jlistDBPointsInGroup.addMouseListener( new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if ( e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					moveLeft();
				}
			}
		});

		jbtnAdd.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				moveRight();
			}
		});

		jbtnRemove.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				moveLeft();
			}
		});

		// Each insert or removal in a filter field refilters straight away, so the list follows
		// every keystroke.
		jtextFieldDBPointNameFilter.getDocument().addDocumentListener( new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				filterPoints();
			}

			public void insertUpdate(DocumentEvent e) {
				filterPoints();
			}

			public void removeUpdate(DocumentEvent e) {
				filterPoints();
			}
		});

		jtextFieldDBPointDescFilter.getDocument().addDocumentListener( new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				filterPoints();
			}

			public void insertUpdate(DocumentEvent e) {
				filterPoints();
			}

			public void removeUpdate(DocumentEvent e) {
				filterPoints();
			}
		});

		jtextFieldDBNodeNameFilter.getDocument().addDocumentListener( new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				filterNodes();
			}

			public void insertUpdate(DocumentEvent e) {
				filterNodes();
			}

			public void removeUpdate(DocumentEvent e) {
				filterNodes();
			}
		});

		jtextFieldDBNodeDescFilter.getDocument().addDocumentListener( new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				filterNodes();
			}

			public void insertUpdate(DocumentEvent e) {
				filterNodes();
			}

			public void removeUpdate(DocumentEvent e) {
				filterNodes();
			}
		});

		border = BorderFactory.createRaisedBevelBorder();
		Border borderEmpty = BorderFactory.createEmptyBorder( 8, 20, 8, 20 );
		border = BorderFactory.createCompoundBorder( border, borderEmpty );
		jlabelGroupName.setBorder( border );

		border = BorderFactory.createLoweredBevelBorder();
		border = BorderFactory.createCompoundBorder( border, borderEmpty );
		jlabelDescript.setBorder( border );


		jlabelNodeNameFilter.setIcon( iconFilter );
		jlabelNodeDescFilter.setIcon( iconFilter );

		JPanel jpanelNodeFilter = new JPanel();
		jpanelNodeFilter.setLayout( new GridBagLayout() );
		GridBagConstraints gbc4 = new GridBagConstraints();
		// Row 0 holds the heading across both columns; rows 1 and 2 put a filter icon label in
		// column 0 and a horizontally filling text field in column 1.
		gbc4.gridwidth = 2;
		gbc4.gridx = 0;
		gbc4.gridy = 0;
		gbc4.weightx = 1;
		gbc4.anchor = GridBagConstraints.WEST;
		jpanelNodeFilter.add( jlabelDBNode, gbc4 );
		gbc4.weightx = 0;
		gbc4.gridwidth = 1;
		gbc4.gridy = 1;
		jpanelNodeFilter.add( jlabelNodeNameFilter, gbc4 );
		gbc4.gridy = 2;
		jpanelNodeFilter.add( jlabelNodeDescFilter, gbc4 );
		gbc4.gridx = 1;
		gbc4.gridy = 1;
		gbc4.weightx = 1;
		gbc4.fill = GridBagConstraints.HORIZONTAL;
		jpanelNodeFilter.add( jtextFieldDBNodeNameFilter, gbc4 );
		gbc4.gridy = 2;
		jpanelNodeFilter.add( jtextFieldDBNodeDescFilter, gbc4 );

		jpanelNode.setLayout( new BorderLayout() );
		jpanelNode.add( jpanelNodeFilter, BorderLayout.NORTH );
		jpanelNode.add( jscrollDBNodes, BorderLayout.CENTER );
		jpanelNode.add( jpanelPointTypes, BorderLayout.SOUTH );

		jbtnUp.setMargin( insets );
		jbtnDown.setMargin( insets );

		jpanelUpDown.setLayout( new GridBagLayout() );
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.anchor = GridBagConstraints.CENTER;
		gbc2.insets = new Insets(25, 0, 25, 0);
		jpanelUpDown.add( jbtnUp, gbc2 );
		gbc2.gridy = 1;
		jpanelUpDown.add( jbtnDown, gbc2 );

		jlabelPointNameFilter.setIcon( iconFilter );
		jlabelPointDescFilter.setIcon( iconFilter );

		JPanel jpanelPointFilter = new JPanel();
		jpanelPointFilter.setLayout( new GridBagLayout() );
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.gridwidth = 2;
		gbc1.anchor = GridBagConstraints.WEST;
		jpanelPointFilter.add( jlabelDBPoint, gbc1 );
		gbc1.gridwidth = 1;
		gbc1.gridy = 1;
		jpanelPointFilter.add( jlabelPointNameFilter, gbc1 );
		gbc1.gridy = 2;
		jpanelPointFilter.add( jlabelPointDescFilter, gbc1 );
		gbc1.gridx = 1;
		gbc1.gridy = 1;
		gbc1.weightx = 0.1;
		gbc1.fill = GridBagConstraints.HORIZONTAL;
		jpanelPointFilter.add( jtextFieldDBPointNameFilter, gbc1 );

		gbc1.gridy = 2;
		jpanelPointFilter.add( jtextFieldDBPointDescFilter, gbc1 );

		JPanel jpanelPoint = new JPanel();
		jpanelPoint.setLayout( new BorderLayout() );
		jpanelPoint.add( jpanelPointFilter, BorderLayout.NORTH );
		jpanelPoint.add( jscrollDBPointsInDBNode, BorderLayout.CENTER );

		JPanel jpanelButton = new JPanel();
		jpanelButton.setLayout( new GridBagLayout() );
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(25, 0, 25, 0);
		jpanelButton.add( jbtnAdd, gbc );
		gbc.gridy = 1;
		jpanelButton.add( jbtnRemove, gbc );

		JPanel jpanelGroup = new JPanel();
		jpanelGroup.setLayout( new BorderLayout() );
		jpanelGroup.add( jlabelGroup, BorderLayout.NORTH );
		jpanelGroup.add( jscrollDBPointsInGroup, BorderLayout.CENTER );

		JPanel jpanelCenter = new JPanel();
		jpanelCenter.setLayout( new GridBagLayout() );
		gbc = new GridBagConstraints();
		// Five columns: nodes (0), points (1), add/remove (2), group (3), up/down (4). Only
		// columns 1 and 3 get weightx 1, so all extra width goes to the two point lists, while
		// weighty 1 with BOTH fill stretches every column vertically.
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 15, 5, 0);
		gbc.gridx = 0;
		jpanelCenter.add( jpanelNode, gbc );
		gbc.insets = new Insets(0, 5, 0, 0);
		gbc.gridx = 2;
		jpanelCenter.add( jpanelButton, gbc );
		gbc.gridx = 4;
		jpanelCenter.add( jpanelUpDown, gbc );

		gbc.insets = new Insets(5, 3, 5, 0);
		gbc.gridx = 1;
		gbc.weightx = 1;
		jpanelCenter.add( jpanelPoint, gbc );
		gbc.insets = new Insets(5, 5, 5, 0);
		gbc.gridx = 3;
		jpanelCenter.add( jpanelGroup, gbc );

		setPreferredSize( new Dimension(540, 360) );
		setLayout( new BorderLayout() );
		add( jlabelGroupName, BorderLayout.NORTH );
		add( jpanelCenter, BorderLayout.CENTER );
		add( jlabelDescript, BorderLayout.SOUTH );

		// Selecting the first node runs nodeSelect and so the first filterPoints; pointGroup is
		// still null here, so points already in a group are excluded only once setFavoriteGroup
		// refilters. On an empty node list this selects nothing.
		jlistDBNodes.setSelectedIndex( 0 );
		// With fewer than 10 nodes the filter controls are hidden; their text stays empty, and an
		// empty filter matches every node.
		if ( CommonContext.getAccessControl().getDBNodes().size() < 10 ) {
			jlabelNodeNameFilter.setVisible( false );
			jlabelNodeDescFilter.setVisible( false );
			jtextFieldDBNodeNameFilter.setVisible( false );
			jtextFieldDBNodeDescFilter.setVisible( false );
		}
	}

	public void setFavoriteGroup( FavoriteGroup pg ) {
		pointGroup = pg;
		// The right list is bound to the group's own collection, so additions, removals and swaps
		// made on that collection appear after updateUI without a new model.
		jlabelGroupName.setText( LABEL_GROUP_NAME + pointGroup.getName() );
		jlistDBPointsInGroup.setListData( pointGroup.getFavoriteDBPoints() );

		// Refilters so that points already in the newly set group drop out of the middle list.
		filterPoints();
	}

	/**
	 * 这个点的集合不直接维护
	 * 是调用的 getFavoriteGroup().getFavoriteDBPoints
	 */
	public FavoriteGroup getFavoriteGroup() {
		return pointGroup;
	}

	/**
	 * Shows the chosen node's description and rebuilds the middle list from that node's points.
	 */
	private void nodeSelect() {
		if ( jlistDBNodes.getSelectedValue() != null ) {
			DBNode node = ( DBNode ) jlistDBNodes.getSelectedValue();
			if ( node != null ) {
				jlabelDescript.setText( LABEL_DESCRIPTION + node.getDesc() );
				filterPoints();
			}
		}
	}

	private void filterPoints() {
		List points;

		// isVisible here reads only jpanelNode's own flag, which setPointSource sets to true
		// exactly when no point source is given.
		if ( jpanelNode.isVisible() == true ) {
			DBNode node = ( DBNode ) jlistDBNodes.getSelectedValue();
			// With no node selected the method returns before clearing pointsLeft, so the middle
			// list keeps its previous contents.
			if ( node == null ) {
				return;
			}
			points = node.getPoints();
		} else {
			points = pointSource;
		}

		pointsLeft.clear();

		// At most one type radio is selected; when it is the "all" button, none of the five checks
		// below applies and points of every record type pass.
		for ( int i=0; i<points.size(); i++ ) {
			DBPoint point = ( DBPoint ) points.get( i );

			// record types: 0 = AX, 1 = DX, 2 = I2, 3 = I4, 4 = R8
			if ( jradioAx.isSelected() == true ) {
				if ( point.getRecordType() != 0 ) {
					continue;
				}
			}

			if ( jradioDx.isSelected() == true ) {
				if ( point.getRecordType() != 1 ) {
					continue;
				}
			}

			if ( jradioI2.isSelected() == true ) {
				if ( point.getRecordType() != 2 ) {
					continue;
				}
			}

			if ( jradioI4.isSelected() == true ) {
				if ( point.getRecordType() != 3 ) {
					continue;
				}
			}

			if ( jradioR8.isSelected() == true ) {
				if ( point.getRecordType() != 4 ) {
					continue;
				}
			}

			// Before setFavoriteGroup, pointGroup is null and no point is excluded as already
			// grouped.
			if ( pointGroup != null ) {
				if ( pointGroup.containDBPoint( point.getGlobalName() ) ) {
					continue;
				}
			}

			// Case-insensitive substring match on trimmed text: filter " ab " becomes "AB", and
			// point name "tabc" becomes "TABC", whose indexOf("AB") is 1, so it is kept; an empty
			// filter gives indexOf("") == 0 and keeps every point.
			if ( point.getName().toUpperCase().trim().indexOf( jtextFieldDBPointNameFilter.getText().trim().toUpperCase() ) < 0 ) {
				continue;
			}

			if ( point.getDesc().toUpperCase().trim().indexOf( jtextFieldDBPointDescFilter.getText().trim().toUpperCase() ) < 0 ) {
				continue;
			}

			pointsLeft.add( point );
		}

		// The list is sorted after filtering, so its order does not depend on the order of the
		// source list.
		Collections.sort( pointsLeft, dbpointComparator );
		jlistDBPointsInDBNode.updateUI();
	}

	private void moveRight() {
		int idx = jlistDBPointsInDBNode.getSelectedIndex();
		// getSelectedIndex is -1 with no selection, and the upper bound guards against a selection
		// index left outside the current model.
		if ( idx < 0 || idx >= jlistDBPointsInDBNode.getModel().getSize() ) {
			return;
		}
		if ( jlistDBPointsInDBNode.getSelectedValue() == null ) {
			return;
		}

		// All selected points are captured before filterPoints refills pointsLeft, so the loop
		// works on a stable array.
		Object[] values = jlistDBPointsInDBNode.getSelectedValues();
		for ( int i=0; i<values.length; i++ ) {
			if ( values[ i ] != null ) {
				DBPoint point = ( DBPoint ) values[ i ];

				String pointName = point.getGlobalName();
				// The point is added by its global name; filterPoints already leaves out points
				// the group contains, so the middle list offers only points not yet in the group.
				pointGroup.addFavoriteDBPointByName( pointName );

				if ( pointName != null ) {
					// With several points selected, the label ends up showing the description of
					// the last one in the selection.
					jlabelDescript.setText( LABEL_DESCRIPTION + point.getDesc() );
				}
			}
		}

		// Refiltering removes the points just added from the middle list; updateUI then repaints
		// the right list, whose data is the group's collection.
		filterPoints();
		jlistDBPointsInGroup.updateUI();
	}

	private void moveLeft() {
		// getSelectedIndex gives the lowest selected row, which later positions the new selection.
		int idx = jlistDBPointsInGroup.getSelectedIndex();
		if ( idx < 0 || idx >= jlistDBPointsInGroup.getModel().getSize() ) {
			return;
		}

		Object[] values;

		values = jlistDBPointsInGroup.getSelectedValues();
		for ( int i=0; i<values.length; i++ ) {
			// Each selected entry is removed from the group's collection by equality, and that
			// collection is also the right list's data.
			pointGroup.getFavoriteDBPoints().remove( values[ i ] );
		}

		// Removed points come back into the middle list if they belong to the current source and
		// pass the type, name and description filters.
		filterPoints();

		// Selects one row inside the shorter list, or none when the group becomes empty.
		jlistDBPointsInGroup.clearSelection();
		if ( pointGroup.getFavoriteDBPoints().size() > 0 ) {
			// Example: a group of 5 with rows 3 and 4 selected gives idx 3; after both are removed
			// the size is 3, so min(3, 2) selects row 2, the new last row.
			jlistDBPointsInGroup.setSelectedIndex( Math.min( idx, pointGroup.getFavoriteDBPoints().size() - 1 ) );
		}

		jlistDBPointsInGroup.updateUI();
	}

	private void filterNodes() {
		// The node list is read again from access control on every call, so each filter change
		// works on the current set of nodes.
		Vector nodes = CommonContext.getAccessControl().getDBNodes();
		Vector showingNodes = new Vector();

		for ( int i=0; i<nodes.size(); i++ ) {
			DBNode node = ( DBNode ) nodes.get( i );

			// Same trimmed, case-insensitive substring test as for points: filter "nd" matches
			// node name "Node1", since "NODE1".indexOf("ND") is 0.
			if ( node.getName().toUpperCase().trim().indexOf( jtextFieldDBNodeNameFilter.getText().trim().toUpperCase() ) < 0 ) {
				continue;
			}

			if ( node.getDesc().toUpperCase().trim().indexOf( jtextFieldDBNodeDescFilter.getText().trim().toUpperCase() ) < 0 ) {
				continue;
			}

			showingNodes.add( node );
		}

		// A new model is installed each time, so the node that was selected before is not kept
		// selected.
		jlistDBNodes.setListData( showingNodes );
	}

	/**
	 * handle the action to move up the point selected.
	 */
	class ActionMoveUp extends AbstractAction {
	
		private static final long serialVersionUID = -214734525428835455L;

	/**
	 * The button built from this action takes its text and tooltip from the bundle values set
	 * here.
	 */
	public ActionMoveUp() {
		putValue( Action.NAME, rb.getString("actionNameMoveUp") );
		putValue( Action.SHORT_DESCRIPTION, rb.getString("actionDescMoveUp") );
	}

	/**
	 * handle the action.
	 * @param e the action event.
	 */
	public void actionPerformed( ActionEvent e ) {
		// Swaps the first selected entry with the one above and moves the selection with it, so
		// repeated clicks keep raising the same point. Example: [A,B,C] with C (index 2) selected
		// becomes [A,C,B] with index 1 selected. Index 0 and -1 (no selection) are ignored.
		int idxSelected = jlistDBPointsInGroup.getSelectedIndex();
		if ( idxSelected > 0 ) {
			Object pointSelected = pointGroup.getFavoriteDBPoints().get( idxSelected );
			pointGroup.getFavoriteDBPoints().set( idxSelected, pointGroup.getFavoriteDBPoints().get( idxSelected -1 ) );
			pointGroup.getFavoriteDBPoints().set( idxSelected-1, pointSelected );
			jlistDBPointsInGroup.setSelectedIndex( idxSelected - 1 );
			jlistDBPointsInGroup.updateUI();
		}
	}
}

	/**
	 * handle the action to move down the point selected.
	 */
	class ActionMoveDown extends AbstractAction {

		private static final long serialVersionUID = 5714509086474733977L;

		public ActionMoveDown() {
			putValue( Action.NAME, rb.getString("actionNameMoveDown") );
			putValue( Action.SHORT_DESCRIPTION, rb.getString("actionDescMoveDown") );

		}

		/**
		 * handle the action.
		 * @param e the action event.
		 */
		public void actionPerformed( ActionEvent e ) {
			int idxSelected = jlistDBPointsInGroup.getSelectedIndex();
			// Mirror of move-up: [A,B,C] with A (index 0) selected becomes [B,A,C] with index 1
			// selected; the last row and -1 fail the bounds test and change nothing.
			if ( idxSelected >= 0 && idxSelected < pointGroup.getFavoriteDBPoints().size() - 1 ) {
				Object pointSelected = pointGroup.getFavoriteDBPoints().get( idxSelected );
				pointGroup.getFavoriteDBPoints().set( idxSelected, pointGroup.getFavoriteDBPoints().get( idxSelected +1 ) );
				pointGroup.getFavoriteDBPoints().set( idxSelected+1, pointSelected );
				jlistDBPointsInGroup.setSelectedIndex( idxSelected + 1 );
				jlistDBPointsInGroup.updateUI();
			}
		}

	}

	public JPanel getJPanelNode() {
		return jpanelNode;
	}

	public JList getJlistDBNodes() {
		return jlistDBNodes;
	}

	public void setJListDBNodes( JList jlistDBNodes ) {
		this.jlistDBNodes= jlistDBNodes;
	}

	public List getPointSource() {
		return pointSource;
	}
	
	/**
	 * A non-null list hides the node panel so that filterPoints reads this list; null shows the
	 * node panel again. Nothing is refiltered here, so the middle list changes only at the next
	 * filterPoints call, for example from setFavoriteGroup or a filter change.
	 */
	public void setPointSource( List pointSource ) {
		this.pointSource = pointSource;
		jpanelNode.setVisible( pointSource == null ) ;
	}
	
}
