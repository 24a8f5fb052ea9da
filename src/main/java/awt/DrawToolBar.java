/*
 * Builds a fixed horizontal toolbar of drawing-tool toggle buttons, style buttons and alignment
 * buttons for the given GBFrame, and keeps their enabled state in step with the frame's MMIModel.
 * Every button starts disabled. init subscribes the toolbar to the model, and update then
 * recomputes each button from the model's flags on every notification. Choosing a drawing toggle
 * runs ButtonAction, which puts the active diagram's DiagramPanel into draw mode with that
 * button's DrawHandle type and sets its edit cursor.
 */
package awt;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class DrawToolBar extends JToolBar implements Observer
{
  /**
   * Supplies the MMIModel this toolbar observes and the active diagram frame that ButtonAction
   * changes; it is also handed to every style and alignment action.
   */
  private GBFrame      gbFrame;
  /**
   * The pointer toggle has no action listener of its own. update selects it whenever the model
   * reports no drawing in progress, and through the shared ButtonGroup that deselects whichever
   * drawing tool was chosen.
   */
  private JToggleButton resetButton;
  /**
   * Drawing-tool toggles: each one carries its own DrawHandle type through ButtonAction, and
   * update enables them together from isCanDraw.
   */
  private JToggleButton lineButton;
  private JToggleButton rectButton;
  private JToggleButton polygonButton;
  private JToggleButton elpsButton;
  private JToggleButton arcButton;
  private JToggleButton txtButton;
  private JToggleButton dasButton;
  private JToggleButton timeButton;
  private JToggleButton btnButton;
  private JToggleButton imgButton;
  private JToggleButton barButton;
  private JToggleButton trendButton;
  private JToggleButton xyplotButton;
  /**
   * Line style, colour and font are plain buttons outside the ButtonGroup, so pressing them leaves
   * the selected drawing tool unchanged; update enables them from isCanDraw.
   */
  private JButton       lsButton;
  private JButton       cfButton;
  private JButton       fntButton;
  /**
   * Alignment buttons, enabled only while the model's isCanGroup flag is set.
   */
  private JButton       alButton;
  private JButton       arButton;
  private JButton       atButton;
  private JButton       abButton;
  private JButton       avcButton;
  private JButton       ahcButton;

  /**
   * init reads frm's MMIModel straight away, so the frame and its model must both exist when the
   * toolbar is built.
   */
  DrawToolBar(GBFrame frm)
  {
    super(JToolBar.HORIZONTAL);
    gbFrame = frm;
    // Runs after gbFrame is assigned, because the style and alignment actions created in init are
    // constructed with it.
    init();
  }

  private void init()
  {
    // Left alignment lines the bar up in layouts that honour X alignment, and a non-floatable bar
    // cannot be dragged out of its container.
    setAlignmentX(Component.LEFT_ALIGNMENT);
    setFloatable(false);

    // Shared by the pointer and all drawing-tool toggles, so at most one of them is selected at a
    // time.
    ButtonGroup btnGroup = new ButtonGroup();

    // Icons are loaded from the classpath under /image.
    resetButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/arrow.gif")));
    // Disabled until the first model notification reaches update.
    resetButton.setEnabled(false);
    // update turns border painting off again on every notification, so a border switched on while
    // a button is in use is cleared whenever the model changes.
    resetButton.setBorderPainted(false);
    resetButton.addMouseListener(new ButtonListener(resetButton));
    btnGroup.add(resetButton);
    add(resetButton);

    lineButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/line.gif")));
    lineButton.setEnabled(false);
    lineButton.setBorderPainted(false);
    lineButton.addMouseListener(new ButtonListener(lineButton));
    // Clicking this toggle runs ButtonAction with the LINE type. Every other drawing toggle
    // follows the same pattern with its own type.
    lineButton.addActionListener(new ButtonAction(DrawHandle.LINE));
    btnGroup.add(lineButton);
    add(lineButton);

    rectButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/rect.gif")));
    rectButton.setEnabled(false);
    rectButton.setBorderPainted(false);
    rectButton.addMouseListener(new ButtonListener(rectButton));
    rectButton.addActionListener(new ButtonAction(DrawHandle.RECTANGLE));
    btnGroup.add(rectButton);
    add(rectButton);

    polygonButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/polygon.gif")));
    polygonButton.setEnabled(false);
    polygonButton.setBorderPainted(false);
    polygonButton.addMouseListener(new ButtonListener(polygonButton));
    polygonButton.addActionListener(new ButtonAction(DrawHandle.POLYGON));
    btnGroup.add(polygonButton);
    add(polygonButton);

    elpsButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/ellipse.gif")));
    elpsButton.setEnabled(false);
    elpsButton.setBorderPainted(false);
    elpsButton.addMouseListener(new ButtonListener(elpsButton));
    elpsButton.addActionListener(new ButtonAction(DrawHandle.ELLIPSE));
    btnGroup.add(elpsButton);
    add(elpsButton);

    arcButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/arc.gif")));
    arcButton.setEnabled(false);
    arcButton.setBorderPainted(false);
    arcButton.addMouseListener(new ButtonListener(arcButton));
    arcButton.addActionListener(new ButtonAction(DrawHandle.ARC));
    btnGroup.add(arcButton);
    add(arcButton);

    txtButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/text.gif")));
    txtButton.setEnabled(false);
    txtButton.setBorderPainted(false);
    txtButton.addMouseListener(new ButtonListener(txtButton));
    txtButton.addActionListener(new ButtonAction(DrawHandle.TEXT));
    btnGroup.add(txtButton);
    add(txtButton);

    dasButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/daspoint.gif")));
    dasButton.setEnabled(false);
    dasButton.setBorderPainted(false);
    dasButton.addMouseListener(new ButtonListener(dasButton));
    dasButton.addActionListener(new ButtonAction(DrawHandle.DASPOINT));
    btnGroup.add(dasButton);
    add(dasButton);

    timeButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/time.gif")));
    timeButton.setEnabled(false);
    timeButton.setBorderPainted(false);
    timeButton.addMouseListener(new ButtonListener(timeButton));
    timeButton.addActionListener(new ButtonAction(DrawHandle.TIME));
    btnGroup.add(timeButton);
    add(timeButton);

    btnButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/button.gif")));
    btnButton.setEnabled(false);
    btnButton.setBorderPainted(false);
    btnButton.addMouseListener(new ButtonListener(btnButton));
    btnButton.addActionListener(new ButtonAction(DrawHandle.BUTTON));
    btnGroup.add(btnButton);
    add(btnButton);

    // Separators split the bar into visual groups: shape tools, the next set of drawing tools,
    // style buttons, and alignment buttons.
    addSeparator();

    imgButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/image.gif")));
    imgButton.setEnabled(false);
    imgButton.setBorderPainted(false);
    imgButton.addMouseListener(new ButtonListener(imgButton));
    imgButton.addActionListener(new ButtonAction(DrawHandle.IMAGE));
    btnGroup.add(imgButton);
    add(imgButton);

    barButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/bar.gif")));
    barButton.setEnabled(false);
    barButton.setBorderPainted(false);
    barButton.addMouseListener(new ButtonListener(barButton));
    barButton.addActionListener(new ButtonAction(DrawHandle.BAR));
    btnGroup.add(barButton);
    add(barButton);

    trendButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/trend.gif")));
    trendButton.setEnabled(false);
    trendButton.setBorderPainted(false);
    trendButton.addMouseListener(new ButtonListener(trendButton));
    trendButton.addActionListener(new ButtonAction(DrawHandle.TREND));
    btnGroup.add(trendButton);
    add(trendButton);

    // This is the one icon in the bar loaded as a PNG rather than a GIF.
    xyplotButton = new JToggleButton(new ImageIcon(getClass().getResource("/image/xyplot.png")));
    xyplotButton.setEnabled(false);
    xyplotButton.setBorderPainted(false);
    xyplotButton.addMouseListener(new ButtonListener(xyplotButton));
    xyplotButton.addActionListener(new ButtonAction(DrawHandle.XYPLOT));
    btnGroup.add(xyplotButton);
    add(xyplotButton);

    addSeparator();

    // LineStyleAction receives the frame rather than a panel, so it works on whatever diagram the
    // frame considers current when it runs.
    lsButton = new JButton(new ImageIcon(getClass().getResource("/image/linestyle.gif")));
    lsButton.setEnabled(false);
    lsButton.setBorderPainted(false);
    lsButton.addMouseListener(new ButtonListener(lsButton));
    lsButton.addActionListener(new LineStyleAction(gbFrame));
    add(lsButton);

    cfButton = new JButton(new ImageIcon(getClass().getResource("/image/color.gif")));
    cfButton.setEnabled(false);
    cfButton.setBorderPainted(false);
    cfButton.addMouseListener(new ButtonListener(cfButton));
    cfButton.addActionListener(new ColorAction(gbFrame));
    add(cfButton);

    fntButton = new JButton(new ImageIcon(getClass().getResource("/image/font.gif")));
    fntButton.setEnabled(false);
    fntButton.setBorderPainted(false);
    fntButton.addMouseListener(new ButtonListener(fntButton));
    fntButton.addActionListener(new FontAction(gbFrame));
    add(fntButton);

    addSeparator();

    // Each alignment action is built with the same frame and is enabled only through isCanGroup in
    // update.
    alButton = new JButton(new ImageIcon(getClass().getResource("/image/alignleft.gif")));
    alButton.setEnabled(false);
    alButton.setBorderPainted(false);
    alButton.addMouseListener(new ButtonListener(alButton));
    alButton.addActionListener(new AlignLeftAction(gbFrame));
    add(alButton);

    arButton = new JButton(new ImageIcon(getClass().getResource("/image/alignright.gif")));
    arButton.setEnabled(false);
    arButton.setBorderPainted(false);
    arButton.addMouseListener(new ButtonListener(arButton));
    arButton.addActionListener(new AlignRightAction(gbFrame));
    add(arButton);

    atButton = new JButton(new ImageIcon(getClass().getResource("/image/aligntop.gif")));
    atButton.setEnabled(false);
    atButton.setBorderPainted(false);
    atButton.addMouseListener(new ButtonListener(atButton));
    atButton.addActionListener(new AlignTopAction(gbFrame));
    add(atButton);

    abButton = new JButton(new ImageIcon(getClass().getResource("/image/alignbottom.gif")));
    abButton.setEnabled(false);
    abButton.setBorderPainted(false);
    abButton.addMouseListener(new ButtonListener(abButton));
    abButton.addActionListener(new AlignBottomAction(gbFrame));
    add(abButton);

    avcButton = new JButton(new ImageIcon(getClass().getResource("/image/aligncenter.gif")));
    avcButton.setEnabled(false);
    avcButton.setBorderPainted(false);
    avcButton.addMouseListener(new ButtonListener(avcButton));
    avcButton.addActionListener(new AlignCenterAction(gbFrame));
    add(avcButton);

    ahcButton = new JButton(new ImageIcon(getClass().getResource("/image/alignmiddle.gif")));
    ahcButton.setEnabled(false);
    ahcButton.setBorderPainted(false);
    ahcButton.setFocusPainted(false);
    ahcButton.addMouseListener(new ButtonListener(ahcButton));
    ahcButton.addActionListener(new AlignMiddleAction(gbFrame));
    add(ahcButton);

    // Subscribing comes last because update dereferences every button field. A notification that
    // arrived before all the buttons existed would fail.
    gbFrame.getMMIModel().addObserver(this);
  }

    // Implements Observer
  public void update(Observable o, Object arg)
  {
    // The cast assumes only an MMIModel notifies this toolbar. arg is ignored, and every button is
    // recomputed from the model's current flags on each call.
    MMIModel mmiModel = (MMIModel) o;

    resetButton.setBorderPainted(false);
    // The pointer, all drawing toggles and the three style buttons are enabled exactly when
    // isCanDraw is true.
    resetButton.setEnabled(mmiModel.isCanDraw());

    // Selecting the pointer only when drawing has stopped keeps the bar's selection in step with
    // the model. While drawing, the chosen tool stays selected.
    if (!mmiModel.isDrawing())
      resetButton.setSelected(true);

    lineButton.setBorderPainted(false);
    lineButton.setEnabled(mmiModel.isCanDraw());

    rectButton.setBorderPainted(false);
    rectButton.setEnabled(mmiModel.isCanDraw());

    polygonButton.setBorderPainted(false);
    polygonButton.setEnabled(mmiModel.isCanDraw());

    elpsButton.setBorderPainted(false);
    elpsButton.setEnabled(mmiModel.isCanDraw());

    arcButton.setBorderPainted(false);
    arcButton.setEnabled(mmiModel.isCanDraw());

    txtButton.setBorderPainted(false);
    txtButton.setEnabled(mmiModel.isCanDraw());

    dasButton.setBorderPainted(false);
    dasButton.setEnabled(mmiModel.isCanDraw());

    timeButton.setBorderPainted(false);
    timeButton.setEnabled(mmiModel.isCanDraw());

    btnButton.setBorderPainted(false);
    btnButton.setEnabled(mmiModel.isCanDraw());

    imgButton.setBorderPainted(false);
    imgButton.setEnabled(mmiModel.isCanDraw());

    barButton.setBorderPainted(false);
    barButton.setEnabled(mmiModel.isCanDraw());

    trendButton.setBorderPainted(false);
    trendButton.setEnabled(mmiModel.isCanDraw());

    xyplotButton.setBorderPainted(false);
    xyplotButton.setEnabled(mmiModel.isCanDraw());

    lsButton.setBorderPainted(false);
    lsButton.setEnabled(mmiModel.isCanDraw());

    cfButton.setBorderPainted(false);
    cfButton.setEnabled(mmiModel.isCanDraw());

    fntButton.setBorderPainted(false);
    fntButton.setEnabled(mmiModel.isCanDraw());

    // Alignment uses isCanGroup rather than isCanDraw, so these buttons can be disabled while the
    // drawing tools are enabled.
    alButton.setBorderPainted(false);
    alButton.setEnabled(mmiModel.isCanGroup());

    arButton.setBorderPainted(false);
    arButton.setEnabled(mmiModel.isCanGroup());

    atButton.setBorderPainted(false);
    atButton.setEnabled(mmiModel.isCanGroup());

    abButton.setBorderPainted(false);
    abButton.setEnabled(mmiModel.isCanGroup());

    avcButton.setBorderPainted(false);
    avcButton.setEnabled(mmiModel.isCanGroup());

    ahcButton.setBorderPainted(false);
    ahcButton.setEnabled(mmiModel.isCanGroup());
  }

  /**
   * One instance is created for each drawing toggle. It holds that toggle's DrawHandle type and
   * applies it to the active diagram when the toggle is clicked.
   */
  private class ButtonAction implements ActionListener
  {
    /**
     * Records the component from the most recent action event.
     */
    Object source = null;
    /**
     * A DrawHandle type constant fixed when the toggle is built in init.
     */
    byte   drawType;

    private ButtonAction(byte type)
    {
      drawType = type;
    }

    public void actionPerformed(ActionEvent e)
    {
      source = e.getSource();
      setDrawStatus();
    }

    private void setDrawStatus()
    {
      // If no diagram frame is active, the method returns without changing any panel, and the
      // toggle stays selected anyway.
      DiagramFrame df = gbFrame.getActiveFrame();

      if (df == null)
        return;

      DiagramPanel dp = df.getDiagramPanel();
      // Draw mode is switched on and the type set before the cursor changes, so the panel is
      // already in draw mode when the edit cursor appears.
      dp.setDrawMode(true);
      dp.setDrawType(drawType);

      DrawHandle.setEditCursor(dp);
    }
  }
}
