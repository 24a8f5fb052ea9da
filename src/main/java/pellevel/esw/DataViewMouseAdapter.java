/*
 * Shows a right-click popup menu on the point table for the point named in column 1 of the
 * selected row. mouseClicked copies that name into the pointname field, and the two menu items
 * read it when they are chosen. One item opens a 30-minute trend through TrendFrame.getTrendFrame.
 * The other adds the point to a trend through TrendFrame.addTrend.
 */
package pellevel.esw;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import pellevel.esw.model.PointTableModel;

import trend.TrendFrame;

public class DataViewMouseAdapter extends MouseAdapter {

	JFrame parent;
	
	String pokeName = "";
	String pointname = "";

	public DataViewMouseAdapter(JFrame sfrm) {
		parent = sfrm;
	}

	public void mouseClicked(MouseEvent e) {
		// isMetaDown is true for the right mouse button, so left and middle clicks return without
		// a menu.
		if(!e.isMetaDown()) return;
	
		JTable mytable = (JTable) e.getSource(); //This object for get row, column
		PointTableModel myModel = (PointTableModel) mytable.getModel();
		int id = mytable.getSelectedRow(); 
		// The row comes from the table selection, not the click position; -1 means nothing is
		// selected, and no menu is shown.
		if (id == -1) return;

		// Column 1 holds the point name, as filled in by MainFrame's table update.
		pokeName=(String)myModel.getValueAt(id, 1);
		pointname = pokeName;
		
		JPopupMenu popMenu = new JPopupMenu(pointname);
		
		JMenuItem trendMI = new JMenuItem("30分钟趋势");
		trendMI.setFont(new Font("Dialog",Font.PLAIN,12));
		trendMI.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TrendFrame tf = TrendFrame.getTrendFrame(pointname, 30);
				tf.setVisible(true);
			} });
		popMenu.add(trendMI);
		
		JMenuItem addtrendMI = new JMenuItem("添加趋势");
		addtrendMI.setFont(new Font("Dialog",Font.PLAIN,12));
		addtrendMI.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TrendFrame tf = TrendFrame.addTrend(pointname);
				tf.setVisible(true);
			} });
		popMenu.add(addtrendMI);
		
		popMenu.show(e.getComponent(), e.getX(), e.getY());
	}
}
