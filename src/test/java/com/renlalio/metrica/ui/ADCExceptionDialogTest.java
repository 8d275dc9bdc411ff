/*
 * Tests the exception dialog through its static show methods, called on the event thread. Each
 * test reads the created dialog from a private static field by reflection, then checks its label,
 * detail text, details toggle and buttons. Before every test both static fields are cleared, so
 * each show runs as a first call.
 */
package com.renlalio.metrica.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.lang.reflect.Field;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

public class ADCExceptionDialogTest {

    /**
     * Opens a private field of ADCExceptionDialog to reflection, so the tests can read and reset
     * its statics.
     */
    private static Field field(String name) throws Exception {
	Field field = ADCExceptionDialog.class.getDeclaredField(name);
	field.setAccessible(true);
	return field;
    }

    @Before
    public void startAsTheFirstCall() throws Exception {
	// A static field is set with a null target object.
	field("dialog").set(null, null);
	field("messageNormalizer").set(null, null);
	// Once a dialog without owner shows, their shared owner frame keeps a font that a first call
	// does not find yet.
	new JDialog().getOwner().setFont(null);
    }

    @Test
    public void showsMessageAndTogglesDetails() throws Exception {
	Exception e = new Exception("Disk full\non drive C");
	SwingUtilities.invokeAndWait(() -> ADCExceptionDialog.show(null, e));
	ADCExceptionDialog dialog = (ADCExceptionDialog)field("dialog").get(null);
	assertTrue(dialog.isVisible());
	assertEquals("Disk full\non drive C", dialog.label.getText());
	// The two-line message must be at least two font lines high, so its line break has to be
	// honoured.
	assertTrue(dialog.label.getPreferredSize().height >= 2*dialog.label.getFontMetrics(dialog.label.getFont()).getHeight());
	assertTrue(dialog.detailText.getText().startsWith("java.lang.Exception: Disk full"));
	assertTrue(dialog.detailText.getText().contains("showsMessageAndTogglesDetails"));
	assertFalse(dialog.detailPanel.isVisible());

	// The OK button is first in the button panel and Details is second.
	JButton ok = (JButton)dialog.buttonPanel.getComponent(0);
	JButton details = (JButton)dialog.buttonPanel.getComponent(1);
	assertEquals("Details >>", details.getText());
	SwingUtilities.invokeAndWait(details::doClick);
	assertTrue(dialog.detailPanel.isVisible());
	assertEquals("Details <<", details.getText());
	SwingUtilities.invokeAndWait(details::doClick);
	assertFalse(dialog.detailPanel.isVisible());
	assertEquals("Details >>", details.getText());

	// The details are opened before OK, to check that closing the dialog also hides them.
	SwingUtilities.invokeAndWait(details::doClick);
	SwingUtilities.invokeAndWait(ok::doClick);
	assertFalse(dialog.isVisible());
	assertFalse(dialog.detailPanel.isVisible());
	dialog.dispose();
    }

    @Test
    public void firstCallWithTitleAndIconWrapsWideMessage() throws Exception {
	StringBuilder msg = new StringBuilder();
	// Four hundred repeats of "word " make one unbroken 2000-character line.
	for (int i=0; i<400; i++) {
	    msg.append("word ");
	}
	Icon icon = UIManager.getIcon("OptionPane.warningIcon");
	// This overload also takes the message, title and icon shown instead of the defaults.
	SwingUtilities.invokeAndWait(() -> ADCExceptionDialog.show(null, new Exception(), msg.toString(), "Import failed", icon));
	ADCExceptionDialog dialog = (ADCExceptionDialog)field("dialog").get(null);
	assertEquals("Import failed", dialog.getTitle());
	assertSame(icon, dialog.label.getIcon());

	String[] lines = dialog.label.getText().split("\n");
	assertTrue(lines.length > 1);
	FontMetrics fm = dialog.getFontMetrics(dialog.getFont());
	// Each wrapped line, trimmed of the spaces at its break, must fit within 80% of the screen
	// width in the dialog's font.
	double maxWidth = 0.8*Toolkit.getDefaultToolkit().getScreenSize().getWidth();
	for (String line : lines) {
	    assertTrue(fm.stringWidth(line.trim()) <= maxWidth);
	}
	dialog.dispose();
    }
}
