package awt;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A time of day field (HH:mm:ss) of the trend dialog; timeStyle lists the time axis label
 * formats a trend can use.
 */
public class JNumberField extends JPanel
{
	public static String[] timeStyle = { "HH:mm:ss", "HH:mm", "mm:ss", "MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss" };

	public JTextField timeTextField = new JTextField(8);

	public JNumberField()
	{
		super(new BorderLayout());
		add(timeTextField, BorderLayout.CENTER);
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		timeTextField.setEnabled(b);
	}
}
