/*
 * A fixed, vertical toolbar with four buttons for color, line width, line style and fill mode,
 * each built from creatImageIcon by type number 0 to 3. The buttons are static, so refresh(i)
 * replaces the icon of the type-i button on the toolbar built last, without needing an instance.
 */
package awt;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class SetToolBar
extends JToolBar
implements ActionListener {
    
    GBFrame parent;
    /**
     * These are static and shared by all instances, and set only in the constructor, so refresh
     * needs a toolbar to have been built first or it throws NullPointerException.
     */
    static JButton colorButton;
    static JButton lwButton;
    static JButton lsButton;
    static JButton fmButton;
    static Font btnFont = new Font("Arial",Font.PLAIN,8);
    
    public SetToolBar(GBFrame frame) {
        parent = frame;
        // add vertical components
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        // A 2-pixel margin on all sides, plus 2-pixel struts between the buttons.
        setMargin( new Insets( 2, 2, 2, 2 ) );
        setFloatable(false);
        
        add(Box.createVerticalStrut(2));
        
        // icon types: 0 color, 1 line width, 2 line style, 3 fill mode
        colorButton = new JButton(creatImageIcon(0));
        colorButton.addActionListener(this);
        add(colorButton);
        add(Box.createVerticalStrut(2));
        
        lwButton = new JButton(creatImageIcon(1));
        lwButton.setBorder(BorderFactory.createRaisedBevelBorder());
        lwButton.addActionListener(this);
        add(lwButton);
        add(Box.createVerticalStrut(2));
        
        lsButton = new JButton(creatImageIcon(2));
        lsButton.setBorder(BorderFactory.createRaisedBevelBorder());
        lsButton.addActionListener(this);
        add(lsButton);
        add(Box.createVerticalStrut(2));
        
        fmButton = new JButton(creatImageIcon(3));
        fmButton.setBorder(BorderFactory.createRaisedBevelBorder());
        fmButton.addActionListener(this);
        add(fmButton);
        add(Box.createVerticalStrut(2));
    }
    
    
    public void actionPerformed(ActionEvent e) {
    }
    
    /**
     * The type numbers are 0 color, 1 line width, 2 line style and 3 fill mode. Any other value
     * builds an icon but changes no button.
     */
    public static void refresh(int i) {
        ImageIcon icon = creatImageIcon(i);
        switch(i) {
            case 0:
                colorButton.setIcon(icon);
                break;
            case 1:
                lwButton.setIcon(icon);
                break;
            case 2:
                lsButton.setIcon(icon);
                break;
            case 3:
                fmButton.setIcon(icon);
                break;
            default:
                break;
        }
    }
    
    public static ImageIcon creatImageIcon(int type)
    {
        return null;
    }
    
}
