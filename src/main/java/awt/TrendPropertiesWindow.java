/*
 * Builds the modal editor for a trend element's properties. It also writes the accepted values
 * back to the element and redraws it on the active diagram. The constructor builds two tabs. The
 * first tab is the trend's point list, a per-point attribute form and the time-range, interval and
 * sample fields. The second tab holds colours, grid settings, scale, time format and legend
 * options. initListener then loads the trend's current values into those controls and attaches
 * listeners. Point edits go to a private working vector until OK. ok_click then parses every
 * field, aborts with a message on the first bad one, and pushes the points and attributes into the
 * trend. Finally it either adds the trend to the diagram with an undo entry or repaints it in
 * place.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to its own window events and to the OK, Cancel, time-mode, scale, time-format and legend
 * controls; point buttons and list selection use anonymous listeners instead.
 */
public class TrendPropertiesWindow extends JDialog
    implements WindowListener, ActionListener {

	/**
	 * Parent of the dialog and of every message box shown from ok_click; ok_click also uses it to
	 * reach the active diagram frame.
	 */
	private GBFrame gbFrame;
    private DCSTrend dcsTrend;
    /**
     * ok_click compares this with 0 to choose between adding the trend to the diagram and
     * repainting it in place.
     */
    private byte state; // 0 for a new element, otherwise modify an existing one
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Each colour list is loaded from the trend when the style tab is built and read back in
     * ok_click, so adding one means touching both places.
     */
    private ColorList outBorderCBX, inBorderCBX, fgCBX, bgCBX, gridCBX;
    private JComboBox lsCBX, utCBX, timeStyle;
    private JCheckBox currentCheck, intervalCheck, leftScaleCheck, rightScaleCheck,
    timeCheck, legendCheck, descCheck, unitCheck, foreGradeBox, backGradeBox;
    /**
     * beginTimeField and endTimeField hold HH:mm:ss text in their timeTextField, which ok_click
     * parses with dateformat; endTimeField is disabled, so only the begin time is editable here.
     */
    private JNumberField  beginTimeField, endTimeField;
    private JTextField itField, nsField, xgField, ygField, durationField;
    private JTextField lfScaleField, lfScaleInField, rgScaleField, rgScaleInField;
    private JRadioButton rightRadio, blowRadio, unmoveRadio, moveRadio;
    private JList pointList;
    /**
     * Working copy of the trend's points, created lazily by getNameList and indexed in step with
     * pointList's rows, so row i of the list always describes element i of this vector.
     */
    private Vector points = null;

	/**
	 * Parses both ends of a zero-to-zero range in ok_click; only hours, minutes and seconds count,
	 * so the computed duration stays within one day when end follows begin.
	 */
	private SimpleDateFormat dateformat = new SimpleDateFormat ("HH:mm:ss");
	private DCSResource toolResource = new DCSResource("config/tool");
	private Font fnt = new Font("Dialog", Font.PLAIN, 12);

	//point
	private JTextField pnField, hlField, llField;
    private JComboBox fdCBX, flwCBX;
    private ColorList drawCList;
    /**
     * Items of the field combo; the chosen string is stored on a point with setFD and shown after
     * the point name in the list.
     */
    private String[] fdString = {"AV","LL","HL","BV","TV","EU","ED"};
	private TrendPoint trendPoint;

	/**
	 * stateType decides in ok_click whether the trend is new (0) and must be added to the diagram,
	 * or already present and only redrawn.
	 */
	public TrendPropertiesWindow(GBFrame frame,
                                 DCSTrend trend,
                                 byte stateType) {
    	super(frame, true);
        // These are global UIManager defaults. They are set before any component is created, so
        // every control built below picks up the 12-point Dialog font. They also stay in place for
        // components created later elsewhere in the application.
        UIManager.put("CheckBox.font",fnt);
    	UIManager.put("Label.font",fnt);
    	UIManager.put("Button.font",fnt);
    	UIManager.put("RadioButton.font",fnt);
    	UIManager.put("ComboBox.font",fnt);
    	UIManager.put("TextField.font",fnt);
        
        gbFrame = frame;
        dcsTrend = trend;
        state = stateType;
        setTitle(toolResource.getString("TrendProperty"));
        setResizable(false);
        addWindowListener(this);
        setSize(new Dimension(520, 410));

        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.setFont(fnt);
        // Building the first tab calls getNameList, which creates the points working copy; every
        // point action relies on it being non-null afterwards.
        tabbedPane.addTab(toolResource.getString("Properties"),null,createPointPanel(),null);
        tabbedPane.addTab(toolResource.getString("TrendLayout"),null, createStylePanel(),null);
        tabbedPane.setSelectedIndex(0);

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout());
        okButton = new JButton(toolResource.getString("Ok"));
        okButton.addActionListener(this);
        btnPanel.add(okButton);
        btnPanel.add(Box.createHorizontalStrut(5));
        cancelButton = new JButton(toolResource.getString("Cancel"));
        cancelButton.addActionListener(this);
        btnPanel.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.add(tabbedPane, BorderLayout.CENTER);
        contentPane.add(btnPanel, BorderLayout.SOUTH);
        // Runs last because it reads and sets controls that both tab builders create; calling it
        // earlier would reach null fields.
        initListener();

	}
	/**
	 * Each entry has the form name.FD with a trailing space, for example a point named T1 with
	 * field AV gives "T1.AV ". Entries come out in the order of points, which keeps list indexes
	 * and vector indexes aligned.
	 */
	public Vector getNameList () {
		// Built on the first call and reused afterwards, so this becomes the working list for the
		// whole dialog. Vector.clone copies only the element references; an edited point is
		// replaced, so adding, removing and editing entries stay local until OK hands the vector
		// to the trend.
		if (points == null)
			points = (Vector)dcsTrend.getPoints().clone();
		Vector nameList = new Vector();
		for (int i = 0; i < points.size(); i++) {
			TrendPoint tp = (TrendPoint)points.elementAt(i);
			String s = tp.getName() + "." + tp.getFD() + " ";
			nameList.add(s);
		}
		return nameList;
	}

	/**
	 * Builds the left-hand attribute form next to the list, its Add, Modify and Delete buttons,
	 * and the two mutually exclusive time modes with their interval field. The controls are filled
	 * from the trend as they are created.
	 */
	public JPanel createPointPanel() {
		JPanel editPane = new JPanel();
		JPanel panel1 = new JPanel();
		JPanel attPane = createAttPane();
		panel1.setLayout(new BoxLayout(panel1, BoxLayout.LINE_AXIS));
		editPane.setLayout(new GridLayout(1, 2, 2, 0));
		// The list model is a fresh vector of names, not points; every later change to points must
		// be followed by setListData(getNameList()) or the rows fall out of step.
		pointList = new JList(getNameList());
		pointList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrlPane = new JScrollPane(pointList);
		scrlPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), toolResource.getString("TrendPoint"), TitledBorder.LEFT, TitledBorder.TOP,fnt));
		scrlPane.setAutoscrolls(true);
		panel1.add(scrlPane, BorderLayout.CENTER);
		JPanel panel2 = new JPanel();
		panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));
		JButton addButton = new JButton(toolResource.getString("AddPoint"));
		addButton.setPreferredSize(new Dimension(60, 22));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				add_Click();
			}
		});
		JButton modButton = new JButton(toolResource.getString("ModifyPoint"));
		modButton.setPreferredSize(new Dimension(60, 22));
		modButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edit_Click();
			}
		});
		JButton delButton = new JButton(toolResource.getString("DeletePoint"));
		delButton.setPreferredSize(new Dimension(60, 22));
		delButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deletePoint();
			}
		});
		panel2.add(addButton);
		panel2.add(modButton);
		panel2.add(delButton);
		panel1.add(panel2, BorderLayout.EAST);
        // Both checkboxes join this group, so choosing one clears the other and exactly one time
        // mode can be saved as the trend type.
        ButtonGroup group = new ButtonGroup();
        JPanel modelPanel0 = new JPanel();
        modelPanel0.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel modelLabel0 = new JLabel(toolResource.getString("CurrentTime"));
        String[] s1 ={toolResource.getString("UnitMinutes"),toolResource.getString("UnitHours"),toolResource.getString("UnitDays")};
        currentCheck = new JCheckBox(toolResource.getString("TimesLength"));
        durationField = new JTextField("30", 3);
        utCBX = new JComboBox(s1);
        modelPanel0.add(currentCheck);
        modelPanel0.add(durationField);
        modelPanel0.add(utCBX);

        JPanel modelPanel2 = new JPanel();
        modelPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        beginTimeField = new JNumberField();
        beginTimeField.timeTextField.setText("00:00:00");
        endTimeField = new JNumberField();
        endTimeField.setEnabled(false);
        beginTimeField.setPreferredSize(new Dimension(70, 22));
        endTimeField.setPreferredSize(new Dimension(70, 22));
        intervalCheck = new JCheckBox(toolResource.getString("CurrentDay"));
        modelPanel2.add(intervalCheck);
        modelPanel2.add(beginTimeField);
        modelPanel2.add(endTimeField);

        group.add(currentCheck);
        group.add(intervalCheck);
        // For a current-time trend, begDesc holds the raw duration text and endDesc the unit
        // label, the same strings ok_click stores. In the other mode they hold the HH:mm:ss begin
        // and end times. The mode therefore decides how the two descriptions are read back.
        if (dcsTrend.trendType == DCSTrend.CURRENT_REAL_TREND) {
        	currentCheck.setSelected(true);
        	durationField.setText(dcsTrend.begDesc);
        	utCBX.setSelectedItem(dcsTrend.endDesc);
        	endTimeField.timeTextField.setText("23:59:59");
        } else {
        	intervalCheck.setSelected(true);
        	beginTimeField.timeTextField.setText(dcsTrend.begDesc);
        	// In interval mode the unit combo shows its second entry; ok_click ignores the unit in
        	// that mode.
        	utCBX.setSelectedIndex(1);
        	endTimeField.timeTextField.setText(dcsTrend.endDesc);
        }
    	JPanel panel4 = new JPanel();
    	panel4.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel label4 = new JLabel(toolResource.getString("Interval"));
        panel4.add(label4);
    	// The interval is edited as free text and parsed as an integer only when OK is pressed.
    	itField = new JTextField(String.valueOf(dcsTrend.getInterval()), 3);
    	itField.setPreferredSize(new Dimension(30,22));
    	panel4.add(itField);

		JPanel panel5 = new JPanel();
		panel5.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel label5 = new JLabel(toolResource.getString("SampleNumber"));
        panel5.add(label5);
		// Read-only display of the trend's sample count; ok_click still parses it back, falling
		// back to 30 only if it is empty.
		nsField =  new JTextField(String.valueOf(dcsTrend.getNumberOfSamples()), 3);
		nsField.setEditable(false);
		panel5.add(nsField);

		JPanel pointPanel = new JPanel();

        //////////////////////// intervalPanel
        JPanel intervalPanel = new JPanel();
        intervalPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        intervalPanel.add(panel4);

        pointPanel.setLayout(new BoxLayout(pointPanel, BoxLayout.Y_AXIS));
        pointPanel.add(panel1);
        pointPanel.add(modelPanel0);
        pointPanel.add(modelPanel2);
        pointPanel.add(intervalPanel);
        JSeparator septor = new JSeparator();
        septor.setOrientation(SwingConstants.VERTICAL);

        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(septor,BorderLayout.WEST);
        contentPane.add(pointPanel,BorderLayout.CENTER);

        // The attribute form fills the left cell and the list with the time settings fills the
        // right cell of the 1 by 2 grid.
        editPane.add(attPane);
        editPane.add(contentPane);
        return editPane;
	}
	/**
	 * Loads the outer border, inner border, two fill colours, grid counts, grid line style and
	 * grid colour from the trend. The right cell comes from createLayoutPanel.
	 */
	public JPanel createStylePanel() {
        JPanel panel1 = new JPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel1.add(Box.createHorizontalStrut(5));
        JLabel label1 = new JLabel(toolResource.getString("OuterColor"));
        panel1.add(label1);
        panel1.add(Box.createHorizontalStrut(2));
        outBorderCBX = new ColorList();
        // setSelectedColor is fed the trend's current colour so an unchanged dialog writes the
        // same colour back.
        outBorderCBX.setSelectedColor(dcsTrend.getOutBorderColor());
        panel1.add(outBorderCBX);

        JPanel panel8 = new JPanel();
        panel8.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel8.add(Box.createHorizontalStrut(5));
        JLabel label8 = new JLabel(toolResource.getString("InnerColor"));
        panel8.add(label8);
        panel8.add(Box.createHorizontalStrut(2));
        inBorderCBX = new ColorList();
        inBorderCBX.setSelectedColor(dcsTrend.getInBorderColor());
        panel8.add(inBorderCBX);

        JPanel panel7 = new JPanel();
        panel7.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel7.add(Box.createHorizontalStrut(5));
        JLabel label7 = new JLabel(toolResource.getString("BackColor"));
        panel7.add(label7);
        panel7.add(Box.createHorizontalStrut(2));
        // fgCBX feeds the fc value that ok_click passes to setAddAttributes, while bgCBX feeds bc
        // for setAttributes.
        fgCBX = new ColorList();
        fgCBX.setSelectedColor(dcsTrend.getFGColor());
        backGradeBox = new JCheckBox(toolResource.getString("Gradient"));
        panel7.add(fgCBX);
        panel7.add(backGradeBox);

        JPanel panel2 = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel2.add(Box.createHorizontalStrut(5));
        JLabel label2 = new JLabel(toolResource.getString("FillColor"));
        panel2.add(label2);
        panel2.add(Box.createHorizontalStrut(2));
        bgCBX = new ColorList();
        bgCBX.setSelectedColor(dcsTrend.getBGColor());
        panel2.add(bgCBX);

        JPanel northPanel = new JPanel();
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
        northPanel.add(panel1);
        northPanel.add(panel8);
        northPanel.add(panel7);
        northPanel.add(panel2);

        JPanel panel3 = new JPanel();
        panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel3.add(Box.createHorizontalStrut(5));
        JLabel label3 = new JLabel(toolResource.getString("XGridNum"));
        panel3.add(label3);
        // Grid counts are shown as text and parsed in ok_click; an empty field is saved as 0.
        xgField = new JTextField(String.valueOf(dcsTrend.getNumberOfXGrid()), 5);
        panel3.add(xgField);

        JPanel panel4 = new JPanel();
        panel4.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel4.add(Box.createHorizontalStrut(5));
        JLabel label4 = new JLabel(toolResource.getString("YGridNum"));
        label4.setFont(fnt);
        panel4.add(label4);
        ygField = new JTextField(String.valueOf(dcsTrend.getNumberOfYGrid()), 5);
        panel4.add(ygField);

        JPanel panel5 = new JPanel();
        panel5.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel5.add(Box.createHorizontalStrut(5));
        JLabel label5 = new JLabel(toolResource.getString("GridModel"));
        panel5.add(label5);
        // The combo index is the stored grid line style, and ok_click saves the selected index
        // back as a byte, so index and style value must match.
        lsCBX = new LineStyleList();
        lsCBX.setSelectedIndex(dcsTrend.getLineStyleOfGrid());
        lsCBX.setPreferredSize(new Dimension(120, 22));
        panel5.add(lsCBX);

        JPanel panel6 = new JPanel();
        panel6.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel6.add(Box.createHorizontalStrut(5));
        JLabel label6 = new JLabel(toolResource.getString("GridColor"));
        panel6.add(label6);
        gridCBX = new ColorList();
        gridCBX.setSelectedColor(dcsTrend.getGridColor());
        panel6.add(gridCBX);

        JPanel gridPanel = new JPanel();
        gridPanel.setLayout(new BoxLayout(gridPanel, BoxLayout.Y_AXIS));
        gridPanel.add(panel3);
        gridPanel.add(panel4);
        gridPanel.add(panel6);
        gridPanel.add(panel5);

        //////////////////////// stylePanel
        JPanel stylePanel = new JPanel();
        stylePanel.setLayout(new BorderLayout());
        stylePanel.add(northPanel, BorderLayout.NORTH);
        stylePanel.add(gridPanel, BorderLayout.CENTER);

        //////////////////////// contentPanel
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new GridLayout(1,2,2,0));
        contentPanel.add(stylePanel);
        contentPanel.add(createLayoutPanel());
        return contentPanel;
	}

	/**
	 * Builds the per-point form shared by Add and Modify. Its controls start with defaults: high
	 * scale 100, low scale 0, red curve, width index 1. A list selection replaces them with the
	 * chosen point's values.
	 */
	public JPanel createAttPane() {
		JPanel attributePanel = new JPanel();
        JPanel panel1 = new JPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel1.add(Box.createHorizontalStrut(5));
        JLabel label1 = new JLabel(toolResource.getString("PointName"));
        panel1.add(label1);
        pnField = new JTextField("",15);
        panel1.add(pnField);

        JPanel panel2 = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel2.add(Box.createHorizontalStrut(5));
        JLabel label2 = new JLabel(toolResource.getString("FieldName"));
        panel2.add(label2);
        // The field combo is disabled, so its value only changes when selectPointDisplay copies a
        // selected point's field into it.
        fdCBX =  new JComboBox(fdString);
        fdCBX.setSelectedItem("");
        fdCBX.setEnabled(false);
        panel2.add(fdCBX);

        JPanel panel3 = new JPanel();
        panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel3.add(Box.createHorizontalStrut(5));
        JLabel label3 = new JLabel(toolResource.getString("HighScale"));
        JLabel descLabel = new JLabel(toolResource.getString("DefaultValue"));
        panel3.add(label3);
        // With these defaults a new point passes the low-below-high check in confirmButtonAction.
        hlField = new JTextField(String.valueOf(100),5);
        panel3.add(hlField);
        panel3.add(descLabel);

        JPanel panel4 = new JPanel();
        panel4.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel4.add(Box.createHorizontalStrut(5));
        JLabel label4 = new JLabel(toolResource.getString("LowScale"));
        panel4.add(label4);
        llField = new JTextField(String.valueOf(0),5);
        panel4.add(llField);

        JPanel panel5 = new JPanel();
        panel5.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel5.add(Box.createHorizontalStrut(5));
        JLabel label5 = new JLabel(toolResource.getString("CurveColor"));
        panel5.add(label5);
        // Starts red; selectPointDisplay overwrites it with the selected point's colour.
        drawCList = new ColorList();
        drawCList.setSelectedColor(Color.RED);
        panel5.add(drawCList);

        JPanel panel7 = new JPanel();
        panel7.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel7.add(Box.createHorizontalStrut(5));
        JLabel label7 = new JLabel(toolResource.getString("CurveWidth"));
        panel7.add(label7);
        // The selected index itself is stored as the point's line width, so index 1 is the default
        // width and setSelectedIndex(tp.getLineWidth()) restores it.
        flwCBX = new LineWidthList();
        flwCBX.setSelectedIndex(1);
        flwCBX.setPreferredSize(new Dimension(120, 22));
        panel7.add(flwCBX);

        //////////////////////// attributePanel
        attributePanel.setLayout(new GridLayout(6, 0));
        attributePanel.add(panel1);
        attributePanel.add(panel2);
        attributePanel.add(panel3);
        attributePanel.add(panel4);
        attributePanel.add(panel5);
        attributePanel.add(panel7);
		return attributePanel;
	}

	/**
	 * Builds the scale, time-format, legend and grid-motion groups. Their checkboxes and radios
	 * are left unset here; initListener sets them from the trend afterwards.
	 */
	public JPanel createLayoutPanel() {
		// Option labels of the time-format combo; the selected index is what ok_click stores as
		// the trend's time style.
		String[] style = JNumberField.timeStyle;
		JPanel scalePanel = new JPanel();
		scalePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),toolResource.getString("TrendScale"),TitledBorder.LEFT, TitledBorder.TOP,fnt));
        scalePanel.setLayout(new GridLayout(2,1));

		JPanel leftAttPanel = new JPanel();
        JPanel rightAttPanel = new JPanel();

        leftAttPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        rightAttPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		leftScaleCheck =  new JCheckBox(toolResource.getString("LeftLegend"));
		rightScaleCheck = new JCheckBox(toolResource.getString("RightLegend"));

		JLabel leftLabel = new JLabel(toolResource.getString("ScaleNumber"));
		JLabel lnLabel = new JLabel(toolResource.getString("MinScaleNumber"));
        JLabel rightLabel = new JLabel(toolResource.getString("ScaleNumber"));
		JLabel rnLabel = new JLabel(toolResource.getString("MinScaleNumber"));

        // The scale fields start empty and are filled only if the trend has both bounds of a side
        // set, or when the user ticks that side's checkbox.
        lfScaleField = new JTextField();
        lfScaleInField = new JTextField();
        rgScaleField = new JTextField();
        rgScaleInField = new JTextField();

        lfScaleField.setPreferredSize(new Dimension(30,20));
        rgScaleField.setPreferredSize(new Dimension(30,20));
        lfScaleInField.setPreferredSize(new Dimension(30,20));
        rgScaleInField.setPreferredSize(new Dimension(30,20));

		leftAttPanel.add(leftScaleCheck);
		leftAttPanel.add(leftLabel);
		leftAttPanel.add(lfScaleField);
		leftAttPanel.add(lnLabel);
		leftAttPanel.add(lfScaleInField);

		rightAttPanel.add(rightScaleCheck);
		rightAttPanel.add(rightLabel);
		rightAttPanel.add(rgScaleField);
		rightAttPanel.add(rnLabel);
		rightAttPanel.add(rgScaleInField);

        //////////////////////// scalePanel
		scalePanel.add(leftAttPanel);
		scalePanel.add(rightAttPanel);

		JPanel timePanel=new JPanel();
		timePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),toolResource.getString("TrendTime"), TitledBorder.LEFT, TitledBorder.TOP,fnt));
        timePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        timeCheck = new JCheckBox(toolResource.getString("Calibration"));
        JLabel timeLabel = new JLabel(toolResource.getString("TrendFormat"));
        timeStyle = new JComboBox(style);
        timeStyle.setPreferredSize(new Dimension(120,22));
        timePanel.add(timeCheck);
        timePanel.add(timeLabel);
        timePanel.add(timeStyle);

		JPanel legendPanel = new JPanel();
        JPanel locationPanel = new JPanel();
        JPanel selectPanel = new JPanel();

        locationPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        selectPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		legendPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),toolResource.getString("TrendLegend"), TitledBorder.LEFT, TitledBorder.TOP,fnt));
		legendPanel.setLayout(new BoxLayout(legendPanel, BoxLayout.Y_AXIS));
		legendCheck = new JCheckBox(toolResource.getString("TrendLegend"));
		// Grouping the two radios makes the legend position a single choice that ok_click maps to
		// 0 for right and 1 for below.
		ButtonGroup legGroup = new ButtonGroup();
		rightRadio = new JRadioButton(toolResource.getString("ForwardRight"));
		blowRadio = new JRadioButton(toolResource.getString("ForwardBlow"));
		legGroup.add(rightRadio);
		legGroup.add(blowRadio);

		descCheck = new JCheckBox(toolResource.getString("TrendDescription"));
        unitCheck = new JCheckBox(toolResource.getString("TrendUnit"));
		locationPanel.add(legendCheck);
		locationPanel.add(rightRadio);
		locationPanel.add(blowRadio);
		selectPanel.add(Box.createHorizontalStrut(50));
		selectPanel.add(descCheck);
		selectPanel.add(unitCheck);

        //////////////////////// legendPanel
		legendPanel.add(locationPanel);
		legendPanel.add(selectPanel);

        //////////////////////// gridPanel
		JPanel gridPanel = new JPanel();
        gridPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),toolResource.getString("TrendGrid"), TitledBorder.LEFT, TitledBorder.TOP,fnt));
        gridPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JLabel gridLabel = new JLabel(toolResource.getString("GridState"));
        // Static grid is saved as status 0 and dynamic as 1.
        ButtonGroup stateGroup = new ButtonGroup();
        unmoveRadio = new JRadioButton(toolResource.getString("GridStatic"));
        moveRadio = new JRadioButton(toolResource.getString("GridDynamic"));
        stateGroup.add(unmoveRadio);
        stateGroup.add(moveRadio);
        gridPanel.add(Box.createHorizontalStrut(10));
        gridPanel.add(gridLabel);
        gridPanel.add(Box.createHorizontalStrut(15));
        gridPanel.add(unmoveRadio);
        gridPanel.add(moveRadio);

        JSeparator septor = new JSeparator();
        septor.setOrientation(SwingConstants.VERTICAL);

        //////////////////////// layoutPanel
        JPanel layoutPanel = new JPanel();
        layoutPanel.setLayout(new BoxLayout(layoutPanel, BoxLayout.Y_AXIS));
        layoutPanel.add(scalePanel);
        layoutPanel.add(timePanel);
        layoutPanel.add(legendPanel);
        layoutPanel.add(gridPanel);

        //////////////////////// contentPanel
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(septor,BorderLayout.WEST);
        contentPanel.add(layoutPanel,BorderLayout.CENTER);
		return contentPanel;
	}
	/**
	 * Decodes the trend's stored values into the layout controls and then attaches the action and
	 * selection listeners. It must run after both tabs exist.
	 */
	private void initListener() {
        // Any non-zero backGrade shows as ticked; ok_click writes back only 0 or 1.
        if (dcsTrend.backGrade == 0) {
            backGradeBox.setSelected(false);
        } else {
            backGradeBox.setSelected(true);
        }
        // A value of -1 on either bound means that scale is off, so a side counts as enabled only
        // when both its maximum and minimum are at least 0.
        if (dcsTrend.maxLS > -1 && dcsTrend.minLS > -1) {
            leftScaleCheck.setSelected(true);
            lfScaleField.setText(dcsTrend.maxLS+"");
            lfScaleInField.setText(dcsTrend.minLS+"");
        } else {
            leftScaleCheck.setSelected(false);
        }
        if (dcsTrend.maxRS > -1 && dcsTrend.minRS > -1) {
            rightScaleCheck.setSelected(true);
            rgScaleField.setText(dcsTrend.maxRS+"");
            rgScaleInField.setText(dcsTrend.minRS+"");
        } else {
            rightScaleCheck.setSelected(false);
        }
        // -1 means no time calibration; otherwise the value is used directly as the combo index.
        if (dcsTrend.timeStyle > -1) {
            timeCheck.setSelected(true);
            timeStyle.setSelectedIndex(dcsTrend.timeStyle);
        } else {
            timeCheck.setSelected(false);
        }
        // The legend shows as on only when both position and content were stored, matching
        // ok_click, which leaves both at -1 when the legend is off.
        if (dcsTrend.legendLocation > -1 && dcsTrend.legendContent > -1) {
            legendCheck.setSelected(true);
        } else {
            legendCheck.setSelected(false);
        }

        // Position 0 selects the right radio and 1 the below radio; any other value leaves both
        // cleared.
        if(dcsTrend.legendLocation == 0) {
            rightRadio.setSelected(true);
        } else {
            rightRadio.setSelected(false);
        }
        if(dcsTrend.legendLocation == 1) {
            blowRadio.setSelected(true);
        } else {
            blowRadio.setSelected(false);
        }
        // Content is decoded as 1 for description, 2 for unit, 3 for both and anything else for
        // neither, mirroring the encoding in ok_click.
        if(dcsTrend.legendContent == 1) {
            descCheck.setSelected(true);
            unitCheck.setSelected(false);
        } else if(dcsTrend.legendContent == 2) {
            descCheck.setSelected(false);
            unitCheck.setSelected(true);
        } else if(dcsTrend.legendContent == 3) {
            descCheck.setSelected(true);
            unitCheck.setSelected(true);
        } else {
            descCheck.setSelected(false);
            unitCheck.setSelected(false);
        }
        // Any non-zero status shows as dynamic.
        if(dcsTrend.gridStatus == 0) {
            unmoveRadio.setSelected(true);
        } else {
            moveRadio.setSelected(true);
        }
        // Attached after the initial state is set, so later clicks drive the enabling logic in
        // actionPerformed.
        currentCheck.addActionListener(this);
        intervalCheck.addActionListener(this);

        leftScaleCheck.addActionListener(this);
        rightScaleCheck.addActionListener(this);
        timeCheck.addActionListener(this);
        legendCheck.addActionListener(this);
        // Every selection change, including ones made by code after add, delete or modify, reloads
        // the attribute form from the selected point.
        pointList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
            	selectPointDisplay();
            }
        });
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Closing from the title bar discards all edits in the same way as Cancel; the trend is only
	 * changed in ok_click.
	 */
	public void windowClosing(WindowEvent e) {
		dispose();
	}

	/**
	 * Reads the point at the list's selected index from points, which relies on the list rows
	 * being in step with the vector. An empty selection, reported as -1, leaves the form
	 * unchanged.
	 */
	private void selectPointDisplay() {
		if (pointList.getSelectedIndex() < 0 )
			return;
		TrendPoint tp = (TrendPoint)points.elementAt(pointList.getSelectedIndex());
		if (tp != null) {
			pnField.setText(tp.getName());
			fdCBX.setSelectedItem(tp.getFD());
			hlField.setText(tp.getHighLimit()+"");
			llField.setText(tp.getLowLimit()+"");
			drawCList.setSelectedColor(tp.getColor());
			// The stored line width is used as the combo index, the reverse of
			// confirmButtonAction.
			flwCBX.setSelectedIndex(tp.getLineWidth());
		}
	}
	/**
	 * Appends the point, rebuilds the names and selects the new last row. The selection listener
	 * then reloads the form with the values just entered.
	 */
	void addPoint(TrendPoint tp) {
		points.add(tp);
		// setListData installs a new model, and JList clears its selection when the model changes,
		// so the selection is set again on the next line.
		pointList.setListData(getNameList());
		pointList.setSelectedIndex(points.size() - 1);
	}
	/**
	 * Adds a new point built from the form, but only while fewer than MAX_POINT points exist; at
	 * the limit a message is shown and nothing is created.
	 */
	private void add_Click() {
		if (points.size() >= DCSTrend.MAX_POINT) {
			JOptionPane.showMessageDialog(gbFrame, toolResource.getString("MaxPointNumber"));
			return ;
		}
		TrendPoint point = new TrendPoint(dcsTrend);
		// The point is appended only when confirmButtonAction accepted its input.
		if (!confirmButtonAction(point))
			return;
		addPoint(point);
	}
	/**
	 * Removes the selected row and then selects its predecessor, or the last row when the first
	 * row was removed. Example: deleting row 0 of three leaves two rows and selects row 1. With no
	 * selection nothing is removed, yet a non-empty list still gets its last row selected.
	 */
	void deletePoint() {
		int id = pointList.getSelectedIndex();
		if (id >= 0) {
			points.remove(id);
			pointList.setListData(getNameList());
		}
		// After the last point is removed there is nothing left to select or show, so the form
		// keeps its current text.
		if (points.size() <= 0)
			return;
		if (id > 0)
			pointList.setSelectedIndex(id - 1);
		else
			pointList.setSelectedIndex(points.size() - 1);
		selectPointDisplay();
	}

	/**
	 * Replaces the selected point with one built from the form, only if confirmButtonAction
	 * accepts the input. The list is refreshed either way, and nothing happens without a
	 * selection.
	 */
	void edit_Click() {
		int id = pointList.getSelectedIndex();
		if (id < 0)
			return;
		// A new point takes the edit's place in the working list, so Cancel leaves the trend's point.
		TrendPoint tp = new TrendPoint(dcsTrend);
		if (confirmButtonAction(tp))
			points.set(id, tp);
		// Refreshes the name of the replaced entry and restores the selection, which reloads the
		// form from the stored point.
		editPoint();
	}

	/**
	 * Keeps the current row selected across the rebuild. The index is read first because
	 * setListData clears the selection.
	 */
	void editPoint() {
		int id = pointList.getSelectedIndex();
		pointList.setListData(getNameList());
		pointList.setSelectedIndex(id);
	}
	/**
	 * Validates the form and copies it into point. It returns true only when the name is non-blank
	 * and has no inner space, and both scales parse as floats with low strictly below high. Every
	 * check runs before any setter, so a rejected point is left untouched.
	 */
	private boolean confirmButtonAction(TrendPoint point){
        //============ point attribute changed ============
        String s = pnField.getText();
        String pname = s.trim();
    	// The text is trimmed first, so only inner spaces fail here; " T1 " is accepted as "T1",
    	// while "T 1" is rejected with a message.
    	if(pname.indexOf(" ")>0) {
    		JOptionPane.showMessageDialog(this,toolResource.getString("InputValueError")+
    				toolResource.getString("PointName"));
    		return false;
    	}
		// A blank name is rejected without a message, so Add or Modify simply appears to do
		// nothing.
		if(pname.length()==0) {
			return false;
		}
    	String FD = (String)fdCBX.getSelectedItem();
    	// The index of the width combo is saved as the width itself.
    	byte lineWidth = (byte)flwCBX.getSelectedIndex();
    	// An empty scale field counts as 0, so emptying both fields gives 0 and 0 and fails the
    	// check below.
    	float ll = 0;
    	s = llField.getText();
    	if (s != null) {
    		s = s.trim();
    		if (s.length() > 0) {
				try {
					ll = Float.parseFloat(s);
				} catch (NumberFormatException ne) {
					JOptionPane.showMessageDialog(this,toolResource.getString("InputValueError")+
							toolResource.getString("LowScale"));
					return false;
				}
    		}
    	}
    	float hl = 0;
    	s = hlField.getText();
    	if (s != null) {
    		s = s.trim();
    		if (s.length() > 0) {
				try {
					hl = Float.parseFloat(s);
				} catch (NumberFormatException ne) {
					JOptionPane.showMessageDialog(this,toolResource.getString("InputValueError")+
							toolResource.getString("HighScale"));
					return false;
				}
    		}
    	}
    	// Equal bounds are rejected too; low 50 and high 50 fails, while low 0 and high 100
    	// passes.
    	if (ll >= hl){
    		JOptionPane.showMessageDialog(this,toolResource.getString("TrendScaleError"));
    		return false;
    	}
    	Color drawColor = drawCList.getSelectedColor();
		// Setters run only after every check has passed, which is what lets add_Click and
		// edit_Click discard a rejected point.
		point.setName(pname);
		point.setFD(FD);
		point.setHighLimit(hl);
		point.setLowLimit(ll);
		point.setColor(drawColor);
		point.setLineWidth(lineWidth);
		return true;

	}

	/**
	 * Besides OK and Cancel, this handles the toggles that enable or disable dependent fields.
	 * Those toggles change no stored value until OK.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == okButton) {
			ok_click();
		} else if(source == cancelButton) {
			dispose();
		} else if (source == currentCheck) {
			if(currentCheck.isSelected()) {
				beginTimeField.setEnabled(false);
				durationField.setEnabled(true);
				// Choosing current-time mode resets the unit to its first entry, which ok_click
				// multiplies by 60.
				utCBX.setSelectedIndex(0);
				utCBX.setEnabled(true);
			}
		} else if (source == intervalCheck) {
			if(intervalCheck.isSelected()) {
				durationField.setEnabled(false);
				utCBX.setEnabled(false);
				beginTimeField.setEnabled(true);
			}
		} else if (source == leftScaleCheck) {
			// Ticking a scale overwrites both of its fields with DCSTrend.MAX_SCALE_NUM and
			// MIN_SCALE_NUM, replacing any values loaded from the trend.
			if(leftScaleCheck.isSelected()) {
				lfScaleField.setEnabled(true);
				lfScaleInField.setEnabled(true);
			    lfScaleField.setText(DCSTrend.MAX_SCALE_NUM+"");
			    lfScaleInField.setText(DCSTrend.MIN_SCALE_NUM+"");
			} else {
				 lfScaleField.setEnabled(false);
				 lfScaleInField.setEnabled(false);
			}
		} else if (source == rightScaleCheck) {
			if (rightScaleCheck.isSelected()) {
				rgScaleField.setEnabled(true);
				rgScaleInField.setEnabled(true);
				rgScaleField.setText(DCSTrend.MAX_SCALE_NUM+"");
                rgScaleInField.setText(DCSTrend.MIN_SCALE_NUM+"");
			} else {
				rgScaleField.setEnabled(false);
				rgScaleInField.setEnabled(false);
			}
		} else if (source == timeCheck) {
			if (timeCheck.isSelected()) {
				timeStyle.setEnabled(true);
			} else {
				timeStyle.setEnabled(false);
			}
		} else if (source == legendCheck) {
			// Turning the legend on always resets the position to right.
			if (legendCheck.isSelected()) {
				rightRadio.setSelected(true);
				descCheck.setEnabled(true);
				unitCheck.setEnabled(true);
			} else {
				descCheck.setEnabled(false);
				unitCheck.setEnabled(false);
			}
		}
	}

    /**
     * Collects and checks every trend setting in a fixed order. It returns on the first bad number
     * after showing a message, before anything is written. Then it writes the points and
     * attributes to the trend and draws the result.
     */
    private void ok_click(){

        //============ trend  attribute changed ============
        int duration = 0, maxLS = -1, minLS = -1, maxRS = -1, minRS = -1,
            style = -1, status = 0, locationLegend = -1, conLegend = -1;
        // For a current trend these two hold the duration text and unit label. For a zero-to-zero
        // trend they hold the begin and end times. The constructor reads them back the same way.
        String benTime = null, endTime = null;
        int interval=1;
        // Only the two checkboxes choose the type; the zero-to-zero type is used whenever current
        // time is not ticked.
        int trendType = currentCheck.isSelected()?(int)DCSTrend.CURRENT_REAL_TREND:
        															(int)DCSTrend.ZERO_TO_ZERO_TREND;
        /* Test the input of the duration */
        if(trendType == DCSTrend.CURRENT_REAL_TREND) {
        	// An empty duration field leaves duration at 0.
        	benTime = durationField.getText();
        	endTime = (String)utCBX.getSelectedItem();
        	int unit = utCBX.getSelectedIndex();
        	String s = durationField.getText();
        	if (s != null) {
        		s = s.trim();
        		if (s.length() > 0) {
    				try {
    					duration = Integer.parseInt(s);
    				} catch (NumberFormatException ne) {
    					JOptionPane.showMessageDialog(gbFrame,toolResource.getString("InputValueError")+
    							toolResource.getString("TimeLength"));
    					return;
    				}
        		}
        	}
        	// Converts to seconds by unit index: 30 with minutes gives 1800, 2 with hours gives
        	// 7200, 1 with days gives 86400. Any other index leaves the number unchanged.
        	switch(unit) {
        		case 0:
        			duration= duration*60;
        			break;
        		case 1:
        			duration= duration*3600;
        			break;
        		case 2:
        			duration= duration*86400;
        			break;
        		default:
        			break;
        	}
        } else if(trendType == DCSTrend.ZERO_TO_ZERO_TREND) {
			benTime = beginTimeField.timeTextField.getText();
           	endTime = endTimeField.timeTextField.getText();
         	try {
				// The cast binds to the millisecond difference before the division. Example:
				// 00:00:00 to 23:59:59 gives 86399000 ms, so 86399 seconds. An end before the
				// begin gives a negative value. On a parse error the trace is printed, the user is
				// told and the save is aborted.
				duration = (int)(dateformat.parse(endTime).getTime() -
				dateformat.parse(benTime).getTime())/1000;
			} catch (ParseException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(gbFrame,toolResource.getString("InputValueError"));
				return;
			}
        }

        /* test the right value of the maximum and minimum for LeftScale */
        if(leftScaleCheck.isSelected()) {
        	// With the box ticked, an empty field keeps -1, so the scale is reloaded as off. A bad
        	// number restores the stored value into the field and aborts the save.
        	String s = lfScaleField.getText();
        	if (s != null) {
        		s = s.trim();
        		if (s.length() > 0) {
    				try {
    					maxLS = Integer.parseInt(s);
    				} catch (NumberFormatException ne) {
    					lfScaleField.setText(dcsTrend.maxLS+"");
    					JOptionPane.showMessageDialog(gbFrame,toolResource.getString("LeftScaleError"));
    					return;
    				}
        		}
        	}
        	s = lfScaleInField.getText();
        	if (s != null) {
        		s = s.trim();
        		if (s.length() > 0) {
    				try {
    					minLS = Integer.parseInt(s);
    				} catch (NumberFormatException ne) {
    					lfScaleInField.setText(dcsTrend.minLS+"");
    					JOptionPane.showMessageDialog(gbFrame,toolResource.getString("LeftMinScaleError"));
                    	return;
    				}
        		}
        	}
        }

        /* test the right value of the maximum and minimum for rightScale */
        if(rightScaleCheck.isSelected()) {
        	// Same rules as the left scale, using the right-side fields and stored values.
        	String s = rgScaleField.getText();
        	if (s != null) {
        		s = s.trim();
        		if (s.length() > 0) {
    				try {
    					maxRS = Integer.parseInt(s);
    				} catch (NumberFormatException ne) {
    					rgScaleField.setText(dcsTrend.maxRS+"");
    					JOptionPane.showMessageDialog(gbFrame,toolResource.getString("RightScaleError"));
    					return;
    				}
        		}
        	}
        	s = rgScaleInField.getText();
        	if (s != null) {
        		s = s.trim();
        		if (s.length() > 0) {
    				try {
    					minRS = Integer.parseInt(s);
    				} catch (NumberFormatException ne) {
    					rgScaleInField.setText(dcsTrend.minRS+"");
    					JOptionPane.showMessageDialog(gbFrame,toolResource.getString("RightMinScaleError"));
    					return;
    				}
        		}
        	}
        }
        // Without calibration the style stays -1, which initListener reads as unticked.
        style = timeCheck.isSelected() ? (timeStyle.getSelectedIndex()) : style;
        status = unmoveRadio.isSelected() ? 0 : 1;
        // With the legend off, location and content stay -1. With it on, the position radio and
        // the two content boxes are encoded for setAddAttributes.
        if (legendCheck.isSelected()) {
	        locationLegend = rightRadio.isSelected() ? 0 : 1;
	        // 1: description only, 2: unit only, 3: both, 0: neither
	        if (descCheck.isSelected() && unitCheck.isSelected()) {
	        	conLegend = 3;
	        } else if (descCheck.isSelected() && !unitCheck.isSelected()) {
				conLegend = 1;
			} else if (!descCheck.isSelected() && unitCheck.isSelected()) {
				conLegend = 2;
			} else if (!descCheck.isSelected() && !unitCheck.isSelected()) {
				conLegend = 0;
			}
        }

        // An empty interval keeps the default of 1, and a non-numeric one aborts the save.
        String s = itField.getText();
        if (s != null) {
        	s = s.trim();
        	if (s.length() > 0) {
				try {
					interval = Integer.parseInt(s);
				} catch (NumberFormatException ne) {
					JOptionPane.showMessageDialog(gbFrame,toolResource.getString("InputValueError")+
							toolResource.getString("Interval"));
					return;
				}
        	}
        }
        // nsField is not editable, so this normally parses the trend's own sample count back; 30
        // is used only if the field is empty.
        int nsamples = 30;
        s = nsField.getText();
        if (s != null) {
        	s = s.trim();
        	if (s.length() > 0) {
				try {
					nsamples = Integer.parseInt(s);
				} catch (NumberFormatException ne) {
					JOptionPane.showMessageDialog(gbFrame,toolResource.getString("InputValueError")+
							toolResource.getString("SampleNumber"));
					return;
				}
        	}
        }
        // Grid counts default to 0 when the field is empty and abort the save when they are not
        // integers.
        int numXGrid = 0;
        s = xgField.getText();
        if (s != null) {
        	s = s.trim();
        	if (s.length() > 0) {
				try {
					numXGrid = Integer.parseInt(s);
				} catch (NumberFormatException ne) {
					JOptionPane.showMessageDialog(gbFrame,toolResource.getString("InputValueError")+
							toolResource.getString("XGridNum"));
					return;
				}
        	}
        }
        int numYGrid = 0;
        s = ygField.getText();
        if (s != null) {
        	s = s.trim();
        	if (s.length() > 0) {
				try {
					numYGrid = Integer.parseInt(s);
				} catch (NumberFormatException ne) {
					JOptionPane.showMessageDialog(gbFrame,toolResource.getString("InputValueError")+
							toolResource.getString("YGridNum"));
					return;
				}
        	}
        }
        // Colours and line style need no checks and are read only after all numeric input has
        // passed.
        Color border_out = outBorderCBX.getSelectedColor();
        Color border_in = inBorderCBX.getSelectedColor();
        Color fc = fgCBX.getSelectedColor();
        Color bc = bgCBX.getSelectedColor();
        Color gridColor = gridCBX.getSelectedColor();
        // The grid style combo index is stored directly as the style byte.
        byte ls = (byte)lsCBX.getSelectedIndex();
        byte bgGrade = (byte)(backGradeBox.isSelected()?1:0);

        // Drawing targets the active diagram frame, whose panel size and graphics context are
        // passed to the trend's draw and mark calls.
        DiagramFrame dframe = gbFrame.getActiveFrame();
        DiagramPanel dpanel = dframe.getDiagramPanel();
        Dimension d = dpanel.getSize();
        // This graphics context is created here and released by g.dispose() at the end of both
        // branches.
        Graphics g = dpanel.getGraphics();
        DCSDiagram diagram = dpanel.getDiagram();

        // A new trend must be added to the diagram and recorded for undo; an existing one is only
        // updated and redrawn.
        if (state == 0) {//new an element             
        	// The working vector built by getNameList is handed over as the trend's point list.
        	dcsTrend.setPoints(points);
            dcsTrend.setAttributes(interval, nsamples, border_out,
                bc,gridColor, numXGrid, numYGrid, ls);
            dcsTrend.setAddAttributes(trendType, benTime, endTime, duration, maxLS,
                minLS, maxRS, minRS, style, status, locationLegend,
                conLegend, fc, border_in, bgGrade);
            // The trend is drawn and added before it is made the active object.
            dcsTrend.draw(g, d, false);
            diagram.addObject(dcsTrend);
            // mark is called once before set and once after it, around the switch of the active
            // object to the new trend.
            ActiveObject activeObject = diagram.getActiveObject();
            activeObject.mark(g, d);
            activeObject.set(dcsTrend);            
            activeObject.mark(g, d);
            // register the new element for undo
            DrawEdit edit = new DrawEdit(dcsTrend);
            GBUndoManager undoManager = diagram.getUndoManager();
            undoManager.addEdit(edit);
        }else { // modify an element
            dcsTrend.mark(g, d);
        	//    set attr.
            dcsTrend.setPoints(points);
            //    set attr.
            dcsTrend.setAttributes(interval, nsamples, border_out,
                bc, gridColor, numXGrid, numYGrid, ls);
            dcsTrend.setAddAttributes(trendType, benTime,
                endTime, duration, maxLS, minLS, maxRS, minRS, style,
                status, locationLegend, conLegend, fc, border_in, bgGrade);
            dcsTrend.draw(g, d, false);
            dcsTrend.mark(g, d);
        }
        // The graphics context is released before the dialog closes.
        g.dispose();
        dispose();
        // The diagram is flagged as modified and the owner's model is refreshed only after a
        // successful save; every early return above skips this.
        diagram.setModified(true);
        dframe.getOwner().getMMIModel().update();
    }
}
