/*
 * Modal dialog that edits a fill dynamic: its list of points, its low and high limits and its
 * background colour. The constructor builds the point panel first, which clones the dynamic's
 * points into a working vector that the add, edit and delete buttons change. FillPointWindow
 * sub-dialogs report back through addPoint and editPoint, which refresh the list from that vector.
 * Only OK validates the limits, writes everything back to the dynamic, redraws the diagram's
 * active object and marks the diagram modified; Cancel or closing the window discards the working
 * copy.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import pellevel.srd.common.util.GBToolkit;

/**
 * 填充对象
 *
 */
public class FillPropertiesWindow extends JDialog implements WindowListener,
		ActionListener {
	/**
	 * Owner frame, used for message dialogs and, on OK, for reaching the active diagram whose
	 * selected object receives the dynamic.
	 */
	private GBFrame gbFrame;

	/**
	 * Dynamic being edited; it is read at build time for the initial values and written only in
	 * ok_click.
	 */
	private FillDynamic fillDyn;

	private JTextField llField;

	private JTextField hlField;

	private JButton okButton, cancelButton;

	private ColorList bgCBX;

	/**
	 * Shows one row per entry of points in the same order, so a selected index is also an index
	 * into points.
	 */
	private JList pointList;

	/**
	 * Working copy of the dynamic's points. It stays null until getNameList clones it from
	 * fillDyn, so adds, removes and edits only reach the dynamic when OK hands the copy over.
	 */
	private Vector points = null;

	private DCSResource toolResource;

	private Font fnt;

	/**
	 * Modal because of super(frm, true); setting points to null here makes the first getNameList
	 * call clone the dynamic's points.
	 */
	public FillPropertiesWindow(GBFrame frm, FillDynamic fdyn) {
		super(frm, true);
		this.points = null;
		this.toolResource = new DCSResource("config/tool");
		this.fnt = new Font("Dialog", Font.PLAIN, 12);
		gbFrame = frm;
		fillDyn = fdyn;

		setTitle("填充动态");
		addWindowListener(this);
		Container contentPane = getContentPane();
		// createPointPanel must run before any button handler, since it creates pointList and,
		// through getNameList, the working points vector they rely on.
		contentPane.add(createPointPanel(), BorderLayout.CENTER);
		contentPane.add(createButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * 得到点名称列表
	 */
	private Vector getNameList() {
		if (points == null) {
			// Cloning only the vector means later adds, removes and replacements stay local until
			// OK.
			points = (Vector) fillDyn.getPoints().clone();
		}
		Vector nameList = new Vector();
		for (int i = 0; i < points.size(); i++) {
			FillPoint fp = (FillPoint) points.elementAt(i);
			// Each row reads name, a dot, then the FD value, padded with trailing spaces; for name
			// "P1" and FD "AV" the row starts "P1.AV".
			String s = fp.getName() + "." + fp.getFD()
					+ "                        ";
			nameList.add(s);
		}
		return nameList;
	}

	/**
	 * 得到点面板
	 */
	public JPanel createPointPanel() {
		JPanel panel1 = new JPanel();
		panel1.setLayout(new BorderLayout());
		pointList = new JList(getNameList());
		pointList
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrlPane = new JScrollPane(pointList);
		scrlPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				"动态点", TitledBorder.LEFT, TitledBorder.TOP, fnt));
		panel1.add(scrlPane, BorderLayout.CENTER);

		JPanel panel2 = new JPanel();
		// Three rows and any number of columns, so the add, edit and delete buttons stack
		// vertically beside the list.
		panel2.setLayout(new GridLayout(3, 0));
		JButton addButton = new JButton("增加");
		addButton.setFont(fnt);
		addButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				add_Click();

			}
		});
		JButton modButton = new JButton("修改");
		modButton.setFont(fnt);
		modButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				edit_Click();

			}
		});
		JButton delButton = new JButton("删除");
		delButton.setFont(fnt);
		delButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				deletePoint();

			}
		});
		panel2.add(addButton);
		panel2.add(modButton);
		panel2.add(delButton);
		panel1.add(panel2, BorderLayout.EAST);

		JPanel panel4 = new JPanel();
		panel4.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel4.add(Box.createHorizontalStrut(15));
		JLabel label4 = new JLabel("低限:");
		label4.setFont(fnt);
		panel4.add(label4);
		panel4.add(Box.createHorizontalStrut(10));
		// Pre-filled with the current low limit as text; ok_click parses it back.
		llField = new JTextField(String.valueOf(fillDyn.getLoLimit()), 8);
		llField.setFont(fnt);
		panel4.add(llField);
		JPanel panel5 = new JPanel();
		panel5.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel5.add(Box.createHorizontalStrut(15));
		JLabel label5 = new JLabel("高限:");
		label5.setFont(fnt);
		panel5.add(label5);
		panel5.add(Box.createHorizontalStrut(10));
		hlField = new JTextField(String.valueOf(fillDyn.getHiLimit()), 8);
		hlField.setFont(fnt);
		panel5.add(hlField);

		JPanel panel6 = new JPanel();
		panel6.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel6.add(Box.createHorizontalStrut(5));
		JLabel label6 = new JLabel(toolResource.getString("BGColor") + ":");
		label6.setFont(fnt);
		panel6.add(label6);
		panel6.add(Box.createHorizontalStrut(8));
		bgCBX = new ColorList();
		// Starts the colour list at the dynamic's current background colour.
		bgCBX.setSelectedColor(fillDyn.getBGColor());
		panel6.add(bgCBX);

		JPanel pointPanel = new JPanel();
		pointPanel.setLayout(new BoxLayout(pointPanel, BoxLayout.Y_AXIS));

		pointPanel.add(panel1);
		pointPanel.add(panel4);
		pointPanel.add(panel5);
		pointPanel.add(panel6);
		return pointPanel;
	}

	private JPanel createButtonPanel() {
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout());
		okButton = new JButton(toolResource.getString("Ok"));
		okButton.setFont(fnt);
		okButton.addActionListener(this);
		btnPanel.add(okButton);
		btnPanel.add(Box.createHorizontalStrut(5));
		cancelButton = new JButton(toolResource.getString("Cancel"));
		cancelButton.setFont(fnt);
		cancelButton.addActionListener(this);
		btnPanel.add(cancelButton);
		return btnPanel;
	}

	/**
	 * Invoked when the window becomes the active window.
	 */
	@Override
	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Invoked when the window is no longer the active window.
	 */
	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Invoked when a window is changed from a normal to a minimized state. For
	 * many platforms, a minimized window is displayed as the icon specified in
	 * the window's iconImage property.
	 * 
	 * @see Window#setIconImage
	 */
	@Override
	public void windowIconified(WindowEvent e) {
	}

	/**
	 * Invoked when a window is changed from a minimized to a normal state.
	 */
	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * Invoked when the dialog is set to visible state the first time.
	 */
	@Override
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Invoked when the Window is set to not visible state
	 */
	@Override
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Invoked when a window is in the process of being closed. The close
	 * operation can be overridden at this point.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		// Closing the window behaves like Cancel: the working points are dropped and the dynamic
		// is untouched.
		dispose();
	}

	/**
	 * Called by the point sub-dialog for a new point; setListData replaces the list contents, so
	 * the new last row is selected explicitly.
	 */
	void addPoint(FillPoint fp) {
		points.add(fp);
		pointList.setListData(getNameList());
		pointList.setSelectedIndex(points.size() - 1);
	}

	private void add_Click() {
		// Refuses to open the sub-dialog once the working list already holds FillDynamic.MAX_POINT
		// points.
		if (points.size() >= FillDynamic.MAX_POINT) {
			JOptionPane.showMessageDialog(gbFrame, "最多5个点!");
			return;
		}
		// The blank point goes to FillPointWindow in mode 0; it only enters points if addPoint is
		// called.
		FillPoint fp = new FillPoint("", "AV");
		FillPointWindow fpw = new FillPointWindow(this, fp, 0);
		fpw.pack();
		GBToolkit.setToScreenCenter(fpw);
		fpw.show();
	}

	private void deletePoint() {
		int id = pointList.getSelectedIndex();
		if (id >= 0) {
			// Remove point from current dynamic.
			points.remove(id);
			pointList.setListData(getNameList());
		}
		// Runs even when nothing was selected (id -1), so with points left the last row gets
		// selected.
		if (points.size() <= 0) {
			return;
		}
		// The row above the deleted one gets selected, and deleting row 0 wraps to the last row;
		// for example, with three points, deleting index 0 leaves two and selects index 1, while
		// deleting index 2 selects index 1.
		if (id > 0) {
			pointList.setSelectedIndex(id - 1);
		} else {
			pointList.setSelectedIndex(points.size() - 1);
		}
	}

	private void edit_Click() {
		int id = pointList.getSelectedIndex();
		if (id < 0) {
			return;
		}

		// The sub-dialog edits a copy in the working list, so Cancel here leaves the dynamic's point.
		FillPoint old = (FillPoint) points.elementAt(id);
		FillPoint fp = new FillPoint(old.getName(), old.getFD());
		fp.setColor(old.getColor());
		// The copy replaces the original in the working list before the sub-dialog opens, so edits
		// land on the copy, in mode 1.
		points.set(id, fp);
		FillPointWindow fpw = new FillPointWindow(this, fp, 1);
		fpw.pack();
		fpw.show();
	}

	/**
	 * setListData clears the selection, so the index is read first and restored after the rows are
	 * rebuilt.
	 */
	void editPoint() {
		int id = pointList.getSelectedIndex();
		pointList.setListData(getNameList());
		pointList.setSelectedIndex(id);
	}

	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Buttons are told apart by object identity with the fields set in createButtonPanel.
		if (source == okButton) {
			ok_click();
		} else if (source == cancelButton) {
			dispose();
		}
	}

	private void ok_click() {
		// A blank low-limit field gives 0 and a blank high-limit field gives 100; text is trimmed,
		// so "  12.5 " parses to 12.5.
		float lolimit = 0;
		String s = llField.getText();
		if (s != null) {
			s = s.trim();
			if (s.length() > 0) {
				try {
					lolimit = Float.parseFloat(s);
				} catch (NumberFormatException ne) {
					JOptionPane.showMessageDialog(gbFrame, "请检查所输入的低限值!");
					// Both limits are parsed before any setter runs, so a bad entry leaves the
					// dynamic completely unchanged.
					return;
				}
			}
		}
		float hilimit = 100;
		s = hlField.getText();
		if (s != null) {
			s = s.trim();
			if (s.length() > 0) {
				try {
					hilimit = Float.parseFloat(s);
				} catch (NumberFormatException ne) {
					JOptionPane.showMessageDialog(gbFrame, "请检查所输入的高限值!");
					return;
				}
			}
		}
		Color bc = bgCBX.getSelectedColor();

		// Now do the real work...
		fillDyn.setPoints(points);
		fillDyn.setLoLimit(lolimit);
		fillDyn.setHiLimit(hilimit);
		fillDyn.setBGColor(bc);

		DiagramFrame dframe = gbFrame.getActiveFrame();
		DiagramPanel dpanel = dframe.getDiagramPanel();
		Dimension d = dpanel.getSize();
		Graphics g = dpanel.getGraphics();
		DCSDiagram diagram = dpanel.getDiagram();
		ActiveObject aobj = diagram.getActiveObject();
		// mark is called once before and once after the active object takes the dynamic and is
		// redrawn.
		aobj.mark(g, d);

		aobj.setFillDynamic(fillDyn);
		aobj.redraw(g, d);

		aobj.mark(g, d);
		// The Graphics obtained from getGraphics belongs to this method, so it is released once
		// drawing is done.
		g.dispose();
		dispose();
		diagram.setModified(true);
		// Runs after the dialog is disposed, once the diagram is flagged modified, so the model
		// update sees the changed dynamic.
		dframe.getOwner().getMMIModel().update();
	}

	/**
	 * Opens the dialog on an empty FillDynamic over the application frame.
	 */
	public static void main(String argv[]) {
		GBFrame jframe = GBFrame.getGBFrame();
		FillDynamic fdyn = new FillDynamic();
		FillPropertiesWindow fpw = new FillPropertiesWindow(jframe, fdyn);
		jframe.show();
		fpw.pack();
		fpw.show();
	}
}
