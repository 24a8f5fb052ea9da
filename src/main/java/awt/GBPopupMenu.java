/*
 * Builds the context menu for a DiagramPanel from the diagram's current selection. Labels come
 * from the "config/menu" resource, and each item gets an action bound to the owning GBFrame. The
 * items depend on the selection size: an empty selection gives preview, undo, redo and diagram
 * properties; any selection gives cut, copy and paste; exactly one object adds an ordering
 * submenu, events, and items chosen by its type. Color, line style and font are always present,
 * and the grouping state adds group or ungroup items. The constructor remembers the item that
 * opens the relevant properties window so that openPropertyWindow, used on double click, can
 * trigger it without showing the menu.
 */
package awt;

import awt.base.DCSObjectImp;

import java.awt.Font;
import java.awt.Point;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class GBPopupMenu extends JPopupMenu
{
    private int height;
    /**
     * Holds the last properties item added. It stays null when more than one object is selected,
     * or when one object is selected whose type matches none of the property checks below.
     */
    private JMenuItem propertyMenuItem;
    /**
     * All items and the ordering submenu share this font.
     */
    private Font menuFont = new Font("Dialog", Font.PLAIN, 12);

    GBPopupMenu(DiagramPanel dpanel, Point mPoint) {
        DiagramFrame dframe = dpanel.getOwner();
        GBFrame gbFrame = dframe.getOwner();
        DCSResource menuProperties = new DCSResource("config/menu");

        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();

        // With an empty selection the menu offers only diagram-wide commands.
        if (activeObject.getSize() == 0) {
            JMenuItem menuItem = new JMenuItem(menuProperties.getString("PreviewMI"));
            menuItem.addActionListener(new PreviewAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);

            this.addSeparator();

            menuItem = new JMenuItem(menuProperties.getString("UndoMI"));
            menuItem.addActionListener(new UndoAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);

            menuItem = new JMenuItem(menuProperties.getString("RedoMI"));
            menuItem.addActionListener(new RedoAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);
        }
        if (activeObject.getSize() > 0) {
            JMenuItem menuItem = new JMenuItem(menuProperties.getString("CutMI"));
            menuItem.addActionListener(new CutAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);

            menuItem = new JMenuItem(menuProperties.getString("CopyMI"));
            menuItem.addActionListener(new CopyAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);

            menuItem = new JMenuItem(menuProperties.getString("PasteMI"));
            menuItem.addActionListener(new PasteAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);
        }
        // This separator is always added: with an empty selection it follows Redo, otherwise it
        // follows Paste.
        this.addSeparator();

        JMenuItem menuItem = new JMenuItem(menuProperties.getString("ColorMI"));
        menuItem.addActionListener(new ColorAction(gbFrame));
        menuItem.setFont(menuFont);
        add(menuItem);

        menuItem = new JMenuItem(menuProperties.getString("LineStyleMI"));
        menuItem.addActionListener(new LineStyleAction(gbFrame));
        menuItem.setFont(menuFont);
        add(menuItem);

        menuItem = new JMenuItem(menuProperties.getString("FontMI"));
        menuItem.addActionListener(new FontAction(gbFrame));
        menuItem.setFont(menuFont);
        add(menuItem);

        // The checks are chained with else-if, so at most one of the three grouping variants is
        // added.
        if (activeObject.canGroup() == ActiveObject.CAN_GROUP) {
            this.addSeparator();
            menuItem = new JMenuItem(menuProperties.getString("GroupMI"));
            menuItem.addActionListener(new GroupAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);
        }
        else if (activeObject.canGroup() == ActiveObject.CAN_UNGROUP) {
            this.addSeparator();
            menuItem = new JMenuItem(menuProperties.getString("UngroupMI"));
            menuItem.addActionListener(new UngroupAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);
            // The label here is fixed text, not read from the resource. The blink action is bound
            // to element 0 of the selection only.
            menuItem = new JMenuItem("闪烁动态...");
            DCSObject obj = (DCSObject) activeObject.getObjects().elementAt(0);
            menuItem.addActionListener(new BlinkDynamicAction(gbFrame, obj));
            menuItem.setFont(menuFont);
            add(menuItem);
        }
        else if (activeObject.canGroup() == ActiveObject.CAN_GROUP_AND_UNGROUP) {
            this.addSeparator();
            menuItem = new JMenuItem(menuProperties.getString("GroupMI"));
            menuItem.addActionListener(new GroupAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);

            menuItem = new JMenuItem(menuProperties.getString("UngroupMI"));
            menuItem.addActionListener(new UngroupAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);
        }
        // Reordering is offered only when exactly one object is selected.
        if (activeObject.getSize() == 1) {
            JMenu orderManu = new JMenu(menuProperties.getString("OverlapMI"));
            orderManu.setFont(menuFont);
            menuItem = new JMenuItem(menuProperties.getString("ForewardMI"));
            menuItem.addActionListener(new ForewardAction(gbFrame));
            menuItem.setFont(menuFont);
            orderManu.add(menuItem);

            menuItem = new JMenuItem(menuProperties.getString("BackwardMI"));
            menuItem.addActionListener(new BackwardAction(gbFrame));
            menuItem.setFont(menuFont);
            orderManu.add(menuItem);
            add(orderManu);
        }
        if (activeObject.getSize() == 0) {
            this.addSeparator();
            menuItem = new JMenuItem(menuProperties.getString("DiagramPropertiesMI"));
            menuItem.addActionListener(new DiagramAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);
            // With an empty selection, a double click opens the diagram properties.
            propertyMenuItem = menuItem;
        }
        if (activeObject.getSize() == 1) {
            this.addSeparator();
            menuItem = new JMenuItem(menuProperties.getString("EventMI"));
            menuItem.addActionListener(new EventAction(gbFrame));
            menuItem.setFont(menuFont);
            add(menuItem);
            // Here obj is the only selected object, and its type code picks the type-specific
            // items below.
            DCSObject obj = (DCSObject) activeObject.getObjects().elementAt(0);
            int type = obj.getType();

            // These type checks are independent ifs. If more than one matched, the later item
            // would replace the earlier one as propertyMenuItem.
            if (type == DCSText.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("TextPropertiesMI"));
                DCSText dcsText = (DCSText)obj;
                menuItem.addActionListener(new TextPropertiesAction(gbFrame, dcsText));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            if (type == DCSButton.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("ButtonPropertiesMI"));
                DCSButton btn = (DCSButton)obj;
                menuItem.addActionListener(new ButtonPropertiesAction(gbFrame, btn));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            if (type == DCSDasPoint.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("DASPointPropertiesMI"));
                DCSDasPoint dasPoint = (DCSDasPoint)obj;
                menuItem.addActionListener(new DASPointPropertiesAction(gbFrame, dasPoint));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            if (type == DCSTime.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("TimePropertiesMI"));
                DCSTime dcstime = (DCSTime)obj;
                menuItem.addActionListener(new TimePropertiesAction(gbFrame, dcstime));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            if (type == DCSGrid.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("GridPropertiesMI"));
                DCSGrid dcsgrid = (DCSGrid)obj;
                menuItem.addActionListener(new GridPropertiesAction(gbFrame, dcsgrid));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            if (type == CalcPoint.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("CALCPointPropertiesMI"));
                CalcPoint calcPoint = (CalcPoint)obj;
                menuItem.addActionListener(new CALCPointPropertiesAction(gbFrame, calcPoint));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            if (type == DCSImage.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("ImagePropertiesMI"));
                DCSImage img = (DCSImage)obj;
                menuItem.addActionListener(new ImageAction(gbFrame, img));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            if (type == DCSXImage.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("XImagePropertiesMI"));
                DCSXImage ximg = (DCSXImage)obj;
                menuItem.addActionListener(new ImageDynamicAction(gbFrame, ximg));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            if(type == DCSBar.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("BarPropertiesMI"));
                DCSBar bar = (DCSBar)obj;
                menuItem.addActionListener(new BarPropertiesAction(gbFrame, bar));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            if(type == DCSTrend.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("TrendProperty"));
                DCSTrend trend = (DCSTrend)obj;
                menuItem.addActionListener(new TrendPropertiesAction(gbFrame, trend));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            if(type == DCSXYPlot.OBJECT_TYPE) {
                this.addSeparator();
                // This label is fixed text, unlike the resource-based labels around it.
                menuItem = new JMenuItem("XY Plot属性...");
                DCSXYPlot plot = (DCSXYPlot)obj;
                menuItem.addActionListener(new XYPlotPropertiesAction(gbFrame, plot));
                menuItem.setFont(menuFont);
                add(menuItem);
                propertyMenuItem = menuItem;
            }
            // Fill dynamics are offered for groups and polygons. This item does not become
            // propertyMenuItem, so a double click does not open it.
            if(type == DCSGroup.OBJECT_TYPE || type == DCSPolygon.OBJECT_TYPE) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("FillDynamic"));
                menuItem.addActionListener(new FillDynamicAction(gbFrame, obj));
                menuItem.setFont(menuFont);
                add(menuItem);
            }
            // The show-dynamic and popup-window items are added for the types accepted by
            // isShowDynamic. The sound player item is added as well only when the object is a
            // DCSObjectImp.
            if (isShowDynamic(obj)) {
                this.addSeparator();
                menuItem = new JMenuItem(menuProperties.getString("ShowDynamic"));
                menuItem.addActionListener(new ShowDynamicAction(gbFrame, obj));
                menuItem.setFont(menuFont);
                add(menuItem);

                menuItem = new JMenuItem(menuProperties.getString("PopupWindow"));
                menuItem.addActionListener(new PopupWindowAction(gbFrame, obj));
                menuItem.setFont(menuFont);
                add(menuItem);
                if (obj instanceof DCSObjectImp) {
                    menuItem = new JMenuItem(menuProperties.getString("SoundPlayer"));
                    menuItem.addActionListener(new SoundPlayerAction(gbFrame, obj));
                    menuItem.setFont(menuFont);
                    add(menuItem);
                }
            }
        }
    }

    /**
     * Returns true for the nine type codes listed in the switch, which fall through to a single
     * assignment, and false for every other code. The cases compile only because the OBJECT_TYPE
     * values are constants.
     */
    private boolean isShowDynamic(DCSObject obj) {
        int type = obj.getType();

        boolean flag = false;
        switch(type) {
            case DCSLines.OBJECT_TYPE:
            case DCSRect.OBJECT_TYPE:
            case DCSPolygon.OBJECT_TYPE:
            case DCSEllipse.OBJECT_TYPE:
            case DCSArc.OBJECT_TYPE:
            case DCSText.OBJECT_TYPE:
            case DCSDasPoint.OBJECT_TYPE:
            case DCSImage.OBJECT_TYPE:
            case DCSGroup.OBJECT_TYPE:
                flag = true;
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * doClick fires the remembered item's action listeners as if the user had chosen it. When no
     * properties item was added, a double click does nothing.
     */
    void openPropertyWindow() {
        if (propertyMenuItem == null) {
            return;
        }
        propertyMenuItem.doClick();
    }
}
