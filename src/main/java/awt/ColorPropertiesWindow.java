/*
 * Modal dialog that edits the line color, fill color, fill style and the two condition expressions
 * of the active diagram's selection, and writes them back when Ok is pressed. The constructor
 * starts from the diagram panel's graphic attributes. When exactly one object is selected, it
 * takes that object's own colors instead, searching groups recursively through prapareColor. The
 * create*Panel methods run after fillMode is settled, because they read its style to enable or
 * disable controls. ConditionWindow children read and replace the two held conditions through
 * getCondition and setCondition, and ok_click combines them with the combo selections.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import pellevel.srd.common.util.GBToolkit;
import pellevel.srd.common.util.GBLineStyle;

public class ColorPropertiesWindow extends JDialog implements ActionListener
{
    /**
     * Cast from the owner frame; every diagram lookup here goes through parent.getActiveFrame(),
     * so a diagram frame must be active while the dialog is used.
     */
    private GBFrame     parent;
    private JButton     fgCondButton, bgCondButton, fillButton, okButton, cancelButton;
    /**
     * Color lists for line (fg) and fill (bg); FillPanel reads their selections at paint time, and
     * ok_click reads them again when applying.
     */
    ColorList           fgCBX, bgCBX;
    JComboBox           fsCBX;
    private FillPanel   demoPanel;

    /**
     * Working fill mode edited by style_click and applied to the selection on Ok; the constructor
     * obtains it through Clone().
     */
    FillMode            fillMode;
    /**
     * Condition expressions for foreground (index 0) and background (index 1); a ConditionWindow
     * may set either to null when its text is empty.
     */
    private DCSConditionColor   fgCondColor, bgCondColor;
    private DCSResource     toolResource = new DCSResource("config/tool");
    private Font            fnt = new Font("Dialog", Font.PLAIN, 12);
    /**
     * Combo entries in the order of fillMode.style values, because the style is used directly as
     * the combo index and the index is written back with setStyle.
     */
    private String[]        styleNames = { toolResource.getString("NoFill"),
                                           toolResource.getString("Solid"),
                                           toolResource.getString("Pattern"),
                                           toolResource.getString("Gradient") };

    public ColorPropertiesWindow(Frame frm) {

        // Modal, so show() blocks the caller until the dialog is disposed.
        super(frm, true);

        parent = (GBFrame)frm;
        setTitle(toolResource.getString("ColorProperties"));
        DiagramFrame    dframe =  parent.getActiveFrame();
        DiagramPanel    dpanel = dframe.getDiagramPanel();
        DCSDiagram      diagram = dpanel.getDiagram();
        ActiveObject    activeObject = diagram.getActiveObject();
        GraphicAttributes gattr = dpanel.getGraphicAttributes();
        // Panel defaults, kept when the selection is empty or holds more than one object.
        fillMode = gattr.getFillMode().Clone();
        DCSColor        fgColor = gattr.getFGColor();
        DCSColor        bgColor = gattr.getBGColor();

        // Only a single selected object overrides the defaults; several selected objects leave the
        // panel attributes in place.
        if(activeObject.getSize() == 1)
        {
            DCSObject   obj = (DCSObject)activeObject.getObjects().elementAt(0);
            byte type = obj.getType();

            // Types 1 to 5 are cast to ShapeObject and also supply a fill mode; types 6 to 9 are
            // cast to TextObject and supply colors only.
            if(type > 0 && type < 6)
            {
                ShapeObject     shpobj = (ShapeObject)obj;
                fgColor = shpobj.getFGColor();
                bgColor = shpobj.getBGColor();
                fillMode = shpobj.getFillMode().Clone();
            }
            else if(type > 5 && type < 10)
            {
                TextObject      txtobj = (TextObject)obj;
                fgColor = txtobj.getFGColor();
                bgColor = txtobj.getBGColor();
            }
            else if(type == DCSButton.OBJECT_TYPE)
            {
                DCSButton       btn    = (DCSButton)obj;
                fgColor = btn.getFGColor();
                bgColor = btn.getBGColor();
            }
            else if(type == DCSBar.OBJECT_TYPE)
            {
                DCSBar       bar       = (DCSBar)obj;
                fgColor = bar.getFGColor();
                bgColor = bar.getBGColor();
            }
            else if(type == DCSXImage.OBJECT_TYPE)
            {
               // Images supply only a foreground color, so bgColor keeps the panel default.
               DCSXImage   ximg = (DCSXImage)obj;
               fgColor = ximg.getFGColor();
            }
            else if(type == DCSGroup.OBJECT_TYPE)
            {
               // A null slot keeps the default; for example, a group whose first colored child is
               // an image yields {fg, null}, so the fill color stays the panel's.
               DCSColor[] prapareColors;
               DCSGroup   group = (DCSGroup)obj;
               prapareColors = prapareColor(group);
               if(prapareColors != null)
               {
                 if(prapareColors[0] != null)
                   fgColor = prapareColors[0];
                 if(prapareColors[1] != null)
                 bgColor = prapareColors[1];
               }
            }
        }

        // Conditions are taken through Clone() or created empty, so both fields are non-null when
        // the dialog opens.
        if(fgColor.getConditionColor() != null)
            fgCondColor = fgColor.getConditionColor().Clone();
        else
            fgCondColor = new DCSConditionColor();

        if(bgColor.getConditionColor() != null)
            bgCondColor = bgColor.getConditionColor().Clone();
        else
            bgCondColor = new DCSConditionColor();

        Container contentPane = getContentPane();
        // createCenterPanel reads fillMode.style, so fillMode must be final before this call.
        contentPane.add(createNorthPanel(fgColor.getDefaultColor()), BorderLayout.NORTH);
        contentPane.add(createCenterPanel(bgColor.getDefaultColor()), BorderLayout.CENTER);
        contentPane.add(createSouthPanel(), BorderLayout.SOUTH);
    }

    /**
     * Returns {fg, bg} for a supported type, where either slot may be null, and returns null for
     * an unknown type or for a group with no colored descendant. Shapes reached here, including
     * inside groups, also replace the fillMode field directly rather than through Clone().
     */
    private DCSColor[] prapareColor(DCSObject obj)
    {
      byte type = obj.getType();
      DCSColor fgColor = null;
      DCSColor bgColor = null;
      if(type > 0 && type < 6) {
        ShapeObject shpobj = (ShapeObject) obj;
        fgColor = shpobj.getFGColor();
        bgColor = shpobj.getBGColor();
        fillMode = shpobj.getFillMode();
        return new DCSColor[]{fgColor, bgColor};
      }
      else if(type > 5 && type < 10){
        TextObject txtobj = (TextObject) obj;
        fgColor = txtobj.getFGColor();
        bgColor = txtobj.getBGColor();
        return new DCSColor[]{fgColor, bgColor};
      }
      else if(type == DCSButton.OBJECT_TYPE)
      {
        DCSButton btn = (DCSButton) obj;
        fgColor = btn.getFGColor();
        bgColor = btn.getBGColor();
        return new DCSColor[]{fgColor, bgColor};
      }
      else if(type == DCSBar.OBJECT_TYPE)
      {
        DCSBar bar = (DCSBar) obj;
        fgColor = bar.getFGColor();
        bgColor = bar.getBGColor();
        return new DCSColor[]{fgColor, bgColor};
      }
      else if(type == DCSXImage.OBJECT_TYPE)
      {
        DCSXImage ximg = (DCSXImage) obj;
        fgColor = ximg.getFGColor();
        return new DCSColor[]{fgColor, bgColor};
      }
      else if(type == DCSGroup.OBJECT_TYPE)
      {
        DCSGroup groupIn = (DCSGroup) obj;
        Vector children = groupIn.getObjects();

        // first child yielding any color wins
        for(int i = 0; i < children.size(); i++) {
          DCSObject child = (DCSObject) children.get(i);

          DCSColor[] colors = prapareColor(child);
          if(colors != null)
          {
            // A child that yields two nulls is skipped and the search goes on; for example, for
            // children [unknown type, text], the first returns null and the text's colors are
            // returned.
            if(colors[0] != null || colors[1] != null)
                return colors;
          }
        }
      }
      return null;
    }

    /**
     * Builds the "Line" box holding the foreground color list and its condition button, both wired
     * to actionPerformed.
     */
    private JPanel createNorthPanel(Color fc) {

        JPanel northPanel = new JPanel();
        northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel label1 = new JLabel(toolResource.getString("Color") + ":");
        label1.setFont(fnt);
        northPanel.add(label1);
        fgCBX = new ColorList();
        fgCBX.setSelectedColor(fc);
        fgCBX.addActionListener(this);
        northPanel.add(fgCBX);
        fgCondButton = new JButton(toolResource.getString("Condition"));
        fgCondButton.setFont(fnt);
        fgCondButton.addActionListener(this);
        northPanel.add(fgCondButton);
        northPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                                              toolResource.getString("Line"),
                                              TitledBorder.LEFT, TitledBorder.TOP,
                                              fnt));
        return northPanel;
    }

    /**
     * Same enabling rules as style_click: style 0 disables the fill color and its condition, and
     * any style below 2 disables the "..." button.
     */
    private JPanel createCenterPanel(Color bc) {

        JPanel panel1 = new JPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel label2 = new JLabel(toolResource.getString("Color") + ":");
        label2.setFont(fnt);
        panel1.add(label2);
        bgCBX = new ColorList();
        bgCBX.setSelectedColor(bc);
        bgCBX.addActionListener(this);
        if(fillMode.style == 0)
            bgCBX.setEnabled(false);
        panel1.add(bgCBX);
        bgCondButton = new JButton(toolResource.getString("Condition"));
        bgCondButton.setFont(fnt);
        bgCondButton.addActionListener(this);
        if(fillMode.style == 0)
            bgCondButton.setEnabled(false);
        panel1.add(bgCondButton);

        JPanel panel2 = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel label3 = new JLabel(toolResource.getString("Style") + ":");
        label3.setFont(fnt);
        panel2.add(label3);
        fsCBX = new JComboBox(styleNames);
        fsCBX.setFont(fnt);
        // fillMode.style must lie within 0 to 3 to be a valid index into styleNames.
        fsCBX.setSelectedIndex(fillMode.style);
        fsCBX.addActionListener(this);
        panel2.add(fsCBX);
        fillButton = new JButton("...");
        fillButton.addActionListener(this);
        if(fillMode.style < 2)
            fillButton.setEnabled(false);
        panel2.add(fillButton);

        JPanel centerPanel = new JPanel();
        // Two-row grid with the style row above the color row.
        centerPanel.setLayout(new GridLayout(2, 0));
        centerPanel.add(panel2);
        centerPanel.add(panel1);
        centerPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                                               toolResource.getString("Fill"),
                                               TitledBorder.LEFT, TitledBorder.TOP,
                                               fnt));
        return centerPanel;
    }

    /**
     * Builds the preview box next to the Ok and Cancel buttons, separated by a 30-pixel strut.
     */
    private JPanel createSouthPanel() {

        JPanel panel1 = new JPanel();
        demoPanel = new FillPanel();
        panel1.add(demoPanel);
        panel1.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                                          toolResource.getString("Demo"),
                                          TitledBorder.LEFT, TitledBorder.TOP,
                                          fnt));
        JPanel panel2 = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.CENTER));
        okButton = new JButton(toolResource.getString("Ok"));
        okButton.setFont(fnt);
        okButton.addActionListener(this);
        panel2.add(okButton);
        cancelButton = new JButton(toolResource.getString("Cancel"));
        cancelButton.setFont(fnt);
        cancelButton.addActionListener(this);
        panel2.add(cancelButton);

        JPanel southPanel = new JPanel();
        southPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        southPanel.add(panel1);
        southPanel.add(Box.createHorizontalStrut(30));
        southPanel.add(panel2);
        return southPanel;
    }

    /**
     * Index 0 gives the foreground text and 1 the background; any other index, or a null
     * condition, gives an empty string, which ConditionWindow shows as blank text.
     */
    public String getCondition(byte index) {

        String s = "";
        if(index == 0 && fgCondColor != null)
            s = fgCondColor.getText();
        else if(index == 1 && bgCondColor != null)
            s = bgCondColor.getText();
        return s;
    }

    /**
     * Any index other than 0 sets the background; a null cc means no condition.
     */
    public void setCondition(DCSConditionColor cc, byte index) {

        if(index == 0)
            fgCondColor = cc;
        else
            bgCondColor = cc;
    }

    /**
     * Dispatches on the event source; changes in the color lists only repaint the preview, since
     * their values are read again in ok_click.
     */
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();
        DiagramFrame        dframe  = parent.getActiveFrame();
        DiagramPanel        dpanel  =  dframe.getDiagramPanel();
        dpanel.getDiagram();

        if(source == fgCBX || source == bgCBX) {
            demoPanel.repaint();
        }
        else if(source == fgCondButton) {
            // Byte 0 selects the foreground condition; the child is modal with this dialog as
            // owner, so show() returns only after it closes.
            ConditionWindow ciw = new ConditionWindow(this, (byte)0);
            ciw.setLocation(350, 100);
            ciw.pack();
            ciw.show();
        }
        else if(source == bgCondButton) {
            ConditionWindow ciw = new ConditionWindow(this, (byte)1);
            ciw.setLocation(350, 100);
            ciw.pack();
            ciw.show();
        }
        else if(source == fsCBX) {
            // The style combo and the "..." button both run style_click, so pressing "..."
            // reapplies the selected style and reopens the chooser.
            style_click();
        }
        else if(source == fillButton) {
            style_click();
        }
        else if(source == okButton) {
            ok_click();
        }
        else if(source == cancelButton) {
            // Nothing is written to the diagram on cancel; free then drops the working values.
            dispose();
            free();
        }
    }

    /**
     * Applies the combo index as the fill style and updates the controls; for example, index 3
     * enables the fill color, the condition and "..." and opens FillChooser with 1, while index 1
     * enables the fill color but disables "..." and opens no chooser.
     */
    private void style_click() {

        int index = fsCBX.getSelectedIndex();
        fillMode.setStyle((byte)index);
        if(index == 0) {
            bgCBX.setEnabled(false);
            bgCondButton.setEnabled(false);
        }
        else {
            bgCBX.setEnabled(true);
            bgCondButton.setEnabled(true);
        }
        if(index < 2)
            fillButton.setEnabled(false);
        else {
            fillButton.setEnabled(true);
            bgCBX.getSelectedColor();
            // Pattern (2) becomes 0 and gradient (3) becomes 1 for the chooser, which is owned by
            // this dialog.
            FillChooser fc = new FillChooser(this, index-2);
            fc.pack();
            GBToolkit.setToScreenCenter(fc);
            fc.show();
        }
        demoPanel.repaint();
    }

    /**
     * Builds new DCSColor values from the listed colors and the held conditions, applies them and
     * fillMode to every selected object, then closes the dialog and flags the diagram as modified.
     */
    private void ok_click() {

        Color fc = fgCBX.getSelectedColor();
        Color bc = bgCBX.getSelectedColor();
        DCSColor fgColor = new DCSColor(fc, fgCondColor);
        DCSColor bgColor = new DCSColor(bc, bgCondColor);

        DiagramFrame        dframe  =  parent.getActiveFrame();
        DiagramPanel        dpanel  =  dframe.getDiagramPanel();
        Graphics            g       =  dpanel.getGraphics();
        Dimension           d       =  dpanel.getSize();
        DCSDiagram          diagram = dpanel.getDiagram();
        ActiveObject        activeObject = diagram.getActiveObject();
        // With an empty selection nothing is applied, but the dialog still closes, and the diagram
        // is still flagged modified and the model updated.
        if(activeObject.getSize() != 0) {
            // The update runs between two mark calls: mark, setColor, setFillMode, redraw, then
            // mark again on the same panel graphics.
            activeObject.mark(g, d);
            activeObject.setColor(activeObject.getObjects(), fgColor, bgColor);
            activeObject.setFillMode(fillMode);
            activeObject.redraw(g, d);
            activeObject.mark(g, d);
        }
        // JComponent.getGraphics returns null when the panel is not displayable, hence the check
        // before disposing.
        if(g != null)
            g.dispose();

        dpanel.getGraphicAttributes();
        dispose();
        diagram.setModified(true);
        dframe.getOwner().getMMIModel().update();
    }

    /**
     * Clears the working fill mode and conditions after cancel.
     */
    private void free() {

        fillMode = null;
        fgCondColor = null;
        bgCondColor = null;
    }

    /**
     * Standalone launch; a failure to set the system look and feel is ignored and the default is
     * kept.
     */
    public static void main(String[] argv) {

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) { }
        JFrame jframe = new JFrame("My Frame");
        ColorPropertiesWindow cpw = new ColorPropertiesWindow(jframe);
        cpw.pack();
        cpw.show();
    }

    /**
     * Preview whose preferred size of 82x52 leaves a one-pixel margin around the 80x50 rectangle
     * drawn at (1,1); it reads the combos and fillMode on each paint, so repaint() shows any
     * change.
     */
    private class FillPanel extends JPanel {

        int width = 80, height = 50;

        public FillPanel() {

            setPreferredSize(new Dimension(width+2, height+2));
        }

        public void paint(Graphics g) {

            Color fc = fgCBX.getSelectedColor();
            Color bc = bgCBX.getSelectedColor();
            Graphics2D g2 = (Graphics2D)g;
            Rectangle rect = new Rectangle(1, 1, width, height);
            // Style 0 paints a fixed RGB color instead of calling fillMode.fill, then the outline
            // is drawn in the line color in both cases.
            if(fillMode.style == 0) {
                g.setColor(new Color(212, 208, 200));
                g.fillRect(1, 1, width, height);
            }
            else
                fillMode.fill(g2, bc, rect);
            g2.setColor(fc);
            GBLineStyle.setLine(g, 0, 2);
            g2.draw(rect);
        }
    }
}
