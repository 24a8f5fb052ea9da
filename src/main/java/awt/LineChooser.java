/*
 * Modal dialog that edits line style and line width. Both combo boxes start from the active
 * diagram panel's GraphicAttributes. On OK, the chosen values are applied to the current
 * selection, which is redrawn in place, and are also stored as the panel's attributes; the diagram
 * is then flagged modified and the menu-state model refreshed. The combo box index is used
 * directly as the style or width byte, so the item order in LineStyleList and LineWidthList must
 * match those byte values.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LineChooser extends JDialog implements ActionListener {
    
    /**
     * The owner frame cast to GBFrame; passing any other JFrame to the constructor throws
     * ClassCastException.
     */
    private GBFrame gbFrame;
    
    private JButton okButton;
    private JButton cancelButton;
    private JComboBox lsCBX;
    private JComboBox lwCBX;
    
    public LineChooser(JFrame frm) {
        // Passing true makes the dialog modal, so show() in LineStyleAction blocks until OK or
        // Cancel disposes it.
        super(frm,true);
        gbFrame = (GBFrame)frm;
        DCSResource toolResource = new DCSResource("config/tool");
        Font fnt = new Font("Dialog", Font.PLAIN, 12);
        setTitle(toolResource.getString("LineProperties"));

// Get current LineStyle setting in the window
        DiagramFrame df = gbFrame.getActiveFrame();
        DiagramPanel dp = df.getDiagramPanel();
        GraphicAttributes attr = dp.getGraphicAttributes();
        byte ls = attr.getLineStyle();
        byte lw = attr.getLineWidth();
        
        
        JPanel cpanel = new JPanel();
        cpanel.setLayout(new BoxLayout(cpanel,BoxLayout.Y_AXIS));

        cpanel.add(Box.createVerticalStrut(20));
        // Set line style
        JPanel panel1 = new JPanel();
        panel1.setLayout(new FlowLayout());
                                                        // Use Strut to set distance between objects
        panel1.add(Box.createHorizontalStrut(5));
        JLabel jlabel = new JLabel(toolResource.getString("Style"));
        jlabel.setFont(fnt);
        panel1.add(jlabel);
        panel1.add(Box.createHorizontalStrut(5));
        lsCBX = new LineStyleList();
        // The stored byte becomes the list index. JComboBox.setSelectedIndex throws
        // IllegalArgumentException for any value outside -1..14, given the 15 items in
        // LineStyleList.
        lsCBX.setSelectedIndex(ls);
        panel1.add(lsCBX);
        panel1.add(Box.createHorizontalStrut(5));
        cpanel.add(panel1);


        cpanel.add(Box.createVerticalStrut(20));
        // Set line width
        JPanel panel2 = new JPanel();
        panel2.setLayout(new FlowLayout());
        panel2.add(Box.createHorizontalStrut(5));
        jlabel = new JLabel(toolResource.getString("Width"));
        jlabel.setFont(fnt);
        panel2.add(jlabel);
        panel2.add(Box.createHorizontalStrut(1));
        lwCBX = new LineWidthList();
        lwCBX.setSelectedIndex(lw);
        panel2.add(lwCBX);
        panel2.add(Box.createHorizontalStrut(5));
        cpanel.add(panel2);

        cpanel.add(Box.createVerticalStrut(20));

                                                        // OK and Cancel buttons
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout());
        okButton = new JButton(toolResource.getString("Ok"));
        okButton.setFont(fnt);
        okButton.addActionListener(this);
        btnPanel.add(okButton);
        btnPanel.add(Box.createHorizontalStrut(10));
        cancelButton = new JButton(toolResource.getString("Cancel"));
        cancelButton.setFont(fnt);
        cancelButton.addActionListener(this);
        btnPanel.add(cancelButton);
        
                                                        // Setup layouts
        Container contentPane = getContentPane();
        contentPane.add(cpanel, BorderLayout.CENTER);
        contentPane.add(btnPanel, BorderLayout.SOUTH);
    }
    
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == okButton) {            // OK button pressed
            // The index goes back to a byte; with 15 items it always fits.
            byte ls = (byte)lsCBX.getSelectedIndex();
            byte lw = (byte)lwCBX.getSelectedIndex();
            DiagramFrame df = gbFrame.getActiveFrame();
            DiagramPanel dp = df.getDiagramPanel();
            DCSDiagram diagram = dp.getDiagram();
            ActiveObject activeObject = diagram.getActiveObject();
            // Component.getGraphics returns null when the panel is not displayable, which is why
            // dispose below is guarded.
            Graphics g = dp.getGraphics();
            Dimension d = dp.getSize();
            // Only an existing selection is restyled; with nothing selected, the new values are
            // still stored as the panel's attributes below.
            if(activeObject.getSize() != 0){
                // Set line style and width
               activeObject.mark(g,d);
               activeObject.setLineStyle(ls);
               activeObject.setLineWidth(lw);
               activeObject.redraw(g,d);
               activeObject.mark(g,d);
            }
            if (g != null) g.dispose();
            // Stored on the panel so that the next time this dialog opens, it starts from these
            // values.
            GraphicAttributes attr = dp.getGraphicAttributes();
            attr.setLineStyle(ls);
            attr.setLineWidth(lw);
            dispose();
            diagram.setModified(true);
            // Notifies the MMI model's observers, which then see the diagram's modified flag as
            // true.
            df.getOwner().getMMIModel().update();
        }
        else if (source == cancelButton) {   // Cancel button pressed
            dispose();
        }
    }
    
}
