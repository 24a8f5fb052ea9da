/*
 * Connects to a local server and opens an add-mode trend for one fixed point when run directly.
 */
package trend;

import javax.swing.JApplet;

import pellevel.net.OPNetwork;

public class TrendApplet  extends JApplet{
	private static final long serialVersionUID = 125191502917526401L;
	public static void main(String[] args) {
		OPNetwork.getNetwork( "127.0.0.1",8200,"guest", "");
		TrendFrame.addTrend("W3.TREND.NO1LINE");
	}

}
