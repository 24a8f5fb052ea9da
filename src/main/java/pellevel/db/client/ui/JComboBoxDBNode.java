/*
 * Combo box over the nodes that the access control allows, plus a leading null entry that stands
 * for all accessible points. It starts on the first real node, and getDBPoints returns the
 * selected node's points or, for the null entry, every accessible point. The name or description
 * switch applies only while the default renderer is still installed.
 */
package pellevel.db.client.ui;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import pellevel.db.client.ui.renderer.ComboBoxRenderer4DBNode;
import pellevel.net.DBNode;
import pellevel.srd.common.gui.CommonContext;

/**
 * 展示所有节点或者某个节点所属的DBPoint的JComboBox
 */
public class JComboBoxDBNode extends JComboBox{
    private static final long serialVersionUID = 771293669536116718L;
    private Vector nodesInComboBoxND = new Vector();
    private ComboBoxRenderer4DBNode comboBoxRenderer4ND = new ComboBoxRenderer4DBNode();

    /**
     * 初始化显示所有节点的JComboBox
     */
    public JComboBoxDBNode() {
        Vector nodes = CommonContext.getAccessControl().getDBNodes();
        nodesInComboBoxND.add(null);
        if (nodes != null) {
            nodesInComboBoxND.addAll(nodes);
        }

        // DefaultComboBoxModel uses this Vector itself as its item list, so the size test in
        // setSelectedIndex matches the model.
        DefaultComboBoxModel model = new DefaultComboBoxModel(nodesInComboBoxND);
        this.setModel(model);
        this.setRenderer(comboBoxRenderer4ND);
        this.setSelectedIndex(1);
    }

    /**
     * 设置所选节点
     *
     * @param idx int
     */
    public void setSelectedIndex(int idx){
        // An index at or past the end is ignored instead of throwing; with no nodes, the
        // constructor's index 1 keeps the null entry that the model selected first.
        if (this.nodesInComboBoxND.size() > idx){
            super.setSelectedIndex(idx);
        }
    }

    /**
     * 设置是否显示节点名称或描述
     * @param showNameOrDesc boolean
     */
    public void setShowNameOrDesc(boolean showNameOrDesc) {
        if (getRenderer() == comboBoxRenderer4ND) {
            comboBoxRenderer4ND.setShowNameOrDesc(showNameOrDesc);
        }
    }

    /**
     * 获取当前展示的是节点名称或描述
     * @return boolean
     */
    public boolean getShowNameOrDesc() {
        if (getRenderer() == comboBoxRenderer4ND) {
            return comboBoxRenderer4ND.getShowNameOrDesc();
        }
        return false;
    }

    /**
     * 返回当前所选节点下所有的DBPoints(包括点名、描述及属性)或者所有可访问的DBPoints(包括点名、描述及属性)
     *
     * @return List
     */
    public List getDBPoints() {
        Vector result = new Vector();
        if (getSelectedItem() != null) {
            DBNode nd = (DBNode) this.getSelectedItem();
            result = nd.getPoints();
        } else {
            result = CommonContext.getAccessControl().getDBPoints();
        }
        return result;
    }
}
