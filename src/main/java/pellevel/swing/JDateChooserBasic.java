/*
 * Puts a date chooser panel in place of the combo box's popup list. Every change event from the
 * chooser writes its date into the combo box model as the selected item.
 */
package pellevel.swing;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * 下拉框的日历弹出面板，点选的日期成为下拉框的选中项（点选后日历自行关闭弹出面板）
 */
public class JDateChooserBasic extends BasicComboPopup {

	private static final long serialVersionUID = 5208215387061547186L;

	@SuppressWarnings("rawtypes")
	public JDateChooserBasic(final JComboBox comboBox) {
		super(comboBox);
		final JDateChooser dateChooser = new JDateChooser();
		dateChooser.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The date goes into the model directly, so it does not need to be one of the
				// listed items.
				comboBox.getModel().setSelectedItem(dateChooser.getDate());
			}
		});
		// This clears the list and scroller that BasicComboPopup's constructor added, so only the
		// calendar shows.
		removeAll();
		setLayout(new BorderLayout());
		add(dateChooser, BorderLayout.CENTER);
	}
}
