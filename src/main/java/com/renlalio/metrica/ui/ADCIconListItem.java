/*
 * Paints an icon with a caption centred beneath it, as one item of an icon list, and fills the
 * caption's background when the item is selected. Captions longer than visibleTextLength are cut
 * to fit with "...", and the full text then becomes the tooltip; parseText redoes this whenever
 * the text or the limit changes. paint and getPreferredSize both call
 * SwingUtilities.layoutCompoundLabel with the same alignment and a 5 px gap, so the painted layout
 * matches the measured size.
 */
package com.renlalio.metrica.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ADCIconListItem extends JComponent
{

/**
 * userData is kept as the "userData" client property, for callers to read back.
 */
public ADCIconListItem(String name, Icon icon, Object userData)
{
    setText(name);
    setIcon(icon);
    putClientProperty("userData", userData);
}

/**
 * An empty item paints nothing, and its preferred size is just the insets until a text or icon is
 * set.
 */
public ADCIconListItem()
{
}

public String getText()
{
    return text;
}

public void setText(String text)
{
    this.text = text;
    parseText(text);
    invalidate();
}

public Icon getIcon()
{
    return icon;
}

public void setIcon(Icon icon)
{
    this.icon = icon;
    invalidate();
}

public int getTextLength()
{
    return visibleTextLength;
}

/**
 * Recuts the current text to the new limit.
 */
public void setTextLength(int length)
{
    visibleTextLength = length;
    parseText(text);
    invalidate();
}

/**
 * A fixed 2 px margin on every side.
 */
public Insets getInsets()
{
    return new Insets(2, 2, 2, 2);
}

public Color getSelectionForeground()
{
    return selectionForeground;
}

public void setSelectionForeground(Color selectionForeground)
{
    this.selectionForeground = selectionForeground;
}

public Color getSelectionBackground()
{
    return selectionBackground;
}

public void setSelectionBackground(Color selectionBackground)
{
    this.selectionBackground = selectionBackground;
}

public boolean isSelected()
{
    return isSelected;
}

/**
 * A setter despite its name; it does not repaint.
 */
public void isSelected(boolean isSelected)
{
    this.isSelected = isSelected;
}

public void paint(Graphics g)
{
    if(icon == null && text == null)
        return;
    // Measures with the Graphics font, while getPreferredSize measures with getFont().
    FontMetrics fm = g.getFontMetrics();
    Rectangle iconR = new Rectangle();
    Rectangle textR = new Rectangle();
    Rectangle viewR = new Rectangle(getSize());
    Insets viewInsets = getInsets();
    viewR.x = viewInsets.left;
    viewR.y = viewInsets.top;
    viewR.width -= viewInsets.left + viewInsets.right;
    viewR.height -= viewInsets.top + viewInsets.bottom;
    // The text goes below the icon, both centered horizontally and aligned to the bottom, with a
    // 5 px gap.
    SwingUtilities.layoutCompoundLabel(fm, visibleText, icon, SwingConstants.BOTTOM, SwingConstants.CENTER,
            SwingConstants.BOTTOM, SwingConstants.CENTER, viewR, iconR, textR, 5);
    if(icon != null)
        icon.paintIcon(this, g, iconR.x, iconR.y);
    if(text != null)
    {
        int textX = textR.x;
        int textY = textR.y + fm.getAscent();
        if(isSelected)
        {
            // Only the text rectangle is filled; the icon is drawn without highlight.
            g.setColor(getSelectionBackground());
            g.fillRect(textR.x, textR.y, textR.width, textR.height);
            g.setColor(getSelectionForeground());
        } else
        {
            g.setColor(getForeground());
        }
        g.drawString(visibleText, textX, textY);
    }
}

/**
 * Three cases: with neither icon nor usable text, only the insets; with text and a font, the union
 * of the laid-out icon and text rectangles plus insets; otherwise, the icon's size plus insets.
 * For example, a 32 px icon over 15 px-high text gives a height of 32+5+15+4 = 56.
 */
public Dimension getPreferredSize()
{
    Insets insets = getInsets();
    Font font = getFont();
    int dx = insets.left + insets.right;
    int dy = insets.top + insets.bottom;
    if(icon == null && (text == null || font == null))
        return new Dimension(dx, dy);
    if(text != null && (icon == null || font != null))
    {
        FontMetrics fm = getFontMetrics(font);
        Rectangle iconR = new Rectangle();
        Rectangle textR = new Rectangle();
        // Short.MAX_VALUE acts as an unbounded area, so the size is that of the laid-out icon and
        // text alone.
        Rectangle viewR = new Rectangle(dx, dy, Short.MAX_VALUE, Short.MAX_VALUE);
        SwingUtilities.layoutCompoundLabel(fm, visibleText, icon, SwingConstants.BOTTOM, SwingConstants.CENTER,
                SwingConstants.BOTTOM, SwingConstants.CENTER, viewR, iconR, textR, 5);
        Dimension rv = iconR.union(textR).getSize();
        rv.width += dx;
        rv.height += dy;
        return rv;
    } else
    {
        return new Dimension(icon.getIconWidth() + dx, icon.getIconHeight() + dy);
    }
}

/**
 * With the default limit of 16, a 20-character name becomes its first 13 characters plus "...". A
 * limit under 3 leaves only "...". Null text makes visibleText null and clears the tooltip.
 */
private void parseText(String str)
{
    // Long text is cut so that it plus "..." fits into visibleTextLength
    if(str != null && str.length() > visibleTextLength)
    {
        visibleText = str.substring(0, Math.max(0, visibleTextLength - 3)) + "...";
        setToolTipText(str);
    } else
    {
        visibleText = str;
        setToolTipText(null);
    }
}

/**
 * Reports showing whether or not any parent window is showing.
 */
public boolean isShowing()
{
    return true;
}

private Icon icon;
private String text;
private String visibleText;
private int visibleTextLength = 16;
private Color selectionForeground;
private Color selectionBackground;
private boolean isSelected;
}
