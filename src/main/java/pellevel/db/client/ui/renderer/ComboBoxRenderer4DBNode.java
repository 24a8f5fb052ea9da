/*
 * Renders DBNode items in a combo box, and shows a localized "all nodes" label for a null item.
 * Each constructor reloads that label from the resource bundle named after the class. The label is
 * static, so every instance shares the value loaded last. A flag set through setShowNameOrDesc
 * picks whether rows show the node name, or its description falling back to the name.
 */
package pellevel.db.client.ui.renderer;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import pellevel.net.DBNode;

public class ComboBoxRenderer4DBNode extends BasicComboBoxRenderer {

	private static final long serialVersionUID = 3599882843866033288L;
	
	private static String LABEL_ALL_NODE;
	/**
	 * 是否显示工程名，否则显示工程描述，
	 */
	boolean isPN = false;

	public ComboBoxRenderer4DBNode() {
		super();
		i18n();
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	@SuppressWarnings("rawtypes")
	public Component getListCellRendererComponent(JList list, 
												  Object value,
												  int index,
												  boolean isSelected,
												  boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		DBNode node = (DBNode)value;
		String text = "";
		// A null item stands for the all-nodes choice rather than an empty row.
		if (node == null) {
			text = LABEL_ALL_NODE;
		} else if (isPN) {
			text = node.getName();
		} else {
			// An empty or null description falls back to the name. For example, a node with
			// description "" and name "N1" shows "N1".
			if ((node.getDesc() != null) && (!node.getDesc().equals(""))) {
				text = node.getDesc();
			} else {
				text = node.getName();
			}
		}
		
		setText(text);
	    return this;
	}
	
	public void setShowNameOrDesc(boolean b) {
		isPN = b;
	}
	
	public boolean getShowNameOrDesc() {
		return isPN;
	}
	public void i18n() {
		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		LABEL_ALL_NODE = rb.getString("labelAllNode");
	}
}
