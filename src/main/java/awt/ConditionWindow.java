/*
 * Modal text editor for one condition expression of a ColorPropertiesWindow, chosen by index 0
 * (foreground) or 1 (background). The constructor loads the current text through
 * parent.getCondition. Ok trims the text and passes it to setCondition, which parses it and hands
 * the result back through parent.setCondition only when it is accepted. Cancel or closing the
 * window leaves the parent's condition as it was.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class ConditionWindow extends JDialog implements WindowListener, ActionListener
{
    private ColorPropertiesWindow   parent;
    private byte                    index;
    private JButton                 okButton, cancelButton;
    private JTextArea               textArea;
    private Font                    font = new Font("Courier", Font.PLAIN, 13);

    /**
     * The owner must be a ColorPropertiesWindow, since it is cast to one.
     */
    ConditionWindow(JDialog jdialog, byte index)
    {
        super(jdialog, true);
        parent = (ColorPropertiesWindow)jdialog;
        this.index = index;
        addWindowListener(this);
        JScrollPane     srlPanel = new JScrollPane();
        JViewport       viewPort = srlPanel.getViewport();
        textArea = new JTextArea(8, 50);
        textArea.setFont(font);
        textArea.setText(parent.getCondition(index));
        viewPort.add(textArea);

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout());
        okButton = new JButton("  Ok  ");
        okButton.addActionListener(this);
        btnPanel.add(okButton);
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        btnPanel.add(cancelButton);

        getContentPane().add(srlPanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent e)
    {
        String condString = null;
        Object source = e.getSource();

        if(source == okButton)
        {
            Document doc = textArea.getDocument();
            int size =  doc.getLength();
            try
            {
                condString = doc.getText(0, size);
            }
            catch (BadLocationException e2) {
            }
            condString = condString.trim();
            // On rejection an error box is shown and the dialog stays open, so the text can be
            // corrected.
            boolean rev = setCondition(condString);
            if(!rev)
            {
                JOptionPane.showMessageDialog(this, "Please check the condition string!", "Condition Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            dispose();
        }
        else if(source == cancelButton)
        {
            dispose();
        }
    }

    /**
     * An empty string is accepted and clears the condition by passing null. Any other text is
     * accepted only if the parsed DCSConditionColor has condNumber above 0; for example,
     * condNumber 0 returns false and leaves the parent untouched.
     */
    public boolean setCondition(String s)
    {
        int len = s.length();
        boolean flag;
        DCSConditionColor cc;
        if(len == 0)
        {
            cc = null;
            flag = true;
        }
        else
        {
            cc = new DCSConditionColor(s);
            if(cc.condNumber <= 0)
                flag = false;
            else
                flag = true;
        }
        if(flag)
            parent.setCondition(cc, index);
        return flag;
    }

    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowIconified(WindowEvent e)  {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    /**
     * The window's close button acts like Cancel.
     */
    public void windowClosing(WindowEvent e) {
        dispose();
    }
}
