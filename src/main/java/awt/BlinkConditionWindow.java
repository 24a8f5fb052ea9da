/*
 * Modal dialog for a group's blink condition and blink colour. The constructor loads the group's
 * current condition text and colour. A colour button opens a chooser that writes hex text like
 * #RRGGBB into the field. Ok first checks that the colour text parses, then setCondition parses
 * the condition and stores it together with the colour. The dialog stays open when either check
 * fails.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class BlinkConditionWindow extends JDialog implements WindowListener, ActionListener
{
  private GBFrame parent;
  private DCSObject dcsObject;
  private JButton okButton;
  private JButton cancelButton;
  private JTextArea textArea;
  private Font font = new Font("Courier", Font.PLAIN, 13);
  
  /**
   * Ok reads the blink colour from this text, and the chooser writes into it.
   */
  final JTextField colorText = new JTextField();

  public BlinkConditionWindow(GBFrame frame, DCSObject object)
  {
    super(frame, true);
    setTitle("闪烁设置");
    parent = frame;
    dcsObject = object;

    addWindowListener(this);
    
    JPanel colorPickPanel = new JPanel();
    colorText.setColumns(10);    
	colorPickPanel.add(colorText);
    JButton colorPickButton = new JButton("...");
    colorPickPanel.add(colorPickButton);

    JScrollPane srlPanel = new JScrollPane();
    JViewport viewPort = srlPanel.getViewport();
    textArea = new JTextArea(8,50);
    textArea.setFont(font);
    viewPort.add(textArea);

    JPanel btnPanel = new JPanel();
    btnPanel.setLayout(new FlowLayout());
    okButton = new JButton("  Ok  ");
    okButton.addActionListener(this);
    btnPanel.add(okButton);
    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(this);
    btnPanel.add(cancelButton);

    getContentPane().add(colorPickPanel, BorderLayout.NORTH);
    getContentPane().add(srlPanel, BorderLayout.CENTER);
    getContentPane().add(btnPanel, BorderLayout.SOUTH);
    
    // The object is cast to DCSGroup here and in setCondition, so the dialog must be given a
    // group.
    DCSGroup group = (DCSGroup)dcsObject;
    DCSCondition cond = group.getIsBlinkCondition();
    if(cond != null) {
      textArea.setText(cond.toString());
    }
    Color color = group.getBlinkColor().getColor();
    colorText.setText(getColorHexString(color));
    
    colorPickButton.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent e) {
    		// The chooser opens on the colour read when the dialog was built, not on what the text
    		// field currently holds.
    		Color selectedColor = JColorChooser.showDialog(BlinkConditionWindow.this, "颜色选择", color);
    		if(selectedColor != null) {
    			colorText.setText(getColorHexString(selectedColor));
    		}
    	}
    });
  }
  
  /**
   * Long.decode accepts a leading #, so #FF8000 gives red 255, green 128, blue 0; text longer than
   * seven characters is read as four bytes, the last being alpha.
   */
  public static Color getColor(String value){
    long l = Long.decode(value).longValue();
    if(value.length() > 7){
    	return new Color((int)((l>>24) & 0xff),(int)((l>>16) & 0xff)
    			,(int)((l>>8) & 0xff),(int)(l & 0xff) );
    }
    return new Color((int)((l>>16) & 0xff),(int)((l>>8) & 0xff)
			,(int)(l & 0xff) );
  }
  
  public static String getColorHexString(Color c){
    // Alpha is masked off and the hex is left-padded to six digits: blue 255 gives ff, so #0000
    // plus ff, upper-cased to #0000FF.
    String rgb=Integer.toHexString(c.getRGB() & 0xffffff);
    String result = "#000000".substring(0,7-rgb.length()).concat(rgb);
    return result.toUpperCase();
  }

  public void actionPerformed(ActionEvent e)
  {
    String condString = null;

    Object source = e.getSource();
    if (source == okButton)
    {
      Document doc = textArea.getDocument();
      int size = doc.getLength();
      try
      {
        condString = doc.getText(0, size);
      }
      catch(BadLocationException e1){}
      condString = condString.trim();
      try
      {
        // This parse result is discarded; the call only rejects bad colour text before
        // setCondition stores anything.
        getColor(colorText.getText());
      }
      catch(NumberFormatException e2)
      {
        JOptionPane.showMessageDialog(this,
                                        "Please check the color value!",
                                        "Color Error",
                                        JOptionPane.ERROR_MESSAGE);
        return;
      }
      boolean rev = setCondition(condString);
      if(!rev)
      {
        JOptionPane.showMessageDialog(this,
                                        "Please check the condition string!",
                                        "Condition Error",
                                        JOptionPane.ERROR_MESSAGE);
        return;
      }
      dispose();
      parent.getActiveFrame().getDiagramPanel().getDiagram().setModified(true);
      parent.getMMIModel().update();
    }
    else if (source == cancelButton)
    {
      dispose();
    }
  };

  private boolean setCondition(String s)
  {
    DCSGroup group = (DCSGroup)dcsObject;
    int len = s.length();
    DCSCondition cond = null;
    boolean flag;
    // Empty text clears the condition and stores it with flag 0; a parsed condition with no terms
    // is rejected and leaves the group's condition as it was.
    if(len == 0) {
      cond = null;
      flag = true;
    }
    else {
      cond = new DCSCondition(s);
      if(cond.numCond <= 0) {
        flag = false;
      }
      else {
        flag = true;
      }
    }

    if(flag) {
      if(cond == null) {
        group.setIsBlinkCondition((byte)0, cond);
      }
      else {
        group.setIsBlinkCondition((byte)1, cond);
      }
    }
    
    // The colour is stored even when the condition is rejected.
    Color color = getColor(colorText.getText());
    group.setBlinkColor(new DCSColor(color));

    return flag;
  }

  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}


  /**
   * Closing the window stores nothing, the same as Cancel.
   */
  public void windowClosing(WindowEvent e)
  {
    dispose();
  }
}
