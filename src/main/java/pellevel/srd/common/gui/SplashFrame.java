/*
 * Shows an undecorated, draggable splash window with an image, a status label and a progress bar.
 * The number of steps is fixed at construction, either from a size or from an array of texts, and
 * the bar's maximum is always that count minus one. Every constructor goes through init(), which
 * builds the UI, sets the maximum, shows the first text and then adds drag support. Callers
 * advance the display by setting the value and text directly, or by stepping one unit with
 * updateProgressLabel or updateProgress. setSplashPath rebuilds the content and keeps the current
 * progress and text.
 */
package pellevel.srd.common.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SplashFrame extends JFrame {
	private static final long serialVersionUID = -2152343716429863595L;
	
	/**
	 * test
	 * @param args
	 * @throws InterruptedException
	 */
	public static void main(String[] args) throws InterruptedException {
		
		// The demo runs one of four usage styles, chosen by the mode value in the switch below.
		int progressScaleSize=4;
		String[] progressLabelTexts={"load config","connect ...","load picture","done."};

		int mode_progress=1;//需要自已更新设置进度条
		int mode_progressScaleSize=2;//设置进度递进刻度
		int mode_progressSize_fristTextLabel=4;//设置起始进度及显示文本
		int mode_progressLabelTexts=8;//设置各进度实现及显示文本
		SplashFrame pellevelSplashFrame=null;
		
		// Only the values 1, 2, 4 and 8 create a frame; the calls after the switch need one of
		// them.
		int mode=1;//当前模式
		switch(mode){
		case 1:
			pellevelSplashFrame = new SplashFrame();
			pellevelSplashFrame.setVisible(true);
			// The default constructor gives 100 steps, so the bar runs from 0 to 99 and 33 and 67
			// are roughly percentages.
			pellevelSplashFrame.setProgress(0);
			pellevelSplashFrame.setProgressLabel(progressLabelTexts[0]);
			Thread.sleep(1000);
			pellevelSplashFrame.setProgress(33);
			pellevelSplashFrame.setProgressLabel(progressLabelTexts[1]);
			Thread.sleep(1000);
			pellevelSplashFrame.setProgress(67);
			pellevelSplashFrame.setProgressLabel(progressLabelTexts[2]);
			Thread.sleep(1000);
			pellevelSplashFrame.setProgress(100);
			pellevelSplashFrame.setProgressLabel(progressLabelTexts[3]);
			break;
		case 2:
			// A scale of 4 gives a maximum of 3, so the values 0 to 3 go from an empty bar to a
			// full one.
			pellevelSplashFrame = new SplashFrame(progressScaleSize);
			pellevelSplashFrame.setVisible(true);
			pellevelSplashFrame.setProgress(0);
			pellevelSplashFrame.setProgressLabel(progressLabelTexts[0]);
			Thread.sleep(1000);
			pellevelSplashFrame.setProgress(1);
			pellevelSplashFrame.setProgressLabel(progressLabelTexts[1]);
			Thread.sleep(1000);
			pellevelSplashFrame.setProgress(2);
			pellevelSplashFrame.setProgressLabel(progressLabelTexts[2]);
			Thread.sleep(1000);
			pellevelSplashFrame.setProgress(3);
			pellevelSplashFrame.setProgressLabel(progressLabelTexts[3]);
			break;
		case 4:
			// The bar starts at 0 showing the first text; each updateProgressLabel adds one,
			// reaching 1, 2 and 3.
			pellevelSplashFrame = new SplashFrame(progressScaleSize,progressLabelTexts[0]);
			pellevelSplashFrame.setVisible(true);
			Thread.sleep(1000);
			pellevelSplashFrame.updateProgressLabel(progressLabelTexts[1]);
			Thread.sleep(1000);
			pellevelSplashFrame.updateProgressLabel(progressLabelTexts[2]);
			Thread.sleep(1000);
			pellevelSplashFrame.updateProgressLabel(progressLabelTexts[3]);
			break;
		case 8:
			// Four texts give a maximum of 3; each updateProgress call moves one step and shows
			// texts[1], texts[2] and texts[3] in turn.
			pellevelSplashFrame = new SplashFrame(progressLabelTexts);
			pellevelSplashFrame.setVisible(true);
			Thread.sleep(1000);
			pellevelSplashFrame.updateProgress();
			Thread.sleep(1000);
			pellevelSplashFrame.updateProgress();
			Thread.sleep(1000);
			pellevelSplashFrame.updateProgress();
			break;
		}
		
		Thread.sleep(1000);
		pellevelSplashFrame.setVisible(false);
		pellevelSplashFrame.dispose();
	}
	
	/**
	 * This path is appended directly to the "home" value, so it starts with '/'.
	 */
	private String splashPath="/config/splash.png";
    private JLabel progressLabel;
	private JProgressBar progressBar;
	/**
	 * 进度描述文本，长度已定义好
	 */
	private String[] progressLabelTexts;

	/**
	 * 默认创建，由自已管进度及更新类信息
	 */
	public SplashFrame(){
		// The bar gets 100 steps (0 to 99) and the first text is null.
		this(100,null);
	}
	public SplashFrame(int progressScaleSize){
		this(progressScaleSize,null);
	}
	/**
	 * 以进度刻度创建
	 */
	public SplashFrame(int progressScaleSize,String fristLabelText){
		// A size below 2 would make the maximum, size - 1, zero or less. Only index 0 of the new
		// array is filled, so updateProgress would show null texts after the first.
		if(progressScaleSize < 2)
			throw new IllegalArgumentException("set progressScaleSize can not progressSize < 2.");
		
		progressLabelTexts=new String[progressScaleSize];
		progressLabelTexts[0]=fristLabelText;
		init();
	}
	/**
	 * 以进度描述构造，new Thread 更新描述文本或调用更新方法updateProgress()
	 */
	public SplashFrame(String[] progressLabelTexts){
		if(progressLabelTexts == null)
			throw new IllegalArgumentException("progressLabelTexts can not null");
		if(progressLabelTexts.length < 2)
			throw new IllegalArgumentException("set progressScaleSize can not progressSize < 2.");
		
		// The caller's array itself is kept, so later changes to it affect the texts shown.
		this.progressLabelTexts = progressLabelTexts;
		
		init();
	}
	
	
	/**
	 * initUI must run first, because it creates progressBar and progressLabel, which the next
	 * lines use.
	 */
	private void init(){
		initUI();
		
		// The maximum is length - 1, which gives one step for each text after the first.
		progressBar.setMaximum(progressLabelTexts.length-1);
		//显示第一个进度描述文本
		setProgressLabel(progressLabelTexts[0]);
		
		initUI_Event();
	}
	
	private void initUI() {
		 // Decoration can only be changed before the frame becomes displayable, so this must come
		 // before the pack() in updateInitUI.
		 setUndecorated(true);
		 
		 updateInitUI();
	}
	
	private void updateInitUI(){
		 int WIDTH = 400;
		  int HEIGHT= 200;
		  
		 // pack() later replaces this size with the preferred size; WIDTH and HEIGHT still decide
		 // below whether padding is needed.
		 setSize(WIDTH, HEIGHT);
		 
		 
         getAccessibleContext().setAccessibleDescription("SplashFrame");

         URL url=null;
		try {
			// If a home entry exists, the image comes from it plus splashPath; otherwise it is
			// loaded from image/splash.png on the classpath.
			if(CommonContext.argMap!=null
					&& CommonContext.argMap.get("home")!=null){
				//由项目定义路径
				url = new URL(CommonContext.argMap.get("home")+splashPath);
			}else{
				//从classpath加载默认图片
				url = getClass().getClassLoader().getResource("image/splash.png");
			}
			
		} catch (MalformedURLException e) {
			// A malformed URL leaves url null, so an empty icon is used instead.
			e.printStackTrace();
		}
		ImageIcon pellevelCompanyImage = url != null ? new ImageIcon(url) : new ImageIcon();
		int iconWidth = pellevelCompanyImage.getIconWidth();
		int iconHeight = pellevelCompanyImage.getIconHeight();
		System.out.println("image : w=" + iconWidth + " h=" + iconHeight);

		// Put the image in a label
		JLabel ImageLabel = new JLabel(pellevelCompanyImage);
		
		
		//进度条 label
		JPanel progressPanel=new JPanel();
		 //边框大小不规则图片边界
         if(iconWidth<WIDTH || iconHeight<HEIGHT){
        	 // When the image is narrower than 400 or shorter than 200, or missing, fixed insets
        	 // (top 40, left 30, bottom 20, right 30) pad the panel.
        	 progressPanel=new JPanel(){
        		 private static final long serialVersionUID = -6187866890508553284L;
                 
                 public Insets getInsets(){
                 	//上左下右边框
                	 return new Insets(40,30,20,30);
                 }
        	 };
         }
         
         // The panel stacks the image, the label and the bar vertically in that order.
         progressPanel.setLayout(new BoxLayout(progressPanel,
                 BoxLayout.Y_AXIS));
         this.getContentPane().add(progressPanel,BorderLayout.CENTER);
         
         //image         
         ImageLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
         progressPanel.add(ImageLabel);
         
         //提示
         Dimension labelSize=new Dimension(400,20);
         // This placeholder is replaced at once by init() with the first progress text.
         progressLabel=new JLabel("Loading, please wait...");
         progressLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
         // Fixing the label at 400x20 keeps text changes from resizing the layout.
         progressLabel.setMaximumSize(labelSize);
         progressLabel.setPreferredSize(labelSize);
         progressPanel.add(progressLabel);

    
         //进度条
		 progressBar = new JProgressBar();
		 progressBar.setStringPainted(true); //设置进度条显示百分比
		 progressLabel.setLabelFor(progressBar);
		 progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
		 // Only the minimum is set here; the maximum is set by the caller (init or setSplashPath).
		 progressBar.setMinimum(0);
		 progressBar.setValue(0);
		 progressBar.getAccessibleContext().setAccessibleName("SplashFrame loading progress");
		 progressPanel.add(progressBar);
		 
		 pack();
		 // Passing null centers the window on the screen.
		 setLocationRelativeTo(null);
	 }
	 
	public void setSplashPath(String path){
		 splashPath = path;
		 
		 // The value and text must be saved first, because updateInitUI creates a new bar and
		 // label. The new bar starts at its default maximum, so the maximum is restored before the
		 // value.
		 int progress = progressBar.getValue();
		 String labelText = progressLabel.getText();
		 this.getContentPane().removeAll();
		 this.updateInitUI();
		 progressBar.setMaximum(progressLabelTexts.length-1);
		 progressBar.setValue(progress);
		 progressLabel.setText(labelText);
	 }
	 
	 /**
	  * 初始化事件
	  */
	 private void initUI_Event(){
		 // The drag listeners go on the frame itself, so the undecorated window can be moved with
		 // the mouse; closing it exits the JVM.
		 new SupportDrag(this);
		 
		 //关闭窗口 Window Event
		 this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	 }
	 
	 /**
	  * 设置进度描述文本, new Thread
	  * @param labelText
	  */
	 public void setProgressLabel(String labelText){
		 progressLabel.setText(labelText);
	 }
	 
	 /**
	  * 设置进度值, new Thread
	  * @param progress  进度值,如设置设置100以内的值
	  */
	 public void setProgress(int progress){
		 progressBar.setValue(progress);
	 }
	 
	 /**
	  * 更新一个进度并同行更新进度描述文本，作为线程默认处理
	  * 更新过程进度和进度描述文本使用同一值（数组）
	  * 
	  */
	 public void updateProgress(){
		 // The text index is the bar value plus one. Call this at most length - 1 times: once the
		 // bar is at its maximum, the next index equals the array length and throws.
		 int currentProgress = progressBar.getValue() + 1;
		 
		 this.updateProgressLabel(progressLabelTexts[currentProgress]);
	 }
	 
	 public void updateProgressLabel(String stateDesc){
		 // The bar advances one step before the text changes; for example, a value of 1 becomes 2.
		 this.setProgress(progressBar.getValue() + 1);
		 this.setProgressLabel(stateDesc);
	 }
}
