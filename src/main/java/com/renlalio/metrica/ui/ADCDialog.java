package com.renlalio.metrica.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A dialog with a content area and a row of buttons under it. What is added to getContentPane()
 * shows side by side.
 */
public class ADCDialog extends JDialog {

    private JPanel contentPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private Frame frame;

    public ADCDialog(Frame frame, String title) {
	super(frame, title);
	// Set now, so the text can be measured before the dialog is first shown.
	setFont(UIManager.getFont("Label.font"));
	// Its own panels go in directly: a subclass may override getButtonPanel.
	super.getContentPane().add(contentPanel, BorderLayout.CENTER);
	super.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public Container getContentPane() {
	return contentPanel;
    }

    protected JPanel getButtonPanel() {
	return buttonPanel;
    }

    public void setButtons(ADCAction[] actions) {
	for (int i=0; i<actions.length; i++) {
	    getButtonPanel().add(new JButton(actions[i]));
	}
    }

    /**
     * The dialog shows centred over this frame, or over the screen for null.
     */
    public void setFrame(Frame frame) {
	this.frame = frame;
    }

    public void setVisible(boolean visible) {
	if (visible) {
	    setLocationRelativeTo(frame);
	}
	super.setVisible(visible);
    }
}
