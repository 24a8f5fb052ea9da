/*
 * Shows three history views of one favorite group's points in tabs. setDBPointGroup stores the
 * group and passes the same point Vector to all three tabs. The CSV export action, when
 * initialised, checks which tab is selected to choose the table to export. It also builds a title
 * line from that tab's dates and settings.
 */
package pellevel.db.datasnap;

import com.pellevel.util.UtilUi;

import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JTabbedPane;

import pellevel.db.client.model.FavoriteGroup;
import pellevel.db.client.ui.JPanelHistoryPicker;
import pellevel.db.client.ui.JPanelSnapHistorySpan;
import pellevel.db.client.ui.JPanelSnapHistoryState;
import pellevel.db.client.ui.JPanelSnapHistoryTime;
import pellevel.io.csv.ActionExportCSV;
import pellevel.net.OPNetwork;

public class JPanelSnapShower extends JTabbedPane
{

	private static final long serialVersionUID = 2811463697615124536L;
	/**
	 * Null until setDBPointGroup is called. JPanelDataSnap's tree renderer compares nodes against
	 * it to decide which one to bold.
	 */
	FavoriteGroup dbPointGroup;

	JPanelSnapHistorySpan jpanelSnapHistorySpan = new JPanelSnapHistorySpan();
	JPanelSnapHistoryTime jpanelSnapHistoryTime = new JPanelSnapHistoryTime();
	JPanelSnapHistoryState jpanelSnapHistoryState = new JPanelSnapHistoryState();

	public static void main(String []args)
	{
		OPNetwork.getNetwork("127.0.0.1");

		JPanelSnapShower pane = new JPanelSnapShower();
		UtilUi.show(pane, 800, 600, "");
	}

	public JPanelSnapShower()
	{
		// This order fixes the indexes as 0 for time, 1 for span and 2 for state. The title calls
		// below and ActionGroupView's defaultTabIndex depend on it.
		add(jpanelSnapHistoryTime, 0);
		add(jpanelSnapHistorySpan, 1);
		add(jpanelSnapHistoryState, 2);

		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		setTitleAt(0, rb.getString("titleHistoryTime"));
		setTitleAt(1, rb.getString("titleHistorySpan"));
		setTitleAt(2, rb.getString("titleHistoryState"));
		setToolTipTextAt(0, rb.getString("tooltipHistoryTime"));
		setToolTipTextAt(1, rb.getString("tooltipHistorySpan"));
		setToolTipTextAt(2, rb.getString("tooltipHistoryState"));
		// actionExportCSV is set by a field initializer, so it already exists here even though it
		// is declared further down.
		actionExportCSV.putValue(Action.SHORT_DESCRIPTION, rb.getString("actionExportCSVDesc"));
	}

	public FavoriteGroup getDBPointGroup()
	{
		return dbPointGroup;
	}

	public void setDBPointGroup(FavoriteGroup group)
	{
		this.dbPointGroup = group;
		// A null group throws NullPointerException here, after the field has already been
		// overwritten.
		Vector dbPoints = dbPointGroup.getDBPoints();
		jpanelSnapHistorySpan.setDBPoints(dbPoints);
		jpanelSnapHistoryTime.setDBPoints(dbPoints);
		jpanelSnapHistoryState.setDBPoints(dbPoints);
	}

	ActionExportCSV actionExportCSV = new ActionExportCSV()
	{
		private static final long serialVersionUID = 6130163094718829912L;

		// Chooses the table and title from the selected tab. With a tab outside the three known
		// ones, the title stays null and no table is set.
		public void init()
		{
			String title = null;
			if ( getSelectedComponent() == jpanelSnapHistoryTime )
			{
				DateFormat df = DateFormat.getDateTimeInstance();
				title = "快照类型：历史数据导出 ，查询时间：" + df.format(jpanelSnapHistoryTime.getJDateTimeChooser().getDate());
				setJComponentLikeTable(jpanelSnapHistoryTime.getJPanelDBPointTable().getJTable());
			}
			else if ( getSelectedComponent() == jpanelSnapHistorySpan )
			{
				JPanelHistoryPicker jhp = jpanelSnapHistorySpan.getJpanelHistoryPicker();
				Date begin = jhp.getJdateTimePickerBegin().getDate();
				Date end = jhp.getJdateTimePickerEnd().getDate();
				DateFormat df = DateFormat.getDateTimeInstance();
				String beginStr = df.format(begin);
				String endStr = df.format(end);
				String unit = jhp.getJComboBoxIntervalUnit().getSelectedItem().toString();
				String interval = jhp.getJTextFieldInterval().getText();
				// The interval text is joined directly to the unit name, so an interval of 5 with
				// a unit of minutes reads as "5minutes".
				title = "快照类型：历史区间导出， 起始：" + beginStr + " 结束：" + endStr + " 间隔：" + interval + unit;
				setJComponentLikeTable(jpanelSnapHistorySpan.getJTableRowHeaded());
			}
			else if ( getSelectedComponent() == jpanelSnapHistoryState )
			{
				Date begin = jpanelSnapHistoryState.getJdateTimePicker1().getDate();
				Date end = jpanelSnapHistoryState.getJdateTimePicker2().getDate();
				DateFormat df = DateFormat.getDateTimeInstance();
				String beginStr = df.format(begin);
				String endStr = df.format(end);
				title = "快照类型：历史统计导出：起始：" + beginStr + " 结束：" + endStr;
				setJComponentLikeTable(jpanelSnapHistoryState.getJTable());
			}
			setCsvTitle( title );
		}
	};

	/**
	 * Returns the same action instance on every call, which JPanelDataSnap puts into its File menu
	 * when CSV export is enabled.
	 */
	public Action getActionExportCSV()
	{
		return actionExportCSV;
	}
}
