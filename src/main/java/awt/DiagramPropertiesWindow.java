package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
  * A pop up window to show & adjust the properties of the diagram
  * Including width, height, background color.
  * It can update immediately.
  */
public class DiagramPropertiesWindow extends JDialog 
                   implements ActionListener {

  private static final long serialVersionUID = 763572687372601042L;

  private GBFrame         gbFrame;          // The window's owner
  private JButton         okButton;           	// ok button
  private JButton         cancelButton;           // cancel button

  private JTextField      wField;   // width text field
  private JTextField      hField;   // height text field
  private ColorList       bgCBX;          // background color combo box
  
  private JComboBox       dimensionComboBox; // dimension(width * height) of the diagram window.

  DCSResource             toolResource = new DCSResource("config/tool");
  
  /**
   * split() takes a regular expression and "*" is a quantifier, so it is escaped. "1024 * 768"
   * splits into "1024 " and " 768", which are trimmed later.
   */
  private static final String    DIMENSION_STR_SPLIT = "\\*";  // used to split the dimension of the diagram window.
  
  /** the dimension string in the combo box. */
  private static final String[]  DIMENSION_CONTENT = {"1024 * 768", "800 * 600",};
  
  
  public DiagramPropertiesWindow(GBFrame frm) {
    
    // A modal dialog blocks input to the owner frame while it is open.
    super(frm,true);     // Modal dialog
    
    gbFrame  = frm;
      
    DCSResource toolResource = new DCSResource("config/tool");
    Font        fnt = new Font("Dialog",Font.PLAIN,12);
    setTitle(toolResource.getString("DiagramProperties"));

    // This must only be opened while a diagram frame is active; the frame is dereferenced without
    // a check.
    DiagramFrame  dframe = gbFrame.getActiveFrame();
    DiagramPanel  dpanel = dframe.getDiagramPanel();
    DCSDiagram    diagram = dpanel.getDiagram();
    
/** the widget center panel. It is in charge of put the label 
 * text field (width, height) and select box(select the color of  the diagram window) into the center panel.
 */    
    JPanel cpanel = new JPanel();
    cpanel.setLayout(new BoxLayout(cpanel,BoxLayout.Y_AXIS));
    cpanel.setBorder(BorderFactory.createEtchedBorder());

/** the label and select box of the dimension combo box. */    
    JPanel panel6 = new JPanel();
    panel6.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel6.add(Box.createHorizontalStrut(5));
    JLabel lable6 = new JLabel(toolResource.getString("WindowSize"));
    lable6.setFont(fnt);
    panel6.add(lable6);
    panel6.add(Box.createHorizontalStrut(10));
    dimensionComboBox = new JComboBox(DIMENSION_CONTENT);
    // Picking a size only fills the width and height fields; nothing is applied until OK.
    dimensionComboBox.addActionListener(this);
    panel6.add(dimensionComboBox);
    cpanel.add(panel6);
    
/** the label and text field of the width of diagram window. */
    JPanel panel1 = new JPanel();
    panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel1.add(Box.createHorizontalStrut(5));
    JLabel lable1 = new JLabel(toolResource.getString("WindowWidth"));
    lable1.setFont(fnt);
    panel1.add(lable1);
    panel1.add(Box.createHorizontalStrut(10));
    // The fields start with the diagram's current size.
    wField  = new JTextField(String.valueOf(diagram.getWidth()),5);
    panel1.add(wField);
    cpanel.add(panel1);

/** the label and text field of the height of diagram window. */
    JPanel panel2 = new JPanel();
    panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel2.add(Box.createHorizontalStrut(5));
    JLabel lable2 = new JLabel(toolResource.getString("WindowHeight"));
    lable2.setFont(fnt);
    panel2.add(lable2);
    panel2.add(Box.createHorizontalStrut(10));
    hField  = new JTextField(String.valueOf(diagram.getHeight()),5);
    panel2.add(hField);
    cpanel.add(panel2);

/** the label and select box of the color of the diagram window. */
    JPanel panel3 = new JPanel();
    panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel3.add(Box.createHorizontalStrut(5));
    JLabel lable3 = new JLabel(toolResource.getString("WindowGBColor"));
    lable3.setFont(fnt);
    panel3.add(lable3);
    panel3.add(Box.createHorizontalStrut(10));
    bgCBX   = new ColorList ();
    bgCBX.setSelectedColor(diagram.getBGColor());
    panel3.add(bgCBX);
    cpanel.add(panel3);
    
 /** button panel to put the buttons. */   
    JPanel btnPanel = new JPanel();
    btnPanel.setLayout(new FlowLayout());
    
    okButton  = new JButton(toolResource.getString("Ok"));
    okButton.setFont(fnt);
    okButton.addActionListener(this);
    btnPanel.add(okButton);
    btnPanel.add(Box.createHorizontalStrut(5));
    cancelButton  = new JButton(toolResource.getString("Cancel"));
    cancelButton.setFont(fnt);
    cancelButton.addActionListener(this);
    btnPanel.add(cancelButton);

  /** the main panel of the dialog. */
    Container     contentPane  = getContentPane();
    contentPane.add(cpanel,BorderLayout.CENTER);
    contentPane.add(btnPanel,BorderLayout.SOUTH);
  }

  public void actionPerformed(ActionEvent e) {
     Object           source = e.getSource();

     DiagramFrame     dframe = gbFrame.getActiveFrame();
     DiagramPanel     dpanel = dframe.getDiagramPanel();  
     DCSDiagram       diagram = dpanel.getDiagram();
     if(source==okButton)
     {
       String   ws = wField.getText().trim();
       String   hs = hField.getText().trim();
       // Empty, non-numeric, zero or negative values are rejected with a beep and the dialog
       // stays open without changing anything.
       int width;
       int height;
       try {
         width = Integer.parseInt(ws);
         height = Integer.parseInt(hs);
       } catch (NumberFormatException ex) {
         Toolkit.getDefaultToolkit().beep();
         return;
       }
       if (width <= 0 || height <= 0) {
         Toolkit.getDefaultToolkit().beep();
         return;
       }
       Color bc = bgCBX.getSelectedColor();
       
       diagram.setWidth(width);
       diagram.setHeight(height);
       diagram.setBGColor(bc);
            
       // resetSize applies the new width and height as the preferred size and swaps in a fresh
       // viewport; repaint shows the new background.
       dpanel.resetSize();
       dpanel.repaint();

       dispose();
       
       // used for version & modification information updating 
      diagram.setModified(true);  // update version after change of properties 
      dframe.getOwner().getMMIModel().update();
      // update active frame's version
     }
     else if(source==cancelButton)
     {
       dispose();
     } 
     else if(source==dimensionComboBox){
       String dimension_str = (String)dimensionComboBox.getSelectedItem();
       // Relies on every DIMENSION_CONTENT entry having exactly one "*"; otherwise ss[1] is out of
       // range.
       String[] ss = dimension_str.split(DIMENSION_STR_SPLIT);
       String width = ss[0].trim();
       String height = ss[1].trim();
       wField.setText(width);
       hField.setText(height);
     }
  }
}
