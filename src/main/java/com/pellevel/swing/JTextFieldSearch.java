/*
 * Text field with a suggestion popup. Each edit made while the field has focus refills the list
 * from the items and shows it below the field, and the arrow keys move the selection. Enter or a
 * click goes through postActionEvent, which copies the chosen item into the text before
 * ActionListeners are told.
 */
package com.pellevel.swing;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 带下拉提示的搜索文本框<br>
 * 输入时列出匹配的条目（过滤模式为包含，否则为前缀匹配），上下键选择，回车或单击确认并触发ActionEvent
 */
public class JTextFieldSearch extends JTextField {
	private static final long serialVersionUID = -2245318829472015934L;

	/** 下拉列表最多条目数 */
	private static final int MAX_ITEMS = 200;
	private static final int VISIBLE_ROWS = 10;

	private String[] items = new String[0];
	/** 条目已排序时前缀匹配用二分查找 */
	private boolean ordered = false;
	private boolean filterMode = true;
	/** 程序设置文本时不弹出下拉列表 */
	private boolean adjusting = false;

	private DefaultListModel listModel = new DefaultListModel();
	private JList list = new JList(listModel);
	private JScrollPane scrollPane = new JScrollPane(list);
	private JPopupMenu popup = new JPopupMenu();

	public JTextFieldSearch() {
		super();
		// Neither the list nor the popup takes focus, so keystrokes keep reaching the field's key
		// listener.
		list.setFocusable(false);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setBorder(null);
		popup.setFocusable(false);
		popup.add(scrollPane);

		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				textChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				textChanged();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int size = listModel.getSize();
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					popup.setVisible(false);
				} else if (e.getKeyCode() == KeyEvent.VK_DOWN && !popup.isVisible()) {
					showDropDown();
				} else if ((e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) && size > 0) {
					// With no selection the index is -1, so Down gives 0 and Up's -2 is clamped to
					// 0. Down on the last row stays on that row.
					int idx = list.getSelectedIndex() + (e.getKeyCode() == KeyEvent.VK_DOWN ? 1 : -1);
					idx = Math.max(0, Math.min(size - 1, idx));
					list.setSelectedIndex(idx);
					list.ensureIndexIsVisible(idx);
				}
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The mouse press has already selected the row, so the click confirms it.
				if (list.getSelectedValue() != null) {
					postActionEvent();
				}
			}
		});
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				popup.setVisible(false);
			}
		});
	}

	public void setItems(String[] items) {
		this.items = items == null ? new String[0] : items;
	}

	public void setOrdered(boolean ordered) {
		this.ordered = ordered;
	}

	public void setIsFilterMode(boolean filterMode) {
		this.filterMode = filterMode;
	}

	/**
	 * 下拉列表未显示（已确认选择）时返回true
	 */
	public boolean getIsHideDropDown() {
		return !popup.isVisible();
	}

	/**
	 * 回车或单击时，先将下拉列表中的选中项填入文本框并关闭列表，再通知ActionListener
	 */
	public void postActionEvent() {
		if (popup.isVisible()) {
			Object selected = list.getSelectedValue();
			if (selected != null) {
				// adjusting keeps textChanged from reopening the popup for this setText.
				adjusting = true;
				setText(selected.toString());
				adjusting = false;
			}
			popup.setVisible(false);
		}
		// JTextField sends Enter through postActionEvent, so Enter reaches this override too.
		super.postActionEvent();
	}

	private void textChanged() {
		// Text set by postActionEvent, or set while another component has focus, opens no popup.
		if (adjusting || !isFocusOwner()) {
			return;
		}
		// Runs after the document event has been dispatched rather than inside the listener.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				showDropDown();
			}
		});
	}

	private void showDropDown() {
		listModel.clear();
		String text = getText();
		if (text.length() > 0) {
			for (String item : match(text)) {
				listModel.addElement(item);
			}
		}
		// popup.show needs the field on screen. Empty text also ends here, because it matches
		// nothing.
		if (listModel.isEmpty() || !isShowing()) {
			popup.setVisible(false);
			return;
		}
		list.setVisibleRowCount(Math.min(VISIBLE_ROWS, listModel.getSize()));
		scrollPane.setPreferredSize(new Dimension(getWidth(),
				list.getPreferredScrollableViewportSize().height + 4));
		// An open popup is only repacked to its new size; a closed one opens just under the field.
		if (popup.isVisible()) {
			popup.pack();
		} else {
			popup.show(this, 0, getHeight());
		}
	}

	private List<String> match(String text) {
		List<String> result = new ArrayList<String>();
		if (ordered && !filterMode) {
			// Needs items in natural String order. A miss returns -(insertion point)-1, which is
			// turned back into an index. Example: items AB, AC, B with text A give -1, then 0, and
			// AB and AC match until B stops the loop.
			int idx = Arrays.binarySearch(items, text);
			for (idx = idx < 0 ? -idx - 1 : idx; idx < items.length && items[idx].startsWith(text)
					&& result.size() < MAX_ITEMS; idx++) {
				result.add(items[idx]);
			}
			// When nothing matches, as for lower-case text against upper-case items, the method
			// falls through to the case-insensitive scan.
			if (!result.isEmpty()) {
				return result;
			}
		}
		// 未排序或大小写不同时逐个比较（不区分大小写）
		String upper = text.toUpperCase();
		for (String item : items) {
			String itemUpper = item.toUpperCase();
			if (filterMode ? itemUpper.contains(upper) : itemUpper.startsWith(upper)) {
				result.add(item);
				if (result.size() >= MAX_ITEMS) {
					break;
				}
			}
		}
		return result;
	}
}
