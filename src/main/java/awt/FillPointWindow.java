/*
 * Modal dialog that edits a FillPoint's name, field code and color. The point is changed in place
 * only when OK passes validation. The parent FillPropertiesWindow is then told through addPoint in
 * add mode or editPoint in edit mode, and the dialog closes. Cancel and the window close button
 * discard the input.
 */
package awt;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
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

public class FillPointWindow extends JDialog implements WindowListener,ActionListener{
  /**
   * state chooses which parent callback OK uses, and any value other than ADD (0) is treated as an
   * edit.
   */
  private static int ADD=0,EDIT=1;
  private int state=ADD;

  private FillPropertiesWindow parent;
  private FillPoint fillPoint;

  private JTextField pnField;
  private JComboBox fdCBX;
  private ColorList fillCList;
  private JButton okButton;
  private JButton cancelButton;
  /**
   * The five field codes on offer; if the point's getFD value is not among them, the combo stays
   * on its first entry.
   */
  private String[] fdString={"AV", "LL", "HL", "BV","TV"};
  private Font fnt=new Font("Dialog",Font.PLAIN,12);

  FillPointWindow(FillPropertiesWindow owner,FillPoint point,int stateValue) {
    super(owner,true);
    parent=owner;
    fillPoint=point;
    state=stateValue;

    createPanel();

    addWindowListener(this);
  }

  private void createPanel() {
    JPanel panel1=new JPanel();
    panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel1.add(Box.createHorizontalStrut(5));
    JLabel label1=new JLabel("点名:");
    label1.setFont(fnt);
    panel1.add(label1);
    panel1.add(Box.createHorizontalStrut(5));
    pnField=new JTextField(fillPoint.getName(),15);
    pnField.setFont(fnt);
    panel1.add(pnField);

    JPanel panel2=new JPanel();
    panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel2.add(Box.createHorizontalStrut(5));
    JLabel label2=new JLabel("字段:");
    label2.setFont(fnt);
    panel2.add(label2);
    panel2.add(Box.createHorizontalStrut(5));
   
    fdCBX=new JComboBox(fdString);
    fdCBX.setFont(fnt);
    fdCBX.setSelectedItem(fillPoint.getFD());
    panel2.add(fdCBX);

    JPanel panel3=new JPanel();
    panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel3.add(Box.createHorizontalStrut(5));
    JLabel label3=new JLabel("颜色:");
    label3.setFont(fnt);
    panel3.add(label3);
    panel3.add(Box.createHorizontalStrut(5));
    fillCList=new ColorList();
    fillCList.setSelectedColor(fillPoint.getColor());
    panel3.add(fillCList);

    JPanel panel4=new JPanel();
    panel4.setLayout(new FlowLayout());
    okButton=new JButton("确定");
    okButton.setFont(fnt);
    okButton.addActionListener(this);
    panel4.add(okButton);
    panel4.add(Box.createHorizontalStrut(10));
    cancelButton=new JButton("取消");
    cancelButton.setFont(fnt);
    cancelButton.addActionListener(this);
    panel4.add(cancelButton);

    Container contentPane=getContentPane();
    // Four rows, one for each panel, stacked top to bottom.
    contentPane.setLayout(new GridLayout(4,0));
    contentPane.add(panel1);
    contentPane.add(panel2);
    contentPane.add(panel3);
    contentPane.add(panel4);
  }

  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowClosing(WindowEvent e) {
    dispose();
  }

  public void actionPerformed(ActionEvent e) {
    Object source=e.getSource();
    if(source==okButton){
      ok_click();
    }
    else if(source==cancelButton)
      dispose();
  }

  private void ok_click(){
    String s=pnField.getText();
    String pname=s.trim();
    // After trimming only an inner space can remain, so " a 1 " becomes "a 1" with a space at
    // index 1 and is rejected with a message, leaving the dialog open.
    if(pname.indexOf(" ")>0){
      JOptionPane.showMessageDialog(parent,"请检查所输入的点名!");
      return;
    }
    // An empty name returns silently and leaves both the dialog and the point unchanged.
    if(pname.length()==0) return;


    String FD=(String)fdCBX.getSelectedItem();
    Color fillColor=fillCList.getSelectedColor();

    // The setters run only after validation, so a rejected or cancelled edit never touches the
    // point.
    fillPoint.setName(pname);
    fillPoint.setFD(FD);
    fillPoint.setColor(fillColor);
    // addPoint receives the point itself, while editPoint takes no argument because the point has
    // already been changed in place.
    if(state==ADD)
      parent.addPoint(fillPoint);
    else
      parent.editPoint();

    dispose();
  }

}
