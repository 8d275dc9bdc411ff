/*
 * Tests how ADCMenuBar turns flat action lists into menus. Each ADCMenu starts or reopens a menu
 * by name, the plain actions after it become its items, and the help menu stays last across calls.
 * Items must follow later changes to their action's name, mnemonic, icon and enabled state.
 * Removing actions drops their items and any menu left empty.
 */
package com.renlalio.metrica.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import org.junit.Test;

public class ADCMenuBarTest {

    /**
     * A test action that counts its runs and can be flagged as the help action.
     */
    static class Item extends ADCAction {
	int runs;
	boolean help;

	Item(String name) { putValue(NAME, name); }

	public boolean isHelpAction() { return help; }

	public void actionPerformed(ActionEvent e) { runs++; }
    }

    static List<String> menuNames(ADCMenuBar bar) {
	List<String> names = new ArrayList<String>();
	for (int i=0; i<bar.getMenuCount(); i++) {
	    names.add(bar.getMenu(i).getText());
	}
	return names;
    }

    @Test
    public void buildsMenusFromActionsAndFollowsThem() {
	ADCMenuBar bar = new ADCMenuBar();
	Item open = new Item("Open");
	Item about = new Item("About");
	about.help = true;
	// "Stray" comes before any ADCMenu and lands in no menu. "Empty" has no items and is not
	// shown. "Recent" is an ADCSubMenu and adds no item, so File gets only Open and Save here.
	bar.addActions(new ADCAction[] {
	    new Item("Stray"),
	    new ADCMenu("Help", 'H'), about,
	    new ADCMenu("File", 'F'), open, new ADCSubMenu("Recent", 'R'), new Item("Save"),
	    new ADCMenu("Empty", null),
	});
	// Help and File reopen by name and append to their menus: Index is Help's second item and Quit
	// is File's third. Edit goes before Help because the help menu is kept last.
	bar.addActions(new ADCAction[] {
	    new ADCMenu("Help", null), new Item("Index"),
	    new ADCMenu("Edit", 'E'), new Item("Copy"),
	    new ADCMenu("File", null), new Item("Quit"),
	});

	assertEquals(Arrays.asList("File", "Edit", "Help"), menuNames(bar));
	assertEquals(2, bar.getMenu("Help").getItemCount());
	JMenu file = bar.getMenu("File");
	// File keeps the mnemonic from its first ADCMenu, since the later null does not clear it.
	assertEquals('F', file.getMnemonic());
	assertEquals(Arrays.asList("Open", "Save", "Quit"),
		     Arrays.asList(file.getItem(0).getText(), file.getItem(1).getText(), file.getItem(2).getText()));
	assertEquals(3, file.getItemCount());

	JMenuItem item = file.getItem(0);
	item.doClick();
	assertEquals(1, open.runs);

	Icon icon = UIManager.getIcon("FileView.fileIcon");
	// The action is changed after the item was built, and the item must show each change.
	open.putValue(Action.NAME, "Open...");
	open.putValue("mnemonic", 'O');
	open.putValue(Action.SMALL_ICON, icon);
	open.setEnabled(false);
	assertEquals("Open...", item.getText());
	assertEquals('O', item.getMnemonic());
	assertSame(icon, item.getIcon());
	assertFalse(item.isEnabled());
    }

    @Test
    public void removesItemsAndTheMenusTheyEmpty() {
	ADCMenuBar bar = new ADCMenuBar();
	ADCAction[] file = { new ADCMenu("File", null), new Item("Open"), new Item("Save") };
	Item about = new Item("About");
	about.help = true;
	ADCAction[] help = { new ADCMenu("Help", null), about };
	bar.addActions(file);
	bar.addActions(help);

	// Removing the File entry and Open leaves Save, so the menu itself stays.
	bar.removeActions(new ADCAction[] { file[0], file[1] });
	assertEquals(1, bar.getMenu("File").getItemCount());
	// Removing Save as well empties File, which is dropped.
	bar.removeActions(file);
	assertEquals(Arrays.asList("Help"), menuNames(bar));

	// An emptied help menu is let go, so it does not come back with the next menu.
	bar.removeActions(help);
	bar.addActions(file);
	// Only File comes back; the emptied Help menu does not return.
	assertEquals(Arrays.asList("File"), menuNames(bar));
    }
}
