/*
 * Saves and loads diagrams through DiagramFileServer, which stores byte arrays by user and file
 * name, and shows a combo box dialog for choosing a name. Diagrams are serialized into memory with
 * DCSDiagram.write before being stored and are read back from the fetched bytes. Both file methods
 * return 0 on success, or -1 after printing an IOException.
 */
package awt;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import awt.netfile.DiagramFileServer;

public class NetFileHandle {

  public static int saveNetFile(DCSDiagram diagram, String 
    filename, String username) {
    try {
      // Buffers the whole diagram in memory so the server receives one complete byte array.
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      diagram.write(new DataOutputStream(buf));
      DiagramFileServer.store(username, filename, buf.toByteArray());
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }
  
  public static int openNetFile(DCSDiagram diagram, String 
    filename, String username) {
    try {
      diagram.read(new DataInputStream(new ByteArrayInputStream(DiagramFileServer.fetch(username, filename))));
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }

  /**
   * Lists the user's diagrams on the server; mode 1 (save) also takes a new name. Returns null
   * when the user cancels or gives no name.
   */
  public static String showNetFileDialog (Component parent,
                                            String pathname,
                                            String usrname, int mode)
  {
    String fileName = null;
    JComboBox names = new JComboBox(DiagramFileServer.list(usrname));
    // Only in mode 1 (save) can the user type a new name; in other modes only listed names can be
    // picked.
    names.setEditable(mode == 1);
    int rev = JOptionPane.showConfirmDialog(parent, names, pathname + " (" + usrname + ")", JOptionPane.OK_CANCEL_OPTION);
    // Cancelling or closing the dialog gives a non-OK result, so the method returns null.
    if (rev == JOptionPane.OK_OPTION && names.getSelectedItem() != null) {
      fileName = names.getSelectedItem().toString().trim();
      // A name made only of spaces is empty after trimming and is treated as no name.
      if (fileName.length() == 0)
        fileName = null;
    }
    return fileName;
  
  }

}
