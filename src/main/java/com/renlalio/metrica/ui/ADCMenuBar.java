/*
 * Builds and removes menus from flat action arrays. Each ADCMenu entry names a menu, found by its
 * text or newly created, and the plain actions after it become that menu's items; ADCSubMenu
 * entries are skipped. Each item follows its action's name, mnemonic, enabled state and small icon
 * through a property listener. A menu whose first added item is a help action becomes the help
 * menu and is placed last on the bar. Removal drops any menu left empty. paint draws an etched
 * line along the bottom edge.
 */
package com.renlalio.metrica.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

public class ADCMenuBar extends JMenuBar  {

    JMenu helpmenu = null;

    /**
     * For example, [menu "File", Open, Save, menu "Help", About as a help action] puts File on the
     * bar when Open is added, then keeps Help aside and appends it after the loop. A new menu
     * joins the bar only when its first item is added, so a menu header with no items never
     * appears.
     */
    public void addActions(ADCAction[] actions) { 
	if (actions==null) return;

	JMenu menu = null;
	JMenuItem menuitem;
	boolean menuAdded = true;
	
	for (int i=0; i<actions.length; i++) {
	    if (actions[i] instanceof ADCMenu) {
		// Menus are found by text, so actions from separate arrays merge into the same menu.
		menu = getMenu(actions[i].getData().name);
		if (menu==null) {
		    menu = new JMenu(actions[i].getData().name);
		    if (actions[i].getData().mnemonic!=null) {
			menu.setMnemonic(actions[i].getData().mnemonic.charValue());
		    }
		    menuAdded = false;
		} else
		    menuAdded = true;
	    } else if (menu!=null) {
		if (!(actions[i] instanceof ADCSubMenu)) {
		    ADCAction.Data data = actions[i].getData();
		    menuitem = new JMenuItem(data.name, data.icon);
			
		    if (data.mnemonic!=null) 
			menuitem.setMnemonic(data.mnemonic.charValue());
			
		    menuitem.setHorizontalTextPosition(SwingConstants.RIGHT);
		    menuitem.setEnabled(actions[i].isEnabled());
		    menuitem.addActionListener(actions[i]);
		    // The action also listens to the item's mouse events.
		    menuitem.addMouseListener(actions[i]);
		    actions[i].addPropertyChangeListener(new ActionChangedListener(menuitem));
		    menu.add(menuitem);
			
		    if (!menuAdded) {
			if (actions[i].isHelpAction()) {
			    helpmenu = menu;
			} else {
			    add(menu);
			}
			menuAdded = true;
		    }
		}
	    }
	}

	// The help menu is taken out and re-added at the end so it stays last on the bar. It stays on
	// the bar until then, so the loop above finds it by name and appends to it.
	if (helpmenu!=null) {
	    remove(helpmenu);
	    add(helpmenu);
	}
    }
    
    /**
     * Items are matched by their action's name. A menu left empty is taken off the bar, and if it
     * was the help menu, helpmenu is cleared so the next addActions does not re-add it.
     */
    public void removeActions(ADCAction[] actions) {	
	if (actions==null)
	    return;
	
	JMenu menu = null;
	JMenuItem menuitem;
	for (int i=0; i<actions.length; i++) {
	    if (actions[i] instanceof ADCMenu) {
		menu = getMenu(actions[i].getData().name);
	    } else if (menu!=null) {
		if (!(actions[i] instanceof ADCSubMenu)) {
		    menuitem = getMenuItem(menu, actions[i].getData().name);
		    if (menuitem!=null) {
			menu.remove(menuitem);
			if (menu.getItemCount()==0) {
			    if (menu==helpmenu)
				helpmenu=null;
			    remove(menu);
			    repaint();
			}
		    }
		}
	    }
	}
    }

    /**
     * Returns the first menu whose text equals name exactly, or null.
     */
    public JMenu getMenu(String name) {
	JMenu menu = null;
	for (int i=0, n=getMenuCount(); i<n; i++)
	    if (getMenu(i).getText().equals(name)) {
		menu = getMenu(i);
		break;
	    }
	return menu;
    }

    /**
     * Returns the first item in the menu whose text equals name exactly, or null.
     */
    public JMenuItem getMenuItem(JMenu menu, String name) {
	JMenuItem menuItem = null;
	for (int i=0, n=menu.getItemCount(); i<n; i++)
	    if (menu.getItem(i).getText().equals(name)) {
		menuItem = menu.getItem(i);
		break;
	    }
	return menuItem;
    }

    public void paint(Graphics g) {
	super.paint(g);
	Color c = getBackground();
	Dimension d = getSize();
	// A darker line on the second-to-last row and a brighter one on the last row give an etched
	// bottom edge.
	g.setColor(c.darker());
	g.drawLine(0, d.height - 2, d.width, d.height - 2);
	g.setColor(c.brighter());
	g.drawLine(0, d.height - 1, d.width, d.height - 1);
    }
    
    private class ActionChangedListener implements PropertyChangeListener
    {
	JMenuItem item;
	ActionChangedListener(JMenuItem menuitem)
	{
	    item = menuitem;
	}
	
	public void propertyChange(PropertyChangeEvent e)
	{
	    // Handles four property names; any other only repaints. A null mnemonic passes -1 to clear
	    // it.
	    String propertyName = e.getPropertyName();
	    if(propertyName.equals(Action.NAME))
		item.setText((String)e.getNewValue());
	    else if(propertyName.equals("mnemonic"))
	    {
		Character ch = (Character)e.getNewValue();
		if(ch != null)
		    item.setMnemonic(ch.charValue());
		else
		    item.setMnemonic(-1);
	    } else if(propertyName.equals("enabled"))
		item.setEnabled((Boolean)e.getNewValue());
	    else
		if(propertyName.equals(Action.SMALL_ICON))
		{
		    item.setIcon((Icon)e.getNewValue());
		    item.invalidate();
		}
	    item.repaint();
	}
    }
}
