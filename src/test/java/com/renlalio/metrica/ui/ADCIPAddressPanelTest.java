/*
 * Tests the IP address panel in two ways. setAddress and its "AddressChanged" events are called
 * directly. Real keystrokes are sent by a Robot into a shown frame. getAddress reads four fields
 * joined by dots, so empty fields read "...".
 */
package com.renlalio.metrica.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ADCIPAddressPanelTest {

    @Test
    public void setAddressFiresTheWholeAddress() {
	ADCIPAddressPanel panel = new ADCIPAddressPanel();
	List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
	panel.addPropertyChangeListener("AddressChanged", events::add);

	panel.setAddress("10.0.0.12");
	assertEquals("10.0.0.12", panel.getAddress());
	// The last event's old value still has an empty fourth field, so events fire while the fields
	// are filled one after another.
	PropertyChangeEvent last = events.get(events.size()-1);
	assertEquals("10.0.0.", last.getOldValue());
	assertEquals("10.0.0.12", last.getNewValue());

	// A blank address clears all four fields.
	panel.setAddress(" ");
	assertEquals("...", panel.getAddress());
    }

    @Test
    public void typingMovesOnKeepsThreeDigitsAndMovesBackOnDelete() throws Exception {
	ADCIPAddressPanel panel = new ADCIPAddressPanel();
	JFrame frame = new JFrame();
	SwingUtilities.invokeAndWait(() -> { frame.add(panel); frame.pack(); frame.setVisible(true); });
	Robot robot = new Robot();
	ADCMainFrameTest.click(robot, panel.ipfield[0]);

	// The trace: "123" fills the first field and "4" spills into the second. Each "." moves on to
	// the next field. The fourth field keeps "678", while the "9" and the "x" are dropped.
	type(robot, "1234.5.6789x");
	assertEquals("123.4.5.678", panel.getAddress());
	// The last delete empties the fourth field and goes back to the third, and so on.
	type(robot, "\b\b\b\b9");
	assertEquals("123.49..", panel.getAddress());
	frame.dispose();
    }

    private static void type(Robot robot, String keys) {
	for (char key : keys.toCharArray()) {
	    // Backspace needs its own key code; every other character is mapped from the character
	    // itself.
	    int code = key=='\b'? KeyEvent.VK_BACK_SPACE : KeyEvent.getExtendedKeyCodeForChar(key);
	    robot.keyPress(code);
	    robot.keyRelease(code);
	    robot.waitForIdle();
	}
    }
}
