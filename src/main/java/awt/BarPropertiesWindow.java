/*
 * Modal dialog for a bar's point name, limit source, low and high limits and direction. The
 * constructor fills six rows from the bar's current values. Ok validates the input, writes it all
 * into the bar, then either adds the bar as a new, selected, undoable object or redraws it in
 * place, depending on the mode. Cancel and the window's close box both dispose the dialog without
 * changing the bar.
 */
package awt;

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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BarPropertiesWindow extends JDialog implements WindowListener,ActionListener{
	private GBFrame gbFrame;
	private DCSBar dcsBar;
	/**
	 * 0 means a new bar that Ok adds to the diagram; any other value edits a bar that is already
	 * in it.
	 */
	private byte state;
	private JTextField ptField;
	private JTextField llField;
	private JTextField hlField;
	private JButton browseButton;
	private JButton okButton;
	private JButton cancelButton;
	private JComboBox directCBX;
	/**
	 * Holds the two BarLimitType choices in code order, so index 0 is code 0 and index 1 is code
	 * 1; the constructor and ok_click rely on that order.
	 */
	private ObjectCombox limitType;

	public BarPropertiesWindow(GBFrame frm, DCSBar bar, byte mode) {
		super(frm, true);	
		gbFrame = frm;
	    dcsBar = bar;
	    state = mode;

	    DCSResource toolResource = new DCSResource("config/tool");

	    Font fnt=new Font("Dialog", Font.PLAIN, 12);
	    // The position of each label is the direction code: the bar's direction selects the entry
	    // by index, and Ok stores the selected index back as a byte.
	    String directString[]={
	        toolResource.getString("UpBar"),
	        toolResource.getString("DownBar"),
	        toolResource.getString("LeftBar"),
	        toolResource.getString("RightBar"),
	        toolResource.getString("VBiasBar"),
	        toolResource.getString("HBiasBar")
	        };	
	    
	    limitType = new ObjectCombox("Des");
	    limitType.addItem(new BarLimitType(0,"从bar自身读取上下限"));
	    limitType.addItem(new BarLimitType(1,"从绑定点读取上下限"));

	    setTitle(toolResource.getString("BarProperties"));
	    addWindowListener(this);

	    JPanel panel1 = new JPanel();
	    panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
	    panel1.add(Box.createHorizontalStrut(5));
	    JLabel label1 = new JLabel(toolResource.getString("PointName")+":");
	    label1.setFont(fnt);
	    panel1.add(label1);
	    panel1.add(Box.createHorizontalStrut(10));
	    ptField = new JTextField(dcsBar.getPointName(), 15);
	    ptField.setFont(fnt);
	    panel1.add(ptField);
	    browseButton = new JButton(toolResource.getString("Browse"));
	    browseButton.setFont(fnt);
	    panel1.add(browseButton);
	    
	    JPanel panel6 = new JPanel();
	    panel6.setLayout(new FlowLayout(FlowLayout.LEFT));
	    panel6.add(Box.createHorizontalStrut(5));
	    JLabel label6 = new JLabel(toolResource.getString("LimitSource")+":");
	    label6.setFont(fnt);
	    panel6.add(label6);
	    panel6.add(Box.createHorizontalStrut(10));
	   limitType.setFont(fnt);
	   
	   // Any low type other than 0 selects entry 1; the same mapping is applied again just below,
	   // so the final selection is unchanged.
	   limitType.setSelectedIndex(dcsBar.getLowType() == 0 ? 0 : 1);//设置限值    
	    panel6.add(limitType);   
	    byte barLimitType = dcsBar.getLowType();
	    if(barLimitType == 0){
	    	limitType.setSelectedIndex(0);
	    }else{
	    	limitType.setSelectedIndex(1);
	    }

	    JPanel panel2 = new JPanel();
	    panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
	    panel2.add(Box.createHorizontalStrut(5));
	    JLabel label2 = new JLabel(toolResource.getString("LowLimit")+":");
	    label2.setFont(fnt);
	    panel2.add(label2);
	    panel2.add(Box.createHorizontalStrut(10));
	    // The limit fields start from the bar's current limits, printed with String.valueOf.
	    llField = new JTextField(String.valueOf(dcsBar.getLowLimit()), 8);
	    llField.setFont(fnt);
	    panel2.add(llField);
	    
	    JPanel panel3 = new JPanel();
	    panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
	    panel3.add(Box.createHorizontalStrut(5));
	    JLabel label3 = new JLabel(toolResource.getString("HighLimit")+":");
	    label3.setFont(fnt);
	    panel3.add(label3);
	    panel3.add(Box.createHorizontalStrut(10));
	    hlField = new JTextField(String.valueOf(dcsBar.getHighLimit()), 8);
	    hlField.setFont(fnt);
	    panel3.add(hlField);

	    JPanel panel4 = new JPanel();
	    panel4.setLayout(new FlowLayout(FlowLayout.LEFT));
	    panel4.add(Box.createHorizontalStrut(5));
	    JLabel label4 = new JLabel(toolResource.getString("Direction")+":");
	    label4.setFont(fnt);
	    panel4.add(label4);
	    panel4.add(Box.createHorizontalStrut(10));
	    directCBX = new JComboBox(directString);
	    directCBX.setFont(fnt);
	    directCBX.setSelectedIndex(dcsBar.getDirection());
	    panel4.add(directCBX);

	    JPanel panel5 = new JPanel();
	    panel5.setLayout(new FlowLayout());
	    okButton = new JButton(toolResource.getString("Ok"));
	    okButton.setFont(fnt);
	    okButton.addActionListener(this);
	    panel5.add(okButton);
	    panel5.add(Box.createHorizontalStrut(10));
	    cancelButton = new JButton(toolResource.getString("Cancel"));
	    cancelButton.setFont(fnt);
	    cancelButton.addActionListener(this);
	    panel5.add(cancelButton);

	    Container contentPane = getContentPane();
	    // Six rows, one per panel in the order they are added: point name, limit source, low
	    // limit, high limit, direction, buttons.
	    contentPane.setLayout(new GridLayout(6, 0));
	    contentPane.add(panel1);
	    contentPane.add(panel6);
	    contentPane.add(panel2);
	    contentPane.add(panel3);
	    contentPane.add(panel4);
	    contentPane.add(panel5);	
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
	   * Closing the window works like Cancel and leaves the bar unchanged.
	   */
	  public void windowClosing(WindowEvent e) {
	    dispose();
	  }

	  public void actionPerformed(ActionEvent e) {
	    Object source = e.getSource();
	    if (source == okButton) {
	      ok_click();
	    }
	    else if (source == cancelButton) {
	      dispose();
	    }
	  }

	  private void ok_click() {
	    String s = ptField.getText();
	    String pname = s.trim();
	    // A blank point name makes Ok do nothing, with no message, and the dialog stays open.
	    if(pname.length() == 0) {
	      return;
	    }

	    float ll = 0.0f;
	    s = llField.getText();
	    // An empty limit field counts as 0.0; only text that Float.parseFloat rejects produces a
	    // message, and the dialog stays open.
	    if(s != null) {
	        s = s.trim();
	        if(s.length() > 0) {
	          try {
	            ll = Float.parseFloat(s);
	          }
	          catch(NumberFormatException ne) {
	            JOptionPane.showMessageDialog(null, "Low Limit input error!");
	            return;
	          }
	        }
	      }

	      float hl = 0.0f;
	      s = hlField.getText();
	      if(s != null) {
	        s = s.trim();
	        if(s.length() > 0) {
	          try {
	            hl = Float.parseFloat(s);
	          }
	          catch(NumberFormatException ne) {
	            JOptionPane.showMessageDialog(null, "High Limit input error!");
	            return;
	          }
	        }
	      }

	      // Equal limits are rejected as well: with both fields empty, 0.0 >= 0.0 fails, and a low
	      // of 10 with the high field empty gives 10 >= 0, which also fails.
	      if(ll >= hl) {
	        JOptionPane.showMessageDialog(null, "Limit input error!\nHigh limit must large than low limit!");
	        return;
	      }

	      byte direct = (byte)directCBX.getSelectedIndex();

	      System.out.println(pname+" "+ll+" "+hl+" "+direct);
	      DiagramFrame dframe = gbFrame.getActiveFrame();
	      DiagramPanel dpanel = dframe.getDiagramPanel();
	      Dimension d = dpanel.getSize();
	      Graphics g = dpanel.getGraphics();
	      DCSDiagram diagram = dpanel.getDiagram();
	      // The selected code is written to both the low and the high type, so both limits come
	      // from the same source.
	      BarLimitType bLimitType = (BarLimitType)limitType.getSelectedItem();
	      dcsBar.setLowType((byte)bLimitType.getTypeInt());
	      dcsBar.setHiType((byte)bLimitType.getTypeInt());
	      dcsBar.setPointName(pname);
	      dcsBar.setAttributes(direct, ll, hl);

	      // In new mode the bar is drawn, added to the diagram, made the active object and
	      // recorded as an undoable edit; the marks are cleared before set and redrawn after it,
	      // so the old selection shows no marks.
	      if(state == 0) {  // 新增模式
	        dcsBar.draw(g, d, false);
	        diagram.addObject(dcsBar);

	        // 设为活动对象
	        ActiveObject activeObject = diagram.getActiveObject();
	        activeObject.mark(g, d);
	        activeObject.set(dcsBar);
	        activeObject.mark(g, d);

	        // 记录撤销操作
	        DrawEdit edit = new DrawEdit(dcsBar);
	        GBUndoManager undoManager = diagram.getUndoManager();
	        undoManager.addEdit(edit);
	      }
	      else {           // 修改模式
	        // In edit mode the bar is redrawn between two mark calls, which clear its selection
	        // marks and then put them back over the new image.
	        dcsBar.mark(g, d);
	        dcsBar.draw(g, d, false);
	        dcsBar.mark(g, d);
	      }
	      g.dispose();
	      dispose();
	      diagram.setModified(true);
	      // The model is reached through the active frame's owner here, not through the gbFrame
	      // field.
	      dframe.getOwner().getMMIModel().update();
	    }
	  
}
