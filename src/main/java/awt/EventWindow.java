/*
 * Builds a modal dialog that edits the event attached to one diagram object. A combo box picks the
 * event type and a text field holds the event string, and both are filled from the object's
 * current event when it has one. The combo box index and the stored type byte are translated
 * through indexTypeList in both directions. On OK the dialog replaces the object's event, marks
 * the active diagram modified and refreshes the model, while Cancel only closes the dialog.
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EventWindow extends JDialog implements ActionListener { 

    private GBFrame gbFrame;
    private DCSObject  dcsObject;

    private JTextField txtField;
    private JComboBox typeCBX;
    private JButton    okButton;
    private JButton    cancelButton;

    private DCSResource toolResource = new DCSResource("config/tool");

    private Font fnt = new Font("Dialog", Font.PLAIN, 12); 

    /**
     * Display names in combo box order. Position i here must match position i of indexTypeList, so
     * the two lists have to be edited together.
     */
    private String[] typeString = {
       toolResource.getString("NoEvent"),
       toolResource.getString("OpenWindow"),
       toolResource.getString("CloseWindow"),
       toolResource.getString("ChangePage"),
       toolResource.getString("LastPage"),
       toolResource.getString("NextPage"),
       toolResource.getString("Print"),
       toolResource.getString("TargetString"),
       toolResource.getString("SetValue"),
       toolResource.getString("OpenWeb")};

    // 下拉框索引对应的事件类型
    public static List indexTypeList = new ArrayList();
    static {
       indexTypeList.add(new Byte((byte)0));
       indexTypeList.add(new Byte((byte)1));
       indexTypeList.add(new Byte((byte)2));
       indexTypeList.add(new Byte((byte)3));
       indexTypeList.add(new Byte((byte)4));
       indexTypeList.add(new Byte((byte)5));
       indexTypeList.add(new Byte((byte)6));
       indexTypeList.add(new Byte((byte)7));
       indexTypeList.add(new Byte((byte)8));
       // The last entry breaks the run. Combo index 9 stores type 30, while indices 0 to 8 store
       // the same number as their index.
       indexTypeList.add(new Byte((byte)30));
    }

    public EventWindow(GBFrame frm, DCSObject obj) {
        // The dialog is modal on the main frame, so the caller blocks until OK or Cancel disposes
        // it.
        super(frm, true);
        gbFrame = frm;
        dcsObject = obj;

        setTitle(toolResource.getString("EventProperties"));

        DCSEvent dcsEvent = dcsObject.getEvent();

        JPanel panel;

        // 建立面板
        JPanel cpanel = new JPanel();
        cpanel.setLayout(new BoxLayout(cpanel, BoxLayout.Y_AXIS));
        cpanel.setBorder(BorderFactory.createEtchedBorder());

        cpanel.add(Box.createVerticalStrut(5));

        panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(Box.createHorizontalStrut(5));
        JLabel label1 = 
           new JLabel(toolResource.getString("EventType")+":");
        label1.setFont(fnt);
        panel.add(label1);
        panel.add(Box.createHorizontalStrut(10));

        // 建立下拉选择框
        typeCBX = new JComboBox(typeString);
        typeCBX.setFont(fnt);
        // An object without an event starts on index 0, whose type byte is 0.
        if (dcsEvent == null)  {
           typeCBX.setSelectedIndex(0);
        } else {
           byte type = dcsEvent.getType();
           // indexOf finds the entry because Byte compares by value; for example, a stored type 30
           // is found at index 9 and selects the last entry.
           typeCBX.setSelectedIndex(indexTypeList.indexOf(new Byte(type)));
        }
        panel.add(typeCBX);

        cpanel.add(panel);


        cpanel.add(Box.createVerticalStrut(5));

        panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(Box.createHorizontalStrut(5));
        JLabel label2 = 
           new JLabel(toolResource.getString("EventString")+":");
        label2.setFont(fnt);
        panel.add(label2);
        panel.add(Box.createHorizontalStrut(10));

        // Twenty columns sets only the preferred width; the string length is not limited.
        if (dcsEvent == null)
           txtField = new JTextField("",20);
        else
           txtField = new JTextField(dcsEvent.getString(), 20);
        txtField.setFont(fnt);
        panel.add(txtField);

        cpanel.add(panel);


        cpanel.add(Box.createVerticalStrut(5));


        // 建立按钮面板
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout());

        // 建立按钮
        okButton = new JButton(toolResource.getString("Ok"));
        okButton.setFont(fnt);
        // Both buttons share this dialog as their listener, and actionPerformed tells them apart
        // by the event source.
        okButton.addActionListener(this);
        btnPanel.add(okButton);

        btnPanel.add(Box.createHorizontalStrut(5));

        cancelButton = new JButton(toolResource.getString("Cancel"));
        cancelButton.setFont(fnt);
        cancelButton.addActionListener(this);
        btnPanel.add(cancelButton);


        Container contentPane = getContentPane();
        contentPane.add(cpanel, BorderLayout.CENTER);
        contentPane.add(btnPanel, BorderLayout.SOUTH);

    }


   /**
    * The active frame, its panel and its diagram are fetched for either button, though only OK
    * uses the diagram.
    */
   public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();

      // 当前活动窗口
      DiagramFrame dframe = gbFrame.getActiveFrame();

      // 当前活动网络图画板
      DiagramPanel dpanel = dframe.getDiagramPanel();

      // 当前网络图
      DCSDiagram diagram = dpanel.getDiagram();

      // The Graphics taken here is released at the end whichever button fired.
      Graphics g = dpanel.getGraphics();
      Dimension size = dpanel.getSize();

      // 确定按钮
      if (source == okButton) {

         String  text = txtField.getText().trim();
         int     index = typeCBX.getSelectedIndex();
         // Maps the combo position back to the type byte through the Byte's text; for example,
         // index 9 gives "30", which is parsed to 30.
         byte     type = Byte.valueOf(indexTypeList.get(index).toString()).byteValue();

         // The trimmed text and the type always form a fresh event; the old event object is not
         // edited in place.
         DCSEvent evnt = new DCSEvent(type, text);

         dcsObject.setEvent(evnt);
         dispose();

         // 设置当前网络图已修改
         diagram.setModified(true);

         // Refreshes the model held by the frame's owner after the change has been recorded on the
         // diagram.
         dframe.getOwner().getMMIModel().update();
         
      } 
      // 取消按钮
      else if (source == cancelButton) {
         // Cancel leaves the object's event untouched.
         dispose();
      } 

      if (g != null) {
         g.dispose();
      }

   }


}
