package trend;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import pellevel.net.OPNetwork;

import org.apache.commons.jexl2.UnifiedJEXL;

/**
 * Manual test harness that sets the Windows look and feel, then on the event dispatch thread
 * builds a small frame whose four buttons open trends for fixed points on a local server. Buttons
 * NO1 and NO4 replace the shown points, while NO2 and NO3 add to the add-trend window.
 */
public class TrendTest {

	public static void main(String[] args) {

        // If the look and feel cannot be set, the stack trace is printed and the default look
        // remains.
        try {
        	UIManager.setLookAndFeel
            ("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    	} catch (UnifiedJEXL.Exception e) {}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		// The frame is built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showFrame();
            }
        });
		
	}
	private static void showFrame(){
		JFrame frame=new JFrame("TrendTest");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Each button takes its own border region, so all four stay visible.
		JPanel southPanel=new JPanel(new BorderLayout());
		JButton actionButton1=new JButton("NO1");
		JButton actionButton2=new JButton("NO2");
		JButton actionButton3=new JButton("NO3");
		JButton actionButton4=new JButton("NO4");
		southPanel.add(actionButton1,BorderLayout.EAST);
		southPanel.add(actionButton2,BorderLayout.WEST);
		southPanel.add(actionButton3,BorderLayout.NORTH);
		southPanel.add(actionButton4,BorderLayout.SOUTH);
		
		frame.getContentPane().add(southPanel,BorderLayout.SOUTH);
		
		// Connects before the listeners are added, so every trend call finds a network in place.
		OPNetwork.getNetwork( "127.0.0.1",8200,"sis", "openplant");
		
		actionButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
		   		    	TrendFrame.getTrendFrame("W3.TREND.NO1LINE");
			}
		});
		actionButton2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
		   		    	TrendFrame.addTrend("W3.TREND.NO2LINE");
			}
		});
		actionButton3.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
		   		    	TrendFrame.addTrend("W3.TREND.NO3LINE");
			}
		});
		actionButton4.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
		   		    	TrendFrame.getTrendFrame("W3.TREND.NO4LINE");
			}
		});
		
		Toolkit tk =Toolkit.getDefaultToolkit();

		Dimension screenSize=tk.getScreenSize();
		int screenHeight=screenSize.height;
		int screenWidth=screenSize.width;

		// Places the frame's corner 300 pixels left of and above the screen's bottom-right, for
		// example at (1620, 780) on a 1920x1080 screen. pack then sizes the frame without moving
		// it.
		frame.setLocation(screenWidth-300, screenHeight-300);
		frame.pack();
		frame.setVisible(true);
		
	}

}
