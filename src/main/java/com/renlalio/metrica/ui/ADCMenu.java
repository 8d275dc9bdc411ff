package com.renlalio.metrica.ui;

import java.awt.event.ActionEvent;

/**
 * Starts a menu in the flat list of actions given to ADCMenuBar.addActions.
 */
public class ADCMenu extends ADCAction {

    public ADCMenu(String name, Character mnemonic) {
	putValue(NAME, name);
	putValue("mnemonic", mnemonic);
    }

    public void actionPerformed(ActionEvent e) {}
}
