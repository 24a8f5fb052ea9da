/*
 * Panel for picking a set of point fields from a three-column table of check box, description and
 * bracketed code. The table shows only the rows listed in filteredIds. doFilter rebuilds that list
 * from the filter text on each edit or radio change, matching either field codes or the
 * initial-character strings of descriptions, and can keep only checked fields. The checked array
 * runs parallel to columnFields and descPyIndex; clicks, Enter and the check box editor toggle it,
 * and setSelectedFields and getSelectedFields write and read it by field code.
 */
package pellevel.db.client.ui;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

import pellevel.db.client.model.PointAccess;
import pellevel.swing.ZhHelper;

/**
 * <p>describe: 字段多选查看器</p>
 */
public final class JPanelColumnChooser extends JPanel {
    private static final long serialVersionUID = -1272395155455888625L;

    /**
     * Header texts are static and each constructor reassigns them from the bundle, so every open
     * chooser shares the texts loaded last.
     */
    private static String COLUMN_NAME_SHOW   ;
    private static String COLUMN_NAME_DESC   ;
    private static String COLUMN_NAME_ENCODE ;

    //测试
    public static void main(String[] args) {
       
    	// ResourceBundle lookup uses the default locale, so setting it first makes the demo panel
    	// load its texts for English.
    	Locale.setDefault(Locale.ENGLISH);
    	
    	JPanelColumnChooser pane = new JPanelColumnChooser();
        UtilUi.showPack(pane, "");
    }

    /**
     * These literal texts are replaced from the resource bundle in the constructor.
     */
    private JLabel jlabelFilter = new JLabel("拼音字母过滤:", JLabel.CENTER);
    private JTextField jtextFieldFilter = new JTextField();
    private JRadioButton jradioCodeFilter = new JRadioButton("编码过滤");
    private JRadioButton jradioDescFilter = new JRadioButton("描述过滤");
    private JRadioButton jradioSelected = new JRadioButton("已选");
    private JTable jtableItems = new JTable();
    private JScrollPane jscrollTable = new JScrollPane(jtableItems);

    private String[] columnFields; //字段列表
    private String[] descPyIndex; //字段描述的首个字符依次排列

    private boolean[] checked; //checked状态
    /**
     * Each entry is an Integer index into columnFields, one per visible row, in ascending index
     * order.
     */
    private Vector filteredIds = new Vector(); //TableModelFilter 中显示的序号表，

    /**
     * 字段多选查看器panel
     */
    public JPanelColumnChooser() {

        // The bundle base name is this class's full name, and a missing key throws
        // MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());

        jlabelFilter     .setText(rb.getString("labelFilter")      );
        jradioCodeFilter .setText(rb.getString("radioButtonCodeFilter")  );
        jradioDescFilter .setText(rb.getString("radioButtonDescFilter") );
        jradioSelected   .setText(rb.getString("checkBoxChecked")       );

        COLUMN_NAME_SHOW    =rb.getString( "columnNameShow");
        COLUMN_NAME_DESC    =rb.getString( "columnNameDesc");
        COLUMN_NAME_ENCODE  =rb.getString( "columnNameEncode");

        ActionFilter actionNormal = new ActionFilter();

        // The group makes the three modes exclusive, so in checked-only mode the code radio is off
        // and doFilter matches descriptions.
        ButtonGroup bg = new ButtonGroup();
        bg.add(jradioCodeFilter);
        bg.add(jradioDescFilter);
        bg.add(jradioSelected);

        jradioDescFilter.setSelected(true); //描述过滤

        jradioDescFilter.addActionListener(actionNormal);
        jradioCodeFilter.addActionListener(actionNormal);
        jradioSelected  .addActionListener(actionNormal);

        JPanel jpanelNorth = new JPanel(); //north
        jpanelNorth.setLayout(new GridBagLayout());

        // Row 0 holds the label and a text field spanning two columns; row 1 holds the three
        // radios.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1;
        jpanelNorth.add(jlabelFilter, gbc);
        gbc.gridx = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        jpanelNorth.add(jtextFieldFilter, gbc);
        //row 2
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        jpanelNorth.add(jradioCodeFilter, gbc);
        gbc.gridx = 1;
        jpanelNorth.add(jradioDescFilter, gbc);
        gbc.gridx = 2;
        jpanelNorth.add(jradioSelected, gbc);
        //TableModel

        jtableItems.setModel(new TableModelFilter());
        // The table takes no focus, so keys stay in the text field, whose listener moves the
        // selection.
        jtableItems.setFocusable(false);
        jtableItems.getTableHeader().setReorderingAllowed(false);
        jtableItems.setRowHeight(22);
        jtableItems.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jtableItems.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int r = jtableItems.rowAtPoint(e.getPoint());
                int c = jtableItems.columnAtPoint(e.getPoint());
                // Column 0 is left to the table's check box editor, which writes through
                // setValueAt; a click on either text column toggles the row's field here.
                if (c != 0) {
                    Integer idx = (Integer) filteredIds.get(r);
                    checked[idx] = !checked[idx];
                    jtableItems.setRowSelectionInterval(r, r);
                }
                jtableItems.repaint();
            }
        });

        jtextFieldFilter.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                doFilter();
            }

            public void insertUpdate(DocumentEvent e) {
                doFilter();
            }

            public void removeUpdate(DocumentEvent e) {
                doFilter();
            }
        });
        jtextFieldFilter.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int selectedIndex = jtableItems.getSelectedRow();
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    // Up on the first row, or with no selection at -1, does nothing.
                    if (selectedIndex <= 0) {
                        return;
                    }
                    selectedIndex--;
                    jtableItems.setRowSelectionInterval(selectedIndex, selectedIndex);
                    scrollToVisible(selectedIndex);

                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    // Down stops at the last row; with no selection, -1 moves to row 0.
                    if (selectedIndex >= jtableItems.getModel().getRowCount() - 1) {
                        return;
                    }
                    selectedIndex++;
                    jtableItems.setRowSelectionInterval(selectedIndex, selectedIndex);
                    scrollToVisible(selectedIndex);

                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    int selectedRow = jtableItems.getSelectedRow();
                    if (selectedRow >= 0 && jtableItems.getModel().getRowCount() >0){
                      Integer idx = (Integer) filteredIds.get(selectedRow);
                      // Toggling does not refilter, so in checked-only mode an unchecked row stays
                      // listed until the next doFilter.
                      checked[idx] = !checked[idx];
                      jtableItems.updateUI();
                    }

                }
            }

        });

        // columnFields, checked and descPyIndex share one length, and index i refers to the same
        // field in all three.
        columnFields = PointAccess.getFields();
        checked = new boolean[columnFields.length];
        descPyIndex = new String[columnFields.length];
        for (int i = 0; i < columnFields.length; i++) {
            String fieldKeyDesc = PointAccess.getFieldName(columnFields[i]);
            // Description mode filters against this string from ZhHelper.getBeginCharacter rather
            // than against the description itself.
            descPyIndex[i] = ZhHelper.getBeginCharacter(fieldKeyDesc);
        }

        // With empty filter text, indexOf returns 0 for every entry, so all fields are listed at
        // the start.
        doFilter();

        setLayout(new BorderLayout());
        add(jpanelNorth, BorderLayout.NORTH);
        add(jscrollTable, BorderLayout.CENTER);
        //首选大小
        setPreferredSize(new Dimension(350, 300));
    }

    /**
     * <p/>
     * describe: 设置选中的字段名称
     * </p>
     *
     * @param keys 字段列表
     */
    public void setSelectedFields(String[] keys) {
        for (int i = 0; i < columnFields.length; i++) {
            for (int j = 0; j < keys.length; j++) {
                // Matching ignores case; keys with no matching field are skipped, and fields
                // already checked are never cleared.
                if (columnFields[i].equalsIgnoreCase(keys[j])) {
                    checked[i] = true;
                    break;
                }
            }
        }
        // This only repaints, so in checked-only mode newly checked fields appear only after the
        // next doFilter.
        jtableItems.updateUI();
    }

    /**
     * 获取当前已选字段列表
     *
     * @return Vector<String>
     */
    public Vector getSelectedFields() {
        // Codes come back in columnFields order, not in the order they were set.
        Vector result = new Vector();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                result.add(columnFields[i]);
            }
        }
        return result;
    }

    private void doFilter() {
        String filterText = jtextFieldFilter.getText();
        filteredIds.clear();
        String[] beFilter;
        // Code mode matches raw field codes; description and checked-only modes match descPyIndex.
        if (jradioCodeFilter.isSelected()) {
            beFilter = columnFields;
        } else {
            beFilter = descPyIndex;
        }
        // An entry is kept when it contains the filter text regardless of case, so filter ab keeps
        // code XAB1; checked-only mode also drops unchecked fields.
        for (int i = 0; i < beFilter.length; i++) {
            //不分大小写
            if (beFilter[i].toUpperCase().indexOf(filterText.toUpperCase()) >= 0) {
                if (jradioSelected.isSelected()) { //过滤已选
                    if (!checked[i]) {
                        continue;
                    }
                }
                filteredIds.add(new Integer(i));
            }
        }

        // Selecting the first row gives the arrow and Enter keys a starting row after each
        // refilter.
        if (jtableItems.getModel().getRowCount() > 0) {
            jtableItems.setRowSelectionInterval(0, 0);
        }
        jtableItems.updateUI();
        jscrollTable.revalidate();
    }

    /**
     * getCellRect is in table coordinates, while scrollRectToVisible on the viewport takes its
     * own, so the view position is subtracted: a row at y 220 with the view at 200 becomes y 20.
     */
    private void scrollToVisible(int row) {
        JViewport vp = jscrollTable.getViewport();
        Rectangle rect = jtableItems.getCellRect(row, 0, false);
        Point pt = vp.getViewPosition();
        rect.setLocation(rect.x - pt.x, rect.y - pt.y);
        vp.scrollRectToVisible(rect);
    }

    //内部类

    private class ActionFilter implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Switching to checked-only clears the text so every checked field can show; clearing
            // may itself refilter through the document listener before the call below.
            if (e.getSource() == jradioSelected) {
                jtextFieldFilter.setText("");
            }
            doFilter();
        }
    }

    private class TableModelFilter
            extends AbstractTableModel {
        private static final long serialVersionUID = -4138126615724728906L;

        public TableModelFilter() {
        }

        /**
         * Column 0 is the check box, 1 the description and 2 the bracketed code, matching the
         * headers in getColumnName.
         */
        public int getColumnCount() {
            return 3;
        }

        public int getRowCount() {
            return filteredIds.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            Integer idx = (Integer) filteredIds.get(rowIndex);
            if (columnIndex == 0) {
                return new Boolean(checked[idx]);
            }
            String fieldKey = columnFields[idx];
            if (columnIndex == 2) { //编码
                return "[" + fieldKey + "]";
            } else { //描述
                return PointAccess.getFieldName(fieldKey);
            }

        }

        /**
         * Boolean.class makes JTable use its check box renderer and editor for column 0.
         */
        public Class getColumnClass(int columnIndex) {
            if (columnIndex == 0) {
                return Boolean.class;
            } else {
                return String.class;
            }
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return COLUMN_NAME_SHOW;
            case 1:
                return COLUMN_NAME_DESC;
            default:
                return COLUMN_NAME_ENCODE;
            }

        }

        /**
         * Only the check box column is editable; the text columns toggle through the mouse
         * listener instead.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return true;
            } else {
                return false;
            }
        }

        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            Integer idx = (Integer) filteredIds.get(rowIndex);
            // The edited row is mapped through filteredIds so the value lands on the right field.
            checked[idx.intValue()] = ( (Boolean) value).booleanValue();
        }
    }

}
