/*
 * Builds a status bar of five read-only text fields placed left to right in one GridBagLayout row,
 * each set through its own setter and all but the object-info field read back through a getter.
 */
package awt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GBStatusBar extends JPanel
{
    private JTextField editInfoText;
    private JTextField fileTimeText;
    private JTextField fileSizeText;
    private JTextField objectInfoText;
    private JTextField positionText;
    
    GBStatusBar()
    {
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	// Create 5 status blocks, 0:edit information, 1:file time information, 2:file size information,
	// 3:selected object information, 4:mouse position
	setLayout(gridbag);
	// The strut is added before any constraints are set, so it takes the layout's default
	// constraints.
	add(Box.createHorizontalStrut(5));
	// The weights split extra width, so the edit field grows most and the position field least.
	add(editInfoText = addStatusBlock("", gridbag, c, 1.5, 3));
	add(fileTimeText = addStatusBlock("  ", gridbag, c, 1.0, 1));
	add(fileSizeText = addStatusBlock("  ", gridbag, c, 0.8, 1));
	add(objectInfoText = addStatusBlock("  ", gridbag, c, 0.8, 1));
	add(positionText = addStatusBlock("  ", gridbag, c, 0.5, 6));
    }
    
    /**
     * Overwrites fill, weightx and gridwidth on the shared constraints each call; setConstraints
     * stores a copy, so earlier fields keep their own values. The field is only registered with
     * the layout here, and the caller must add it to the panel.
     */
    private JTextField addStatusBlock(String text, GridBagLayout gridbag, GridBagConstraints c, double weigtx, int gridwidth)
    {
	JTextField tf = new JTextField(text);
	tf.setEditable(false);
	tf.setBorder(BorderFactory.createLoweredBevelBorder());
	c.fill = GridBagConstraints.BOTH;
	c.weightx = weigtx;
	c.gridwidth = gridwidth; // this component spans gridwidth cells.
	gridbag.setConstraints(tf, c);
	return tf;
    }

    public void setEditInformation(String s)
    {
	editInfoText.setText(s);
    }

    public void setFileTime(String s)
    {
	fileTimeText.setText(s);
    }

    public void setFileSize(String s)
    {
	fileSizeText.setText(s);
    }

    public void setObjectInfo(String s)
    {
	objectInfoText.setText(s);
    }

    public void setPosition(String s)
    {
	positionText.setText(s);
    }

    public String getEditInformation()
    {
	return editInfoText.getText();
    }

    public String getFileTime()
    {
	return fileTimeText.getText();
    }

    public String getFileSize()
    {
	return fileSizeText.getText();
    }

    public String getPosition()
    {
	return positionText.getText();
    }
}
