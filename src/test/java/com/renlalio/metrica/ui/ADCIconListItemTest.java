/*
 * Checks an icon list item whose name is longer than its text length. It shows the name cut to 13
 * characters plus "..." and is sized exactly like an item built with that cut text. Its tooltip
 * holds the full name. Raising the text length to the whole name drops the tooltip and widens the
 * item.
 */
package com.renlalio.metrica.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.UIManager;

import org.junit.Test;

public class ADCIconListItemTest {

    @Test
    public void cutsLongTextToFitAndShowsItWholeInTheTooltip() {
	Icon icon = UIManager.getIcon("FileView.directoryIcon");
	// Both items get the same fixed font, so their sizes can be compared exactly.
	Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
	String name = "Measurements of the last year";
	ADCIconListItem item = new ADCIconListItem(name, icon, null);
	ADCIconListItem cut = new ADCIconListItem(name.substring(0, 13) + "...", icon, null);
	item.setFont(font);
	cut.setFont(font);

	assertEquals(name, item.getToolTipText());
	assertNull(cut.getToolTipText());
	assertEquals(cut.getPreferredSize(), item.getPreferredSize());
	Dimension size = item.getPreferredSize();
	// The icon and the text are stacked, so the height covers at least the icon plus one text
	// line.
	assertTrue(size.height >= icon.getIconHeight() + item.getFontMetrics(font).getHeight());

	item.setTextLength(name.length());
	assertNull(item.getToolTipText());
	assertTrue(item.getPreferredSize().width > size.width);
    }
}
