/*
 * Offers a choice between local and server storage as a pair of grouped radio buttons, with local
 * selected at the start. The choice is reported as 0 for local and 1 for server.
 */
package awt;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class FileLocationPanel extends JPanel {

    private ButtonGroup grp;
    private JRadioButton lclButton;
    private JRadioButton netButton;
    DCSResource toolResource = new DCSResource("config/tool");
 

    /*
     * 文件路径选择面板构造函数
     */
    public FileLocationPanel() {
        super();
        
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        lclButton = new JRadioButton(toolResource.getString("SavetoLocal"));
        lclButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        lclButton.setSelected(true);
        add(lclButton);
        
        netButton = new JRadioButton(toolResource.getString("SavetoServer"));
        netButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        add(netButton);

        // The group keeps exactly one button on, so selecting one clears the other.
        grp = new ButtonGroup();
        grp.add(lclButton);
        grp.add(netButton);
    }

    /*
     * 设置选择的文件存放地
     * @param index 索引 0-lclButton 1-netButton
     */
    public void setSelected(int index) {
        // Any index other than 0 selects the server button.
        if (index == 0) {
           lclButton.setSelected(true);
        } else {
           netButton.setSelected(true);
        }
    }

    /*
     * 获得选择的文件存放地
     * @return 0-lclButton 1-netButton
     */
    public int getSelected() {
        int index = 0;
        // Reports 1 only when the server button is on, and 0 otherwise.
        if (netButton.isSelected()) {
           index = 1;
        }

        return index;
    }



}
