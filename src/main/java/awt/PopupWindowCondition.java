/*
 * Modal dialog that edits a DCSObject's popup-window condition and a file path kept as the
 * object's event string. The text area starts with the current condition and the field with the
 * event's string. Ok parses the trimmed text, and only a valid or empty condition closes the
 * dialog, marks the active diagram modified and refreshes the model. Cancel and the window's close
 * box dispose without applying anything.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class PopupWindowCondition extends JDialog implements
WindowListener, ActionListener {
private GBFrame parent;
private DCSObject dcsObject;
private JButton okButton;
private JButton cancelButton;
private JTextField txtField;
private JTextArea textArea;
private Font font = new Font("Courier", Font.PLAIN, 13);
public PopupWindowCondition(GBFrame frm, DCSObject obj) {
   // The true flag makes the dialog modal, so the caller's show blocks until it is closed.
   super(frm, true);
   this.parent = frm;
   this.dcsObject = obj;
   addWindowListener(this);
   JScrollPane srlPanel = new JScrollPane();
   JViewport viewPort = srlPanel.getViewport();
   txtField = new JTextField(30);
   textArea = new JTextArea(8, 50);
   textArea.setFont(font);
   DCSCondition cond = dcsObject.getPopupWindowCondition();
   if (cond != null) {
      textArea.setText(cond.toString());
   }
   if (dcsObject != null && dcsObject.getEvent() != null && dcsObject.getEvent().getString() != null)
      txtField.setText(dcsObject.getEvent().getString());
   viewPort.add(textArea);
   JPanel btnPanel = new JPanel();
   btnPanel.setLayout(new FlowLayout());
   okButton = new JButton("  Ok  ");
   okButton.addActionListener(this);
   btnPanel.add(okButton);
   cancelButton = new JButton("Cancel");
   cancelButton.addActionListener(this);
   btnPanel.add(cancelButton);
   JPanel filePathPanel = new JPanel();
   filePathPanel.setLayout(new FlowLayout());
   filePathPanel.add(new JLabel("文件路径："));
   filePathPanel.add(txtField);
   getContentPane().add(filePathPanel, BorderLayout.NORTH);
   getContentPane().add(srlPanel, BorderLayout.CENTER);
   getContentPane().add(btnPanel, BorderLayout.SOUTH);
}
public void actionPerformed(ActionEvent e) {
   String condString = null;
   Object source = e.getSource();
   if (source == okButton) {
      Document doc = textArea.getDocument();
      int size = doc.getLength();
      try {
         condString = doc.getText(0, size);
      } catch (BadLocationException e1) {
      }
      // Trimming makes whitespace-only text count as empty, which clears the condition.
      condString = condString.trim();
      boolean rev = setCondition(condString);
      if (!rev) {
         JOptionPane.showMessageDialog(this, "Please check the condition string!", "Condition Error", JOptionPane.ERROR_MESSAGE);
         return;
      }
      String eventStr = txtField.getText();
      // A blank path leaves the existing event as it is; a non-empty one is kept as a DCSEvent of
      // type 0 (no event), unless the object has an event of its own, which stays.
      if (rev && eventStr.length() > 0 && (dcsObject.getEvent() == null || dcsObject.getEvent().getType() == 0)) {
         DCSEvent evnt = new DCSEvent((byte) 0, txtField.getText());
         dcsObject.setEvent(evnt);
      }
      // Marking the diagram modified goes through the main frame's active frame, so one must still
      // be active when Ok is pressed.
      dispose();
      parent.getActiveFrame().getDiagramPanel().getDiagram().setModified(true);
      parent.getMMIModel().update();
   } else if (source == cancelButton) {
      dispose();
   }
}
/**
 * Empty text clears the condition, stored with flag byte 0; "" gives (0, null) and true. Other
 * text is parsed into a DCSCondition and accepted only when numCond is above zero, then stored
 * with flag 1. Rejected text leaves the object's condition as it was and returns false.
 */
private boolean setCondition(String s) {
   int len = s.length();
   DCSCondition cond;
   boolean flag;
   if (len == 0) {
      cond = null;
      flag = true;
   } else {
      cond = new DCSCondition(s);
      if (cond.numCond <= 0) {
         flag = false;
      } else {
         flag = true;
      }
   }
   if (flag) {
      if (cond == null) {
         dcsObject.setPopupWindowCondition((byte) 0, cond);
      } else {
         dcsObject.setPopupWindowCondition((byte) 1, cond);
      }
   }
   return flag;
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
 * Closing through the window's close box disposes the dialog without applying the text.
 */
public void windowClosing(WindowEvent e) {
   dispose();
}
}
