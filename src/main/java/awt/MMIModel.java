/*
 * Observable snapshot of which editing commands apply to the active diagram window. update() first
 * resets every flag to false, then sets flags from the active frame's panel, diagram, selection,
 * clipboard and undo manager. It finally notifies observers, passing the model itself as the
 * argument. The setters are private, so only update() changes the flags from outside; observers
 * read them through the package-private getters.
 */
package awt;

import java.util.Observable;

public class MMIModel extends Observable {

  private boolean canDraw;
  private boolean isDrawing;
  private boolean isModified;
  private boolean canCopy;
  private boolean canPaste;
  private boolean canUndo;
  private boolean canRedo;
  private boolean canGroup;
  private boolean canUngroup;
  private boolean canRotate;
  private boolean canMirror;
  private GBFrame gbFrame = null;

  MMIModel(GBFrame frm) {
    gbFrame = frm;
    // All flags start false before any update.
    init();
  }

  private void init() {
    setCanDraw(false);
    setDrawing(false);
    setModified(false);
    setCanCopy(false);
    setCanPaste(false);
    setCanUndo(false);
    setCanRedo(false);
    setCanGroup(false);
    setCanUngroup(false);
    setCanRotate(false);
    setCanMirror(false);
  }

  public void update() {
    // Starting from all-false means any flag not set below stays disabled, so no state carries
    // over from a window that was active earlier.
    init();

    DiagramFrame dframe = gbFrame.getActiveFrame();
    // Even with no window, observers are notified so they can disable everything.
    if (dframe == null) {
        // Observable.notifyObservers does nothing unless setChanged has been called first.
        setChanged();
        notifyObservers(this);
        return;    
    }

    DiagramPanel dpanel = dframe.getDiagramPanel();
    DCSDiagram diagram = dpanel.getDiagram();
    ActiveObject activeObject = diagram.getActiveObject();
    GBUndoManager undoManager = diagram.getUndoManager();        

    setCanDraw(true);
    setDrawing(dpanel.isDrawMode());
    setModified(diagram.isModified());        
    // Copy needs at least one selected object. Paste only needs a non-empty clipboard, whatever
    // the selection.
    if (activeObject.getSize() > 0) {
      setCanCopy(true);
    }
    if (GBClipboard.getSize() > 0) {
      setCanPaste(true);
    }
    setCanUndo(undoManager.canUndo()); 
    setCanRedo(undoManager.canRedo()); 
        
    // Any other result leaves both group flags false.
    switch (activeObject.canGroup()) {
      case ActiveObject.CAN_GROUP:
              setCanGroup(true);
              break;
      case ActiveObject.CAN_UNGROUP:
              setCanUngroup(true);
              break;
      case ActiveObject.CAN_GROUP_AND_UNGROUP:
              setCanGroup(true);
              setCanUngroup(true);    
              break; 
    }

    // Rotate and mirror are enabled only for exactly one selected object, which matches
    // MirrorAction ignoring any other selection size.
    if(activeObject.getSize() == 1){
      setCanRotate(true);
      setCanMirror(true);
    }

    setChanged();  
    notifyObservers(this);
  }

  boolean isCanDraw() {
    return canDraw;
  }

  private void setCanDraw(boolean canDraw) {
    this.canDraw = canDraw;
  }

  boolean isDrawing() {
    return isDrawing;
  }

  private void setDrawing(boolean isDrawing) {
    this.isDrawing = isDrawing;
  }  

  boolean isModified() {
    return isModified;
  }

  private void setModified(boolean isModified) {
    this.isModified = isModified;
  }
  
  boolean isCanCopy() {
    return canCopy;
  }

  private void setCanCopy(boolean canCopy) {
    this.canCopy = canCopy;
  }

  boolean isCanPaste() {
    return canPaste;
  }

  private void setCanPaste(boolean canPaste) {
    this.canPaste = canPaste;
  }

  boolean isCanUndo() {
    return canUndo;
  }

  private void setCanUndo(boolean canUndo) {
    this.canUndo = canUndo;
  }

  boolean isCanRedo() {
    return canRedo;
  }

  private void setCanRedo(boolean canRedo) {
    this.canRedo = canRedo;
  }
  
  boolean isCanGroup() {
    return canGroup;
  }

  private void setCanGroup(boolean canGroup) {
    this.canGroup = canGroup;
  }

  boolean isCanUngroup() {
    return canUngroup;
  }

  private void setCanUngroup(boolean canUngroup) {
    this.canUngroup = canUngroup;
  }


  boolean isCanRotate() {
    return canRotate;
  }

  private void setCanRotate(boolean canRotate) {
    this.canRotate = canRotate;
  }
  boolean isCanMirror() {
    return canMirror;
  }

  private void setCanMirror(boolean canMirror) {
    this.canMirror = canMirror;
  }
}
