/*
 * Modal dialog that lets the user pick a pattern fill or a gradient fill for the owning
 * ColorPropertiesWindow. Construction copies the owner's colors, pattern, direction and morph into
 * a private FillMode and builds one tab of clickable swatches for each fill kind. Swatches paint
 * from the live color combos and that FillMode, while clicks and radio buttons write pattern,
 * morph or direction into it. OK hands the FillMode and the chosen colors back to the owner;
 * Cancel just closes.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

class FillChooser extends JDialog implements ActionListener {
  private ColorPropertiesWindow parent;
  private JTabbedPane tabbedPane;
  private JPanel ptPanel;
  private JPanel gdPanel;
  private JButton okButton,cancelButton;
  private ColorList pc1CBX;
  private ColorList pc2CBX;
  private ColorList gc1CBX;
  private ColorList gc2CBX;
  private JRadioButton[] directButton;

  /**
   * Working copy that swatch clicks and radio buttons edit and every swatch reads while painting;
   * on OK this same object becomes the owner's fillMode.
   */
  private FillMode fillMode=new FillMode();
  private DCSResource toolResource=new DCSResource("config/tool");
  private Font fnt=new Font("Dialog",Font.PLAIN,12);
  private String[] directName={toolResource.getString("Horizental"),toolResource.getString("Vertical"),
	  toolResource.getString("DiagonalUp"), toolResource.getString("DiagonalDown")};

  FillChooser(JDialog dialog,int index) {
    super(dialog,true);
    // The owner must be a ColorPropertiesWindow or this cast throws ClassCastException, and it
    // must be set before the panel builders below, which read its bgCBX and fillMode.
    parent=(ColorPropertiesWindow)dialog;
    setTitle(toolResource.getString("FillEffect"));
    tabbedPane=new JTabbedPane();
    tabbedPane.setFont(fnt);
    tabbedPane.addTab(toolResource.getString("Pattern"),createPatternPanel());
    tabbedPane.addTab(toolResource.getString("Gradient"),createGradientPanel());
    // index picks the opening tab, in addTab order: 0 is the pattern tab and 1 the gradient tab.
    tabbedPane.setSelectedIndex(index);

    JPanel btnPanel=new JPanel();
    btnPanel.setLayout(new FlowLayout());
    okButton=new JButton(toolResource.getString("Ok"));
    okButton.setFont(fnt);
    okButton.addActionListener(this);
    btnPanel.add(okButton);
    btnPanel.add(Box.createHorizontalStrut(20));
    cancelButton=new JButton(toolResource.getString("Cancel"));
    cancelButton.setFont(fnt);
    cancelButton.addActionListener(this);
    btnPanel.add(cancelButton);

    Container contentPane=getContentPane();
    contentPane.add(tabbedPane,BorderLayout.CENTER);
    contentPane.add(btnPanel,BorderLayout.SOUTH);
  }
  public JPanel createPatternPanel(){
	  Color bc=parent.bgCBX.getSelectedColor();
	  Color pc=parent.fillMode.ptColor;
	  // Copying the owner's pattern means pressing OK without clicking a swatch keeps the current
	  // pattern.
	  fillMode.pattern=parent.fillMode.pattern;
    ptPanel=new JPanel();
    // Zero rows with six columns lets the grid add as many rows of six as TOTAL_PATTERN needs.
    ptPanel.setLayout(new GridLayout(0,6));
    for(int i=0;i<FillMode.TOTAL_PATTERN;i++){
      FMPanel fmPanel=new FMPanel(ptPanel,(byte)2,(byte)i);
      ptPanel.add(fmPanel);
    }
    ptPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
        toolResource.getString("Pattern"),TitledBorder.LEFT, TitledBorder.TOP,fnt));

    // Generate the control panel
    JPanel cpanel=new JPanel();
    cpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    cpanel.add(new JLabel("BG:"));
    pc1CBX=new ColorList();
    // Both combos start from the owner's colors and notify actionPerformed, which repaints the
    // swatches because they read these combos at paint time.
    pc1CBX.setSelectedColor(bc);
    pc1CBX.addActionListener(this);
    cpanel.add(pc1CBX);
    cpanel.add(Box.createHorizontalStrut(20));
    cpanel.add(new JLabel("FG:"));
    pc2CBX=new ColorList();
    pc2CBX.setSelectedColor(pc);
    pc2CBX.addActionListener(this);
    cpanel.add(pc2CBX);

    JPanel panel1=new JPanel();
    panel1.setLayout(new BorderLayout());
    panel1.add(ptPanel,BorderLayout.CENTER);
    panel1.add(cpanel,BorderLayout.SOUTH);
    return panel1;
  }

  public JPanel createGradientPanel()
  {
	  Color bc=parent.bgCBX.getSelectedColor();
	  Color pc=parent.fillMode.ptColor;
	  fillMode.direction=parent.fillMode.direction;
	  fillMode.morph=parent.fillMode.morph;
    JPanel panel1=new JPanel();
    panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel1.add(new JLabel("C1:"));
    gc1CBX=new ColorList();
    gc1CBX.setSelectedColor(bc);
    gc1CBX.addActionListener(this);
    panel1.add(gc1CBX);
    panel1.add(Box.createHorizontalStrut(20));
    panel1.add(new JLabel("C2:"));
    gc2CBX=new ColorList();
    gc2CBX.setSelectedColor(pc);
    gc2CBX.addActionListener(this);
    panel1.add(gc2CBX);

    JPanel panel3=new JPanel();
    panel3.setLayout(new GridLayout(4,0));
    directButton=new JRadioButton[4];

    for(int i=0;i<directName.length;i++){
    	directButton[i]=new JRadioButton(directName[i],false);
    	directButton[i].setFont(fnt);
    	// The button's index is stored as its action command so RadioListener can parse it back
    	// into a direction.
    	directButton[i].setActionCommand(String.valueOf(i));
    	directButton[i].addActionListener(new RadioListener());
    }

    // fillMode.direction, copied from the owner, must be 0 to 3 or this indexing throws
    // ArrayIndexOutOfBoundsException.
    directButton[fillMode.direction].setSelected(true);
    ButtonGroup btnGroup=new ButtonGroup();
    for(int i=0;i<directName.length;i++)
    	btnGroup.add(directButton[i]);
    for(int i=0;i<directName.length;i++)
    	panel3.add(directButton[i]);
    panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
            toolResource.getString("ShadeStyle"),TitledBorder.LEFT, TitledBorder.TOP,fnt));

    gdPanel=new JPanel();
    // Two columns lay the four 78-pixel gradient swatches out as a 2 by 2 grid, and each swatch
    // takes i as its morph number.
    gdPanel.setLayout(new GridLayout(0,2));
    for(int i=0;i<4;i++){
      FMPanel fmPanel=new FMPanel(gdPanel,(byte)3,(byte)i,78,78);
      gdPanel.add(fmPanel);
    }
    gdPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
    		toolResource.getString("Variant"),
	  	TitledBorder.LEFT, TitledBorder.TOP, fnt));

    JPanel panel2=new JPanel();
    panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel2.add(panel3);
    panel2.add(Box.createHorizontalStrut(5));
    panel2.add(gdPanel);

    JPanel gradientTab=new JPanel();
    gradientTab.setLayout(new BorderLayout());
    gradientTab.add(panel1,BorderLayout.NORTH);
    gradientTab.add(panel2,BorderLayout.CENTER);

    return gradientTab;
  }

  public void actionPerformed(ActionEvent e) {
    Object source=e.getSource();

    if(source==pc1CBX||source==pc2CBX ){
      ptPanel.repaint();
    }
    else if(source==gc1CBX||source==gc2CBX){
      gdPanel.repaint();
    }

    if(source==okButton){
      // The visible tab, not the last swatch clicked, decides the style: tab 0 gives 2 (pattern)
      // and any other tab gives 3 (gradient).
      int page=tabbedPane.getSelectedIndex();
      if(page==0) fillMode.style=2;
      else        fillMode.style=3;

      Color bc;
      Color fc;
      if(fillMode.style==2){
        bc=pc1CBX.getSelectedColor();
        fc=pc2CBX.getSelectedColor();
      }
      else{
        bc=gc1CBX.getSelectedColor();
        fc=gc2CBX.getSelectedColor();
      }
      // The foreground goes into the FillMode and the background goes to the owner's bgCBX, so
      // each tab's first combo is the background and its second the foreground.
      fillMode.ptColor=fc;
      parent.fillMode=fillMode;
      parent.bgCBX.setSelectedColor(bc);
      // The owner's fill-style combo is selected by index, so its items must line up with style
      // numbers 2 and 3.
      parent.fsCBX.setSelectedIndex(fillMode.style);
      dispose();
    }
    else if(source==cancelButton)
      dispose();

  }

  class RadioListener implements ActionListener {
    public void actionPerformed( ActionEvent e ) {
      // The only commands are the digits 0 to 3 set in createGradientPanel, so the catch below
      // does not fire for these buttons.
      String s = e.getActionCommand();
      try {
        int index=Integer.parseInt(s);
        fillMode.direction=(byte)index;
        gdPanel.repaint();
        System.out.println("Gradient direction = "+index);
      }
      catch( NumberFormatException e1 ) {}
    }
  }

  /**
   * One clickable preview cell; parent is the grid that holds it, which is repainted on a click to
   * clear the previous focus frame.
   */
  class FMPanel extends JPanel implements MouseListener{
    JPanel parent;
    int width,height;
    byte style;           // fill style
    byte pattern;         // fill pattern
    byte morph;
    FillMode fm=new FillMode();
    public FMPanel(JPanel panel,byte fillStyle,byte fillPattern){
      parent=panel;
      style=fillStyle;
      pattern=fillPattern;
      width=50;height=50;
      addMouseListener(this);
      setPreferredSize(new Dimension(width,height));
    }

    /**
     * Gradient swatch constructor: the size is supplied, and pattern stays 0 just as morph stays 0
     * in the pattern constructor.
     */
    public FMPanel(JPanel panel,byte fillStyle,byte fillMorph,int panelWidth,int panelHeight){
      parent=panel;
      style=fillStyle;
      morph=fillMorph;
      width=panelWidth;height=panelHeight;
      addMouseListener(this);
      setPreferredSize(new Dimension(width,height));
    }

    public void paint(Graphics g){
      // These defaults show only if style is neither 2 nor 3, and the dialog creates only those
      // two styles.
      Color bc=Color.blue;
      Color fc=Color.white;
      if(style==2){
        bc=pc1CBX.getSelectedColor();
        fc=pc2CBX.getSelectedColor();
      }
      else if(style==3){
        bc=gc1CBX.getSelectedColor();
        fc=gc2CBX.getSelectedColor();
      }

      fm.style=style;
      fm.pattern=pattern;
      // Direction comes from the dialog's shared fillMode and not from this swatch, so all
      // gradient swatches follow the selected radio button.
      fm.direction = fillMode.direction;
      fm.morph=morph;
      fm.ptColor=fc;
            
      // The fill is inset 2 pixels: a 50 by 50 swatch fills the 46 by 46 rectangle at (2,2), which
      // is then outlined in black.
      fm.fill(g,bc,new Rectangle(2,2,width-4,height-4));

      g.setColor(Color.black);
      g.drawRect(2,2,width-4,height-4);
    }

    public void drawFocus(){
      Graphics g=getGraphics();
      g.setColor(Color.red);
      // The red frame sits one pixel outside the black outline and is drawn straight to the
      // screen, so any later repaint of this swatch erases it.
      g.drawRect(1,1,width-2,height-2);
      g.dispose();
    }

    public void mouseClicked(MouseEvent e) {
      // Repainting the whole grid first wipes the red frame from the previously chosen swatch.
      Graphics g=parent.getGraphics();
      parent.paintAll(g);
      g.dispose();
      g=getGraphics();
      drawFocus();
      g.dispose();

      // Only the field that matches the swatch kind is stored; on OK the style set here is
      // replaced by the one taken from the tab.
      fillMode.style=style;
      if(fillMode.style==2){
        fillMode.pattern=pattern;
      }
      else{
        fillMode.morph=morph;
      }
    }
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
  }
}
