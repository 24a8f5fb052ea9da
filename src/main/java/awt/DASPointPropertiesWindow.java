/*
 * Modal dialog that shows a DAS point's properties, lets the user change them and writes them back
 * onto the point in the active diagram. The constructor loads every widget from the given point.
 * ok_click reads the widgets back, rejects a bad point name and parses the numeric fields. It then
 * branches on state: the NEW path adds the point to the diagram, makes it the active object and
 * records an undo edit; the other path remarks, re-measures and redraws the existing point. Both
 * paths close the dialog, flag the diagram as modified and update the owner's model.
 */
package awt;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DASPointPropertiesWindow extends JDialog implements WindowListener, ActionListener {
    private GBFrame gbFrame;
    private DCSDasPoint dasPoint;
    /**
     * Compared only with NEW in ok_click, so any other value, EDIT included, takes the edit path.
     */
    private byte state;
    private static byte NEW = 0;
    private static byte EDIT = 1;

    private JTextField ptField;
    private JTextField fwField;
    private JTextField dnField;
    private JTextField displayField;
    private JTextField trendsField;
    private JButton browseButton;
    private JButton okButton;
    private JButton cancelButton;
    private JComboBox fdCBX;
    private JComboBox orientCBX;
    private JComboBox adjustCBX;
    private JComboBox typeCBX;
    private JCheckBox qualityCBox;
    private JCheckBox noQualityCBox;

    /**
     * Created at declaration rather than in the constructor; its checked state is copied to the
     * point's science flag in ok_click.
     */
    JCheckBox scienceField = new JCheckBox();

    public DASPointPropertiesWindow(GBFrame frm, DCSDasPoint das, byte state) {
        // The second argument makes the dialog modal, so the caller's show call blocks until one
        // of the dispose calls closes it.
        super(frm, true);
        gbFrame = frm;
        dasPoint = das;
        this.state = state;

        DCSResource toolResource = new DCSResource("config/tool");
        Font fnt = new Font("Dialog", Font.PLAIN, 12);
        // Entry order is significant: the selected index is stored directly as the adjust byte (0
        // Right, 1 Left, 2 Center), and typeString below works the same way for the font type.
        String[] adjustString = { toolResource.getString("Right"), toolResource.getString("Left"),
                toolResource.getString("Center") };
        String[] typeString = { toolResource.getString("Bitmap"), toolResource.getString("Vector"),
                toolResource.getString("Digit") };

        // Fixed choice list; if the point's FD value is not among these, setSelectedItem leaves
        // the first entry, "AV", selected, and that is what OK will save.
        String[] fdString = { "AV", "LL", "HL", "BV", "TV", "EU", "ED", "KR", "TM" };

        // Create the properties dialog
        setTitle(toolResource.getString("DASProperties"));
        addWindowListener(this);

        // line 1
        JPanel panel1 = new JPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel1.add(Box.createHorizontalStrut(18));

        JLabel label1 = new JLabel(toolResource.getString("PointName2"));
        label1.setFont(fnt);
        panel1.add(label1);
        panel1.add(Box.createHorizontalStrut(5));

        ptField = new JTextField(dasPoint.getPointName(), 15);
        ptField.setFont(fnt);
        panel1.add(ptField);

        fdCBX = new JComboBox(fdString);
        fdCBX.setFont(fnt);
        fdCBX.setSelectedItem(dasPoint.getFD());
        panel1.add(fdCBX);

        browseButton = new JButton(toolResource.getString("Browse"));
        browseButton.setFont(fnt);
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

            }
        });
        panel1.add(browseButton);

        // add trend points
        JPanel panelTrend = new JPanel();
        panelTrend.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel labelTrend = new JLabel(toolResource.getString("trendPointName"));
        labelTrend.setFont(fnt);
        trendsField = new JTextField(dasPoint.getTrendPointNamesString(), 25);
        trendsField.setFont(fnt);
        panelTrend.add(labelTrend);
        panelTrend.add(Box.createHorizontalStrut(2));
        panelTrend.add(trendsField);

        // display text
        JPanel panelDisplay = new JPanel();
        JLabel textLabel = new JLabel(toolResource.getString("displayText"));
        textLabel.setFont(fnt);
        displayField = new JTextField(dasPoint.getDisplayName(), 25);
        displayField.setFont(fnt);
        panelDisplay.add(textLabel);
        panelDisplay.add(Box.createHorizontalStrut(2));
        panelDisplay.add(displayField);

        // whether to use scientific notation
        JLabel scienceL = new JLabel("科学计数法：");
        boolean science = dasPoint.isScience();
        scienceField.setSelected(science);

        JPanel panelScience = new JPanel();
        panelScience.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelScience.add(scienceL);
        panelScience.add(scienceField);

        // line 2
        JPanel panel2 = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel label2 = new JLabel(toolResource.getString("FieldWidth") + ":");
        label2.setFont(fnt);
        panel2.add(label2);
        panel2.add(Box.createHorizontalStrut(4));
        // The field width and dot number are shown as decimal text and parsed back as bytes when
        // OK is pressed.
        fwField = new JTextField(String.valueOf(dasPoint.getStrLen()), 3);
        fwField.setFont(fnt);
        panel2.add(fwField);
        panel2.add(Box.createHorizontalStrut(2));

        JLabel label3 = new JLabel(toolResource.getString("DotNumber") + ":");
        label3.setFont(fnt);
        panel2.add(label3);
        panel2.add(Box.createHorizontalStrut(2));
        dnField = new JTextField(String.valueOf(dasPoint.getDotNum()), 3);
        dnField.setFont(fnt);
        panel2.add(dnField);

        // line 3
        JPanel panel3 = new JPanel();
        panel3.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel label4 = new JLabel(toolResource.getString("Pointquality"));
        label4.setFont(fnt);
        panel3.add(label4);
        panel3.add(Box.createHorizontalStrut(3));

        // Only a stored quality of exactly 1 checks "Yes"; every other value checks "No".
        boolean qflag = false;
        if (dasPoint.getQuality() == 1) {
            qflag = true;
        }
        qualityCBox = new JCheckBox(toolResource.getString("Yes"), qflag);
        qualityCBox.setFont(fnt);
        panel3.add(qualityCBox);
        panel3.add(Box.createHorizontalStrut(5));

        noQualityCBox = new JCheckBox(toolResource.getString("No"), !qflag);
        noQualityCBox.setFont(fnt);
        panel3.add(noQualityCBox);

        // Yes/No are mutually exclusive
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(qualityCBox);
        btnGroup.add(noQualityCBox);

        // adjust
        JPanel panel5 = new JPanel();
        panel5.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel5.add(Box.createHorizontalStrut(20));
        JLabel label5 = new JLabel(toolResource.getString("Adjust") + ":");
        label5.setFont(fnt);
        panel5.add(label5);
        panel5.add(Box.createHorizontalStrut(5));

        adjustCBX = new JComboBox(adjustString);
        adjustCBX.setFont(fnt);
        System.out.println("DASPoint adjust: " + dasPoint.getAdjust());
        adjustCBX.setSelectedIndex((int) dasPoint.getAdjust());
        panel5.add(adjustCBX);

        // font type
        JPanel panel6 = new JPanel();
        panel6.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel label6 = new JLabel(toolResource.getString("FontType") + ":");
        label6.setFont(fnt);
        label6.setForeground(Color.black);
        panel6.add(label6);
        panel6.add(Box.createHorizontalStrut(5));

        typeCBX = new JComboBox(typeString);
        typeCBX.setFont(fnt);
        typeCBX.setSelectedIndex((int) dasPoint.getFontType());
        panel6.add(typeCBX);

        // buttons
        JPanel panel7 = new JPanel();
        panel7.setLayout(new FlowLayout());

        okButton = new JButton(toolResource.getString("Ok"));
        okButton.setFont(fnt);
        okButton.addActionListener(this);
        panel7.add(okButton);
        panel7.add(Box.createHorizontalStrut(10));

        cancelButton = new JButton(toolResource.getString("Cancel"));
        cancelButton.setFont(fnt);
        cancelButton.addActionListener(this);
        panel7.add(cancelButton);

        Container contentPane = getContentPane();
        // Nine rows and as many columns as needed; the nine panels below fill one row each, top to
        // bottom in the order they are added.
        contentPane.setLayout(new GridLayout(9, 0));

        contentPane.add(panel1);
        contentPane.add(panelDisplay);
        contentPane.add(panelTrend);
        contentPane.add(panelScience);
        contentPane.add(panel2);
        contentPane.add(panel3);
        contentPane.add(panel5);
        contentPane.add(panel6);
        contentPane.add(panel7);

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
     * Closing the window behaves like Cancel: the dialog is disposed and the point is left
     * unchanged.
     */
    public void windowClosing(WindowEvent e) {
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == okButton) {
            ok_click();
        } else if (source == cancelButton) {
            dispose();
        }
    }

    /**
     * Returns without closing the dialog or showing a message when the name is unusable; parse
     * errors show a message but still apply the default values.
     */
    private void ok_click() {
        boolean science = scienceField.isSelected();
        String displayName = displayField.getText();
        String s, pointName;
        s = ptField.getText();
        pointName = s.trim();
        // After trim a space can only be internal, so "A B" (index 1) is rejected; an empty name
        // is rejected by the next check.
        if (pointName.indexOf(" ") > 0) {
            return;
        }
        if (pointName.length() == 0) {
            return;
        }
        String FD = (String) fdCBX.getSelectedItem();

        String trendNames = trendsField.getText();

        // Defaults to 1 when the field is blank or unparsable. "12" gives 12, while "200" exceeds
        // the byte range, so parseByte throws, the message appears, and 1 is stored.
        byte strLen = 1;
        s = fwField.getText();
        if (s != null) {
            s = s.trim();
            if (s.length() > 0) {
                try {
                    strLen = Byte.parseByte(s);
                } catch (NumberFormatException ne) {
                    JOptionPane.showMessageDialog(null, "Field Width input value error!");
                }
            }
        }

        // Same parsing as the field width, but the default is 0.
        byte dotNum = 0;
        s = dnField.getText();
        if (s != null) {
            s = s.trim();
            if (s.length() > 0) {
                try {
                    dotNum = Byte.parseByte(s);
                } catch (NumberFormatException ne) {
                    JOptionPane.showMessageDialog(null, "Dot Number input value error!");
                }
            }
        }

        byte quality;
        if (qualityCBox.isSelected()) {
            quality = 1;
        } else {
            quality = 0;
        }

        // Inverse of the constructor's mapping: the list index becomes the stored byte.
        byte adjust = (byte) adjustCBX.getSelectedIndex();
        byte fontType = (byte) typeCBX.getSelectedIndex();

        // Update the DASPoint
        DiagramFrame dframe = gbFrame.getActiveFrame();
        DiagramPanel dpanel = dframe.getDiagramPanel();
        Dimension d = dpanel.getSize();
        // Component.getGraphics returns null when the panel is not displayable, hence the null
        // check before dispose below.
        Graphics g = dpanel.getGraphics();
        DCSDiagram diagram = dpanel.getDiagram();
        GraphicAttributes attr = dpanel.getGraphicAttributes();

        // The panel's shared attributes take the new font type and adjust in both paths; only the
        // NEW path hands this object to the point through setAttributes.
        attr.setFontType(fontType);
        attr.setAdjust(adjust);

        if (state == NEW) {
            // New DASPoint
            dasPoint.setPointName(pointName);
            dasPoint.setDisplayName(displayName);
            dasPoint.setTrendPointNames(trendNames);
            dasPoint.setFD(FD);
            dasPoint.setStrLen(strLen);
            dasPoint.setScience(science);
            dasPoint.setDotNum(dotNum);
            dasPoint.setQuality(quality);
            dasPoint.setAttributes(attr);
            // The point is drawn before it is added, so it appears on screen even before any later
            // repaint of the diagram.
            dasPoint.draw(g, d, false);

            diagram.addObject(dasPoint);

            // The first mark runs on the previously active object, and the second runs after set
            // has pointed it at the new point.
            ActiveObject activeObject = diagram.getActiveObject();
            activeObject.mark(g, d);
            activeObject.set(dasPoint);
            activeObject.mark(g, d);

            // Only additions are recorded for undo; property changes made on the edit path add no
            // edit.
            DrawEdit edit = new DrawEdit(dasPoint);
            GBUndoManager undoManager = diagram.getUndoManager();
            undoManager.addEdit(edit);

        } else {
            // Edit DASPoint
            dasPoint.mark(g, d);
            dasPoint.setPointName(pointName);
            dasPoint.setDisplayName(displayName);
            dasPoint.setTrendPointNames(trendNames);
            dasPoint.setFD(FD);
            dasPoint.setStrLen(strLen);
            dasPoint.setScience(science);
            dasPoint.setDotNum(dotNum);
            dasPoint.setQuality(quality);
            dasPoint.setFontType(fontType);
            dasPoint.setAdjust(adjust);

            // For font type 0 (the first type entry) the point's own font is installed on g, so
            // createBounds measures text with that font.
            if (dasPoint.getFontType() == 0) {
                g.setFont(dasPoint.getFont());
            }

            dasPoint.createBounds(d, g);
            dasPoint.draw(g, d, false);
            dasPoint.mark(g, d);
        }
        if (g != null) {
            g.dispose();
        }

        // The dialog is closed before the refresh; nothing after this line reads its widgets.
        dispose();
        // Refresh display
        diagram.setModified(true);
        // Marking the diagram modified and updating the owner's model run on both paths, so every
        // accepted OK flags the diagram as changed.
        dframe.getOwner().getMMIModel().update();
    }
}
