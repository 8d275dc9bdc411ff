package com.renlalio.metrica.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The main frame's one-line status bar; callers set its text.
 */
public class ADCStatusBar extends JLabel {

    public ADCStatusBar() {
	// A blank keeps the bar one line high while it has no text.
	super(" ");
	setBorder(BorderFactory.createLoweredBevelBorder());
    }
}
