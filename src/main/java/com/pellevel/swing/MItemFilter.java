/*
 * Shows two string lists side by side and lets the user move items between them with four buttons
 * or a double click, and reorder the right-hand list with up and down buttons. The vectors
 * itemsLeft and itemsRight hold the data. Each change edits a vector and then rebuilds the list
 * models from it, so list rows and vector indices line up. The move buttons and the double-click
 * listener lead into moveSelected; moveAll reaches it after selecting the whole source list, and
 * up and down go through moveUp. The constructor must create the components before laying them
 * out, setting titles or attaching actions.
 */
package com.pellevel.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * MItemFilter是一个像双选列表的带选择的列表框，同时还可以改变两个列表选中项的顺序。<br>
 * 所显示的内容可以由用户在运行时判断选择。<br>
 */
@SuppressWarnings("all")
public class MItemFilter extends JComponent {

    private static final long serialVersionUID = 8710431209088050166L;

    /**
     * 默认构造方法。
     * 
     */
    public MItemFilter() {
        // Null arrays become empty lists and the titles are blank, so this builds an empty filter.
        this(null, null, "", "");
    }

    /**
     * 带初始化参数的构造方法。
     * 
     * @param leftStrs [in] 左边列表的初始化数据
     */
    public MItemFilter(String[] leftStrs) {
        // Only the left list gets items; the right list starts empty and both titles are blank.
        this(leftStrs, null, "", "");
    }

    /**
     * 带初始化参数的构造方法。
     * 
     * @param leftStrs [in] 左边列表的初始化数据
     * @param rightStrs [in] 右边列表的初始化数据
     * @param title1 [in] 左边列表的标题
     * @param title2 [in] 右边列表的标题
     */
    public MItemFilter(String[] leftStrs, String[] rightStrs, String title1,
            String title2) {
        // createComponents must run first, because initComponents1 and every later step
        // dereference these component fields.
        createComponents();
        initComponents1();
        // 设置标题
        jlabelTitleLeft.setText(title1);
        jlabelTitleRight.setText(title2);

        // 设置显示的列表项(为null时使用空列表)
        itemsLeft = leftStrs == null ? new Vector<String>() : new Vector<String>(Arrays.asList(leftStrs));
        itemsRight = rightStrs == null ? new Vector<String>() : new Vector<String>(Arrays.asList(rightStrs));
        // Builds the list models from the vectors; without this call the lists show nothing.
        refreshLists();

        // 设置按钮的大小(大小有效但外观未改变)
        Insets insets = new Insets(2, 3, 2, 3);
        // Small margins leave room for the button labels inside the fixed 40 by 25 size.
        jbtnMoveLeft.setMargin(insets);
        jbtnMoveRight.setMargin(insets);
        jbtnMoveLeftAll.setMargin(insets);
        jbtnMoveRightAll.setMargin(insets);
        jbtnMoveUp.setMargin(insets);
        jbtnMoveDown.setMargin(insets);
        // Preferred and minimum sizes are both set to buttonSize, so GridBagLayout keeps each
        // button at 40 by 25 even when space is short.
        jbtnMoveLeft.setPreferredSize(buttonSize);
        jbtnMoveRight.setPreferredSize(buttonSize);
        jbtnMoveLeftAll.setPreferredSize(buttonSize);
        jbtnMoveRightAll.setPreferredSize(buttonSize);
        jbtnMoveLeft.setMinimumSize(buttonSize);
        jbtnMoveRight.setMinimumSize(buttonSize);
        jbtnMoveLeftAll.setMinimumSize(buttonSize);
        jbtnMoveRightAll.setMinimumSize(buttonSize);
        jbtnMoveUp.setMinimumSize(buttonSize);
        jbtnMoveUp.setPreferredSize(buttonSize);
        jbtnMoveDown.setMinimumSize(buttonSize);
        jbtnMoveDown.setPreferredSize(buttonSize);

        // 设置首选大小
        setPreferredSize(new Dimension(600, 200));

        // 设置Action和Listener
        jbtnMoveLeft.setAction(actionMoveLeft);
        jbtnMoveRight.setAction(actionMoveRight);
        jbtnMoveLeftAll.setAction(actionMoveLeftAll);
        jbtnMoveRightAll.setAction(actionMoveRightAll);
        jbtnMoveUp.setAction(actionMoveUp);
        jbtnMoveDown.setAction(actionMoveDown);
        // One listener serves both lists; DoubleClickMove tells them apart by the event source.
        jlistLeft.addMouseListener(doubleClickMove);
        jlistRight.addMouseListener(doubleClickMove);
    }

    /**
     * 左边列表
     */
    private Vector<String> itemsLeft;
    /**
     * 右边列表
     */
    private Vector<String> itemsRight;

    /**
     * 按钮的大小
     */
    private Dimension buttonSize = new Dimension(40, 25);
    /**
     * 差距
     */
    private int marginSize = 5;

    /**
     * 资源文件
     */
    private ResourceBundle rb = ResourceBundle
            .getBundle(MItemFilter.class.getName());

    /**
     * 创建界面元素
     */
    private void createComponents() {
        // Only instantiates the components; placement is done by initComponents1.
        jlabelTitleLeft = new javax.swing.JLabel();
        jlabelTitleRight = new javax.swing.JLabel();
        jscrollLeft = new javax.swing.JScrollPane();
        jlistLeft = new javax.swing.JList();
        jbtnMoveRight = new javax.swing.JButton();
        jscrollRight = new javax.swing.JScrollPane();
        jlistRight = new javax.swing.JList();
        jbtnMoveUp = new javax.swing.JButton();
        jbtnMoveRightAll = new javax.swing.JButton();
        jbtnMoveDown = new javax.swing.JButton();
        jbtnMoveLeft = new javax.swing.JButton();
        jbtnMoveLeftAll = new javax.swing.JButton();
    }

    /**
     * The two JLists are the views of itemsLeft and itemsRight, and the buttons run the actions
     * attached in the constructor.
     */
    private javax.swing.JLabel jlabelTitleLeft;
    private javax.swing.JLabel jlabelTitleRight;
    private javax.swing.JScrollPane jscrollLeft;
    private javax.swing.JList jlistLeft;
    private javax.swing.JButton jbtnMoveRight;
    private javax.swing.JScrollPane jscrollRight;
    private javax.swing.JList jlistRight;
    private javax.swing.JButton jbtnMoveUp;
    private javax.swing.JButton jbtnMoveRightAll;
    private javax.swing.JButton jbtnMoveDown;
    private javax.swing.JButton jbtnMoveLeft;
    private javax.swing.JButton jbtnMoveLeftAll;

    /**
     * 初始化界面
     */
    void initComponents1() {
        JPanel paneMoveBtns = new JPanel();
        paneMoveBtns.setLayout(new GridBagLayout());
        GridBagConstraints gbcButtons = new GridBagConstraints();
        // 对中间的按钮进行垂直排列
        gbcButtons.fill = GridBagConstraints.NONE;
        // 每个组件独占一行
        gbcButtons.gridwidth = GridBagConstraints.REMAINDER;
        // With REMAINDER each component ends its row, so the seven adds stack vertically. weighty
        // 1.0 on every row shares spare height equally, and the two empty Boxes above and one
        // below put the four move buttons in rows three to six of seven.
        gbcButtons.weighty = 1.0;
        paneMoveBtns.add(new Box(BoxLayout.Y_AXIS), gbcButtons);
        paneMoveBtns.add(new Box(BoxLayout.Y_AXIS), gbcButtons);
        paneMoveBtns.add(jbtnMoveRight, gbcButtons);
        paneMoveBtns.add(jbtnMoveRightAll, gbcButtons);
        paneMoveBtns.add(jbtnMoveLeft, gbcButtons);
        paneMoveBtns.add(jbtnMoveLeftAll, gbcButtons);
        paneMoveBtns.add(new Box(BoxLayout.Y_AXIS), gbcButtons);

        // Reuses gbcButtons, so up and down also stack one per row and spread over the panel's
        // height.
        JPanel paneUpDown = new JPanel();
        paneUpDown.setLayout(new GridBagLayout());
        paneUpDown.add(jbtnMoveUp, gbcButtons);
        paneUpDown.add(jbtnMoveDown, gbcButtons);

        // 左边列表的Panel
        JPanel paneLeftList = new JPanel();
        paneLeftList.setLayout(new BorderLayout());
        paneLeftList.add(jlabelTitleLeft, BorderLayout.NORTH);
        paneLeftList.add(jscrollLeft, BorderLayout.CENTER);
        // 左边滚动组件包含列表
        jscrollLeft.setViewportView(jlistLeft);

        // 右边列表的Panel
        JPanel paneRightList = new JPanel();
        paneRightList.setLayout(new BorderLayout());
        paneRightList.add(jlabelTitleRight, BorderLayout.NORTH);
        paneRightList.add(jscrollRight, BorderLayout.CENTER);
        jscrollRight.setViewportView(jlistRight);

        // 对主窗口进行排列
        setLayout(new GridBagLayout());
        // gbcMain keeps the default relative gridx, so the four panels go left to right in one
        // row; only weightx changes between adds.
        GridBagConstraints gbcMain = new GridBagConstraints();
        // 两个列表分别占一列
        gbcMain.weightx = 1.0;
        gbcMain.fill = GridBagConstraints.BOTH;
        gbcMain.insets = new Insets(5, 5, 5, 5);
        // 垂直方向填满
        gbcMain.weighty = 1.0;
        add(paneLeftList, gbcMain);
        // 中间的按钮固定占一列
        gbcMain.weightx = 0.0;
        add(paneMoveBtns, gbcMain);
        // 两个列表分别占一列
        gbcMain.weightx = 1.0;
        add(paneRightList, gbcMain);
        // Weight 0 keeps the up/down column at its preferred width, so the two lists share all
        // extra width equally.
        gbcMain.weightx = 0.0;
        add(paneUpDown, gbcMain);
    }

    /**
     * 初始化界面
     */
    void initComponents2() {
        // Lays everything out on one grid: titles and lists in columns 1 and 5, move buttons in
        // column 3, up/down in column 6, with each list spanning seven rows from row 2.
        setLayout(new GridBagLayout());

        jlabelTitleLeft.setText("标题一:");
        add(jlabelTitleLeft, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

        jlabelTitleRight.setText("标题二:");
        add(jlabelTitleRight, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

        jscrollLeft.setViewportView(jlistLeft);
        add(jscrollLeft, new GridBagConstraints(1, 2, 1, 7, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

        jbtnMoveRight.setText(">");
        add(jbtnMoveRight, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        jscrollRight.setViewportView(jlistRight);
        add(jscrollRight, new GridBagConstraints(5, 2, 1, 7, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

        jbtnMoveUp.setText("上移");
        add(jbtnMoveUp, new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        jbtnMoveRightAll.setText(">>");
        add(jbtnMoveRightAll, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        jbtnMoveDown.setText("下移");
        add(jbtnMoveDown, new GridBagConstraints(6, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        jbtnMoveLeft.setText("<");
        add(jbtnMoveLeft, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        jbtnMoveLeftAll.setText("<<");
        add(jbtnMoveLeftAll, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        // 对位置进行调整
        GridBagLayout layoutThis = (GridBagLayout) getLayout();
        // Columns 0, 2, 4 and 7 get fixed widths of marginSize or 5 pixels as gaps; zero entries
        // leave the other columns at their content width.
        int[] widths = new int[9];
        widths[0] = marginSize;
        widths[2] = 5;
        widths[4] = 5;
        widths[7] = marginSize;
        layoutThis.columnWidths = widths;
        int[] heights = new int[11];
        heights[0] = marginSize;
        heights[9] = marginSize;
        layoutThis.rowHeights = heights;
        // Only columns 1 and 5 take a real share of extra width, so the lists grow while the
        // button columns stay narrow. Extra height goes to rows 4, 7 and 8, which lie between and
        // below the button groups.
        layoutThis.columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0001};
        layoutThis.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 1.0, 0.0,
                0.0001};
    }

    /**
     * 刷新两边的列表
     */
    private void refreshLists() {
        // setListData installs a new model built from the vector, and replacing a JList model
        // clears its selection; callers such as moveSelected and moveUp restore the selection
        // after this call.
        jlistLeft.setListData(itemsLeft);
        jlistRight.setListData(itemsRight);
    }

    /**
     * 移动列表项
     * 
     * @param left2right [in] 如果为true表示左边向右边移动
     */
    protected void moveSelected(boolean left2right) {
        int[] selectedIdx = null;
        Vector<String> from = null;
        Vector<String> to = null;

        // 从左边列表移到右边
        if (left2right) {
            // The indices are read before either vector is changed.
            selectedIdx = jlistLeft.getSelectedIndices();
            from = itemsLeft;
            to = itemsRight;
        } else {
            selectedIdx = jlistRight.getSelectedIndices();
            from = itemsRight;
            to = itemsLeft;
        }
        // With nothing selected there is nothing to move; this also covers an empty source list.
        if (selectedIdx.length < 1) {
            return;
        }

        // 添加到列表
        for (int i = 0; i < selectedIdx.length; i++) {
            // Items are appended to the end of the target in top-to-bottom order, and they are
            // copied before any removal so the indices still point at them. Example: left
            // [A,B,C,D] with rows 1 and 3 selected appends B then D; removing row 3 and then row 1
            // leaves [A,C].
            to.add(from.get(selectedIdx[i]));
        }

        // Removal is by index, from the highest row down, so lower indices stay valid.
        for (int i = selectedIdx.length - 1; i >= 0; i--) {
            from.remove(selectedIdx[i]);
        }

        // 刷新
        refreshLists();

        // 选择导入列表移过来的内容
        if (left2right) {
            // The moved items are the last selectedIdx.length entries of the target, so that block
            // is reselected. With two items moved into a right list that now has 4 entries, rows 2
            // to 3 are selected.
            jlistRight.getSelectionModel().setSelectionInterval(
                    itemsRight.size() - selectedIdx.length, itemsRight.size() - 1);
        } else {
            jlistLeft.getSelectionModel().setSelectionInterval(
                    itemsLeft.size() - selectedIdx.length, itemsLeft.size() - 1);
        }
    }

    /**
     * 将一个方向的列表移动到另一个方向
     * 
     * @param left2right [in] ture表示从左向右移动所有列表项
     */
    protected void moveAll(boolean left2right) {
        // 选中来源列表的所有项
        if (left2right) {
            // Selecting 0 to size-1 makes moveSelected treat the whole source as selected. On an
            // empty source the interval is (0, -1), which the default selection model ignores, so
            // moveSelected finds no selection and returns.
            jlistLeft.getSelectionModel().setSelectionInterval(0,
                    jlistLeft.getModel().getSize() - 1);
        } else {
            jlistRight.getSelectionModel().setSelectionInterval(0,
                    jlistRight.getModel().getSize() - 1);
        }

        moveSelected(left2right);
    }

    /**
     * 上下移动列表项
     * 
     * @param up [in] 如果为true表示向上移动
     */
    protected void moveUp(boolean up) {
        // Only the right list can be reordered; with no selection there is nothing to move.
        if (jlistRight.getSelectedIndex() < 0) {
            return;
        }

        // getSelectedIndices returns rows in ascending order, so the first and last entries are
        // the top and bottom selections.
        int[] selectedIdx = jlistRight.getSelectedIndices();
        int firstIdx = selectedIdx[0];
        int lastIdx = selectedIdx[selectedIdx.length - 1];

        // 已经在最前或最后
        if (firstIdx == 0 && up) {
            // If any selected item sits at the edge, the whole selection stays put, so rows 0 and
            // 2 together cannot move up.
            return;
        }
        if (lastIdx == itemsRight.size() - 1 && (!up)) {
            return;
        }

        // 遍历到每个选中项进行交换(向下移动时从最后一项开始)
        for (int k = 0; k < selectedIdx.length; k++) {
            // Moving up walks the selection from the top and moving down walks it from the bottom,
            // so each item swaps with a neighbour that is unselected or already moved. Example:
            // [A,B,C,D] with rows 1 and 2 moving up swaps 1 and 0 to give [B,A,C,D], then 2 and 1
            // to give [B,C,A,D], and the selection becomes rows 0 and 1.
            int i = up ? k : selectedIdx.length - 1 - k;
            int idxOrg = selectedIdx[i];
            int idxDim = up ? (idxOrg - 1) : (idxOrg + 1);

            Collections.swap(itemsRight, idxOrg, idxDim);

            // 选中项的位置也需要更改
            selectedIdx[i] = idxDim;
        }

        // 刷新列表
        jlistRight.setListData(itemsRight);
        // setListData cleared the selection, so the shifted indices are reapplied to keep the
        // moved items selected.
        jlistRight.setSelectedIndices(selectedIdx);
    }

    Action actionMoveRight = new ActionMoveRight();

    class ActionMoveRight extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ActionMoveRight() {
            // NAME becomes the button's text once setAction binds this action.
            putValue(Action.NAME, ">");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            moveSelected(true);
        }
    }

    Action actionMoveLeft = new ActionMoveLeft();

    class ActionMoveLeft extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ActionMoveLeft() {
            putValue(Action.NAME, "<");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            moveSelected(false);
        }
    }

    Action actionMoveRightAll = new ActionMoveRightAll();

    class ActionMoveRightAll extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ActionMoveRightAll() {
            putValue(Action.NAME, ">>");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            moveAll(true);
        }
    }

    Action actionMoveLeftAll = new ActionMoveLeftAll();

    class ActionMoveLeftAll extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ActionMoveLeftAll() {
            putValue(Action.NAME, "<<");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            moveAll(false);
        }
    }

    /**
     * Field initializers run in source order before the constructor body, so rb, declared above,
     * is already loaded when this action's constructor reads it.
     */
    Action actionMoveUp = new ActionMoveUp();

    class ActionMoveUp extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ActionMoveUp() {
            // The label is read under key nameMoveUp from the bundle named after this class; a
            // missing key makes getString throw during construction.
            putValue(Action.NAME, rb.getString("nameMoveUp"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            moveUp(true);
        }
    }

    Action actionMoveDown = new ActionMoveDown();

    class ActionMoveDown extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ActionMoveDown() {
            putValue(Action.NAME, rb.getString("nameMoveDown"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            moveUp(false);
        }
    }

    /**
     * 双击事件处理类，双击一个列表项就移动到另一边去
     */
    DoubleClickMove doubleClickMove = new DoubleClickMove();

    class DoubleClickMove extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            // Only a left-button double click counts. The first click has already selected the
            // row, so moveSelected moves it along with any other rows still selected in that list.
            if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                // Any source other than jlistLeft is treated as the right list; the constructor
                // adds this listener to these two lists only.
                if (e.getSource().equals(jlistLeft)) {
                    moveSelected(true);
                } else {
                    moveSelected(false);
                }
            }
        }
    }

    // =========================== Getter & Setter ========================== //

    public String[] getItemsLeft() {
        // Returns a new array, so callers cannot change the list through it.
        return itemsLeft.toArray(new String[0]);
    }

    public void setItemsLeft(Vector<String> itemsLeft) {
        // The given Vector itself is kept, so later moves edit the caller's vector.
        this.itemsLeft = itemsLeft;

        refreshLists();
    }

    public String[] getItemsRight() {
        return itemsRight.toArray(new String[0]);
    }

    public void setItemsRight(Vector<String> itemsRight) {
        this.itemsRight = itemsRight;

        refreshLists();
    }

    public String getTitleLeft() {
        return jlabelTitleLeft.getText();
    }

    public void setTitleLeft(String title) {
        jlabelTitleLeft.setText(title);
    }

    public String getTitleRight() {
        return jlabelTitleRight.getText();
    }

    public void setTitleRight(String title) {
        jlabelTitleRight.setText(title);
    }

}
