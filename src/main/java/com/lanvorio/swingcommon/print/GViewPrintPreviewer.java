/*
 * Shows a modal dialog that previews the active viewer's network and prints it on request. The
 * constructor clears the viewer's selection, lays out a PreviewCanvas above a right-aligned print
 * button, fixes the dialog at half the screen size, centers it and shows it. The print button
 * opens the page dialog seeded from getPageFormat; unless the user cancels, a one-page Book
 * wrapping a GViewPrinter is printed with the chosen format. The canvas repaints the network into
 * an offscreen image on every paint.
 */
package com.lanvorio.swingcommon.print;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.SwingUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractGraphWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * <p> GViewer的打印预览类</p>
 *
 */
public class GViewPrintPreviewer extends JDialog {
    //页面背景色
    private static final Color BACKGROUND_COLOR = new Color(141, 141, 143);
    //打印按钮
    private JButton printButton = null;
    //打印画布
    private PreviewCanvas canvas = null;

    //页面格式
    private PageFormat pageFormat;

    /**
     * 创建打印预览窗口
     * 
     * @param window 预览的窗口
     */
    public GViewPrintPreviewer(AbstractGraphWindow window) {
        // The graph window owns the modal dialog; the viewer previewed and printed is whichever
        // one is active at this point.
        super(window, true);
        GViewer viewer = window.getActiveViewer();
        init(viewer);
    }

    /**
     * 初始化打印
     * 
     * @param gViewer 预览的网络
     */
    private void init(final GViewer gViewer) {
        setTitle(Core18NTranslator.getString("menu.printer.button"));

        // 清除GViewer中的选中
        gViewer.clearSelections();
        //打印按钮
        this.printButton = new JButton(Core18NTranslator.getString("menu.printer.button"));

        // Dialog and canvas both use half the screen, e.g. a 1920x1080 screen gives 960x540.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int width = dim.width / 2;
        int height = dim.height / 2;

        //打印画布
        canvas = new PreviewCanvas(gViewer, width, height);
        JPanel buttonPanel = new JPanel();
        FlowLayout flow = new FlowLayout();
        flow.setAlignment(FlowLayout.RIGHT);
        flow.setHgap(10);
        flow.setVgap(5);
        buttonPanel.setLayout(flow);
        buttonPanel.add(this.printButton);
        getContentPane().add(canvas, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        //打印事件
        this.printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runPrintJob(gViewer);
            }
        });

        //设置
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The dialog cannot be resized; the canvas gets the area left above the button panel.
        setResizable(false);
        Dimension size = new Dimension(width, height);
        setMaximumSize(size);
        setPreferredSize(size);
        setMinimumSize(size);

        //设置位置
        SwingUtils.centerWindow(this);

        // Because the dialog is modal, this call blocks until the dialog is hidden or closed, so
        // the constructor returns only then.
        setVisible(true);
    }

    /**
     * 运行打印作业
     * 
     * @param gView 需要预览的网络
     */
    private void runPrintJob(GViewer gView) {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        // 获取打印的初始格式
        PageFormat defaultFormat = getPageFormat();
        // pageDialog returns the very object passed in when the user cancels, so the identity
        // test, not equals, detects cancel.
        PageFormat newFormat = printerJob.pageDialog(defaultFormat);
        if (newFormat == defaultFormat) {
            return;
        }

        Book book = new Book();
        // The Book holds one page laid out with the chosen format, so the job asks the printer for
        // page 0 only.
        book.append(new GViewPrinter(gView), newFormat);
        printerJob.setPageable(book);
        // Hiding the modal dialog before printing releases the blocked setVisible call in the
        // constructor; print then runs on the event thread.
        setVisible(false);
        try {
            printerJob.print();
        } catch (PrinterException e) {
            // Print failures are shown in an error box owned by the graph window, using the
            // dialog's title.
            JOptionPane.showMessageDialog(getOwner(), e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 获取打印的页面格式
     * 
     * @return PageFormat
     */
    public PageFormat getPageFormat() {
        // Built once per dialog and cached; the format chosen in the page dialog is not stored
        // back, so each print starts from this default.
        if (this.pageFormat == null) {
            PrinterJob printerJob = PrinterJob.getPrinterJob();
            this.pageFormat = printerJob.defaultPage();
            //页边距设为30
            Paper paper = this.pageFormat.getPaper();
            double ix = paper.getImageableX();
            double iy = paper.getImageableY();
            // Moves the imageable area's top-left to (30, 30) and widens it by the margin removed
            // on each side. With equal default margins, x 72 and width 468 give 468 + (72 - 30) *
            // 2 = 552, so on a 612-point page the right margin also becomes 30.
            paper.setImageableArea(30, 30,
                    paper.getImageableWidth() + (ix - 30) * 2, paper
                            .getImageableHeight()
                            + (iy - 30) * 2);
            this.pageFormat.setPaper(paper);
            // Landscape makes GViewPrinter scale width and height independently to fill the page.
            this.pageFormat.setOrientation(PageFormat.LANDSCAPE);
        }
        return this.pageFormat;
    }

    /**
     * 预览的页面
     *                 
     */
    class PreviewCanvas extends JComponent {
        //预览的网络
        private GViewer gViewer;
        //图片
        private Image image = null;

        //页面宽度
        private int pawidth = 400;

        //页面高度
        private int paheight = 300;

        /**
         * 创建预览的页面
         * 
         * @param gViewer 预览的网络
         * @param pawidth 页面宽度
         * @param paheight 页面高度
         */
        public PreviewCanvas(GViewer gViewer, int pawidth, int paheight) {
            this.gViewer = gViewer;
            this.pawidth = pawidth;
            this.paheight = paheight;
        }

        /**
         * 创建显示的图片
         */
        private void createDrawImage() {
            // The whole image is refilled with the background on every paint, then the network is
            // painted over it.
            Graphics2D g2 = (Graphics2D) image.getGraphics();
            g2.setColor(BACKGROUND_COLOR);
            g2.fill(new Rectangle2D.Double(0, 0, pawidth, paheight));

            //计算缩放比例
            int width = getWidth();
            int height = getHeight();
            Dimension size = this.gViewer.getLogicSize();
            double rx = (double) width / size.width;
            double ry = (double) height / size.height;
            this.gViewer.paintNetworkContent(g2, rx, ry, true, null);
            g2.dispose();
        }

        // 绘制预览图片
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Created on the first paint, when the component is displayable and createImage can
            // return an image, then reused.
            if (image == null) {
                image = createImage(pawidth, paheight);
            }
            createDrawImage();
            ((Graphics2D) g).drawImage(image, 0, 0, this);
        }
    }
}
