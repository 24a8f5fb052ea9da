/*
 * Swing action that saves a chosen table's rows to a CSV file. A caller first hands it a JTable or
 * JTableRowHeaded through the setters. On activation it asks for a file in a chooser built once
 * and reused, adds the csv extension when missing and asks before overwriting. exportCSV then
 * writes the optional title, the headers and each row in GBK. Labels and messages come from
 * resource bundles loaded in the constructor, and the action is enabled only when access control
 * allows exporting data.
 */
package pellevel.io.csv;

import com.pellevel.util.UtilFile;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import pellevel.srd.common.gui.CommonContext;
import pellevel.swing.FileNameExtensionFilter;
import pellevel.swing.JFileChooserRecall;
import pellevel.swing.JTableRowHeaded;

public class ActionExportCSV extends AbstractAction {

	private static final long serialVersionUID = -7002137212463132424L;

	/**
	 * Compared case-insensitively with the end of the chosen file name.
	 */
	public final String CSV_EXTENSION = "csv";

	JFileChooserRecall fc;

	/**
	 * Table to export; while it is null, actionPerformed only asks the user to select a table.
	 */
	JComponent jcomponent;
	
	ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource(
			"image/exportCSV.gif"));

	/**
	 * Written as the first line of the file when not null.
	 */
	private String csvTitle = null;

	/**
	 * These texts are static, so each new instance overwrites them for all instances.
	 */
	private static String FILE_DESCTIPTION;
	private static String MSG_SELECT_TABLE;
	private static String MSG_FILE_HAS_EXIST;
	private static String MSG_SAVE_SUCCESS;
	private static String MSG_SAVE_FAIL;
	private static String MSG_UNSUPPORTED_JCOMPONENT;
	private static String DIALOG_TITLE_ERROR;
	private static String DIALOG_TITLE_NOTE;
	
	public ActionExportCSV()
	{
		// The bundle is named after this class; each key read below must exist in it or getString
		// throws MissingResourceException.
		ResourceBundle rb = ResourceBundle.getBundle(ActionExportCSV.class.getName());
		putValue(Action.NAME, rb.getString("actionName"));
		putValue(Action.SHORT_DESCRIPTION, rb
				.getString("actionDescription"));
		FILE_DESCTIPTION = rb.getString("fileDescription");
		MSG_SELECT_TABLE = rb.getString("msgPleaseSelectTable");
		MSG_FILE_HAS_EXIST = rb.getString("msgFileHasExist");
		MSG_SAVE_SUCCESS = rb.getString("msgSaveSuccess");
		MSG_SAVE_FAIL = rb.getString("msgSaveFail");
		MSG_UNSUPPORTED_JCOMPONENT = rb.getString("msgUnsupportedJComponent");
		
		ResourceBundle rbCommon = ResourceBundle.getBundle("common");
		DIALOG_TITLE_ERROR = rbCommon.getString("dialogTitleError");
		DIALOG_TITLE_NOTE = rbCommon.getString("dialogTitleNote");

		putValue(Action.SMALL_ICON, icon);
		// The enabled state is decided once, when the action is built.
		setEnabled(CommonContext.getAccessControl().isValidAction("exportData"));
	}

	/**
	 * Builds the chooser on the first call only, starting in the path given by UtilFile, with csv
	 * as the only filter. Later calls return the same chooser, so its state carries over.
	 */
	public JFileChooserRecall getJFileChooser() {
		if (fc == null) {
			String path = UtilFile.getCSVPathPropertyFile();
			fc = new JFileChooserRecall(path);
			fc.setAcceptAllFileFilterUsed(false);
			fc.addChoosableFileFilter(new FileNameExtensionFilter(
					FILE_DESCTIPTION,
					new String[] { "csv" }));
		}
		return fc;

	}
	  
	/**
	 * Empty here; it runs at the start of each actionPerformed, before the table check, so an
	 * override can set the table.
	 */
	public void init(){
	}
	
	public void actionPerformed(ActionEvent e) {
		init();
		// Dialogs are placed over the window that holds the event source, which must be a
		// Component or the cast throws.
		Component root = SwingUtilities.getRoot((Component) e.getSource());

		if (jcomponent == null) {
			JOptionPane.showMessageDialog(null, MSG_SELECT_TABLE);
			return;
		}
		
		File f = null;
		// Cancelling the dialog ends the method without writing anything.
		int result = getJFileChooser().showSaveDialog(root);
		if (result == JFileChooser.APPROVE_OPTION) {
			f = fc.getSelectedFile();
			String fileName = f.getPath();
			// The check ignores case: 'data.CSV' is kept, while 'data' becomes 'data.csv' and
			// 'data.txt' becomes 'data.txt.csv'.
			if (!fileName.toUpperCase().endsWith("." + CSV_EXTENSION.toUpperCase())) {
				fileName += "." + CSV_EXTENSION;
				f = new File(fileName);
			}
			// Existence is checked after the extension is added, so the prompt names the file that
			// will really be written.
			if (f.exists()) {
				int confirm = JOptionPane.showConfirmDialog(root,f.getName() + MSG_FILE_HAS_EXIST,
										DIALOG_TITLE_NOTE,
										JOptionPane.YES_NO_OPTION,
										JOptionPane.WARNING_MESSAGE);
				// Only an explicit Yes overwrites; No or closing the dialog cancels.
				if (confirm != JOptionPane.YES_OPTION)
					return;
			}
			String fname = f.getPath();
			// Success is reported only on true; on false, exportCSV has already shown the error
			// dialog.
			if (exportCSV(fname,jcomponent))
				JOptionPane.showMessageDialog(root, MSG_SAVE_SUCCESS);
			return;
		} 
	}

	public JComponent getJComponentLikeTable(){
		return jcomponent;
	}
	
	public void setJComponentLikeTable(JComponent table){
		this.jcomponent = table;
	}
	
	public void setJTable(JTable table) {
		this.jcomponent = table;
	}

	/**
	 * Writes the optional title line, then a header row in view column order, then one line per
	 * model row. Each cell holds its renderer's label text, joined by commas. A header or cell
	 * holding a comma, a quote or a line break is quoted, its quotes doubled. Returns false when
	 * the export failed, after telling the user.
	 */
	public boolean exportCSV(String fname, JComponent jcomponent)
	{
		JTable jtable;
		TableModel model;

		TableColumnModel columnModel;

		int columnCount;

		OutputStreamWriter osw = null;
		PrintWriter out = null;
		try {
			// The stream truncates an existing file, an overwrite the user has already confirmed.
			osw = new OutputStreamWriter(new FileOutputStream(fname),"GBK");
			out = new PrintWriter(osw, true);
			if(getCsvTitle()!=null)
				out.println(getCsvTitle());
		
			// Picks the model and columns to read; any other component type throws and ends in the
			// failure dialog.
			if (jcomponent instanceof JTable) {
				jtable = (JTable) jcomponent;
				model = jtable.getModel();
				columnModel = jtable.getColumnModel();
			} else if (jcomponent instanceof JTableRowHeaded) {
				JTableRowHeaded jtableRowHeaded = (JTableRowHeaded) jcomponent;
				JTable jtableRowHead = jtableRowHeaded.getJTableRowHeader();
				// jtable is the data part, whose default renderers serve any column of either part
				// that lacks its own.
				jtable = jtableRowHeaded.getJTableData();
				model = jtableRowHeaded.getModel();
				
				// row header columns first, then the data columns
				columnModel = new DefaultTableColumnModel();
				// A fresh column model joins both parts in view order, so header and data columns
				// share one line.
				for(int i =0; i<jtableRowHead.getColumnCount(); i++){
					columnModel.addColumn(jtableRowHead.getColumnModel().getColumn(i));
				}
				for(int i =0; i<jtable.getColumnCount(); i++){
					columnModel.addColumn(jtable.getColumnModel().getColumn(i));
				}
				
			}else
				throw new Exception(
				MSG_UNSUPPORTED_JCOMPONENT);

			columnCount = columnModel.getColumnCount();

			// Renderers and model indexes are looked up once per column and reused for every row.
			TableCellRenderer[] renderers = new TableCellRenderer[columnCount];

			int[] modelIndexes = new int[columnCount];
			TableColumn tableColumn;

			for (int column = 0; column < columnCount; column++) {
				tableColumn = columnModel.getColumn(column);

				// The model index differs from the view position after columns are dragged: moving
				// model column 2 to the front gives modelIndexes[0] = 2.
				modelIndexes[column] = tableColumn.getModelIndex();
				renderers[column] = tableColumn.getCellRenderer();
				if (renderers[column] == null)
					renderers[column] = jtable.
						getDefaultRenderer(model
						.getColumnClass(modelIndexes[column]));
				// String.valueOf writes a null header as 'null'.
				out.print(quote(String.valueOf(tableColumn.getHeaderValue())));
				if (column < columnCount - 1)
					out.print(",");
			}
			out.println();

			// Rows are read in model order, so sorting in the view does not change the file.
			for (int row = 0; row < model.getRowCount(); row++) {
				for (int column = 0; column < columnCount; column++) {
					int columnIndex = modelIndexes[column];
					Object value = model.getValueAt(row, columnIndex);
					TableCellRenderer renderer = renderers[column];
					Component comp = renderer.getTableCellRendererComponent(
							jtable, value, false, false, row, columnIndex);
					// Each renderer must return a JLabel, as the default ones do; any other
					// component throws ClassCastException and ends in the failure dialog.
					JLabel label = (JLabel) comp;
					out.print(quote(label.getText()));
					if (column < columnCount - 1)
						out.print(",");
				}
				out.println();
			}
		} catch (Exception ex) {
			// Every failure, the unsupported-component case included, shows the same save-failed
			// dialog.
			Component root = SwingUtilities.getRoot(jcomponent);
			JOptionPane.showMessageDialog(root, MSG_SAVE_FAIL,
					DIALOG_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
			return false;
		} finally{
			// Closing the PrintWriter also closes osw; the second close then has no effect.
			if (out != null)
				out.close();
			try {
				// Needed when osw was created but the PrintWriter was not.
				if (osw != null)
					osw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Returns text unchanged unless it holds a comma, quote, CR or LF. Otherwise it wraps the text
	 * in quotes and doubles the inner ones, e.g. a "b",c becomes "a ""b"",c". Null passes through
	 * and prints as 'null'.
	 */
	private static String quote(String text) {
		// (?s) lets the dot match line breaks, so a comma after a line break is still found.
		if (text == null || !text.matches("(?s).*[,\"\r\n].*"))
			return text;
		return "\"" + text.replace("\"", "\"\"") + "\"";
	}

	public String getCsvTitle() {
		return csvTitle;
	}

	public void setCsvTitle(String csvTitle) {
		this.csvTitle = csvTitle;
	}

}
