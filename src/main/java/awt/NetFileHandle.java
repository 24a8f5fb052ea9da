package awt;

import java.awt.Component;

public class NetFileHandle {

  public static int saveNetFile(DCSDiagram diagram, String 
    filename, String username) {

    return 0;
  }
  
  public static int openNetFile(DCSDiagram diagram, String 
    filename, String username) {
    
    return 0;
  }

  /**
   * Returns null here, so callers must treat null as no file chosen.
   */
  public static String showNetFileDialog (Component parent,
                                            String pathname,
                                            String usrname, int mode)
  {
    String fileName = null;
    
    return fileName;
  
  }

}
