/*
 * Exports a table-like Swing component to a CSV file picked by the user. The constructor loads its
 * texts from resource bundles and enables the action only if access control allows "exportData". A
 * component must be set through setJTable or setJComponentLikeTable before the action fires.
 * actionPerformed then asks for a file, appends the extension and confirms any overwrite. It then
 * calls exportCSV, which writes the optional title, a header line and each row's rendered cell
 * text in GB2312.
 */
package com.pellevel.trend.tool.csv;

import com.pellevel.trend.swing.JFileChooserRecall;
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

public class ActionExportCSV extends AbstractAction {

	private static final long serialVersionUID = -7002137212463132424L;
	public final String CSV_EXTENSION = "csv";
	JFileChooserRecall fc;
	JComponent jcomponent;
	
	ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("image/exportCSV.gif"));

	/**
	 * These fields are static, so each new instance overwrites the texts shared by all instances.
	 */
	private static String FILE_DESCTIPTION;
	private static String MSG_SELECT_TABLE;
	private static String MSG_FILE_HAS_EXIST;
	private static String MSG_SAVE_SUCCESS;
	private static String MSG_SAVE_FAIL;
	private static String MSG_UNSUPPORTED_JCOMPONENT;
	private static String DIALOG_TITLE_ERROR;
	private static String DIALOG_TITLE_NOTE;

	public ActionExportCSV() {
		ResourceBundle rb = ResourceBundle.getBundle(ActionExportCSV.class
				.getName());
		putValue(Action.NAME, rb.getString("actionName"));
		putValue(Action.SHORT_DESCRIPTION, rb.getString("actionDescription"));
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
		setEnabled(CommonContext.getAccessControl().isValidAction("exportData"));
	}

	/**
	 * 得到保存文件对话框
	 * 
	 * @return JFileChooser
	 */
	public JFileChooserRecall getJFileChooser() {
		// The chooser is built once and reused, so its filter and config file are set only on the
		// first call; actionPerformed reads fc directly after calling this.
		if (fc == null) {
			String path = UtilFile.getCSVPathPropertyFile();
			fc = new JFileChooserRecall();
			fc.setConfigFile(path);
			fc.setAcceptAllFileFilterUsed(false);
			fc.addChoosableFileFilter(new FileNameExtensionFilter(
					FILE_DESCTIPTION, new String[] { CSV_EXTENSION }));
		}
		return fc;
	}

	/**
	 * 初始化
	 */
	public void init() {

	}

	/**
	 * 保存为csv文件
	 * @param e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		init();
		
		Component root = SwingUtilities.getRoot((Component) e.getSource());

		// Without a component there is nothing to export, so the user is prompted before any file
		// dialog opens.
		if (jcomponent == null) {
			JOptionPane.showMessageDialog(null, MSG_SELECT_TABLE);
			return;
		}

		File f = null;
		int choice = getJFileChooser().showSaveDialog(root);

		if (choice == JFileChooser.APPROVE_OPTION) {
			f = fc.getSelectedFile();
			String fileName = f.getPath();
			// Case-insensitive check: "data.CSV" is kept, "data" becomes "data.csv" and "data.txt"
			// becomes "data.txt.csv".
			if (!fileName.toUpperCase().endsWith("." + CSV_EXTENSION.toUpperCase())) {
				fileName = fileName + "." + CSV_EXTENSION;
				f = new File(fileName);
			}
			// Checked after the extension is added so the overwrite prompt is about the file that
			// will really be written.
			if (f.exists()) {
				int overwrite = JOptionPane.showConfirmDialog(root,
						f.getName() + MSG_FILE_HAS_EXIST , DIALOG_TITLE_NOTE,
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (overwrite != JOptionPane.YES_OPTION)
					return;
			}

			String fname = f.getPath();
			
			// exportCSV has already shown the failure message, so only success is reported here.
			if (exportCSV(fname, jcomponent))
				JOptionPane.showMessageDialog(root, MSG_SAVE_SUCCESS);
		}

	}

	/**
	 * 得到一个类似于表格的JComponent
	 * 
	 * @return
	 */
	public JComponent getJComponentLikeTable() {
		return jcomponent;
	}

	/**
	 * 设置一个类似于表格的JComponent
	 * 
	 * @param table
	 */
	public void setJComponentLikeTable(JComponent table) {
		this.jcomponent = table;
	}

	/**
	 * 设置JTable
	 * 
	 * @param table
	 */
	public void setJTable(JTable table) {
		jcomponent = table;
	}

	/**
	 * 输出csv文件
	 * @param fname
	 * @param jcomponent
	 * @return false when the export failed (the user has been told)
	 */
	public boolean exportCSV(String fname, JComponent jcomponent) {
		// Any exception, including an unsupported component type, is reported in an error dialog
		// and yields false; the writer is closed in every case.
		OutputStreamWriter osw = null;
		PrintWriter out = null;
		try {
			// 设置文件编码
			osw = new OutputStreamWriter(new FileOutputStream(fname),"GB2312");
			out = new PrintWriter(osw, true/* 自动输出 */);

			// 输出标题
			if (getCsvTitle() != null)
				out.println(getCsvTitle());
			
			//csv数据源多样化，表格指的是趋势表格，因为需要导出行数据头
			JTable jtable;
			TableModel model;
			TableColumnModel columnModel;

			//趋势表格
			if (jcomponent instanceof JTable) {
				jtable = (JTable) jcomponent;
				model = jtable.getModel();
				columnModel = jtable.getColumnModel();
			}
			//趋势表格是用JTableRowHeaded容器包装的
			else if (jcomponent instanceof JTableRowHeaded) {
				JTableRowHeaded jtableRowHeaded = (JTableRowHeaded) jcomponent;
				JTable jtableRowHead = jtableRowHeaded.getJTableRowHeader();
				jtable = jtableRowHeaded.getJTableData();
				model = jtableRowHeaded.getModel();

				DefaultTableColumnModel newcolumnModel = new DefaultTableColumnModel();
				for (int i = 0; i < jtableRowHead.getColumnCount(); i++) {
					newcolumnModel.addColumn(jtableRowHead.getColumnModel()
							.getColumn(i));
				}
				for (int i = 0; i < jtable.getColumnCount(); i++) {
					newcolumnModel.addColumn(jtable.getColumnModel().getColumn(
							i));
				}
				columnModel=newcolumnModel;
			} else {
				throw new Exception(MSG_UNSUPPORTED_JCOMPONENT);
			}

			//输出表格
			final int columnCount = columnModel.getColumnCount();

			// Each column's renderer and model index are looked up once; a column with no renderer
			// of its own uses the table's default renderer for its model column class.
			TableCellRenderer[] renderers = new TableCellRenderer[columnCount];
			int[] modelIndexes = new int[columnCount];
			// 输出表头名称
			for (int j = 0; j < columnCount; j++) {
				TableColumn tableColumn = columnModel.getColumn(j);
				modelIndexes[j] = tableColumn.getModelIndex();
				renderers[j] = tableColumn.getCellRenderer();
				if (renderers[j] == null) {
					renderers[j] = jtable.getDefaultRenderer(model
							.getColumnClass(modelIndexes[j]));
				}
				// Header values are joined with a bare comma and are not quoted.
				out.print(tableColumn.getHeaderValue());
				if (j < columnCount - 1)
					out.print(",");
			}
			//换行
			out.println();

			// 输出数据
			for (int i = 0; i < model.getRowCount(); i++) {
				for (int j = 0; j < columnCount; j++) {
					int columnIndex = modelIndexes[j];
					Object value = model.getValueAt(i, columnIndex);
					TableCellRenderer renderer = renderers[j];
					// Cells are rendered unselected and unfocused, and the renderer component must
					// be a JLabel. Its text is padded with spaces to six characters, so "12" is
					// written as "12" plus four spaces. Cells are separated by a comma and a
					// space.
					Component comp = renderer.getTableCellRendererComponent(
							jtable, value, false, false, i, columnIndex);
					if (comp != null){
						JLabel l = (JLabel)comp;
						out.print(l.getText());
						if(l.getText().length()<6)
							for(int n=l.getText().length();n<6;n++)
									out.print(" ");
					}
					else
						System.err.println("exportCSV is error!");
					if (j < columnCount - 1)
						out.print(", ");
				}
				out.println();
			}
		} catch (Exception ex) {
			Component root=SwingUtilities.getRoot(jcomponent);
			JOptionPane.showMessageDialog(root, MSG_SAVE_FAIL, DIALOG_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
			return false;
		} finally {
			// Closing the PrintWriter closes the underlying stream writer as well; the second
			// close on osw has no further effect.
			if (out != null)
				out.close();
			try {
				if (osw != null)
					osw.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * When null, no title line is written.
	 */
	private String csvTitle = null;

	/**
	 * 取csv文件的标题
	 * 
	 * @return
	 */
	public String getCsvTitle() {
		return csvTitle;
	}

	/**
	 * 设置csv文件的标题
	 * 
	 * @param csvTitle
	 */
	public void setCsvTitle(String csvTitle) {
		this.csvTitle = csvTitle;
	}
}
