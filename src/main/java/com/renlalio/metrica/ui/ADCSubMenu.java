package com.renlalio.metrica.ui;

import java.awt.event.ActionEvent;

/**
 * Marks a sub menu in the flat list of actions. It is no ADCMenu, so it never starts a menu.
 */
public class ADCSubMenu extends ADCAction {

    public ADCSubMenu(String name, Character mnemonic) {
	putValue(NAME, name);
	putValue("mnemonic", mnemonic);
    }

    public void actionPerformed(ActionEvent e) {}
}
