/*
 * Lays out a toolbar for querying a custom time range: a point search field, the from and to
 * choosers owned by the query action, and a button that runs that action. The panel reference
 * lives only in the action, so the getter and setter here pass straight through to it. Field
 * initializers run in text order, which is why rb is declared before jlabelPoint, whose text it
 * supplies.
 */
package com.pellevel.trend.action.time.cs;

import com.pellevel.db.swing.JOPTextFieldSearch;
import com.pellevel.trend.JPanelTrend;
import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import pellevel.net.OPNetwork;
import pellevel.net.OPServer;

/**
 * 用户自定义时间段工具条
 *
 */
public class JToolBarCustomTime extends JToolBar {

    private static final long serialVersionUID = -5169234926747145650L;
    
    /**
     * Shows the toolbar alone in a packed window, with the search field bound to a server from a
     * network connection to the local host.
     */
    public static void main(String[] args) {
		OPNetwork net = OPNetwork.getNetwork("127.0.0.1", 8200, "USERNAME", "PASSWORD");
		OPServer server = net.getOPServer();
		JToolBarCustomTime panel = new JToolBarCustomTime();
		panel.jtextFieldSearch.setOPServer(server);
		UtilUi.showPack(panel, "");
	}
    //国际化资源对象
    private ResourceBundle rb = ResourceBundle.getBundle(JToolBarCustomTime.class.getName());
	
   //组件部分
    private final JLabel jlabelPoint  = new JLabel(rb.getString("labelPoint"));
    public final JOPTextFieldSearch jtextFieldSearch = new JOPTextFieldSearch();  

    /**
     * Its two date choosers are placed on this toolbar, so the action reads whatever dates the
     * user sets here.
     */
    public final ActionTimeCustom actionTimeQuery = new ActionTimeCustom();  //按钮

    public JToolBarCustomTime() {

        JPanel labelPanel = new JPanel();
        //容器部分
        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(jlabelPoint,BorderLayout.WEST);   
        labelPanel.add(jtextFieldSearch,BorderLayout.CENTER);        

        // Built from the action, so the button takes its localized name and tooltip and calls
        // actionPerformed when clicked.
        JButton botton = new JButton(actionTimeQuery);               //查询控件

        // The add order sets the layout: point label and search field, then "from" chooser, "to"
        // chooser and the query button.
        add(labelPanel);
        this.add(new JLabel(" " + rb.getString("labelFrom")));
        this.add(actionTimeQuery.dateChoosePaneFrom);
        this.add(new JLabel(" " + rb.getString("labelTo")));
        this.add(actionTimeQuery.dateChoosePaneTo);
        add(botton);       
        jtextFieldSearch.setIsFilterMode(false); //点号暂不支持模糊查询
    }

    /**
     * 返回查询Action所作用的趋势面板
     */
    public JPanelTrend getJPanelTrend() {
        return actionTimeQuery.getJPanelTrend();
    }
    /**
     * 设置查询Action所作用的趋势面板
     */
    public void setJPanelTrend(JPanelTrend jpanelTrend) {
         // The toolbar keeps no panel itself; without this call the query action has no panel to
         // work on.
         actionTimeQuery.setJPanelTrend(jpanelTrend);
    }
}
