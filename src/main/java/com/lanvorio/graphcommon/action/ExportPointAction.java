/*
 * Exports the point list of the window's data server as a CSV file. It builds the whole text
 * first, with one numbered row per static info, and then asks for a target file. It adds a csv
 * extension when the name has none and writes the text in GBK encoding. Any failure is reported
 * both to the log and in an error dialog.
 */
package com.lanvorio.graphcommon.action;

import com.pellevel.net.OPStaticInfo;
import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.common.FileUtils;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;
import com.lanvorio.swingcommon.dialog.ErrorDialog;
import com.lanvorio.swingcommon.filechooser.FileChooserFilter;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;

public class ExportPointAction extends AbstractEditerAction {
	private static final String GBK_ENCODE = "GBK";
	private static final String CSV_TYPE = "csv";
	/**
	 * Static, so one chooser with its csv filter serves every instance and keeps its last
	 * directory between exports.
	 */
	private static final JFileChooser CSVFileChooser = new JFileChooser();
	private static final FileChooserFilter CSV_FILE_FILTER = new FileChooserFilter();
	
	static {
		CSV_FILE_FILTER.addExtension(CSV_TYPE);
		CSV_FILE_FILTER.setDescription("csv Files");
		CSVFileChooser.setFileFilter(CSV_FILE_FILTER);
	}

	public ExportPointAction(AbstractGraphWindow win) {
		super(win);
		text = Core18NTranslator.getString("menu.export");
	}

	public void actionPerformed(ActionEvent ae) {
		Map staticInfos  = gviewWindow.getOPDataServer().getStaticInfos();
		// No data means no dialog and no file.
		if(ObjectUtils.isMapEmpty(staticInfos)) return;
		
		StringBuffer strBuf = new StringBuffer();
		// The header names three columns: running number, point name and description.
		strBuf.append("序号,点名,描述\n");
		int count = 0;
		Collection psis = staticInfos.values();
		for (Iterator ips = psis.iterator();ips.hasNext();){
			OPStaticInfo psi = (OPStaticInfo)ips.next();
			if (psi == null) continue;
			// count grows only for non-null entries, so rows are numbered 1, 2, 3 without gaps, in
			// the map's value order.
			strBuf.append((++count)+","+psi.getPN()+","+psi.getED()+"\n");
		}
		
		// cancel or error leaves without writing anything.
		if(CSVFileChooser.showSaveDialog(gviewWindow) != JFileChooser.APPROVE_OPTION ) return;
		String filePath = CSVFileChooser.getSelectedFile().getAbsolutePath();
		if (filePath == null) return;
		
        String ext = FileUtils.getExtension(filePath);
        // A path without an extension gets one: "points" becomes "points.csv", while "points.txt"
        // is written as it is.
        if (StringUtils.isEmpty(ext)) {
        	filePath = filePath + "." + CSV_TYPE;
        }
        
    	FileOutputStream fos = null;
    	OutputStreamWriter writer = null;
        try{
        	fos = new FileOutputStream(filePath);
        	//用gbk方式输出，
        	writer = new OutputStreamWriter(fos, GBK_ENCODE);
        	writer.write(strBuf.toString());
        }catch(Exception ex){
        	OPLogger.error(ex);
            ErrorDialog.showError("输出点文件:"+filePath, ex);
        }finally{
        	try{
            	// Closing the writer flushes it and also closes fos, so the second close on fos
            	// has no further effect.
            	if(writer != null) writer.close();
            	if(fos != null) fos.close();
        	}catch(IOException ex){
              	OPLogger.error(ex);
                ErrorDialog.showError("输出点文件:"+filePath, ex);
        	}
        }
	}
}
