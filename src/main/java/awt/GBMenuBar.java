/*
 * Builds the menu bar for a GBFrame. The constructor stores the frame and then calls init once,
 * which fills eight menus in order: File, Edit, View, Set, Draw, Insert, Tools and Help. Every
 * label is looked up by key in a single DCSResource loaded from "config/menu". Each item gets its
 * own listener object built around the same frame, so a click reaches the frame through that
 * action. The New, Save and object-tip items take their text from the resource through an Action's
 * putNameValue; all the others read their text from the resource directly.
 */
package awt;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import pellevel.srd.common.gui.AboutDialog;
import pellevel.srd.common.gui.CommonContext;

/**
 *  GBuilder menubar
 */

class GBMenuBar extends JMenuBar
{
  /**
   * The frame handed to every action that init creates. It must be assigned before init runs,
   * because each action captures its value at construction time.
   */
  private GBFrame gbFrame;

  /**
   * One font object shared by every menu and item. Field initializers run before the constructor
   * body, so it is ready by the time init uses it.
   */
  private Font fnt = new Font("Dialog", Font.PLAIN, 12);

  GBMenuBar(GBFrame frm)
  {
    // This assignment must come before init; otherwise every action would be built with a null
    // frame.
    gbFrame = frm;
    init();
  }

  private void init()
  {
    // Alias for this bar, so each finished menu can be attached with mb.add.
    JMenuBar mb = this;
    
    // All labels below come from this one resource, keyed by strings such as "FileMenu" or
    // "OpenMI". Renaming a key here requires the same key in the resource.
    DCSResource resource = new DCSResource ("config/menu");

    JMenu tmpMenu = new JMenu(resource.getString("FileMenu"));
    tmpMenu.setFont(fnt);
    tmpMenu.setMnemonic(KeyEvent.VK_F);
    // New is added as an Action rather than as a listener. putNameValue fills the action's values
    // from the resource first, so that add(Action) can take the item's text from it.
    NewAction newAction = new NewAction(gbFrame);
    newAction.putNameValue(resource);
    JMenuItem tmpMI = tmpMenu.add(newAction);
    tmpMI.setFont(fnt);
    // The accelerator is read back from the action's ACCELERATOR_KEY value. That value must be a
    // KeyStroke or null, or the cast throws ClassCastException.
    tmpMI.setAccelerator((KeyStroke)newAction.getValue(Action.ACCELERATOR_KEY));

    // From here on, most items are plain JMenuItems: the text comes straight from the resource,
    // and the action is attached only as an ActionListener, so the action's own values are not
    // used.
    tmpMI = new JMenuItem(resource.getString("OpenMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_O);
    tmpMI.addActionListener(new OpenAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("CloseMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_C);
    tmpMI.addActionListener(new CloseAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("CloseAllMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_F);
    tmpMI.addActionListener(new CloseAllAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    // Save follows the same Action-based pattern as New: putNameValue must run before add and
    // before the accelerator is read back.
    SaveAction saveAcion = new SaveAction(gbFrame);
    saveAcion.putNameValue(resource);
    tmpMI = tmpMenu.add(saveAcion);
    tmpMI.setFont(fnt);
    tmpMI.setAccelerator((KeyStroke)saveAcion.getValue(Action.ACCELERATOR_KEY));

    tmpMI = new JMenuItem(resource.getString("SaveAsMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_A);
    tmpMI.addActionListener(new SaveAsAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("PrintMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new PrintAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("ExportAsMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_E);
    tmpMI.addActionListener(new ExportAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("ExportAllAsMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new ExportAllAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("ExitMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new ExitAction(gbFrame));
    tmpMenu.add(tmpMI);

    // Menus appear on the bar from left to right in the order they are added, so the order of
    // these add calls sets the visible order.
    mb.add(tmpMenu);

    tmpMenu = new JMenu(resource.getString("EditMenu"));
    tmpMenu.setFont(fnt);
    tmpMenu.setMnemonic(KeyEvent.VK_E);

    tmpMI = new JMenuItem(resource.getString("UndoMI"));
    tmpMI.setFont(fnt);
    // Edit shortcuts combine a key with InputEvent.CTRL_MASK. For example, VK_Z with CTRL_MASK
    // gives Ctrl+Z for undo.
    tmpMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
    tmpMI.addActionListener(new UndoAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("RedoMI"));
    tmpMI.setFont(fnt);
    tmpMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
    tmpMI.addActionListener(new RedoAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("CopyMI"));
    tmpMI.setFont(fnt);
    tmpMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
    tmpMI.addActionListener(new CopyAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("PasteMI"));
    tmpMI.setFont(fnt);
    tmpMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
    tmpMI.addActionListener(new PasteAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("CutMI"));
    tmpMI.setFont(fnt);
    tmpMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
    tmpMI.addActionListener(new CutAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("DeleteMI"));
    tmpMI.setFont(fnt);
    // A modifier value of 0 means the Delete key alone triggers this item, with no Ctrl needed.
    tmpMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    tmpMI.addActionListener(new DeleteAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("SelectAllMI"));
    tmpMI.setFont(fnt);
    tmpMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
    tmpMI.addActionListener(new SelectAllAction(gbFrame));
    tmpMenu.add(tmpMI);

    mb.add(tmpMenu);

    tmpMenu = new JMenu(resource.getString("ViewMenu"));
    tmpMenu.setFont(fnt);
    tmpMenu.setMnemonic(KeyEvent.VK_V);

    // A nested submenu holds the two toolbar toggles, so they appear one level below the View
    // menu.
    JMenu tbMenu = new JMenu(resource.getString("ToolBarMI"));
    tbMenu.setFont(fnt);

    // Check box items start in the state given by the second argument. Swing flips the check mark
    // before notifying the listener, so the action sees the state after the click.
    tmpMI = new JCheckBoxMenuItem(resource.getString("EditToolBarMI"),true);
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new EditBarAction(gbFrame));
    tbMenu.add(tmpMI);
    tmpMI = new JCheckBoxMenuItem(resource.getString("DrawToolBarMI"),true);
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new DrawBarAction(gbFrame));
    tbMenu.add(tmpMI);
    tmpMenu.add(tbMenu);

    tmpMI = new JCheckBoxMenuItem(resource.getString("StatusMI"),true);
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new StatusBarAction(gbFrame));
    tmpMenu.add(tmpMI);


    // The false passed here matches the unchecked state of the check box item below. If one
    // changes, the other must change with it.
    DCSObjectTipAction objTip = new DCSObjectTipAction(gbFrame, false);
    objTip.putNameValue(resource);
    // The label is taken from the action's NAME value, so putNameValue above must run first.
    // Without it the cast yields null and the item has no text.
    tmpMI = new JCheckBoxMenuItem((String)objTip.getValue(Action.NAME),false);
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(objTip);
    tmpMenu.add(tmpMI);

    // The dot grid toggle starts unchecked, unlike the toolbar and status toggles above, which
    // start checked.
    tmpMI = new JCheckBoxMenuItem(resource.getString("DotGridMI"),false);
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new GridAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("ZoomInMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_N);
    tmpMI.addActionListener(new ZoomInAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("ZoomOutMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_T);
    tmpMI.addActionListener(new ZoomOutAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("ResetMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_R);
    tmpMI.addActionListener(new ResetAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("PreviewMI"));
    tmpMI.setFont(fnt);
    // F5 with modifier 0 opens the preview without any Ctrl or Alt key.
    tmpMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
    tmpMI.addActionListener(new PreviewAction(gbFrame));
    tmpMenu.add(tmpMI);

    mb.add(tmpMenu);

    tmpMenu = new JMenu(resource.getString("SetMenu"));
    tmpMenu.setFont(fnt);
    tmpMenu.setMnemonic(KeyEvent.VK_S);

    tmpMI = new JMenuItem(resource.getString("ColorMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new ColorAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("LineStyleMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new LineStyleAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("FontMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new FontAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("EventMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new EventAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("DiagramPropertiesMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new DiagramAction(gbFrame));
    tmpMenu.add(tmpMI);

    mb.add(tmpMenu);

    tmpMenu = new JMenu(resource.getString("DrawMenu"));
    tmpMenu.setFont(fnt);
    tmpMenu.setMnemonic(KeyEvent.VK_D);

    tmpMI = new JMenuItem(resource.getString("LineMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_L);
    // Every Draw item uses the same DrawAction class and differs only in the DrawHandle constant.
    // Each item gets a separate instance carrying its own constant.
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.LINE));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("RectMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_R);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.RECTANGLE));
    tmpMenu.add(tmpMI);

    // The OLRect item is given mnemonic R, the same mnemonic as the Rect item above.
    tmpMI = new JMenuItem(resource.getString("OLRectMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_R);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.OLRECT));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("PolygonMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_P);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.POLYGON));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("EllipseMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_E);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.ELLIPSE));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("ArcMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_A);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.ARC));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("TextMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_T);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.TEXT));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("DaspointMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.DASPOINT));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("CalcpointMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.CALCPOINT));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("ButtonMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.BUTTON));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("TimeMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.TIME));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("GridMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.GRID));
    tmpMenu.add(tmpMI);

    mb.add(tmpMenu);

    tmpMenu = new JMenu(resource.getString("InsertMenu"));
    tmpMenu.setFont(fnt);
    tmpMenu.setMnemonic(KeyEvent.VK_I);

    tmpMI = new JMenuItem(resource.getString("ImageMI"));
    tmpMI.setFont(fnt);
    // The Insert menu reuses DrawAction with the image, bar and trend constants, so these items go
    // through the same path as the Draw menu items.
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.IMAGE));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("XImageMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.XIMAGE));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("BarMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.BAR));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("TrendMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new DrawAction(gbFrame, DrawHandle.TREND));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("LibraryMI"));
    tmpMI.setFont(fnt);
    // This item passes byte 0 to LibraryAction; the Create library item in Tools passes byte 1 to
    // the same class. The byte is the only difference between the two.
    tmpMI.addActionListener(new LibraryAction(gbFrame, (byte) 0));
    tmpMI.setMnemonic(KeyEvent.VK_L);
    tmpMenu.add(tmpMI);

    mb.add(tmpMenu);

    tmpMenu = new JMenu(resource.getString("ToolsMenu"));
    tmpMenu.setFont(fnt);
    tmpMenu.setMnemonic(KeyEvent.VK_T);

    // This item reuses the "ColorMI" label key from the Set menu, so both items show the same
    // text. This one is wired to ColorManagerAction, not ColorAction.
    tmpMI = new JMenuItem(resource.getString("ColorMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_C);
    tmpMI.addActionListener(new ColorManagerAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("HorMirrorMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_H);
    // Both mirror items share MirrorAction: the horizontal item passes 0 and the vertical item
    // passes 1.
    tmpMI.addActionListener(new MirrorAction(gbFrame, (byte) 0));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("VerMirrorMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_V);
    tmpMI.addActionListener(new MirrorAction(gbFrame, (byte) 1));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    tmpMI = new JMenuItem(resource.getString("RotateForeMI"));
    tmpMI.setFont(fnt);
    // Rotate follows the same scheme: one RotateAction class, with 0 for the forward item and 1
    // for the back item.
    tmpMI.addActionListener(new RotateAction(gbFrame, (byte) 0));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("RotateBackMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new RotateAction(gbFrame, (byte) 1));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    // Each of the six alignment directions has its own action class, none of which takes a mode
    // argument.
    tmpMI = new JMenuItem(resource.getString("AlignLeftMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new AlignLeftAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("AlignRightMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new AlignRightAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("AlignTopMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new AlignTopAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("AlignBottomMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new AlignBottomAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("AlignCenterMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new AlignCenterAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("AlignMiddleMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new AlignMiddleAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    // Group and Ungroup are separate action classes with mnemonics G and U.
    tmpMI = new JMenuItem(resource.getString("GroupMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_G);
    tmpMI.addActionListener(new GroupAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMI = new JMenuItem(resource.getString("UngroupMI"));
    tmpMI.setFont(fnt);
    tmpMI.setMnemonic(KeyEvent.VK_U);
    tmpMI.addActionListener(new UngroupAction(gbFrame));
    tmpMenu.add(tmpMI);

    tmpMenu.addSeparator();

    // The mnemonic is set after the listener is added here. The order of these two calls does not
    // affect the item.
    tmpMI = new JMenuItem(resource.getString("CreateLibMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new LibraryAction(gbFrame, (byte) 1));
    tmpMI.setMnemonic(KeyEvent.VK_L);
    tmpMenu.add(tmpMI);

    mb.add(tmpMenu);

    tmpMenu = new JMenu(resource.getString("HelpMenu"));
    tmpMenu.setFont(fnt);
    tmpMenu.setMnemonic(KeyEvent.VK_H);

    // About is the only item handled by an inline listener instead of a separate action class.
    tmpMI = new JMenuItem(resource.getString("AboutMI"));
    tmpMI.setFont(fnt);
    tmpMI.addActionListener(new ActionListener()
                            {
							  public void actionPerformed(ActionEvent e)
							  {
								// The dialog title is CommonContext.ProductName followed by a
								// fixed suffix, built anew on each click. If ProductName is null,
								// the title starts with "null".
								String title = new String(CommonContext.ProductName+" - Graphic GBuilder");
								// The frame read from the outer field is the dialog's owner. A new
								// dialog is created on every click rather than reused.
								AboutDialog about = new AboutDialog(gbFrame, title, "2.0");
								about.show();
							  }
                            });
    tmpMenu.add(tmpMI);

    // Help is added last, so it is the rightmost menu on the bar.
    mb.add(tmpMenu);
  }

}
