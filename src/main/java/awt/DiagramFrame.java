package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/** 
 * The DiagramFrame is an internal window within a GBFrame.
 * The DiagramFrame holds an instance of DiagramPanel. 
 */
public class DiagramFrame extends JInternalFrame 
                           implements InternalFrameListener, Observer {

  private GBFrame         parent;       // The parent frame.
  private JScrollPane     srlPanel;     // The scrollable panel that contains the diagram panel.
  private DiagramPanel    diagramPanel; // The panel on which the diagram is drawn.
  private String          filePath = ""; // The full name of the open file corresponding to the frame.
  private String          fileName = ""; // The file name of the open file corresponding to the frame.
  
  /** 
   * Create the DiagramFrame for a diagram and set the specified name.
   * Besides, create the scrollable panel that contains the DiagramPanel inside.
   */
  public DiagramFrame(Object frame, String name, int version) {   
    // The GBFrame owner is cast from Object, so any other owner type fails with a
    // ClassCastException.
    super(name,true,true,true,true);  // title, resizable, closable, maximizable, iconifiable
    parent   = (GBFrame)frame;

    ///////////////////////////////////////////////////
    // Add the CloseOperation to the new document frame
    fileName = name;
    String filename = "image/gbuilder.gif";
    // The leading "/" makes the lookup start at the classpath root instead of the awt package.
    setFrameIcon(new ImageIcon (this.getClass().getResource("/"+filename)));
    setContentPane(CreateScrollPanel());   
    // As a vetoable listener, CloseListener gets the close request before the frame is closed and
    // can refuse it.
    addVetoableChangeListener(new CloseListener(this)); //add the JInternalFrame closing listener.
    addInternalFrameListener(this);
    ///////////////////////////////////////////////////
    // Add the frame as an observer of document model
    parent.getMMIModel().addObserver(this);
    // This must follow setContentPane(CreateScrollPanel()), which is where diagramPanel is
    // created.
    getDiagramPanel().getDiagram().setVersion(version);
  }

  /** 
   * Create the scrollable panel with the DiagramPanel inside.
   */
  private JScrollPane CreateScrollPanel() {
    ///////////////////////////////////////////////////
    // Create the scroll panel
    srlPanel = new JScrollPane();
    JViewport viewPort = srlPanel.getViewport();
    viewPort.setBackground(Color.gray);
    ///////////////////////////////////////////////////
    // Create the diagram panel and add the DiagramPanel into scroll panel
    diagramPanel = new DiagramPanel(this);
    // A viewport shows a single child, so the panel becomes its scrolled view.
    viewPort.add(diagramPanel,BorderLayout.CENTER);
    return srlPanel;
  }
  
  /**
    * Return the GBFrame that owns this frame.
    * @return owner the GBFrame.  
    */
  public GBFrame getOwner() {
    return parent;
  }
  
  /**
    * Return the DiagramPanel inside the DiagramFrame.
    * @return diagramPanel  
    */
  public DiagramPanel getDiagramPanel() {
     return diagramPanel;
  }
  
  /** 
   * Set the viewport of the ScrollPanel for zoom-level of diagram.
   * @param vp: JViewport.
   */
  public void setViewport(JViewport vp) {
    ///////////////////////////////////////////////////
    //add to scrollPanel
    vp.setBackground(Color.gray);
    // The zoom methods call this with a fresh viewport holding the panel; the gray background
    // matches the first viewport.
    srlPanel.setViewport(vp);
  }

  /**
   * Set the file name of this new document frame.
   * @param fname: name of the frame.
   */
  public void setFileName(String fname) {
    fileName = fname;
  }

  /**
   * Set the file name of this new document's folder.
   * @param path: folder name of the frame (new document).
   */
  public void setFilePath(String path) {
    filePath = path;
  }

  /**
   * Get the file name of the open file corresponding to the frame.
   * @return filename the file name of the open file.  
   */
  public String getFileName() {
    return fileName;
  }

  /**
   * Get the full name of the open file corresponding to the frame.
   * @return filePath the full name of the open file.  
   */
  public String getFilePath() {
    return filePath;
  }

  // Observer updater
  /**
    * Updates the internal frame's title based on the modifying state of the model.
    * This method is called when the internal frame receives modification message from the model.
    * @param o: the observable object (MMIModel).  
    * @param arg: the argument.
    */
    public void update(Observable o, Object arg) {
       // The operation is overridden in order to change its title to indicate document 
       // at the time the file is modified (show '*' beside title name). 
       int  version = getDiagramPanel().getDiagram().getVersion();
       // For file "a" at version 3 the title reads "a*  [3]" when modified and "a  [3]" otherwise.
       // Any observable that is not an MMIModel causes a ClassCastException.
       if (((MMIModel)o).isModified())
           setTitle(fileName+"*"+"  ["+version+"]");
       else
          setTitle(fileName+"  ["+version+"]");
  }

  /** 
   * Invoked when an internal frame has been opened.
   * @param e: An internal frame event. 
   */
  public void  internalFrameOpened(InternalFrameEvent e)     {};
  
  /** 
   * Invoked when an internal frame is in the process of being closed.
   * The close operation can be overridden at this point.
   * @param e: An internal frame event. 
   */
  public void  internalFrameClosing(InternalFrameEvent e)    {};
  
  /** 
   * Invoked when an internal frame has been closed.
   * @param e: An internal frame event. 
   */
  public void  internalFrameClosed(InternalFrameEvent e)     {};
  
  /** 
   * Invoked when an internal frame is iconified.
   * @param e: An internal frame event. 
   */
  public void  internalFrameIconified(InternalFrameEvent e)  {};
  
  /** 
   * Invoked when an internal frame is de-iconified.
   * @param e: An internal frame event. 
   */
  public void  internalFrameDeiconified(InternalFrameEvent e){};
  
  /** 
   * Invoked when an internal frame is activated.
   * @param e: An internal frame event. 
   */
  public void  internalFrameActivated(InternalFrameEvent e){ 
    // When frame is active, set its frame to be activeFrame of the GBFrame
    parent.setActiveFrame(this);
  };
  
  /** 
   * Invoked when an internal frame is de-activied.
   * @param e: An internal frame event. 
   */
  public void  internalFrameDeactivated(InternalFrameEvent e)
  { // When frame is not active, set the framee to be not activeFrame (null) of the GBFrame
    // While no frame is active, DeleteAction and DrawAction find no frame and do nothing.
    parent.setActiveFrame(null);
  };  

  // Get the version number of the diagram
  public int getVersion() {
    return diagramPanel.getDiagram().getVersion();
  }

}
