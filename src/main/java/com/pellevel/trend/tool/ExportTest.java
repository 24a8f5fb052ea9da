/*
 * Connects to a server and runs a CSV export of five fixed points over a time range parsed from
 * two strings, with interval 100 and a seven-day limit. The range spans a little over two days:
 * more than one day but within the limit. ExportCSV therefore asks for a file and writes the data
 * one day at a time. Parse or export failures only print a stack trace.
 */
package com.pellevel.trend.tool;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import pellevel.net.OPNetwork;

public class ExportTest
{
	private static String[] pointNames = new String[] { "W3.TREND.NO2LINE", "W3.TREND.NO1LINE",
			"W3.TREND.NO4LINE", "W3.TREND.NO5LINE", "W3.TREND.NOI2LINE" };
    
    private static Vector mapNames;
    private static Vector titleName;
	private static SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static void main(String[] args)
	{
		OPNetwork.getNetwork("203.0.113.10", 8100, "demo_user", "<password>");

		String start="2013-8-9 12:0:0";
		String over="2013-8-11 15:0:0";
		Date f=null;
		Date o=null;
		int interval = 100;
		try
		{
			f=dateformat.parse(start);
			o=dateformat.parse(over);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		ExportCSV exp = new ExportCSV(pointNames,f, o, interval, 7);
		try
		{
			exp.actionPerformed();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}
}
