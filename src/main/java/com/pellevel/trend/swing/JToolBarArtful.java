/*
 * Declares a JToolBar subclass that adds only a serialVersionUID, so it behaves as a plain
 * JToolBar.
 */
package com.pellevel.trend.swing;

import javax.swing.JToolBar;

/**
 * 自定义工具条
 * 
 */
public class JToolBarArtful extends JToolBar
{
	private static final long serialVersionUID = 1L;
}
