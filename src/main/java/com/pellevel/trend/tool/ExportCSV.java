package com.pellevel.trend.tool;

import com.pellevel.trend.swing.JFileChooserRecall;
import com.pellevel.trend.tool.csv.CsvWriter;
import com.pellevel.trend.util.ConfigXml;
import com.pellevel.util.UtilFile;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;
import pellevel.net.PointHistory;
import pellevel.srd.common.util.GBFileFilter;

/**
 * read curve data from servers and save it to a local csv file.
 * 
 *
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ExportCSV 
{

	private TrendDataViewModel model;
	private String[] pointNames;		//name of all selected points.
	private Date from;
	private Date to;
	// Appended to on every getHisType_SPAN call and never cleared. getRowData_SPAN reads only its
	// first pnCount entries.
	private Vector mapNames = new Vector();	//receive all point names
	// Holds the selected point names until getRowData_SPAN replaces it with the time label
	// followed by the returned point names.
	private Vector titleName = new Vector();//for csv head
	private int interval;
	// Maximum span of one export, in days.
	private int limit;		//limit of days for one export
	private ResourceBundle rb = ResourceBundle.getBundle(ExportCSV.class.getName());
	// The trend window's server; the default network's when none is set.
	private OPServer opserver = OPNetwork.getNetwork().getOPServer();
	/**
	 * store export parameters
	 * @param pointNames: curvedata pn 
	 * @param from
	 * @param to
	 * @param interval
	 * @param limit
	 */
	public ExportCSV(String[] pointNames, Date from, Date to, int interval, int limit)
	{
		this.pointNames = pointNames;
		this.from = from;
		this.to = to;
		this.interval = interval;
		this.limit = limit;
	}
	
	/**
	 * action command
	 * @throws IOException 
	 */
	public void actionPerformed() throws IOException
	{
		// Null means the user cancelled or declined to overwrite, and then nothing is exported.
		String csvPath = this.exportTrendData(rb.getString("labelName"), new GBFileFilter("csv", "csv 文件,  (*.csv)"));	
		// Must be filled before the first history request, because getHisType_SPAN looks up points
		// from titleName.
		titleName = getTitles();
		if(csvPath != null)
		{
			long end = to.getTime();
			long begin = from.getTime();
			long time  = end - begin;
			Date startRE = from;
			Date endRE = to;
			long temp =  24 * 60 * 60 * 1000;
			// 24L keeps the product in long arithmetic, e.g. a limit of 7 gives 604,800,000 ms.
			long tempLimit = 24L * 60 * 60 * 1000 * limit;
			//exceed limited days
			if(time > tempLimit){
				String msg = rb.getString("msgWaitA") + limit + rb.getString("msgWaitB");
				JOptionPane.showMessageDialog(null,msg);
				return;
			}
			else {
				//if time > 24 hours 
				if(time <= tempLimit && time > temp)
				{
				    //popup waiting info	
					String msg = rb.getString("msgWait");
					JOptionPane.showMessageDialog(null,msg);
				    // divide of date
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(from);
					calendar.add(Calendar.DATE, 1);
					//next days
				    endRE = calendar.getTime();
				 
				    //open all the time
				    CsvWriter writer = new CsvWriter(csvPath, ',', Charset.forName("GB2312"));
				    boolean flag = true;
				    // && binds tighter than ||, so a final chunk ending exactly at 'to' still
				    // runs, and the loop stops once startRE reaches 'to'. E.g. 12:00 on day 1 to
				    // 15:00 on day 3 gives chunks ending 12:00 day 2, 12:00 day 3, then 15:00 day
				    // 3.
				    while(endRE.before(to) || (endRE.equals(to)) && !startRE.equals(endRE))
				    { 
				    	//write data of one day into csv
						model = new TrendDataViewModel();
				    	try {
				    		model = initTrendTabTable_SPAN(csvPath,startRE, endRE,interval); //update the list in the table
				    	} catch (IOException e3) {
				    		writer.close();
				    		throw e3;
				    	}
				    	
						//write tagname to the first line
						if(flag)
						{
				    		//write state string
				    		int size = titleName.size();
				    		String [] datastateTitle = new String [size];
				    		
				    		for(int i=0;i<size;i++)
				    		{	
				    			datastateTitle[i]=(String) titleName.get(i);
				    		}
				    		
				    		try {
								writer.writeRecord(datastateTitle);
							} catch (IOException e1) {
								e1.printStackTrace();
								writer.close();
								throw e1;
							}		    
			
						}
						// The header is written only once. Because it is written after the first
						// chunk is built, it holds the time label plus the returned point names.
						flag = false;

						//curve data record
						String[][] data = model.rows;
						//write data
						try	{
				    		for(int i = 0; i < data.length; i ++)
				    		{
				    			String [] csvData = data[i];
				    			try {
				    				writer.writeRecord(csvData);
				    			} catch (IOException e2) {
									e2.printStackTrace();
									writer.close();
									throw e2;
								}
				    				
				    		}
						} catch (RuntimeException e) {
							System.err.println("error:"+e.getMessage());
						}
						
				    	startRE = endRE;
						
						if(startRE.before(to))
						{
							 //update endRE
							calendar.setTime(startRE);
					    	calendar.add(Calendar.DATE, 1);
				    		//next days
				    		endRE = calendar.getTime();
				    		// The last chunk is shortened so it ends exactly at 'to'.
				    		if(endRE.after(to)) endRE = to;	//reset endRE
						}
				    }

				    //when all the data recorded, close writer
				    writer.close();
				    String result = rb.getString("msgComplete");
				    JOptionPane.showMessageDialog(null, result);
				    
				    return;
			    }//end if
				    
				//init table from span with default or user-defined interval
				model = initTrendTabTable_SPAN(csvPath,this.from, this.to,interval); //update the list in the table
				// Without values, no file is written and no message is shown.
				if(model.getValues() == null) return;
				
				//save data to csv file
				this.saveData(model,csvPath);
				//save successfully
				String result = rb.getString("msgComplete");
				JOptionPane.showMessageDialog(null,result);
			}
		}//end if
	}
	
		/**
		 * @_init span trend table 
		 */
		public TrendDataViewModel initTrendTabTable_SPAN(String csvPath, Date start, Date end, int interval) throws IOException
		{
			Map<String, List> hisMap = getHisType_SPAN(csvPath,start,end,interval);
			//update data into the table
			Object[][] rowColumn = getRowData_SPAN(hisMap);
			//curvetable is limited by selected points
			model = new TrendDataViewModel(rowColumn, titleName.toArray());
			
			return model;
		}
		
		/**
		 * get history data of the title points, keyed by point name.
		 * @param start
		 */
		public Map<String,List> getHisType_SPAN(String csvPath, Date start, Date end, int interval) throws IOException
		{
			short type = 6;
			Vector hisVec = new Vector();
			PointHistory pointHistory = null;
			int namesSize = titleName.size(); 
			if(titleName !=null&&namesSize>=1)
			{
				for(int i=0;i<namesSize;i++)
				{   
					Object pointName = titleName.get(i);
					if(pointName!=null)
					{ 
						DBPoint point = opserver.getPointByGlobalName(pointName.toString());
						if(point!=null)
						{
							pointHistory = new PointHistory(point,start,end,interval,type);
							if(pointHistory!=null)
							{
								hisVec.add(pointHistory);
							}
						}	 
					}
				}
			}
			
			//from history server
			int returnValue = opserver.requestPointHistory(hisVec,interval);
			// A non-zero result fails the export, which the caller reports.
			if(returnValue!=0)
			{
				throw new IOException("read error! " + returnValue);
			}
			
			Map<String,List> hisMap = new HashMap<String, List>();
          
			for(int i=0;i<hisVec.size();i++)
			{ 
				Object object = hisVec.get(i);
				if(object instanceof PointHistory)
				{
					pointHistory = (PointHistory)object;
					Vector value = pointHistory.getRecords();

					String pn = pointHistory.getDBPoint().getGlobalName();
					
					List list = new ArrayList();
	
					for(int j=0;j<value.size();j++)
					{
						// Each record becomes a pair of [formatted time, value as text].
						String[] target = new String[2];
						HistoryRecord record = (HistoryRecord)value.elementAt(j);
						String time = ConfigXml.ymdhmsFormat.format(record.getTime())+"";
						String av = record.getValue()+"";
						if(time != null && av != null || time != "" && av != "")
						{
							target[0] = time;
							target[1] = av;
							list.add(target);
						}
					}
					// mapNames follows the order of hisVec, which contains only titles whose point
					// was found.
					mapNames.add(pn);
					hisMap.put(pn, list);
				}
			}

			return hisMap;
		}
		
		/**
		 * get rows of model from hisMap
		 * @param infos
		 * @return
		 */
		
		public Object[][] getRowData_SPAN(Map infos)
		{
			// Row times come from the first point's records. Other points' values are placed by
			// record position, so they line up only when every point returns the same timestamps.
			Vector dateList = new Vector();
			int pnCount = infos.size();
			int[] intFlag = new int[pnCount];
			int beginInt = 0;
			for(int i = 0; i < infos.size(); i ++)
			{
				intFlag[beginInt] = i;
				beginInt ++;
			}
			// timerange times; pointcount columns + 0 for time 
			
			//add time into title
			titleName = new Vector();
			titleName.add(rb.getObject("msgTime"));
			
			List list_a = null;
			String[] target_a = (String[]) null;
			for(int i = 0; i < pnCount; i ++)
			{
				list_a = (List) infos.get(mapNames.get(0));
				//add pointname into title - read from service
				titleName.add(mapNames.get(i));
				if(i == 0)
				{
					for(int m = 0; m < list_a.size(); m ++)
					{
						target_a = (String[]) list_a.get(m);
						dateList.add(target_a[0]);
					} 
				}
			}

			int rows = dateList.size();
			// One time column plus one column per point, e.g. 3 points with 100 records gives
			// 100x4. Cells without a value stay "".
			String[][] rowColumn = new String[rows][pnCount + 1];
			//update date string
			String t1 = null;
			
			for(int i = 0; i < rows; i ++)
			{
				//time
				t1 = (String) dateList.get(i);
				rowColumn[i][0] = t1;
				//set pointValue string
				for(int j = 0; j < pnCount; j ++)
				{
					rowColumn[i][j + 1] = "";//default value
				}
			}
			try{
				List list = null;
				String[] target = (String[]) null;
				String pn = null;
				for(int i = 0; i < pnCount; i ++)
				{
					pn = (String) mapNames.get(i);
					list = (List) infos.get(pn);

					for(int v = 0; v < list.size() && v < rows; v ++)
					{
						target = (String[]) list.get(v);
						rowColumn[v][i + 1] = target[1];
					}
				}
			}catch(Exception e){
				System.err.println("getRowData_SPAN(Map infos) error:"+e.getMessage());
			}
			return rowColumn;
		}
	 
		public String exportTrendData(String title, FileFilter filter)
		{
			JFileChooserRecall jfileChooser = new JFileChooserRecall();
			jfileChooser.setDialogTitle(title);
			jfileChooser.setPreferredSize(new Dimension(480,300));
			String path = UtilFile.getImagePathPropertyFile();
			jfileChooser.setConfigFile(path);

			jfileChooser.setFileFilter(filter);
			jfileChooser.setAcceptAllFileFilterUsed(false);
			if(filter != null)
			{
				jfileChooser.addChoosableFileFilter(filter);
			}
			
			int rev1 = 0;
			File file = null;
			rev1 = jfileChooser.showDialog(null, rb.getString("msgYes"));
			if(rev1 == JFileChooser.APPROVE_OPTION)
			{
				file = jfileChooser.getSelectedFile();
				String fileName = file.getPath();
				
				String ext = GBFileFilter.getExtension(file);
				
				// The cast requires the chosen filter to be a GBFileFilter.
				GBFileFilter fileFilter = (GBFileFilter) jfileChooser.getFileFilter();
				String appendix = fileFilter.getAppendix();
				// The extension is appended when it is missing or different, e.g. "data" becomes
				// "data.csv" and "data.txt" becomes "data.txt.csv".
				if(ext == null || !ext.equalsIgnoreCase(appendix))
				{
					fileName += "." + appendix;
					file = new File(fileName);
				}
				
				boolean exists = file.exists();
				
				if(exists)
				{
					String msg = file.getName() + " " + rb.getString("msgFileExists");
					int rev2 = JOptionPane.showConfirmDialog(null, msg, rb.getString("msgTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					// Only an explicit Yes goes on and overwrites the file; any other answer
					// cancels.
					if(rev2 != JOptionPane.YES_OPTION) return null;
				}
				return file.getPath();
			}
			return null;
		}
		
		/**
		 * write data into local file
		 * @param model
		 * @return
		 */
		public int saveData(TrendDataViewModel model, String path) throws IOException
		{
			// Header cells and values are separated by ", ", each row starts on a new line with a
			// space before the time, and values are trimmed.
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path),"GBK")));
			int columnsCount = model.getColumnCount();
			for(int i = 0;i < columnsCount;i++)
			{
				if(i != 0) out.print(", ");
				out.print(model.getColumnName(i));
			}
			String[][] values = model.getValues();
			
			for (int i = 0; i < values.length; i++) 
			{
				out.print("\n");
				for (int j = 0; j < values[i].length; j++) 
				{
					if(j == 0) out.print(" " +values[i][j]);//time
					else {
						out.print(", ");
						out.print(values[i][j].toString().trim());
					}
						
				}
			}
			out.close();
			// PrintWriter keeps write errors to itself; they are thrown here like the CsvWriter's.
			if (out.checkError()) throw new IOException(path);
			return 0;
			
		}
	public void setOPServer(OPServer opserver)
	{
		this.opserver = opserver;
	}

	/**
	 *title for csv data
	 * @return
	 */
	public Vector getTitles()
	{
		Vector titles = new Vector();
		for(int i=0;i<pointNames.length;i++)
		{
			titles.add(pointNames[i]);
		}
		
		return titles;
	}

}
