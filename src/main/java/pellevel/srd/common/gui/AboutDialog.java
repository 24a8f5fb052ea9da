package pellevel.srd.common.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* 用于显示产品或工程的"关于"帮助信息
*/
public class AboutDialog extends Dialog implements ActionListener {

	AboutDialog mySelf = this;
	
	JButton okButton;  // OK按钮

	/**
	 * 创建一个模式的Dialog 窗口
	 * @param frame   父窗口
	 * @param title   标题信息
	 * @param version 版本信息（固定显示为3.0）
	 */
	public AboutDialog(Frame frame, String title, String version) {
		// Passing true makes the dialog modal, so setVisible(true) blocks the caller until the
		// dialog is disposed.
		super(frame, "About: " + title, true);
		Box box = new Box(BoxLayout.Y_AXIS);
		JPanel panel = new JPanel();
		panel.add(new JLabel(title));
		box.add(panel);
		JPanel panel1 = new JPanel();
		panel1.add(new JLabel("Version: "));
		version="3.0";
		panel1.add(new JLabel(version));
		box.add(panel1);
		JPanel panel2 = new JPanel();
		panel2.add(new JLabel("Copyright(C) 2002 Example Soft Corp"));
		box.add(panel2);
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(box, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(true);
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		okButton.addActionListener(this);
		this.add(contentPanel, BorderLayout.CENTER);
		// pack() runs before positioning so the dialog has its final size. The offset is a third
		// of the parent's size: a frame at (100,50) sized 600x300 puts the dialog at (300,150).
		pack();
		Dimension frameSize = frame.getSize();
		Point location = frame.getLocation();
		this.setLocation(location.x + frameSize.width / 3, location.y
				+ frameSize.height / 3);
	}

	public void actionPerformed(ActionEvent event) {
		Object o = event.getSource();
		// Only the OK button closes the dialog; events from any other source are ignored.
		if (o == okButton)    {
			mySelf.dispose();
		}    
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();

		AboutDialog dialog = new AboutDialog(f, "Test for About", "2.0");
		dialog.setVisible(true);
		// Because the dialog is modal, this line runs only after OK has disposed it, and then the
		// hidden owner frame is released.
		f.dispose();
	}

}
