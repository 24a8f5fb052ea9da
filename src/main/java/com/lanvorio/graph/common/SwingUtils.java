/*
 * Swing window-geometry helpers: they measure a scroll pane's viewport with its scroll bars
 * included, find a component's center, center it within the usable screen area, and size a frame
 * before maximizing it. All sizes come from AWT screen, inset and component queries at call time.
 */
package com.lanvorio.graph.common;

import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.common.object.Point;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class SwingUtils {
    public final static Rectangle getScrollPaneViewportSize(JScrollPane scrollPane){
    	// Adds back the width or height of each visible scroll bar, giving the area the viewport
    	// would have without them.
    	Rectangle rect = scrollPane.getViewportBorderBounds();
    	// 加上可见滚动条所占的宽度和高度
    	JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
    	if (verticalScrollBar.isVisible()){
    		rect.width += verticalScrollBar.getWidth();
    	}
    	JScrollBar horizontalScrollBar = scrollPane.getHorizontalScrollBar();
    	if (horizontalScrollBar.isVisible()){
    		rect.height += horizontalScrollBar.getHeight();
    	}
    	
    	return rect;
    }
    
    /**
     * 返回窗口中间的点
     * @param component
     * @return
     */
    public static final Point getWindowCenter(final Component component)
    {
        Dimension dimension = component.getSize();
        // The center is in the component's own coordinates, rounded down by integer division.
        return new Point(dimension.width / 2, dimension.height / 2);
    }

    /**
     * 将组件居中显示在屏幕上
     * @param component
     */
    public static final void centerWindow(final Component component)
    {
        if (component == null)
        {
            return;
        }
        // Retrieve the screen size and window size
        Dimension screenDimension = component.getToolkit().getScreenSize();
        Dimension window = component.getSize();
        Insets screenInsets;
        GraphicsConfiguration gc = component.getGraphicsConfiguration();
        if (gc != null)
        {
            screenInsets = component.getToolkit().getScreenInsets(gc);
        }
        else
        {
            // Without a graphics configuration the screen insets cannot be queried, so
            // GUIManager.DefaultWindowInsets is used.
            screenInsets = GUIManager.DefaultWindowInsets;
        }

        int height = screenDimension.height - screenInsets.top - screenInsets.bottom;
        int width = screenDimension.width - screenInsets.left - screenInsets.right;

        // 计算窗口的起始坐标
        int x = (width - window.width) / 2 + screenInsets.left;
        int y = (height - window.height) / 2 + screenInsets.top;

        component.setLocation(x, y);
    }
    
    public static void fullScreen(JFrame frame){
    	Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
        Dimension screenSize = kit.getScreenSize(); // 获取屏幕的尺寸
        // Multiplying before dividing keeps integer precision: a 1920-pixel width becomes 1280.
        // The location below is then 1280 / 6 = 213, a ninth of the screen.
        screenSize.width = screenSize.width *  2/3;
        screenSize.height = screenSize.height * 2/3;
        
        frame.setMinimumSize(screenSize);
        frame.setLocation(screenSize.width * 1 / 6, screenSize.height * 1 / 6);
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
    }
}
