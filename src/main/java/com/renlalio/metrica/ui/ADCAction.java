package com.renlalio.metrica.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * An action that menus and buttons are built from. It also listens to the mouse on the items made
 * for it; by default it does nothing there.
 */
public abstract class ADCAction extends AbstractAction implements MouseListener {

    /**
     * What a menu item shows for the action, read from the action's current values.
     */
    public static class Data {
	public String name;
	public Icon icon;
	public Character mnemonic;
    }

    public Data getData() {
	Data data = new Data();
	data.name = (String)getValue(NAME);
	data.icon = (Icon)getValue(SMALL_ICON);
	// The mnemonic is a Character under the key "mnemonic", the property menu items follow.
	data.mnemonic = (Character)getValue("mnemonic");
	return data;
    }

    /**
     * A help action puts its menu last on the menu bar.
     */
    public boolean isHelpAction() { return false; }

    public void mouseClicked(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}
}
