/*
 * Transparent label for status bar entries. Each constructor funnels into the text-and-icon one,
 * which sets leading alignment and then applies the shared styling in init.
 */
package com.lanvorio.graphcommon.statusbar;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FreeStatusLabel extends JLabel {
	public FreeStatusLabel() {
		this( null, null );
	}

	public FreeStatusLabel( String text ) {
		this( text, null );
	}

	public FreeStatusLabel( Icon icon ) {
		this( null, icon );
	}

	public FreeStatusLabel( String text, Icon icon ) {
		super( text, icon, SwingConstants.LEADING );
		init();
	}

	/**
	 * Adds 5px of padding on the left and right and a 5px gap between icon and text, and centers
	 * both vertically.
	 */
	protected void init() {
		setOpaque( false );
		setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 5 ) );
		setVerticalAlignment( SwingConstants.CENTER );
		setVerticalTextPosition( SwingConstants.CENTER );
		setIconTextGap( 5 );
	}

}
