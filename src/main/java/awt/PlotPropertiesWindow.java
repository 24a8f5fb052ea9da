/*
 * Implements a modal dialog that edits an XY plot object, either a new one or one already on the
 * diagram, across three tabs: axis point names and scales, trail cache and colour, and named
 * "standard series" of X/Y sample pairs. The constructor builds every control through the three
 * panel builders, and only then fills them from the plot and wires the listeners, because that
 * fill step uses the controls the builders create. Series editing works on the shared curveList
 * and the table model: choosing a name loads its rows, while add and update rebuild a series from
 * the table. On OK, confirmXYPlot validates the inputs and pushes them into the plot, redraws it,
 * registers a new plot with the diagram and its undo manager, then closes.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import pellevel.srd.common.util.ColorParser;
import pellevel.srd.common.util.GBFileFilter;
import pellevel.srd.swing.table.sort.SortTable;

/**
 * Listens to its own window and buttons; every button, radio and the series combo box route to one
 * actionPerformed that dispatches on the event source.
 */
public class PlotPropertiesWindow extends JDialog implements WindowListener, ActionListener{

    private static final long serialVersionUID = 1967195786043703704L;
	/**
	 * Shared by the tab titles and titled borders, and pushed into the UIManager defaults by the
	 * constructor.
	 */
	private Font fnt = new Font("Dialog", Font.PLAIN, 12);

	private GBFrame gbframe;
	private DCSXYPlot dcsPlot;
	
	private int 	 state = 0;             // 状态 0:新建; 1:修改
    /**
     * Axis points for the plot: index 0 is the X point and index 1 the Y point; stays null until
     * confirmXYPlot clones it from the plot.
     */
    public  Vector   axisList;
	/**
	 * Series list edited on the third tab; entries are XYPlotPoint objects that are matched by
	 * name, with the first match winning in update and delete.
	 */
	public  Vector   curveList;
	
	private DCSResource toolResource = new DCSResource("config/tool");  

	public  JButton  okButton;
	public  JButton  cancelButton;
	public  JButton  addButton;
	public  JButton  modifyButton;
	public  JButton  deleteButton;
	public  JButton  locButton;
	public  JButton  addRowButton;
	public  JButton  subRowButton;
	public  JButton  graphButton;
	 
	 public JCheckBox transparent;	 // 透明
	 public JCheckBox rangeBox;      // 全局范围
	 public JCheckBox visiableBox;  // 可见性

	  JRadioButton manualRadio;
	  JRadioButton databaseRadio;
	  JRadioButton adaptiveRadio;
	 
	 public JRadioButton lineButton;	 // 线条
	 public JRadioButton barButton;		 // 条柱

	 public JTextField   locField;
	 public JTextField   graphField;
	 public JTextField   cacheField;

     public JTextField   x_field;
     public JTextField   y_field;
     public JTextField   x_alias;
     public JTextField   y_alias;
     public JTextField   x_high_scale;
     public JTextField   x_low_scale;
     public JTextField   y_high_scale;
     public JTextField   y_low_scale;
	 public JTextField   x_grade;
	 public JTextField   y_grade;
	 
	 public ColorList		   bgList;	 	     // 背景色
 	 public ColorList 		   rectList;  		 // 矩形框色
 	 public ColorList  		   inerRectList;     // 内rect框色
 	 public ColorList   		   fillRectList;     // 背景填充色
 	 public ColorList 		   gridList;	 	 // 网格色
 	 public ColorList		   sampleList;		 // 样式色
 	 public ColorList		   markerList; 		 // 跟踪线色
 	 public LineWidthList 	   widthList; 		 // 线宽
 	 public JComboBox          serialComBox;		 // 标准数据框	  
	    
 	 public DefaultTableModel  model;      // 采样信息
	 public JTable             dataTable;   

	 /**
	  * The dialog is modal over the frame; the font defaults are written to the application-wide
	  * UIManager table before initWindow so that every control built afterwards picks up the same
	  * font, and initWindow must precede initVariable, which reads and wires those controls.
	  */
	 public PlotPropertiesWindow(GBFrame frm, DCSXYPlot plot, int st) {
		 super(frm, true);		
		 // 统一设置各类控件字体
		 UIManager.put("CheckBox.font", fnt);  
		 UIManager.put("Label.font", fnt); 
		 UIManager.put("Button.font", fnt);
		 UIManager.put("RadioButton.font", fnt);
		 UIManager.put("ComboBox.font", fnt);
         UIManager.put("TextField.font", fnt); 
		 gbframe = frm;
		 dcsPlot = plot;
		 state = st;
		 initWindow();
		 initVariable();
	 }
	 
	 /**
	  * Fixed 460x390, non-resizable dialog: the three tab panels fill the center and the OK/Cancel
	  * row sits at the bottom.
	  */
	 public void initWindow() 
	 {
	    // Create a title for this dialog box
		this.setTitle("XY Plot属性");
		this.setResizable(false);
		addWindowListener(this);
		setSize(new Dimension(460, 390));
		// Create tab
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.setFont(fnt);		
		tabbedPane.addTab("X Y属性", createPointPanel());
		tabbedPane.addTab("样式", createStylePanel());
		tabbedPane.addTab("X Y系列", createDataPanel());				
		tabbedPane.setSelectedIndex(0);
	    // Create button panel	 
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout());
	    this.okButton = new JButton(toolResource.getString("Ok"));  
		okButton.setPreferredSize(new Dimension(60, 22));
		btnPanel.add(okButton);
	    btnPanel.add(Box.createHorizontalStrut(5));	    
		this.cancelButton = new JButton(toolResource.getString("Cancel"));  
		cancelButton.setPreferredSize(new Dimension(60, 22));
		btnPanel.add(cancelButton);	  		 
		// Add components
		Container contentPane = this.getContentPane();
		contentPane.add(tabbedPane, BorderLayout.CENTER);
		contentPane.add(btnPanel, BorderLayout.SOUTH);
	}

	/**
	 * Copies the plot's current values into the controls, then registers the listeners, and
	 * finally binds curveList and loads the rows of whichever series the combo box shows first.
	 */
	public void initVariable() 
	{
		x_field.setText(dcsPlot.x_name);
		y_field.setText(dcsPlot.y_name);
	    bgList.setSelectedColor(dcsPlot.bgColor);
		rectList.setSelectedColor(dcsPlot.rectColor);
		inerRectList.setSelectedColor(dcsPlot.inerColor);
	    fillRectList.setSelectedColor(dcsPlot.fillColor);
		gridList.setSelectedColor(dcsPlot.gridColor);
		markerList.setSelectedColor(dcsPlot.trackColor);
		// The checkboxes use opposite encodings: transparent and global range are ticked when the
		// plot's flag is not 1, while visible is ticked only when its flag equals 1; confirmXYPlot
		// writes them back with the same mapping.
		transparent.setSelected((dcsPlot.trans != 1)); 	
	    rangeBox.setSelected((dcsPlot.range!= 1)); 
	    visiableBox.setSelected((dcsPlot.visiable== 1)); 
	    x_alias.setText(dcsPlot.x_alias);
	    y_alias.setText(dcsPlot.y_alias);
	    x_high_scale.setText(dcsPlot.x_high_scale + "");
	    x_low_scale.setText(dcsPlot.x_low_scale + "");
	    y_high_scale.setText(dcsPlot.y_high_scale + "");
	    y_low_scale.setText(dcsPlot.y_low_scale + "");	    	    	    

	    // Scale source 0 is manual with editable limit fields and 1 is database with read-only
	    // fields; for 2 (adaptive) or any other value the fields keep their default editable
	    // state.
	    switch( dcsPlot.scaleSource )
	    {
	    case 0:
	    	manualRadio.setSelected(true);
	    	setScaleStatus(true);
	    	break;
	    case 1:
	    	databaseRadio.setSelected(true);
	    	setScaleStatus(false);
	    	break;
	    case 2:
	    	adaptiveRadio.setSelected(true);
	    	break;
	    default:;
	    }
	    
	    x_grade.setText(dcsPlot.x_num+"");
	    y_grade.setText(dcsPlot.y_num+"");
	    cacheField.setText(dcsPlot.trackCaches+"");
	    graphField.setText(dcsPlot.imagePath);
	    
		// Listeners are attached only after the fields are filled.
		serialComBox.addActionListener(this);	
		okButton.addActionListener(this);		
		cancelButton.addActionListener(this);
		addButton.addActionListener(this);	
		modifyButton.addActionListener(this);	
		deleteButton.addActionListener(this);
		graphButton.addActionListener(this);
		locButton.addActionListener(this);
		addRowButton.addActionListener(this);
		subRowButton.addActionListener(this);	
		manualRadio.addActionListener(this);
		databaseRadio.addActionListener(this);
		adaptiveRadio.addActionListener(this);
				
		// Must be set before insertSampleData, which does nothing while curveList is null.
		curveList = dcsPlot.getStandardVect();
		insertSampleData(serialComBox.getSelectedItem());
	}

    /**
     * Builds the first tab: X/Y point names with their identifiers and visibility, a "量程" block
     * with high/low limits, grid counts and the scale-source radios, and an "其他" block with frame,
     * fill and grid colours plus a background image path.
     */
    public JPanel createPointPanel() 
    {
		final JPanel xyPane   = new JPanel();
		final JPanel pointPane = new JPanel();
		final JPanel scalePane = new JPanel();
		final JPanel x_pane = new JPanel();
		final JPanel y_pane = new JPanel();
		final JPanel otherPane = new JPanel();
		final JPanel colorPane = new JPanel();
		final JPanel innerPane = new JPanel();
		final JPanel gridPane = new JPanel();
		final JPanel imagePane = new JPanel();
		
		colorPane.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 1));
		innerPane.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 1));
		imagePane.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 1));
		x_pane.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		y_pane.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		gridPane.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		// These colour lists start unset here; initVariable later selects the plot's stored
		// colours in them.
		bgList		 = new ColorList();
		rectList	 = new ColorList();
		inerRectList = new ColorList();
		fillRectList = new ColorList();
		gridList	 = new ColorList();	
		transparent  = new JCheckBox("透明");
		rangeBox     = new JCheckBox("全局");
		visiableBox  = new JCheckBox("可见");
		graphButton  = new JButton("...");
		graphButton.setPreferredSize(new Dimension(35, 22));
	    x_field = new JTextField(15);
	    y_field = new JTextField(15);
	    x_alias = new JTextField(8);
	    y_alias = new JTextField(8);
	    x_field.setPreferredSize(new Dimension(30, 22));
	    y_field.setPreferredSize(new Dimension(30, 22));
	    x_alias.setPreferredSize(new Dimension(20, 22));
	    y_alias.setPreferredSize(new Dimension(20, 22));
	    
	    graphField = new JTextField(27);
	    graphField.setPreferredSize(new Dimension(60, 22));
	    x_high_scale = new JTextField(8);
	    x_low_scale = new JTextField(8);
	    y_high_scale = new JTextField(8);
	    y_low_scale = new JTextField(8);
	    manualRadio = new JRadioButton("手动设置");
	    databaseRadio = new JRadioButton("来源数据库");
		adaptiveRadio = new JRadioButton("自适应");

		// The three radios share one ButtonGroup, so exactly one is selected; manual is the
		// default until initVariable applies the plot's scaleSource.
		manualRadio.setSelected(true);

		ButtonGroup groups = new ButtonGroup();
		groups.add(manualRadio);
		groups.add(databaseRadio);
		groups.add(adaptiveRadio);
	    
		// Two rows for the point names, four rows for the other settings and three rows for the
		// scale block.
		pointPane.setLayout(new GridLayout(2, 1, 1, 1));
		otherPane.setLayout(new GridLayout(4, 1, 1, 1));
		scalePane.setLayout(new GridLayout(3, 1, 1, 1));
		scalePane.setBorder(new TitledBorder(
				BorderFactory.createEtchedBorder(), "量程", TitledBorder.LEFT, TitledBorder.TOP, fnt));
		otherPane.setBorder(new TitledBorder(
			    BorderFactory.createEtchedBorder(), "其他", TitledBorder.LEFT, TitledBorder.TOP, fnt));
		xyPane.setLayout(new BorderLayout());		
		x_pane.add(Box.createHorizontalStrut(5));
		x_pane.add(new JLabel("X轴点名:"));
	    x_pane.add(x_field);
	    x_pane.add(Box.createHorizontalStrut(6));
	    x_pane.add(new JLabel("标识"));
 	    x_pane.add(x_alias);
		y_pane.add(Box.createHorizontalStrut(5));
		y_pane.add(new JLabel("Y轴点名:"));
	    y_pane.add(y_field);
	    y_pane.add(Box.createHorizontalStrut(6));
	    y_pane.add(new JLabel("标识"));
	    y_pane.add(y_alias);
	    y_pane.add(Box.createHorizontalStrut(6));
	    y_pane.add(visiableBox);
    
	    colorPane.add(Box.createHorizontalStrut(3));
	    colorPane.add(new JLabel("背景色"));
	    colorPane.add(bgList);
	    colorPane.add(Box.createHorizontalStrut(3));
	    colorPane.add(new JLabel("填充色"));
	    colorPane.add(fillRectList);
	    colorPane.add(Box.createHorizontalStrut(3));
	    colorPane.add(rangeBox);
	 
	    innerPane.add(Box.createHorizontalStrut(3));
	    innerPane.add(new JLabel("外框色"));
	    innerPane.add(rectList);
	    innerPane.add(Box.createHorizontalStrut(3));
	    innerPane.add(new JLabel("内框色"));
	    innerPane.add(inerRectList);
	    innerPane.add(Box.createHorizontalStrut(3));
	    innerPane.add(transparent);
	    
	    gridPane.add(Box.createHorizontalStrut(3));
	    gridPane.add(new JLabel("网格色"));
	    gridPane.add(gridList);
	    
	    imagePane.add(Box.createHorizontalStrut(3));
	    imagePane.add(new JLabel("背景图"));
	    imagePane.add(graphField);
	    imagePane.add(Box.createHorizontalStrut(3));
	    imagePane.add(graphButton);

	    pointPane.add(x_pane);
	    pointPane.add(y_pane);
	    otherPane.add(innerPane);
	    otherPane.add(colorPane);
	    otherPane.add(gridPane);
	    otherPane.add(imagePane);

	    JPanel scale_x_axis = new JPanel();
	    JPanel scale_y_axis = new JPanel();
	    x_grade = new JTextField(2);
	    y_grade = new JTextField(2);
	    scale_x_axis.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
	    scale_y_axis.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
	    scale_x_axis.add(Box.createHorizontalStrut(6));
	    scale_x_axis.add(new JLabel("X轴高限:"));
	    scale_x_axis.add(x_high_scale);
	    scale_x_axis.add(Box.createHorizontalStrut(6));
	    scale_x_axis.add(new JLabel("X轴低限:"));
	    scale_x_axis.add(x_low_scale);
	    scale_x_axis.add(Box.createHorizontalStrut(10));
	    scale_x_axis.add(new JLabel("X网格数:"));
 	    scale_x_axis.add(x_grade);

	    scale_y_axis.add(Box.createHorizontalStrut(6));
	    scale_y_axis.add(new JLabel("Y轴高限:"));
	    scale_y_axis.add(y_high_scale);
	    scale_y_axis.add(Box.createHorizontalStrut(6));
	    scale_y_axis.add(new JLabel("Y轴低限:"));
	    scale_y_axis.add(y_low_scale);
	    scale_y_axis.add(Box.createHorizontalStrut(10));
	    scale_y_axis.add(new JLabel("Y网格数:"));
	    scale_y_axis.add(y_grade);
 
	    JPanel scaleSource = new JPanel();
	    scaleSource.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 1));	       
	    scaleSource.add(manualRadio);
	    scaleSource.add(Box.createHorizontalStrut(6));
	    scaleSource.add(databaseRadio);
	    scaleSource.add(Box.createHorizontalStrut(6));
	    scaleSource.add(adaptiveRadio);

	    scalePane.add(scale_x_axis);
	    scalePane.add(scale_y_axis);
	    scalePane.add(scaleSource);
   
	    xyPane.add(pointPane, BorderLayout.NORTH);
	    xyPane.add(scalePane, BorderLayout.CENTER);
	    xyPane.add(otherPane, BorderLayout.SOUTH);
		
		return xyPane;		
	}

	/**
	 * Builds the second tab with the trail cache time, in seconds, and the trail colour list that
	 * initVariable fills from the plot's track colour.
	 */
	public JPanel createStylePanel()
    {
		final JPanel stylePane   = new JPanel();
		final JPanel samplePane  = new JPanel();
		final JPanel markerPane  = new JPanel();
		markerPane.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
			
		ButtonGroup group = new ButtonGroup();
				
		// Parsed as an integer in confirmXYPlot; an empty field leaves the cache time at 0.
		cacheField = new JTextField(6);
	    cacheField.setPreferredSize(new Dimension(20, 22));
		markerList = new ColorList();		   
	    markerPane.add(Box.createHorizontalStrut(6));
 	    markerPane.add(new JLabel("缓存时间:"));
 	    markerPane.add(Box.createHorizontalStrut(6));
	    markerPane.add(cacheField);
	    markerPane.add(new JLabel("秒"));
	    markerPane.add(Box.createHorizontalStrut(20));
 	    markerPane.add(new JLabel("轨迹颜色:"));
 	    markerPane.add(Box.createHorizontalStrut(6));
	    markerPane.add(markerList);
	    markerPane.setBorder(new TitledBorder(
	    		BorderFactory.createEtchedBorder(), "Plot轨迹", TitledBorder.LEFT, TitledBorder.TOP, fnt));

	    JButton  fillMode = new JButton("...");
	    fillMode.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) 
	    	{
	    		ColorPropertiesWindow cw = new ColorPropertiesWindow(gbframe);
	    		cw.pack();
	    		cw.setVisible(true);
	    	}
        });
	    stylePane.setLayout(new BorderLayout());
	    stylePane.add(markerPane, BorderLayout.NORTH);
		return stylePane;
	}

    /**
     * Builds the third tab: an import row for series files, the series name combo with
     * add/update/delete buttons, colour and width settings for the series, and the editable
     * two-column sample table with row add/remove buttons.
     */
    public JPanel createDataPanel() 
    {
		final JPanel dataPane = new JPanel();
		dataPane.setLayout(new BorderLayout());
			
		// guide line panel
		final JPanel locPane = new JPanel();	
		locPane.setLayout(new BorderLayout());     
		
		final JPanel contentPane = new JPanel();              // content panel
		contentPane.setLayout(new BorderLayout());
	   	    	
    	final JPanel importPane = new JPanel();    // line import panel
		final JPanel itemsPane = new JPanel();
		final JPanel configPane = new JPanel();		
		importPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		itemsPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		configPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		configPane.setBorder(new TitledBorder(
				BorderFactory.createEtchedBorder(), "系列", TitledBorder.LEFT, TitledBorder.TOP, fnt));
		
		importPane.add(new JLabel("导入系列:"));
		locField = new JTextField(27);
		locField.setPreferredSize(new Dimension(50, 22));
		importPane.add(locField);
		locButton = new JButton("...");
		locButton.setPreferredSize(new Dimension(40, 22));
		importPane.add(locButton);
			
		itemsPane.add(new JLabel("标准系列:"));    		
		// Filled with the names of the plot's stored series; getComboBox adds one extra null slot
		// after them.
		serialComBox = new JComboBox(getComboBox(dcsPlot.getStandardVect()));		
		serialComBox.setPreferredSize(new Dimension(120, 22));
		// Editable so that a new series name can be typed in before pressing add.
		serialComBox.setEditable(true);
		itemsPane.add(serialComBox);
		itemsPane.add(Box.createHorizontalStrut(30));	
		addButton = new JButton("新增");    
		modifyButton = new JButton("更新");
		deleteButton = new JButton("删除");
		// Delete starts disabled; insertSampleData enables it only once a stored series is
		// selected.
		deleteButton.setEnabled(false);
		addButton.setPreferredSize(new Dimension(60, 22));
		modifyButton.setPreferredSize(new Dimension(60, 22));
		deleteButton.setPreferredSize(new Dimension(60, 22));
		itemsPane.add(addButton);				
		itemsPane.add(modifyButton);
		itemsPane.add(deleteButton);
				
		// Default series colour, used until a stored series is selected and its own colour
		// replaces it.
		sampleList = new ColorList();
		sampleList.setSelectedColor(ColorParser.getColor("YellowGreen"));	
		widthList =  new LineWidthList();	
		widthList.setPreferredSize(new Dimension(80, 22));
		configPane.add(new JLabel("颜色:"));
    	configPane.add(sampleList);
    	configPane.add(Box.createHorizontalStrut(6));
    	configPane.add(new JLabel("线宽:"));
    	configPane.add(widthList);
    	configPane.add(Box.createHorizontalStrut(6));
    	configPane.add(new JLabel("类型:"));
	    LineStyleList styleList = new LineStyleList();
	    styleList.setPreferredSize(new Dimension(80, 22));
	    configPane.add(styleList);	
	    
		contentPane.add(itemsPane, BorderLayout.NORTH);
		contentPane.add(configPane, BorderLayout.CENTER);		
		locPane.add(importPane, BorderLayout.NORTH);
		locPane.add(contentPane, BorderLayout.CENTER);
	   	    
	    // Starts with 30 blank rows; the columns are named X_axis and Y_axis, and getXYPlotObject
	    // reads column 0 as X and column 1 as Y.
	    model = new DefaultTableModel(30, 2);
		final String columnNames[] = {"X_axis", "Y_axis"};
	    model.setColumnIdentifiers(columnNames);        
	    dataTable = new SortTable();
	    dataTable.setModel(model);

        // 实现超出表格大小的行表头的动态显示	   	    
	    JScrollPane scrollView = new JScrollPane(dataTable);
	    // The row header table is built from the data table and the same count of 30 as the
	    // initial rows.
	    scrollView.setRowHeaderView(new RowHeaderTable(dataTable, 30));
	   	    
	    JPanel editPane = new JPanel();
	    editPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
	    // The icons are loaded from the classpath under /image.
	    this.addRowButton = new JButton(new ImageIcon(getClass().getResource("/image/addRow.png")));
	    this.subRowButton = new JButton(new ImageIcon(getClass().getResource("/image/subRow.png")));	    
	    addRowButton.setPreferredSize(new Dimension(30, 18));
	    subRowButton.setPreferredSize(new Dimension(30, 18));
	    editPane.add(addRowButton);
	    editPane.add(subRowButton);
	   	    
	    dataPane.add(locPane, BorderLayout.NORTH);
	    dataPane.add(scrollView, BorderLayout.CENTER);
	    dataPane.add(editPane, BorderLayout.SOUTH);		
	   	    
	    return dataPane;        
	}
	
	/**
	 * Routes each event by comparing its source with the stored controls. The adaptive radio is
	 * wired as a listener but matches no branch, so choosing it leaves the limit fields as
	 * editable as the last manual or database choice made them.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		if(e.getSource() == okButton)
			confirmXYPlot();
		else if(e.getSource() == cancelButton)
			this.dispose();
		else if(e.getSource() == serialComBox)	// 插入系列
	        insertSampleData(serialComBox.getSelectedItem());
		else if(e.getSource() == addButton)
			addSerialItem();
		else if(e.getSource() == modifyButton)
			modifySerialItem();						
		else if(e.getSource() == deleteButton)	
			deleteSerialItem();
		else if(e.getSource() == graphButton)
			importImage();
		else if(e.getSource() == locButton)
			importXYPlot();	
		else if(e.getSource() == addRowButton)
			addRowsItem();
		else if(e.getSource() == subRowButton)
			subRowsItem();		
		else if(e.getSource() == manualRadio)
			this.setScaleStatus(true);
		else if(e.getSource() == databaseRadio)
			this.setScaleStatus(false);
	}	
	
		/**
		 * Changes only whether the four limit fields can be edited; confirmXYPlot still parses
		 * whatever text they hold in every scale mode.
		 */
		private void setScaleStatus(boolean edit)
		{
			x_high_scale.setEditable(edit);
			x_low_scale.setEditable(edit);
			y_high_scale.setEditable(edit);
			y_low_scale.setEditable(edit);
		}
		
		/**
		 * Validates the dialog and applies it to the plot. Any failed check shows a message and
		 * returns with the dialog still open and nothing changed; only full success disposes the
		 * dialog.
		 */
		public void confirmXYPlot() 
		{
			String x_name = null;
	    	String y_name = null;	// XY 点名称
	    	String aliasX = "";
	    	String aliasY = "";	    	
			String imageName = null; 			
		    float scaleX_high = 0;
			float scaleX_low  = 0;
			float scaleY_high = 0;
			float scaleY_low  =	0;
			int gradeX = 0;
			int gradeY = 0;	
			int trans  = 1;
			int range  = 1;
			
			int scaleSource = 0;
			int tracks = 0;
			int visiable = 0;
			
			// The four name and alias fields are required and are checked in this order, so only
			// the first empty one is reported.
			if(x_field.getText().length() == 0) 
			{
				JOptionPane.showMessageDialog(gbframe, "X Plot点名不能为空!");
				return;
			}				
			if(y_field.getText().length() == 0) 
			{
				JOptionPane.showMessageDialog(gbframe, "Y Plot点名不能为空!");
				return;
			}	
			if(x_alias.getText().length() == 0) 
			{
				JOptionPane.showMessageDialog(gbframe, "X Plot别名不能为空!");
				return;
			}	
			if(y_alias.getText().length() == 0) 
			{
				JOptionPane.showMessageDialog(gbframe, "Y Plot别名不能为空!");
				return;
			}	
			// Each numeric field is optional: empty text keeps the default of 0, while text that
			// does not parse aborts the confirm. For example, "12" for the X grid gives gradeX 12,
			// and "1.5" in that field is rejected because it is parsed as an integer.
			if(x_grade != null)
			{
				String generalStr = x_grade.getText().trim();
				if(generalStr.length() > 0) 
				{
					try {
						gradeX = Integer.parseInt(generalStr);
					} catch(NumberFormatException ne) {
						JOptionPane.showMessageDialog(this, "请检查所输入的X等分值!");
						return;
					}
				}	
			}
			if(y_grade != null)
			{
				String generalStr = y_grade.getText().trim();
				if(generalStr.length() > 0) 
				{
					try {
						gradeY = Integer.parseInt(generalStr);
					} catch(NumberFormatException ne) {
						JOptionPane.showMessageDialog(this, "请检查所输入的Y等分值!");
						return;
					}
				}	
			}
			// The limits are parsed as floats, so for example "100" gives 100.0 and "-2.5" gives
			// -2.5.
			if(x_high_scale != null) 
			{
				String generalStr = x_high_scale.getText().trim();
				if(generalStr.length() > 0)
				{
					try {
						scaleX_high = Float.parseFloat(generalStr);
					} catch(NumberFormatException ne) {
						JOptionPane.showMessageDialog(this, "请检查所输入的X高限值!");
						return;
					}
				}
			}
			if(x_low_scale != null)
			{
			 	String generalStr = x_low_scale.getText().trim();
				if(generalStr.length() > 0) 
				{
					try {
						scaleX_low = Float.parseFloat(generalStr);
					} catch(NumberFormatException ne) {
						JOptionPane.showMessageDialog(this, "请检查所输入的X低限值!");
						return;
					}
				}					
			}
			if(y_low_scale != null) 
			{
				String generalStr = y_low_scale.getText().trim();
		    	if(generalStr.length() > 0)
		    	{
					try {
						scaleY_low = Float.parseFloat(generalStr);
					} catch(NumberFormatException ne) {
						JOptionPane.showMessageDialog(this, "请检查所输入的限Y低限值!");
						return;
					}
		    	}					
			}
			if(y_high_scale != null) 
			{
				String generalStr = y_high_scale.getText().trim();
				if(generalStr.length() > 0) 
				{
					try {
						scaleY_high = Float.parseFloat(generalStr);
					} catch(NumberFormatException ne) {
						JOptionPane.showMessageDialog(this, "请检查所输入的限Y高限值!");
						return;
					}
				}	
			}
			
			// Trail cache time in seconds; an empty field gives 0.
			if(cacheField != null) 
			{
				String trackStr = cacheField.getText().trim();
		    	if(trackStr.length() > 0)
		    	{
					try { // 默认为0
						tracks = Integer.parseInt(trackStr);
					} catch(NumberFormatException ne) {
						JOptionPane.showMessageDialog(this, "请检查所输入的轨迹缓存时间!");
						return;
					}
		    	}	
			}			
			
			// Maps the radio group back to the same 0/1/2 codes that initVariable reads from the
			// plot.
			if(manualRadio.isSelected())
				scaleSource = 0;
			else if(databaseRadio.isSelected())
				scaleSource = 1;
			else if(adaptiveRadio.isSelected())
				scaleSource = 2;
				
            // Vector.clone copies only the element references, so the point objects renamed below
            // are the same objects held in the plot's pointVect.
            if(axisList == null)
            	axisList = (Vector)dcsPlot.pointVect.clone();   //复制一份
            // A plot with no points gets two new blank points, one for the X axis at index 0 and
            // one for the Y axis at index 1, before they are named.
            if(axisList.size() == 0) {       // 创建空白对象
				axisList.add(new XYPlotPoint(dcsPlot));
				axisList.add(new XYPlotPoint(dcsPlot));
			}
            // The trimmed names and aliases are stored both in the axis points and, through
            // setAttributes, in the plot itself.
            x_name = x_field.getText().trim();
            y_name = y_field.getText().trim();
            aliasX = x_alias.getText().trim();
            aliasY = y_alias.getText().trim();
			Color bgColor = bgList.getSelectedColor();
			Color rectColor = rectList.getSelectedColor();
			Color fillColor = fillRectList.getSelectedColor();
			Color inerRectColor = inerRectList.getSelectedColor();
			Color gridColor = gridList.getSelectedColor();
			Color markerColor = markerList.getSelectedColor();
		    // Ticked transparent or global range gives 0 and unticked gives 1, while ticked
		    // visible gives 1, matching how initVariable read them.
		    trans = (transparent.isSelected() ? 0 : 1);
		    range = (rangeBox.isSelected() ? 0 : 1);
		    visiable= (visiableBox.isSelected() ? 1 : 0);
		    imageName = graphField.getText().trim();

			((XYPlotPoint)axisList.get(0)).setName(x_name);
			((XYPlotPoint)axisList.get(1)).setName(y_name);
			((XYPlotPoint)axisList.get(0)).setAlias(aliasX);
			((XYPlotPoint)axisList.get(1)).setAlias(aliasY);
			
			// The drawing surface comes from the frame's active diagram, so the redraw and
			// registration below apply to that diagram.
			DiagramFrame dframe = gbframe.getActiveFrame();
			DiagramPanel dpanel = dframe.getDiagramPanel();
			Dimension d = dpanel.getSize();
			Graphics g = dpanel.getGraphics();
			DCSDiagram diagram = dpanel.getDiagram();

			// State 0 creates: the configured plot is drawn, added to the diagram, made the active
			// object and recorded as a DrawEdit on the diagram's undo list.
			if(state == 0) {
				dcsPlot.setPoints(axisList);
				dcsPlot.setStandardVect(curveList);
				dcsPlot.setAttributes(x_name, y_name, aliasX, aliasY, gradeX, gradeY, scaleX_high, scaleX_low, 
						scaleY_high, scaleY_low, scaleSource, bgColor, rectColor,
						inerRectColor, fillColor, gridColor, markerColor, trans, range, visiable, imageName, tracks);
				dcsPlot.getXYPlotVect();
				dcsPlot.draw(g, d, false);
				diagram.addObject(dcsPlot);
								 
				// mark is called once before set, on the previously active object, and once after,
				// on the new plot.
				ActiveObject activeObject = diagram.getActiveObject();
				activeObject.mark(g, d);
				activeObject.set(dcsPlot);
				activeObject.mark(g, d);			    
			    // Add edit object into undo list
				DrawEdit edit = new DrawEdit(dcsPlot);
				GBUndoManager undoManager = diagram.getUndoManager();
				undoManager.addEdit(edit);
			}else {
				// For an existing plot, mark is called before the update and again after the
				// redraw, so it brackets the change to the drawing.
				dcsPlot.mark(g, d);
				dcsPlot.setPoints(axisList);
				dcsPlot.setStandardVect(curveList);
				dcsPlot.setAttributes(x_name, y_name, aliasX, aliasY, gradeX, gradeY, scaleX_high, scaleX_low,
						scaleY_high, scaleY_low, scaleSource, bgColor, rectColor,
						inerRectColor, fillColor, gridColor, markerColor, trans, range, visiable, imageName, tracks);
				dcsPlot.getXYPlotVect();
				dcsPlot.draw(g, d, false);
				dcsPlot.mark(g, d);
			}
			// The diagram is flagged as modified and the owner's MMI model is refreshed only after
			// a successful apply.
			this.dispose();
			diagram.setModified(true);
			dframe.getOwner().getMMIModel().update();		
	    }

	    /**
	     * Turns a vector of XYPlotPoint into their names for the combo box. The array is one
	     * longer than the vector, so its last slot is null; for example, two series "A" and "B"
	     * give {"A", "B", null}, and an empty vector gives {null}.
	     */
	    public String[] getComboBox(Vector vect) 
	    {
	    	String[] serialBox = new String[vect.size()+1];
	    	
	    	for(int i = 0; i < vect.size(); i ++) {
	    		XYPlotPoint plot = (XYPlotPoint)vect.get(i);
	    		serialBox[i] = plot.getName();
	    	}
	    	return serialBox;	    	
	    }
	    
		/**
		 * Loads the table for the given combo item. A null item clears the table to 20 blank rows,
		 * makes the name editable and enables add; a name equal to a stored series loads that
		 * series' colour, width and X/Y rows, locks the name and enables delete. The checks run
		 * once per stored series, so with duplicate names the last match fills the table.
		 */
		private void insertSampleData(Object item) 
		{
		  // With an empty curveList the loop never runs, so the table, the buttons and the
		  // editability stay as they were.
		  if(curveList == null) return;
		  for(int i = 0; i < curveList.size(); i++) {
		    XYPlotPoint xyplot = (XYPlotPoint)curveList.get(i);	
		    // The null branch is repeated for every stored series, and each pass leaves the same
		    // 20 blank rows.
		    if(item == null) {
		    	serialComBox.setEditable(true);	// item设置可以编辑
		    	addButton.setEnabled(true);
		    	deleteButton.setEnabled(false);
		    	model.getDataVector().clear();
		    	model.fireTableRowsDeleted(0, model.getRowCount());
		        for(int n = 0; n < 20; n ++) {
		    	 	String[] xy = new String[2];
			    	xy[0] = "";
			        xy[1] = "";
			        model.insertRow(n, xy);
		        }    		
		    }	else if(item.equals(xyplot.getName())) {
			      // The width list is selected by the index stored as the series' width, the same
			      // index getXYPlotObject saves.
			      sampleList.setSelectedColor(xyplot.getPlotColor());
			      widthList.setSelectedIndex(xyplot.getPlotWidth());
			      serialComBox.setEditable(false);
			      addButton.setEnabled(false);
			      deleteButton.setEnabled(true);
			      // The old rows are dropped before the series' records are inserted in their
			      // stored order, for example records (1.0, 2.0) and (3.0, 4.0) become rows
			      // "1.0","2.0" and "3.0","4.0".
			      model.getDataVector().clear();
			      model.fireTableRowsDeleted(0, model.getRowCount());
			      for(int n = 0; n < xyplot.getSerialVect().size(); n ++)
			      {
			    	 DataRecord record = (DataRecord)xyplot.getSerialVect().get(n);
			    	 String[] xy = new String[2];
			    	 xy[0] = record.getX_plot() + "";
			         xy[1] = record.getY_plot() + "";
			         model.insertRow(n, xy);
			      }
		    }
		    // Any cell editor still open is discarded without saving, so its value does not carry
		    // into the newly loaded rows.
		    dataTable.removeEditor(); 
		    model.fireTableDataChanged();
		    }
		}
		
		/*
		 *  增加标准系列
		 */
		private void addSerialItem() 
		{
			// An empty or null name is refused; a name that already exists is not checked, so
			// adding it again stores a second series under the same name.
			if(serialComBox.getSelectedItem() == null || serialComBox.getSelectedItem().equals(""))		
			{
				JOptionPane.showMessageDialog(this, "请输入标准系列名称!");
				return;				
			}

		    // The editable combo box returns the typed text as its selected item, and that text
		    // becomes the series name.
		    String serialItem = (String)serialComBox.getSelectedItem();
			XYPlotPoint plotPoint = getXYPlotObject(serialItem);
			// The new series is built from the current table rows and colour/width choices, then
			// appended to curveList.
			curveList.add(plotPoint);
			insertSampleData(serialComBox.getSelectedItem());
		    // The name is added to the combo items only after the table has been reloaded from the
		    // newly stored series.
		    serialComBox.addItem(serialComBox.getSelectedItem());
		}
		
		/*
		 * 更新标准系列
		 */
		private void modifySerialItem() 
		{
			// Replaces the series by removing the first entry with the selected name and appending
			// a fresh one built from the table, so the updated series moves to the end of
			// curveList. If no entry matches, this simply appends a new series; the combo box
			// entries are left unchanged either way.
			String serialItem = (String) serialComBox.getSelectedItem();
			for(int i = 0; i < curveList.size(); i++) {
			    XYPlotPoint xyp = (XYPlotPoint)curveList.get(i);
			    if(xyp.getName().equals(serialItem)) {
					curveList.remove(xyp);
					break;          // 第一个匹配项
		    	}
			}
			XYPlotPoint plotPoint = getXYPlotObject(serialItem);
			curveList.add(plotPoint);			    
		}
		
		/*
		 *  删除系列
		 */
		private void deleteSerialItem() 
		{
			// The name is dropped from the combo box first, then only the first series with that
			// name is removed from curveList.
			String serialItem = (String) serialComBox.getSelectedItem();
			serialComBox.removeItem(serialItem);
			for(int i = 0; i < curveList.size(); i++) 
			{
			    XYPlotPoint xyp = (XYPlotPoint)curveList.get(i);
			    if(xyp.getName().equals(serialItem)) 
			    {
				   curveList.remove(xyp);
				   break;          // 第一个匹配项
		    	}
			}			
		}	

		/**
		 * Builds a series from the current controls: a new point on the plot named after the item,
		 * with the chosen colour and width index, and one DataRecord for each table row whose two
		 * cells both hold plain decimal numbers.
		 */
		private XYPlotPoint getXYPlotObject(String item) 
		{
			final XYPlotPoint plot = new XYPlotPoint(dcsPlot);	
			plot.setName(item);
			plot.setPlotColor(sampleList.getSelectedColor());
			plot.setPlotWidth(widthList.getSelectedIndex());			
			// Commits the cell still being edited, so the value typed last reaches the model
			// before the rows are read.
			if(dataTable.isEditing())
				dataTable.getCellEditor().stopCellEditing();
			final DefaultTableModel tableModel = (DefaultTableModel)dataTable.getModel();
		    Vector samples = tableModel.getDataVector();
			for(int i = 0; i < samples.size(); i++) {
				Vector row = (Vector)samples.get(i);
				
				if(row.get(0) != null && row.get(1) != null && !row.get(0).equals("") && !row.get(1).equals("")) {
					// 仅保留两列均为数值的行
					if(!(Pattern.matches("^(-?\\d+)(\\.\\d+)?$", row.get(0).toString()) && Pattern.matches("^(-?\\d+)(\\.\\d+)?$", row.get(1).toString())))
						continue;
					// The pattern allows an optional minus sign, digits and an optional fraction,
					// so "-3.5" and "7" pass, while "1e3", ".5", "+2" and "3." cause the row to be
					// skipped. Each kept row is stored both as the text "x,y" and as two floats;
					// for example, "2" and "-0.5" give "2,-0.5", 2.0 and -0.5.
					DataRecord record = new DataRecord();
					record.setPlot(row.get(0) + "," + row.get(1));
					record.setX_plot(Float.parseFloat(row.get(0) + ""));
					record.setY_plot(Float.parseFloat(row.get(1) + ""));
					plot.getSerialVect().add(record);
				}
			}
			return plot;
		}	

		/**
	     * 从xml文件导入XY系列
	     */
	    private void importXYPlot() 
	    {  
	    	// Records the existing series names before the import, so that only names new to the
	    	// list are selected afterwards; the list also includes the trailing null from
	    	// getComboBox.
	    	Vector comBoxVect = new Vector();
	    	for(int n = 0; n < getComboBox(curveList).length; n++) {
	    		comBoxVect.add(getComboBox(curveList)[n]);
	    	}  
	    	
	 		GBFileFilter filter = new GBFileFilter("xml", "xml, (*.xml)");
			
			JFileChooser fc = new JFileChooser();
			if(filter != null)
				fc.addChoosableFileFilter(filter);
			
			// Shows the chooser with an xml filter added; only the approve result goes on to load
			// the file.
			int returnVal = fc.showDialog(null, "导入");
			fc.setDialogTitle("导入");
			
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				String xmlPath = fc.getSelectedFile().getPath();
				XYPlotImport xyImport = new XYPlotImport(this, "");
			    // A negative result from loadData aborts the import, leaving the path field and
			    // curveList unchanged.
			    if(xyImport.loadData(xmlPath) < 0) return;            /* 数据导入 */
			    
			    locField.setText(xmlPath);
			    // The imported list replaces curveList completely, so series that are not in the
			    // file are dropped from the list, although their names remain in the combo box.
			    curveList = xyImport.getCurveList();           /* 更新系列 */
			    for(int i = 0; i < curveList.size(); i++) {
			    	XYPlotPoint xy = (XYPlotPoint)curveList.get(i);
			    	// Each imported name that was not there before loads its rows and becomes the
			    	// combo model's selection without being added as an item, so the last new name
			    	// is the one left shown.
			    	if(!comBoxVect.contains(xy.getName())) {
			    		insertSampleData(xy.getName());
						serialComBox.getModel().setSelectedItem(xy.getName());						
			    	}
			    }
						   
			} else if(returnVal == JFileChooser.CANCEL_OPTION) {
				return;
			}
	    }
	    
	    /**
	     * Appends one row after the last row; DefaultTableModel pads the empty vector to the two
	     * columns.
	     */
	    private void addRowsItem() {
	         int index = model.getRowCount();
	         model.insertRow(index, new Vector());
	         model.fireTableDataChanged();
	    }

	    /**
	     * Removes only the row at the table's selected row index, and does nothing when no row is
	     * selected.
	     */
	    private void subRowsItem() {
	         int index = dataTable.getSelectedRow();
	         if(index < 0) return;
	         model.removeRow(index);
	         model.fireTableDataChanged();
	    }
	    
	    // 背景图片导入
		private void importImage() 
		{
			// The chooser opens in the frame's image directory, offers jpg and gif filters, and
			// shows a preview beside the file list.
			File imagePath = new File(GBFrame.getImagePath());
			
			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(imagePath);
			fc.addChoosableFileFilter(new GBFileFilter("jpg", "JPG Files,  (*.jpg)"));
			fc.addChoosableFileFilter(new GBFileFilter("gif", "GIF Files,  (*.gif)"));
			ImagePreview ip = new ImagePreview(fc);
			fc.setAccessory(ip);
			fc.setPreferredSize(new Dimension(520, 360));
			int returnVal = fc.showOpenDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File f = fc.getSelectedFile();
			    // Only the path text is set here; it is stored in the plot as imagePath when
			    // confirmXYPlot succeeds.
			    graphField.setText(f.getPath());
			    System.out.println("Image name = " + f.getPath());
			}
		}
	    
		public void windowActivated(WindowEvent e) {}

		public void windowClosed(WindowEvent e) {}

		public void windowDeactivated(WindowEvent e) {}

		public void windowDeiconified(WindowEvent e) {}

		public void windowIconified(WindowEvent e) {}

		public void windowOpened(WindowEvent e) {}

		/**
		 * Closing the window disposes it like Cancel, so none of the edits reach the plot through
		 * confirmXYPlot.
		 */
		public void windowClosing(WindowEvent e) {
			this.dispose();
		}	
}
