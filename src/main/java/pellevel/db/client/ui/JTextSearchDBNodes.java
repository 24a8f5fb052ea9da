/*
 * Search field whose drop-down lists node names or descriptions and maps the chosen text back to a
 * node's points. initData stores the nodes and builds the items and a text-to-node map.
 * getDBPoints looks up the current text and falls back to the points of every node.
 */
package pellevel.db.client.ui;

import com.pellevel.swing.JTextFieldSearch;
import com.pellevel.util.UtilUi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pellevel.net.DBNode;
import pellevel.net.OPNetwork;

public class JTextSearchDBNodes extends JTextFieldSearch {
    private static final long serialVersionUID = 6083082578042480449L;

    public static void main(String[] args) {
        OPNetwork.getNetwork("127.0.0.1", 8200, "sis", "");
        final JTextSearchDBNodes f = new JTextSearchDBNodes();
        f.initData(OPNetwork.getNetwork().getRTDB().getNodes(), false);
        f.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!f.getIsHideDropDown()) {
                    System.out.println(f.getDBPoints().size());
                }
            }
        });
        UtilUi.show(f, 200, 100, "");
    }

    private Map idxDBNodeMap = new HashMap();
    private List dbnodes;
    private boolean showNameOrDesc;

    /**
     * Must run before refreshUI or getDBPoints, which both read dbnodes.
     */
    public void initData(Vector dbnodes, boolean showNameOrDesc) {
        this.dbnodes = dbnodes;
        this.showNameOrDesc = showNameOrDesc;
        refreshUI();
    }

    /**
     * Rebuilds the map and the sorted items, with a blank entry first. For example, descriptions
     * "Pump" and "Boiler" give " ", "Boiler", "Pump". Two nodes with the same text both appear in
     * the list, but the map keeps only the later one.
     */
    public void refreshUI() {
        idxDBNodeMap.clear();
        String[] nodeTexts = new String[dbnodes.size()];
        for (int i = 0; i < dbnodes.size(); i++) {
            DBNode node = (DBNode) dbnodes.get(i);
            String nodeText;
            if (showNameOrDesc) {
                nodeText = node.getName();
            } else {
                nodeText = node.getDesc();
            }
            nodeTexts[i] = nodeText;
            idxDBNodeMap.put(nodeText, node);
        }
        Arrays.sort(nodeTexts);
        String[] dropDownItems = new String[nodeTexts.length + 1];
        dropDownItems[0] = " ";
        System.arraycopy(nodeTexts, 0, dropDownItems, 1, nodeTexts.length);
        setItems(dropDownItems);
    }

    /**
     * An unknown text, such as the blank entry when no node text equals it, clears the field and
     * returns a new Vector holding every node's points.
     */
    public List getDBPoints() {
        String txt = getText();
        Object obj = idxDBNodeMap.get(txt);
        if (obj != null) {
            DBNode node = (DBNode) obj;
            return node.getPoints();
        } else {
            //选择没有的内容
            setText("");
            Vector result = new Vector();
            for (int i = 0; i < dbnodes.size(); i++) {
                DBNode node = (DBNode) dbnodes.get(i);
                result.addAll(node.getPoints());
            }
            return result;
        }
    }

    public boolean getShowNameOrDesc() {
        return this.showNameOrDesc;
    }

    /**
     * Only the flag changes; refreshUI must run for the items and map to follow.
     */
    public void setShowNameOrDesc(boolean showNameOrDesc) {
        this.showNameOrDesc = showNameOrDesc;
    }

    public void setSelectedIndex(int idx) {
    }
}
