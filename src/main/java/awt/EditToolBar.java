/*
 * Builds the horizontal file-and-edit toolbar (new, open, save, clipboard, undo and redo, zoom,
 * preview and print, grouping and stacking, mirror and rotate) and ties each button's enabled
 * state to the frame's MMIModel. init creates the buttons in display order, mostly through
 * addButton, then subscribes to the model. update recomputes every button except new and open from
 * the model's flags on each notification.
 */
package awt;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

class EditToolBar extends JToolBar implements Observer
{
  /**
   * Passed to every button's action, and its MMIModel drives update.
   */
  private GBFrame gbFrame;
  private JButton newButton;
  private JButton openButton;
  private JButton saveButton;
  private JButton copyButton;
  private JButton pasteButton;
  private JButton cutButton;
  private JButton undoButton;
  private JButton redoButton;
  private JButton zoominButton;
  private JButton zoomoutButton;
  private JButton previewButton;
  private JButton printButton;
  private JButton groupButton;
  private JButton ungroupButton;
  private JButton frontButton;
  private JButton backButton;
  private JButton mirrorhButton;
  private JButton mirrorvButton;
  private JButton rotateforeButton;
  private JButton rotatebackButton;

  /**
   * init subscribes to frm's MMIModel at once, so the frame must already hold its model.
   */
  EditToolBar(GBFrame frm)
  {
    super(JToolBar.HORIZONTAL);
    gbFrame = frm;
    init();

  }

  private void init()
  {
    setAlignmentX(Component.LEFT_ALIGNMENT);
    setFloatable(false);

    // New and open start enabled, and update never touches them, so they stay enabled for the
    // toolbar's whole life.
    newButton = addButton("/image/new.gif", new NewAction(gbFrame), true);
    openButton = addButton("/image/open.gif", new OpenAction(gbFrame), true);

    // Save is built from the action object through JToolBar.add(Action), so its icon and text come
    // from SaveAction's properties rather than from a path here. The lines that follow repeat the
    // setup addButton applies.
    saveButton = add(new SaveAction(gbFrame));
    saveButton.setEnabled(false);
    saveButton.setBorderPainted(false);
    saveButton.setFocusPainted(false);
    saveButton.addMouseListener(new ButtonListener(saveButton));

    addSeparator();

    copyButton = addButton("/image/copy.gif", new CopyAction(gbFrame), false);
    pasteButton = addButton("/image/paste.gif", new PasteAction(gbFrame), false);
    cutButton = addButton("/image/cut.gif", new CutAction(gbFrame), false);
    undoButton = addButton("/image/undo.gif", new UndoAction(gbFrame), false);
    redoButton = addButton("/image/redo.gif", new RedoAction(gbFrame), false);

    addSeparator();

    zoominButton = addButton("/image/zoomin.gif", new ZoomInAction(gbFrame), false);
    zoomoutButton = addButton("/image/zoomout.gif", new ZoomOutAction(gbFrame), false);
    previewButton = addButton("/image/preview.gif", new PreviewAction(gbFrame), false);
    printButton = addButton("/image/printer.gif", new PrintAction(gbFrame), false);

    addSeparator();

    groupButton = addButton("/image/group.gif", new GroupAction(gbFrame), false);
    ungroupButton = addButton("/image/ungroup.gif", new UngroupAction(gbFrame), false);
    frontButton = addButton("/image/front.gif", new ForewardAction(gbFrame), false);
    backButton = addButton("/image/back.gif", new BackwardAction(gbFrame), false);

    addSeparator();

    // The two buttons of each mirror pair, and of each rotate pair, differ only in the byte passed
    // to their action.
    mirrorhButton = addButton("/image/mirrorh.gif", new MirrorAction(gbFrame, (byte) 0), false);
    mirrorvButton = addButton("/image/mirrorv.gif", new MirrorAction(gbFrame, (byte) 1), false);
    rotateforeButton = addButton("/image/rotatefore.gif", new RotateAction(gbFrame, (byte) 0), false);
    rotatebackButton = addButton("/image/rotateback.gif", new RotateAction(gbFrame, (byte) 1), false);

    // Subscribing last ensures every field update reads has already been assigned.
    gbFrame.getMMIModel().addObserver(this);
  }

  /**
   * Loads the icon from the classpath, applies the shared button styling, attaches the
   * ButtonListener and the given action, and appends the button to the bar. The order of calls to
   * this method fixes the order of buttons on screen.
   */
  private JButton addButton(String picPath, ActionListener action, boolean enabled)
  {
    JButton btn = new JButton(new ImageIcon(getClass().getResource(picPath)));
    btn.setEnabled(enabled);
    btn.setBorderPainted(false);
    btn.setFocusPainted(false);
    btn.addMouseListener(new ButtonListener(btn));
    btn.addActionListener(action);
    add(btn);

    return(btn);
  }

    // Implements Observer
  public void update(Observable o, Object arg)
  {
    // arg is ignored. Each notification resets the borders and maps model flags onto buttons: save
    // follows isModified, and zoom, preview and print follow isCanDraw.
    MMIModel mmiModel = (MMIModel) o;

    saveButton.setBorderPainted(false);
    saveButton.setEnabled(mmiModel.isModified());

    copyButton.setBorderPainted(false);
    copyButton.setEnabled(mmiModel.isCanCopy());

    pasteButton.setBorderPainted(false);
    pasteButton.setEnabled(mmiModel.isCanPaste());

    cutButton.setBorderPainted(false);
    // Cut shares copy's isCanCopy flag, so the two are always enabled together.
    cutButton.setEnabled(mmiModel.isCanCopy());

    undoButton.setBorderPainted(false);
    undoButton.setEnabled(mmiModel.isCanUndo());

    redoButton.setBorderPainted(false);
    redoButton.setEnabled(mmiModel.isCanRedo());

    zoominButton.setBorderPainted(false);
    zoominButton.setEnabled(mmiModel.isCanDraw());

    zoomoutButton.setBorderPainted(false);
    zoomoutButton.setEnabled(mmiModel.isCanDraw());

    previewButton.setBorderPainted(false);
    previewButton.setEnabled(mmiModel.isCanDraw());

    printButton.setBorderPainted(false);
    printButton.setEnabled(mmiModel.isCanDraw());

    groupButton.setBorderPainted(false);
    groupButton.setEnabled(mmiModel.isCanGroup());

    ungroupButton.setBorderPainted(false);
    ungroupButton.setEnabled(mmiModel.isCanUngroup());

    // Bring-to-front and send-to-back also follow isCanCopy, not a flag of their own.
    frontButton.setBorderPainted(false);
    frontButton.setEnabled(mmiModel.isCanCopy());

    backButton.setBorderPainted(false);
    backButton.setEnabled(mmiModel.isCanCopy());

    mirrorhButton.setBorderPainted(false);
    mirrorhButton.setEnabled(mmiModel.isCanMirror());

    mirrorvButton.setBorderPainted(false);
    mirrorvButton.setEnabled(mmiModel.isCanMirror());

    rotateforeButton.setBorderPainted(false);
    rotateforeButton.setEnabled(mmiModel.isCanRotate());

    rotatebackButton.setBorderPainted(false);
    rotatebackButton.setEnabled(mmiModel.isCanRotate());
  }
}
