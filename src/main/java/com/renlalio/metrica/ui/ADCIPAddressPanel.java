/*
 * Edits a dotted-quad address as four three-column text fields separated by "." labels in one row
 * inside a lowered bevel. Each field's IPDocument accepts only digits, up to three per field.
 * Focus moves to the next field after a "." or a third digit, and back to the previous field on a
 * delete at the start. Each insert or removal that gets through fires an "AddressChanged" property
 * change carrying the joined address before and after. setAddress and getAddress convert between
 * the fields and an "a.b.c.d" string.
 */
package com.renlalio.metrica.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ADCIPAddressPanel extends JPanel {

    public ADCIPAddressPanel() {
        init();
    }

    public void setAddress(String address) {
	
	if (address==null || address.trim().length()==0) {
	    for (int i=0; i<4; i++) {
		ipfield[i].setText("");
	    }
	} else {
	    int s = 0;
	    int e = 0;
	    for (int i=0; i<3; i++) {
		e = address.indexOf(".", s);
		ipfield[i].setText(address.substring(s, e));
		s = e+1;
	    }
	    ipfield[3].setText(address.substring(s, address.length()));
	}
    }

    /**
     * Dots are always added, even between empty fields, so the result can look like "192.168..".
     */
    public String getAddress() {
	String str = "";
	for (int i=0; i<4; i++) {
	    if (i!=0) {
		str += ".";
	    }
	    str += ipfield[i].getText();
	}
	return str;
    }

    protected void fireAddressChanged(String oldAddress, String newAddress) {
	firePropertyChange("AddressChanged", oldAddress, newAddress);
    }

    public final Dimension getMinimumSize() { return getPreferredSize(); }

    /**
     * Disabled fields take the parent's background, so the panel must have a parent when this is
     * called.
     */
    public final void setEnabled(boolean enabled) {
	Color color = enabled? Color.white : getParent().getBackground();
	for (int i=0; i<4; i++) {
	    ipfield[i].setBackground(color);
	    ipfield[i].setEnabled(enabled);
	}
	setBackground(color);
	super.setEnabled(enabled);
    }

    /**
     * ---------------------------------------------
     *   Allows only symbols:  NUMERIC and .
     * ---------------------------------------------
     */
    class IPDocument extends PlainDocument {
	/**
	 * Position of this field, 0 to 3, used to reach its neighbour fields.
	 */
	private int index;

	public IPDocument(int i) { index = i;  }

	public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException
	{
	    // Captured before any change, so the event carries the real before-and-after pair.
	    String oldAddress = getAddress();

	    if (text==null)
		return;

	    char[] chars = text.toCharArray();
	    for (int i=0; i<chars.length; i++) {
		// A dot is dropped in an empty field. Otherwise the characters before the dot are inserted
		// and focus jumps to the next field. A dot in the last field falls to the beep branch.
		if (chars[i]=='.' && index<3) {
		    if (getLength()==0)
			return;
		    ipfield[index+1].setCaretPosition(0);
		    ipfield[index+1].requestFocus();
		    super.insertString(offs, new String(chars, 0, i),attributes);
		} else if (chars[i] >= '0' && chars[i] <= '9' && getLength()+text.length()<=3) {
		    // A third digit typed at position 2 also jumps ahead. For example, a field holding
		    // "19" plus typed "2" gives offs+i = 2 and length 2+1 = 3, so "2" goes in and focus
		    // moves to the next field.
		    if (offs+i==2 && getLength()+text.length()<4 && index<3) {
			ipfield[index+1].setCaretPosition(0);
			ipfield[index+1].requestFocus();
			super.insertString(offs, new String(chars, 0, i+1), attributes);
		    } else {
			super.insertString(offs, new String(chars),attributes);
			// The whole text is in; its other characters are not judged again.
			break;
		    }
		} else {
		    Toolkit.getDefaultToolkit().beep();
		    return;
		}
	    }
	    fireAddressChanged(oldAddress, getAddress());
	}

	public void remove(int offs, int len) {
	    // Deleting at the start of a field with under two characters moves the caret to the end of
	    // the previous field, and the removal still happens here.
	    if (index>0 && offs==0 && getLength()<2) {
		ipfield[index-1].setCaretPosition(ipfield[index-1].getText().length());
		ipfield[index-1].requestFocus();
	    } 
	    String oldAddress = getAddress();

	    // If super.remove throws, the exception is swallowed and no event fires.
	    try {
		super.remove(offs, len);
		fireAddressChanged(oldAddress, getAddress());
	    } catch (Exception e) {
	    }
	}
    }

    JTextField[] ipfield = new JTextField[4];

    private void init() {

	setBackground(Color.white);
	setOpaque(true);
	setBorder(new BevelBorder(BevelBorder.LOWERED));
	setLayout(new GridBagLayout());

	// Fields sit in even grid columns 0, 2, 4, 6 with weight 100, and the dot labels in odd
	// columns 1, 3, 5 with weight 0.01, so extra width goes to the fields.
	for (int i=0; i<ipfield.length; i++) {
	    ipfield[i] = new JTextField(3);
	    ipfield[i].setBorder(null);
	    ipfield[i].setHorizontalAlignment(JTextField.CENTER);
	    ipfield[i].setDocument(new IPDocument(i));

	    add(ipfield[i], new GridBagConstraints(i*2, 0,
                                    1, 1, 
				    100.0, 0.01,  
				    GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                                    new Insets(0, 0, 0, 0), 1, 1));
	}

	for (int i=0; i<3; i++) {
	    add(new JLabel("."), new GridBagConstraints(i*2+1, 0, 
                                    1, 1, 0.01,  
				    0.01, GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
	}
    }

    /**
     * Manual demo that shows one empty panel.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
	frame.getContentPane().setLayout(new FlowLayout());
	frame.getContentPane().add(new ADCIPAddressPanel());	
        frame.pack();
        frame.setVisible(true);
    }
}
