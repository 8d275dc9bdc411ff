/*
 * Paints a JLabel's text as separate lines split at CR LF, CR or LF, with the icon at the top-left
 * inset and every line starting at one x beside it. getPreferredSize measures that same layout.
 * The width is the widest line plus icon width and gap. The height is the taller of the line stack
 * and the icon. Insets are added to both.
 */
package com.renlalio.metrica.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Shows the label's icon and, beside it, each line of its text.
 */
public class ADCMultiLineLabelUI extends BasicLabelUI {

    public void paint(Graphics g, JComponent c) {
	JLabel label = (JLabel)c;
	Insets insets = label.getInsets();
	FontMetrics fm = label.getFontMetrics(label.getFont());
	int x = insets.left;
	// A disabled label paints its disabled icon, while the preferred size always measures getIcon.
	Icon icon = label.isEnabled()? label.getIcon() : label.getDisabledIcon();
	if (icon!=null) {
	    icon.paintIcon(c, g, x, insets.top);
	    x += icon.getIconWidth() + label.getIconTextGap();
	}
	g.setColor(label.getForeground());
	String[] lines = getLines(label);
	for (int i=0; i<lines.length; i++) {
	    // The baseline of line i is i line heights below the top inset plus the ascent. With
	    // height 16 and ascent 12, the second line (i=1) draws at top+28.
	    g.drawString(lines[i], x, insets.top + i*fm.getHeight() + fm.getAscent());
	}
    }

    public Dimension getPreferredSize(JComponent c) {
	JLabel label = (JLabel)c;
	Insets insets = label.getInsets();
	FontMetrics fm = label.getFontMetrics(label.getFont());
	String[] lines = getLines(label);
	int width = 0;
	for (int i=0; i<lines.length; i++) {
	    width = Math.max(width, fm.stringWidth(lines[i]));
	}
	int height = lines.length*fm.getHeight();
	Icon icon = label.getIcon();
	if (icon!=null) {
	    width += icon.getIconWidth() + label.getIconTextGap();
	    height = Math.max(height, icon.getIconHeight());
	}
	return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    private String[] getLines(JLabel label) {
	String text = label.getText();
	// Null text gives no lines, so nothing is drawn and the size comes from icon and insets only.
	return text==null? new String[0] : text.split("\r\n|\r|\n");
    }
}
