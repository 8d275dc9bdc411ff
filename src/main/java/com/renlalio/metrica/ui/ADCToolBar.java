package com.renlalio.metrica.ui;

import javax.swing.JToolBar;

/**
 * The main frame's tool bar; actions go on it with add(Action).
 */
public class ADCToolBar extends JToolBar {
}
