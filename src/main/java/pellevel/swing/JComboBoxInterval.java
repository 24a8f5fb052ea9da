/*
 * Editable combo box of Integer intervals that paints a grey seconds unit over its right side
 * after normal painting. The unit text is loaded from a bundle named after the class.
 */
package pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import pellevel.db.client.ui.renderer.ComboBoxRenderer4Interval;

public class JComboBoxInterval extends JComboBox{
	private static final long serialVersionUID = -1249793977013566150L;
	
	public static void main(String[] args) {
		UtilUi.initUIManager();
		Integer[] ints = new Integer[]{new Integer(60),new Integer(300),new Integer(600),new Integer(3600)};
		JComboBoxInterval combo = new JComboBoxInterval(ints);
		UtilUi.show(combo, 80, 40, "");
	}
	public JComboBoxInterval(Integer[] ints){
		super(ints);
		i18n();
		setEditable(true);
		setRenderer(new ComboBoxRenderer4Interval());    
	}
	private int px=0;
	private int py=0;
	private static String SEC = "秒";
	public void paint(Graphics g){
		super.paint(g);
		paintSec(g);
	}

	private void paintSec(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int width = fm.charsWidth(SEC.toCharArray(), 0, SEC.length());
		int ascent = fm.getAscent();
		int height = fm.getHeight();
		g.setColor(Color.gray);
		// Places the unit just left of the arrow button, which is taken as square. For example,
		// width 80, height 40, text width 12 and leading 0 give x = 28. Font height 16 with ascent
		// 12 gives baseline y = (40-16)/2+12 = 24.
		px = getWidth()- getHeight()-width-fm.getLeading();
		py =(getHeight()-height)/2+ascent;
		g.drawString(SEC, px, py);
	}

	public void i18n(){
		ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());
		SEC = rb.getString("second");
	}
}
