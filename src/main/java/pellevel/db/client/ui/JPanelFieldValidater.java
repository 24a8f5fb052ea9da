/*
 * Builds one search-condition row: a label in column 0, an editor in column 1 and a fixed strut in
 * column 2, and pairs the editor with an IFieldValidater that decides whether a DBPoint matches.
 * setFieldName picks the kind of editor and validator from the field's metadata. replaceEditor
 * then swaps the editor in and hooks its change events, so the validator's keyword follows
 * whatever the user types or selects. validate delegates to that validator, so setFieldName must
 * run first for the row to match anything.
 */
package pellevel.db.client.ui;

import com.pellevel.util.UtilUi;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pellevel.db.client.model.IFieldValidater;
import pellevel.db.client.model.PointAccess;
import pellevel.db.client.ui.renderer.ComboBoxValueRenderer;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.net.RdtField;

/**
 * 一条“检索条件编辑框”。
 * <p>
 * 1、前面是显示字段名的标签，后面的编辑框是组合框或者文本框。具体用哪一个
 * <br>取决于该字段所表示的属性。<br>
 * <p>
 * 2、校验功能
 */
public class JPanelFieldValidater extends JPanel {
	private static final long serialVersionUID = 4775048434398959133L;
	/**
	 * 配置文件
	 */
	ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
	String fieldName;

	JLabel jlabel = new JLabel();
	/**
	 * Placeholder that holds column 1 until replaceEditor removes it. It is neither a text field
	 * nor a combo box, so setTextFieldWidth and the event linking do nothing to it.
	 */
	Component component = new JPanel();
	ComboBoxValueRenderer renderer = new ComboBoxValueRenderer();
	/**
	 * validate方法将由它来完成
	 */
	IFieldValidater validater;

	/**
	 * Width in pixels of the strut in column 2. It is read only in the constructor, so changing it
	 * later does not change the layout.
	 */
	int tailWidth = 10;

	/**
	 * 只是为了供测试视觉效果的
	 * 
	 * @param args
	 *            {@link String[]}
	 */
	public static void main(String[] args) {
		JPanelFieldValidater pane = new JPanelFieldValidater();
		UtilUi.show(pane, 400, 300, "");
	}

	public JPanelFieldValidater() {
		setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		// 标签

		gbc.gridx = 0;
		this.add(jlabel, gbc);

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 1;
		this.add(component, gbc);

		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 2;
		add(Box.createHorizontalStrut(tailWidth), gbc);
	}

	public String getFieldName() {
		return fieldName;
	}

	/**
	 * 本方法就是替换掉尾部文本编辑框的
	 * 
	 * @param fieldName
	 *            {@link String} 字段名
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
		Component newComponent;

		// The field must exist in this metadata map, because getRangeValue is called on the result
		// without a null check.
		RdtField rdtField = OPNetwork.getNetwork().getMetaData().getCoalitionHiberarchy(3).get(fieldName);
		// 先根据字段的属性取值范围来确定采用什么编辑控件
		if (rdtField.getRangeValue() != null) {
			// 1、从范围值中来。如单位：机械、电力等
			ComboBoxModelField model = new ComboBoxModelField();
			model.setFieldName(fieldName);
			JComboBox jcomboBox = new JComboBox();
			jcomboBox.setModel(model);
			// 对Record Type这个字段预先缺省为“DX”
			if (fieldName.equalsIgnoreCase("RT")) {
				// For the RT field, compared case-insensitively, this selects the model's second
				// item. It runs before the keyword is seeded below, so the validator starts with
				// that item.
				jcomboBox.setSelectedIndex(1);
			}
			// 2、自定义Renderer
			jcomboBox.setRenderer(renderer);
			newComponent = jcomboBox;
			// The range check comes first, so a CP field that also has range values takes this
			// branch with the integer validator, not the range validator below.
			validater = new FieldValidaterInteger();
			validater.setKeyWord(jcomboBox.getSelectedItem());
		} else if (fieldName.equals("CP")) {
			// 特殊处理
			// 1、从范围值中来。如单位：机械、电力等
			ComboBoxModelField model = new ComboBoxModelField();
			model.setFieldName(fieldName);
			JComboBox jcomboBox = new JComboBox();
			jcomboBox.setModel(model);
			// 2、自定义Renderer
			jcomboBox.setRenderer(renderer);
			newComponent = jcomboBox;
			validater = new FieldValidaterIntegerRange();
			validater.setKeyWord(jcomboBox.getSelectedItem());
		} else {
			// 如果是其他的，就用文本编辑框
			JTextField jtextField = new JTextField();
			jtextField.setToolTipText(rb.getString("toolTipWildcard"));
			newComponent = jtextField;
			validater = new FieldValidaterWildcard();
			// Seeds the keyword with the editor's initial content. Later edits reach the validator
			// only through the listeners that replaceEditor attaches.
			validater.setKeyWord(jtextField.getText());
		}

		validater.setFieldName(fieldName);
		jlabel.setText(PointAccess.getFieldName(fieldName) + rb.getString("colon"));

		// The validator is assigned before this call. The listeners read the validater field when
		// each event fires, so they always update the current validator.
		replaceEditor(newComponent);
	}

	/**
	 * 判断检索条件是否匹配该点
	 * 
	 * @param point
	 *            {@link DBPoint}
	 * @return boolean
	 */
	public boolean validate(DBPoint point) {
		// Before setFieldName has run there is no validator, and no point matches.
		if (validater == null)
			return false;
		return validater.validate(point);
	}

	/**
	 * 替换掉第2列有一个组建
	 * 
	 * @param comp
	 *            {@link Component}
	 */
	public void replaceEditor(Component comp) {
		// Removes the current editor and adds the new one in column 1 with the same horizontal
		// fill the constructor used, leaving the label and the strut in place.
		remove(component);
		component = comp;
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 1;
		add(comp, gbc);

		// 连接KeyWord变化事件
		linkKeyWordChanageEvent();
	}

	/**
	 * component变化后要重新连接它的事件
	 */
	private void linkKeyWordChanageEvent() {
		// Text fields report every insert, remove or attribute change through their document, and
		// combo boxes report selection through action events. Any other component gets no
		// listener.
		if (component instanceof JTextField) {
			final JTextField jtextField = (JTextField) component;
			jtextField.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					validater.setKeyWord(jtextField.getText());
				}

				public void insertUpdate(DocumentEvent e) {
					validater.setKeyWord(jtextField.getText());
				}

				public void removeUpdate(DocumentEvent e) {
					validater.setKeyWord(jtextField.getText());
				}
			});
		} else if (component instanceof JComboBox) {
			final JComboBox jcomboBox = (JComboBox) component;
			jcomboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					validater.setKeyWord(jcomboBox.getSelectedItem());
				}
			});
		}
	}

	public IFieldValidater getFieldValidater() {
		return validater;
	}

	/**
	 * 在没有替换编辑框之前，控制文本编辑框的宽度
	 * 
	 * @param columns
	 *            int
	 */
	public void setTextFieldWidth(int columns) {
		// Acts only when the current editor is a text field, which is the case after setFieldName
		// took its text branch.
		if (component instanceof JTextField) {
			JTextField field = (JTextField) component;
			field.setColumns(columns);
		}
	}
}
