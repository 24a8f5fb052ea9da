/*
 * Shows two lists side by side and lets the user move entries between them and reorder the
 * right-hand one, keeping the data in two Vectors that the JLists display. The constructor creates
 * the widgets, lays them out, loads the Vectors from the given arrays, and wires six Actions and a
 * double-click listener to the buttons and lists. Every action ends in moveSelected, moveAll or
 * moveUp. Each of these edits the Vectors, pushes them back into the JLists and then restores the
 * selection on the moved entries. Moves work by index, so duplicate entries move independently.
 */
package pellevel.swing;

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
 * 用于选择和排列多个条目顺序的组件，分为左右两个列表
 * <br>需要指定初始列表中的条目和右侧列表中的条目，条目不要求唯一
 *
 */
public class MItemFilter extends JComponent {


    private static final long serialVersionUID = 8710431209088050166L;

    /**
     * 维护左侧和右侧列表中的所有条目
     */
    private Vector itemsLeft, itemsRight;
    /**
     * Preferred and minimum size for the move buttons, set in the constructor so the narrow button
     * columns keep a fixed width.
     */
    private Dimension buttonSize = new Dimension(40, 25);
    /**
     * Width and height of the empty outer columns and rows, read only by the grid layout in
     * initComponents2.
     */
    private int marginSize = 5;

    /**
     * None of these widgets exists until the constructor has run createComponents, and none is
     * placed until it has run initComponents1.
     */
    private JLabel jlabelTitleLeft;
    private JLabel jlabelTitleRight;
    private JScrollPane jscrollLeft;
    private JList jlistLeft;
    private JButton jbtnMoveRight;
    private JScrollPane jscrollRight;
    private JList jlistRight;
    private JButton jbtnMoveUp;
    private JButton jbtnMoveRightAll;
    private JButton jbtnMoveDown;
    private JButton jbtnMoveLeft;
    private JButton jbtnMoveLeftAll;

    /**
     * Both Vectors start empty rather than null, so later moves and getters work on an empty
     * filter.
     */
    public MItemFilter() {
        this(null, null, "", "");
    }

    /**
     * Puts every given string in the left list and leaves the right list empty, with blank titles.
     */
    public MItemFilter(String[] leftStrs) {
        this(leftStrs, null, "", "");
    }

    public MItemFilter(String[] leftStrs, String[] rightStrs, String title1, String title2) {
        // The widgets must exist before initComponents1 adds them to panels and before the titles
        // and list data below are set.
        this.createComponents();
        this.initComponents1();

        jlabelTitleLeft.setText(title1);
        jlabelTitleRight.setText(title2);

        // A null array becomes an empty Vector, so moveSelected, moveUp and the getters never see
        // null; a non-null array is copied into a new Vector, so later moves never touch the
        // caller's array.
        itemsLeft = leftStrs == null ? new Vector() : new Vector(java.util.Arrays.asList(leftStrs));
        itemsRight = rightStrs == null ? new Vector() : new Vector(Arrays.asList(rightStrs));
        this.refreshLists();

        // Small margins keep the arrow and up/down labels inside the 40x25 button size applied
        // below.
        Insets insets = new Insets(2, 3, 2, 3);
        jbtnMoveLeft.setMargin(insets);
        jbtnMoveRight.setMargin(insets);
        jbtnMoveLeftAll.setMargin(insets);
        jbtnMoveRightAll.setMargin(insets);
        jbtnMoveUp.setMargin(insets);
        jbtnMoveDown.setMargin(insets);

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

        // Size the whole component reports when a container asks for its preferred size.
        this.setPreferredSize(new Dimension(600, 200));

        // Setting an Action also takes the button text from the Action's NAME, which is why the
        // buttons are created with no text. These Action fields are instance initialisers, so they
        // already exist when the constructor body runs.
        jbtnMoveLeft.setAction(this.actionMoveLeft);
        jbtnMoveRight.setAction(this.actionMoveRight);
        jbtnMoveLeftAll.setAction(this.actionMoveLeftAll);
        jbtnMoveRightAll.setAction(this.actionMoveRightAll);
        jbtnMoveUp.setAction(this.actionMoveUp);
        jbtnMoveDown.setAction(this.actionMoveDown);

        // One shared listener serves both lists and picks the direction from the event source.
        jlistLeft.addMouseListener(this.doubleClickMove);
        jlistRight.addMouseListener(this.doubleClickMove);
    }

    /**
     * Only constructs the widgets, so this must run before any method that places or configures
     * them.
     */
    private void createComponents() {
        jlabelTitleLeft = new JLabel();
        jlabelTitleRight = new JLabel();
        jscrollLeft = new JScrollPane();
        jlistLeft = new JList();
        jbtnMoveRight = new JButton();
        jscrollRight = new JScrollPane();
        jlistRight = new JList();
        jbtnMoveUp = new JButton();
        jbtnMoveRightAll = new JButton();
        jbtnMoveDown = new JButton();
        jbtnMoveLeft = new JButton();
        jbtnMoveLeftAll = new JButton();
    }

    /**
     * Nests the widgets in four panels placed left to right: left list, the stack of four move
     * buttons, right list, and the up/down stack.
     */
    void initComponents1() {
        JPanel paneMoveBtns = new JPanel();//包括移动的四个按钮和隔开的三个box
        paneMoveBtns.setLayout(new GridBagLayout());
        GridBagConstraints gbc1 = new GridBagConstraints();
        // REMAINDER ends the grid row after each component, so everything added with gbc1 goes on
        // its own row and the buttons stack vertically. With weighty 1, spare height is shared
        // equally among those rows, and the spacer boxes take their share above and below the
        // buttons.
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.gridwidth = GridBagConstraints.REMAINDER;
        gbc1.weighty = 1.0;
        paneMoveBtns.add(new Box(BoxLayout.Y_AXIS), gbc1);
        paneMoveBtns.add(new Box(BoxLayout.Y_AXIS), gbc1);
        paneMoveBtns.add(jbtnMoveRight, gbc1);
        paneMoveBtns.add(jbtnMoveRightAll, gbc1);
        paneMoveBtns.add(jbtnMoveLeft, gbc1);
        paneMoveBtns.add(jbtnMoveLeftAll, gbc1);
        paneMoveBtns.add(new Box(BoxLayout.Y_AXIS), gbc1);

        JPanel paneUpDown = new JPanel();//包括上下移动的两个按钮
        paneUpDown.setLayout(new GridBagLayout());
        // gbc1 is reused here, so these two buttons also stack vertically.
        paneUpDown.add(jbtnMoveUp, gbc1);
        paneUpDown.add(jbtnMoveDown, gbc1);

        JPanel paneLeftList = new JPanel();
        paneLeftList.setLayout(new BorderLayout());
        paneLeftList.add(jlabelTitleLeft, BorderLayout.NORTH);
        paneLeftList.add(jscrollLeft, BorderLayout.CENTER);
        jscrollLeft.setViewportView(jlistLeft);

        JPanel paneRightList = new JPanel();
        paneRightList.setLayout(new BorderLayout());
        paneRightList.add(jlabelTitleRight, BorderLayout.NORTH);
        paneRightList.add(jscrollRight, BorderLayout.CENTER);
        jscrollRight.setViewportView(jlistRight);

        // gbc2 keeps gridx and gridy at RELATIVE, so each add below lands to the right of the
        // previous one in a single row.
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.weightx = 1;
        gbc2.fill = GridBagConstraints.BOTH;
        gbc2.insets = new Insets(5, 5, 5, 5);
        gbc2.weighty = 1;

        this.add(paneLeftList, gbc2);

        // The button panels get weightx 0 so that extra width goes only to the two lists. Each
        // weight change must come before its add, because add copies the constraints at that
        // moment.
        gbc2.weightx = 0;
        this.add(paneMoveBtns, gbc2);
        gbc2.weightx = 1;
        this.add(paneRightList, gbc2);
        gbc2.weightx = 0;
        this.add(paneUpDown, gbc2);
    }

    /**
     * Alternative layout that puts every widget straight onto this component in one fixed grid.
     * Column 1 holds the left list, 3 the move buttons, 5 the right list and 6 the up/down
     * buttons, with marginSize columns and rows at the edges.
     */
    void initComponents2() {
        this.setLayout(new GridBagLayout());
        ((GridBagLayout)this.getLayout()).columnWidths = new int[] {marginSize, 0, 5, 0, 5, 0, 0, marginSize, 0};
        ((GridBagLayout)this.getLayout()).rowHeights = new int[] {marginSize, 0, 0, 0, 0, 0, 0, 0, 0, marginSize, 0};
        ((GridBagLayout)this.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0001};
        ((GridBagLayout)this.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 1.0, 0.0, 0.0001};

        //---- jlabelTitleLeft ----
        jlabelTitleLeft.setText("\u6807\u9898\u4e00:");
        this.add(jlabelTitleLeft, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- jlabelTitleRight ----
        jlabelTitleRight.setText("\u6807\u9898\u4e8c:");
        this.add(jlabelTitleRight, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //======== jscrollLeft ========
        {
            jscrollLeft.setViewportView(jlistLeft);
        }
        // The lists span seven rows, 2 to 8, so the buttons in rows 2, 3, 5 and 6 sit beside them.
        // Rows 4, 7 and 8 carry weight and absorb spare height.
        this.add(jscrollLeft, new GridBagConstraints(1, 2, 1, 7, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- jbtnMoveRight ----
        jbtnMoveRight.setText(">");
        this.add(jbtnMoveRight, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 5), 0, 0));

        //======== jscrollRight ========
        {
            jscrollRight.setViewportView(jlistRight);
        }
        this.add(jscrollRight, new GridBagConstraints(5, 2, 1, 7, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- jbtnMoveUp ----
        jbtnMoveUp.setText("\u4e0a\u79fb");
        this.add(jbtnMoveUp, new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- jbtnMoveRightAll ----
        jbtnMoveRightAll.setText(">>");
        this.add(jbtnMoveRightAll, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- jbtnMoveDown ----
        jbtnMoveDown.setText("\u4e0b\u79fb");
        this.add(jbtnMoveDown, new GridBagConstraints(6, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- jbtnMoveLeft ----
        jbtnMoveLeft.setText("<");
        this.add(jbtnMoveLeft, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- jbtnMoveLeftAll ----
        jbtnMoveLeftAll.setText("<<");
        this.add(jbtnMoveLeftAll, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 5), 0, 0));
    }


    /**
     * 根据私有变量的字符串集合更新左侧右侧列表
     */
    private void refreshLists() {
        // Every method that changes itemsLeft or itemsRight calls this afterwards so the lists
        // show the new contents. Replacing the list data also clears each list's selection, which
        // is why moveSelected reselects after calling it.
        jlistLeft.setListData(itemsLeft);
        jlistRight.setListData(itemsRight);
    }

    /**
     * 将选定条目左移或右移
     * @param left2right
     */
    protected void moveSelected(boolean left2right) {
        int[] selectedIdx = null;
        Vector src, dst;
        if(left2right) {
            // getSelectedIndices returns ascending indices, which both loops below rely on.
            selectedIdx = jlistLeft.getSelectedIndices();
            src = itemsLeft; dst = itemsRight;
        }else {
            selectedIdx = jlistRight.getSelectedIndices();
            src = itemsRight; dst = itemsLeft;
        }
        if(selectedIdx.length<1) return;//如果没有选中条目
        for (int i = 0; i < selectedIdx.length; i++) {
            dst.add(src.get(selectedIdx[i]));//由于selectedIdx已经按照升序排列，所以在尾部追加顺序仍然不变
        }
        // Removes from the highest index down so that each removal leaves the lower indices valid.
        // For example, with 1 and 3 selected in [a,b,c,d], b and d are appended to the other side,
        // then index 3 and then 1 are removed, leaving [a,c]; removing 1 first would shift d to
        // index 2.
        for (int i = selectedIdx.length - 1; i >= 0; i--) {
            src.remove(selectedIdx[i]);
        }
        // The moved entries are the last selectedIdx.length items of the destination. For example,
        // if the right list held 2 items and 2 arrive, it now holds 4 and indices 2 to 3 are
        // selected.
        this.refreshLists();
        //更新完列表后重新选择到移动后的条目，便于继续移动操作
        if(left2right)
            jlistRight.getSelectionModel().setSelectionInterval(itemsRight.size()-selectedIdx.length, itemsRight.size()-1);
        else
            jlistLeft.getSelectionModel().setSelectionInterval(itemsLeft.size()-selectedIdx.length, itemsLeft.size()-1);
    }

    /**
     * 全部左移或右移
     * @param left2right
     */
    protected void moveAll(boolean left2right) {
        // Selects the whole source list and reuses moveSelected, so moving everything also appends
        // in order and leaves the moved block selected on the other side.
        if(left2right)
            jlistLeft.getSelectionModel().setSelectionInterval(0, jlistLeft.getModel().getSize()-1);
        else
            jlistRight.getSelectionModel().setSelectionInterval(0, jlistRight.getModel().getSize()-1);
        moveSelected(left2right);
    }

    /**
     * 将多个选定的条目上移或下移
     * @param up
     */
    protected void moveUp(boolean up) {
        // Only the right list can be reordered.
        if (jlistRight.getSelectedIndex() < 0)
            return;//如果没有选中条目

        int[] selectedIdx = jlistRight.getSelectedIndices();

        //如果列表已移动到不能再移动
        int firstIdx = selectedIdx[0];
        int lastIdx = selectedIdx[selectedIdx.length-1];
        // If the selection touches the edge in the moving direction, nothing moves at all, so gaps
        // between selected entries are kept rather than closed up.
        if(firstIdx==0 && up) return;
        if(lastIdx == itemsRight.size()-1 && !up) return;

        //下移时从后往前交换，避免相邻的选中条目互相打乱
        for (int n=0; n<selectedIdx.length; n++) {
            // For example, moving up with [a,b,c,d] and 1,2 selected: swapping 1 and 0 gives
            // [b,a,c,d], then swapping 2 and 1 gives [b,c,a,d], and the selection becomes 0,1.
            // Non-adjacent selections move the same way.
            int i = up ? n : selectedIdx.length-1-n;
            int idxOrg = selectedIdx[i];
            int idxDim = up ? idxOrg-1 : idxOrg+1;
            Collections.swap(itemsRight, idxOrg, idxDim);
            selectedIdx[i] = idxDim;//选中标记一起移动
        }
        // Replacing the list data clears the selection, so the shifted indices are applied
        // afterwards.
        jlistRight.setListData(itemsRight);
        jlistRight.setSelectedIndices(selectedIdx);
    }

    Action actionMoveRight = new ActionMoveRight();
    class ActionMoveRight extends AbstractAction {
        private static final long serialVersionUID = 1L;
        public ActionMoveRight() {
            this.putValue(AbstractAction.NAME, ">");
        }
        public void actionPerformed(ActionEvent e) {
            moveSelected(true);
        }
    }
    Action actionMoveLeft = new ActionMoveLeft();
    class ActionMoveLeft extends AbstractAction {
        private static final long serialVersionUID = 1L;
        public ActionMoveLeft() {
            this.putValue(AbstractAction.NAME, "<");
        }
        public void actionPerformed(ActionEvent e) {
            moveSelected(false);
        }
    }
    Action actionMoveRightAll = new ActionMoveRightAll();
    class ActionMoveRightAll extends AbstractAction {
        private static final long serialVersionUID = 1L;
        public ActionMoveRightAll() {
            this.putValue(AbstractAction.NAME, ">>");
        }
        public void actionPerformed(ActionEvent e) {
            moveAll(true);
        }
    }
    Action actionMoveLeftAll = new ActionMoveLeftAll();
    class ActionMoveLeftAll extends AbstractAction {
        private static final long serialVersionUID = 1L;
        public ActionMoveLeftAll() {
            this.putValue(AbstractAction.NAME, "<<");
        }
        public void actionPerformed(ActionEvent e) {
            moveAll(false);
        }
    }
    Action actionMoveUp = new ActionMoveUp();
    class ActionMoveUp extends AbstractAction {
        private static final long serialVersionUID = 1L;
        public ActionMoveUp() {
            this.putValue(AbstractAction.NAME, "上移");
        }
        public void actionPerformed(ActionEvent e) {
            moveUp(true);
        }
    }

    Action actionMoveDown = new ActionMoveDown();
    class ActionMoveDown extends AbstractAction {
        private static final long serialVersionUID = 1L;
        public ActionMoveDown() {
            this.putValue(AbstractAction.NAME, "下移");
        }
        public void actionPerformed(ActionEvent e) {
            moveUp(false);
        }
    }

    DoubleClickMove doubleClickMove = new DoubleClickMove();
    class DoubleClickMove extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            // Only a left-button double click moves entries; moveSelected acts on whatever the
            // clicks have selected.
            if(e.getButton()==MouseEvent.BUTTON1 && e.getClickCount()==2) {//双击
                // Any source other than the left list is treated as the right one; this holds
                // because the listener is added only to those two lists.
                if(e.getSource().equals(jlistLeft))
                    moveSelected(true);
                else
                    moveSelected(false);
            }
        }
    }

    /**
     * Returns a new array in the list's current order.
     */
    public String[] getItemsLeft() {
        return (String[])itemsLeft.toArray(new String[0]);
    }

    /**
     * Stores the given Vector itself, not a copy, so later moves also change the caller's Vector.
     */
    public void setItemsLeft(Vector itemsLeft) {
        this.itemsLeft = itemsLeft;
        this.refreshLists();
    }

    public String[] getItemsRight() {
        return (String[])itemsRight.toArray(new String[0]);
    }

    /**
     * Same sharing as setItemsLeft; moveUp also reorders this Vector in place.
     */
    public void setItemsRight(Vector itemsRight) {
        this.itemsRight = itemsRight;
        this.refreshLists();
    }

    public String getTitleLeft() {
        return jlabelTitleLeft.getText();
    }

    /**
     * The title is kept only in the label text.
     */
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
