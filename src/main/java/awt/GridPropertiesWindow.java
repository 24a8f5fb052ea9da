/*
 * Modal dialog for a DCSGrid's frame and grid settings. The constructor builds the form prefilled
 * from the grid. OK parses the column and row counts, reads the color and list choices and applies
 * them with setAttributes. With state 0 the grid is then added to the active diagram, selected and
 * recorded for undo; any other state redraws the existing grid in place. Either way the diagram is
 * marked modified and the owner's MMI model is updated.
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

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GridPropertiesWindow extends JDialog 
    implements WindowListener, ActionListener {

    private GBFrame gbFrame;
    private DCSGrid dcsGrid;
    /**
     * A value of 0 adds the grid as a new object; any other value edits the existing one.
     */
    private byte    state;

    private JCheckBox bgCBox;
    private JCheckBox noBGCBox;
    private JTextField xgField;
    private JTextField ygField;
    private JButton browseButton;
    private JButton okButton;
    private JButton cancelButton;

    private ColorList   fgCBX;
    private ColorList   bgCBX;
    private ColorList   gridCBX;
    private JComboBox   flwCBX;
    private JComboBox   lsCBX;
    private JComboBox   lwCBX;

    /**
     * Button and label texts are looked up by key in the config/tool resource.
     */
    private DCSResource toolResource = new DCSResource("config/tool");

    private Font fnt = new Font("Dialog", Font.PLAIN, 12);

    /**
     * Constructor.
     * state = 0:new grid
     *         1:change grid
     */
    public GridPropertiesWindow(GBFrame frm, DCSGrid grid, byte st) {

        // The dialog is modal, so show() blocks the caller until this dialog is disposed.
        super(frm, true);
        gbFrame = frm;
        dcsGrid = grid;
        state = st;

        setTitle("网格属性");
        addWindowListener(this);

        JPanel   btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout());

        okButton = new JButton(toolResource.getString("Ok"));
        okButton.setFont(fnt);
        okButton.addActionListener(this);
        btnPanel.add(okButton);
        btnPanel.add(Box.createHorizontalStrut(5));

        cancelButton = new JButton(toolResource.getString("Cancel"));
        cancelButton.setFont(fnt);
        cancelButton.addActionListener(this);
        btnPanel.add(cancelButton);

        Container contentPane = getContentPane();
        // createStylePanel reads dcsGrid, so it must run after that field is assigned above.
        contentPane.add(createStylePanel(), BorderLayout.CENTER);
        contentPane.add(btnPanel, BorderLayout.SOUTH);
    }

    private JPanel createStylePanel() {

	//	边框色
        JPanel panel1 = new JPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel1.add(Box.createHorizontalStrut(5));
        
        JLabel label1 = new JLabel("边框色:");
        label1.setFont(fnt);

        panel1.add(label1);
        panel1.add(Box.createHorizontalStrut(5));

        fgCBX = new ColorList();
        fgCBX.setSelectedColor(dcsGrid.getFGColor());
        panel1.add(fgCBX);

	//	背景色
        JPanel panel2 = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel2.add(Box.createHorizontalStrut(5));

        JLabel label2 = new JLabel(toolResource.getString("BGColor") + ":");
        label2.setFont(fnt);
        panel2.add(label2);
        panel2.add(Box.createHorizontalStrut(5));

        bgCBX = new ColorList();
        bgCBX.setSelectedColor(dcsGrid.getBGColor());
        panel2.add(bgCBX);

	//	是否填充背景
        JPanel panel8 = new JPanel();
        panel8.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel8.add(Box.createHorizontalStrut(15));

        JLabel label8 = new JLabel(toolResource.getString("Background") + ":");
        label8.setFont(fnt);
        label8.setForeground(Color.black);
        panel8.add(label8);
        panel8.add(Box.createHorizontalStrut(5));

	// Yes and No work as a radio pair that actionPerformed keeps in step; No is the default.
	bgCBox = new JCheckBox(toolResource.getString("Yes"), false);
        bgCBox.setFont(fnt);
        bgCBox.addActionListener(this);
        panel8.add(bgCBox);
        panel8.add(Box.createHorizontalStrut(10));
	
	noBGCBox = new JCheckBox(toolResource.getString("No"), true);
        noBGCBox.setFont(fnt);
        noBGCBox.addActionListener(this);
        panel8.add(noBGCBox);

        // Only overstrike 1 preselects Yes; any other value leaves No selected.
        if (dcsGrid.getOverstrike() == 1) {
	    bgCBox.setSelected(true);
	    noBGCBox.setSelected(false);
	}
	
	//	边框线宽
        JPanel panel9 = new JPanel();
        panel9.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel9.add(Box.createHorizontalStrut(5));
        
        JLabel label9 = new JLabel("边框线宽:");
        label9.setFont(fnt);

        panel9.add(label9);
        panel9.add(Box.createHorizontalStrut(5));

        flwCBX = new LineWidthList();
        // The stored frame width is used directly as the list index, and ok_click stores the
        // selected index back, so index and width are the same number.
        flwCBX.setSelectedIndex(dcsGrid.getLineWidthOfFrame());
        panel9.add(flwCBX);
        panel9.add(Box.createHorizontalStrut(5));

        //	边框设置
        JPanel northPanel = new JPanel();
        // Rows appear as background choice, background color, frame color and frame width, which
        // is not the order in which the panels were built.
        northPanel.setLayout(new GridLayout(4,0));
        northPanel.add(panel8);
        northPanel.add(panel2);
        northPanel.add(panel1);
        northPanel.add(panel9);

	//	列数
        JPanel panel3 = new JPanel();
        panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel3.add(Box.createHorizontalStrut(25));

        JLabel label3 = new JLabel("列数:");
        label3.setFont(fnt);
        panel3.add(label3);
        panel3.add(Box.createHorizontalStrut(10));

        // Both fields start with the grid's current counts and are five columns wide.
        xgField = new JTextField(String.valueOf(dcsGrid.getNumberOfXGrid()), 5);
        xgField.setFont(fnt);
        panel3.add(xgField);

	//	行数
        JPanel panel4 = new JPanel();
        panel4.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel4.add(Box.createHorizontalStrut(25));

        JLabel label4 = new JLabel("行数:");
        label4.setFont(fnt);
        panel4.add(label4);
        panel4.add(Box.createHorizontalStrut(10));

        ygField = new JTextField(String.valueOf(dcsGrid.getNumberOfYGrid()), 5);
	ygField.setFont(fnt);
        panel4.add(ygField);

	//	网格颜色
        JPanel panel7 = new JPanel();
        panel7.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel7.add(Box.createHorizontalStrut(5));
        
        JLabel label7 = new JLabel("网格颜色:");
        label7.setFont(fnt);

        panel7.add(label7);
        panel7.add(Box.createHorizontalStrut(5));

        gridCBX = new ColorList();
        gridCBX.setSelectedColor(dcsGrid.getGridColor());
        panel7.add(gridCBX);

        //	网格线型
        JPanel panel5 = new JPanel();
        panel5.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel5.add(Box.createHorizontalStrut(5));
        
        JLabel label5 = new JLabel("网格线型:");
        label5.setFont(fnt);

        panel5.add(label5);
        panel5.add(Box.createHorizontalStrut(5));

        lsCBX = new LineStyleList();
        // Line style and grid width follow the same rule as the frame width: the index equals the
        // stored value.
        lsCBX.setSelectedIndex(dcsGrid.getLineStyleOfGrid());
        panel5.add(lsCBX);
        panel5.add(Box.createHorizontalStrut(5));

        //	网格线宽
        JPanel panel6 = new JPanel();
        panel6.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel6.add(Box.createHorizontalStrut(5));
        
        JLabel label6 = new JLabel("网格线宽:");
        label6.setFont(fnt);

        panel6.add(label6);
        panel6.add(Box.createHorizontalStrut(5));

        lwCBX = new LineWidthList();
        lwCBX.setSelectedIndex(dcsGrid.getLineWidthOfGrid());
        panel6.add(lwCBX);
        panel6.add(Box.createHorizontalStrut(5));

	//	网格设置
	JPanel gridPanel = new JPanel();
	// The five rows are columns, rows, grid color, grid line style and grid line width.
	gridPanel.setLayout(new GridLayout(5,0));
	gridPanel.add(panel3);
	gridPanel.add(panel4);
	gridPanel.add(panel7);
	gridPanel.add(panel5);
	gridPanel.add(panel6);

        JPanel stylePanel = new JPanel();
        stylePanel.setLayout(new BorderLayout());
        stylePanel.add(northPanel, BorderLayout.NORTH);
        stylePanel.add(gridPanel, BorderLayout.CENTER);

        return stylePanel;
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
     * Closing from the title bar disposes the dialog without applying anything, the same as
     * Cancel.
     */
    public void windowClosing(WindowEvent e) {
        dispose();
    }

    /**
     * Clicking either checkbox forces it on and the other off, so clicking the selected one again
     * leaves it selected.
     */
    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();
        if (source == bgCBox ) {
	    bgCBox.setSelected(true);
	    noBGCBox.setSelected(false);
	}
        else if (source == noBGCBox) {
	    noBGCBox.setSelected(true);
	    bgCBox.setSelected(false);
	}
        else if (source == okButton)
            ok_click();
        else if (source == cancelButton)
            dispose();
    }

    /**
     * Both counts are validated before the grid is touched, so a bad entry returns with the dialog
     * still open and nothing changed.
     */
    private void ok_click() {

	// overstrike is 1 for Yes and 0 for No, the same value that createStylePanel reads back.
	byte overstrike;
	if (bgCBox.isSelected())
	    overstrike = 1;
	else overstrike = 0;

        // Empty or whitespace-only text gives 0; " 12 " gives 12; "1a" shows the message and
        // returns.
        int numXGrid = 0;
	String s = xgField.getText();
	if ( s != null ) {
	    s = s.trim();
	    if ( s.length() > 0 ) {
		try {
	            numXGrid = Integer.parseInt(s);
		}
		catch (NumberFormatException ne) {
		    JOptionPane.showMessageDialog(gbFrame, "请检查所输入的X方向的网格数!");
		    return;
		}
	    }
	}

        // The row count follows the same rule as the column count.
        int numYGrid = 0;
	s = ygField.getText();
	if ( s != null ) {
	    s = s.trim();
	    if ( s.length() > 0 ) {
		try {
	            numYGrid = Integer.parseInt(s);
		}
		catch (NumberFormatException ne) {
		    JOptionPane.showMessageDialog(gbFrame, "请检查所输入的Y方向的网格数!");
		    return;
		}
	    }
	}

        Color fc = fgCBX.getSelectedColor();
	Color bc = bgCBX.getSelectedColor();
	Color gridColor = gridCBX.getSelectedColor();

	// Selected list indexes become the stored byte values.
	byte flw = (byte)flwCBX.getSelectedIndex();

	byte ls = (byte)lsCBX.getSelectedIndex();
	byte lw = (byte)lwCBX.getSelectedIndex();
	
	// The drawing target is the active frame's panel, whose Graphics is created here and disposed
	// below.
	DiagramFrame dframe  = gbFrame.getActiveFrame();
	DiagramPanel dpanel = dframe.getDiagramPanel();
	Dimension d   = dpanel.getSize();
	Graphics  g   = dpanel.getGraphics();
	DCSDiagram diagram  = dpanel.getDiagram();

	if ( state == 0 ) {
	    // Attributes are set before draw so the grid is painted with the new values.
	    dcsGrid.setAttributes(fc, bc, gridColor, overstrike, 
		    flw, numXGrid, numYGrid, ls, lw);
            dcsGrid.draw(g, d, false);
	    // The grid is added after drawing and then selected through the same mark, set, mark
	    // sequence that GroupAction uses.
	    diagram.addObject(dcsGrid);

            ActiveObject activeObject = diagram.getActiveObject();
            activeObject.mark(g, d);
	    activeObject.set(dcsGrid);
            activeObject.mark(g, d);
	    // A DrawEdit records the new grid with the diagram's undo manager.
	    DrawEdit edit = new DrawEdit(dcsGrid);
	    GBUndoManager undoManager = diagram.getUndoManager();
	    undoManager.addEdit(edit);
	    diagram.setModified(true);
	}
	else {
	    // Editing marks the grid before and after redrawing it, and this branch records no undo
	    // entry.
	    dcsGrid.mark(g, d);
	    dcsGrid.setAttributes(fc, bc, gridColor, overstrike, 
		    flw, numXGrid, numYGrid, ls, lw);
            dcsGrid.draw(g, d, false);
            dcsGrid.mark(g, d);
	}
	// getGraphics can return null for a panel that is not displayable, hence the check.
	if (g != null)
	    g.dispose();
	// The dialog closes only after a successful apply.
	dispose();

	diagram.setModified(true);
        // Updates the MMI model of the frame's owner after every apply.
        dframe.getOwner().getMMIModel().update();
    }

}
