/*
 * Shows an exception in a dialog: a message beside an error icon and, behind a Details toggle, the
 * printed stack trace in a read-only scrolling area. One dialog instance is created lazily and
 * reused by every static show call, which sets the frame, message and trace text, repacks and
 * shows it. The five-argument show also sets the title and label icon, and first rewraps any
 * message line wider than 80% of the screen. OK hides the dialog and collapses the details, so the
 * next show opens collapsed.
 */
package com.renlalio.metrica.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class ADCExceptionDialog extends ADCDialog {

    /**
     * Field initializers such as actions, label and the panels have already run when this body
     * starts, so init and setButtons can use them.
     */
    private ADCExceptionDialog() {
	super(null, "Exception");
	init();
	setButtons(actions);	    
    }

    /**
     * The shared instance is never discarded, so a title or icon set by the five-argument show
     * stays in place for later calls of the shorter overloads.
     */
    private static ADCExceptionDialog dialog = null;

    public static void show(Frame frame, Exception e) {
	show(frame, e, e.getMessage());
    }

    public static void show(Frame frame, Exception e, String msg) {
	if (dialog==null) {
	    dialog = new ADCExceptionDialog();
	}
	dialog.setFrame(frame);
	dialog.label.setText(msg);
	// The stack trace is printed into an in-memory buffer. The caret is reset to 0 so the scroll
	// area opens at the top of the trace rather than at its end.
	ByteArrayOutputStream s = new ByteArrayOutputStream();
	e.printStackTrace(new PrintStream(s));
	dialog.detailText.setText(s.toString());
	dialog.detailText.setCaretPosition(0);
	dialog.invalidate();
	dialog.validate();
	// Repacking sizes the window to the new message and trace before it is shown.
	dialog.pack();

	dialog.setVisible(true);
	dialog.paint(dialog.getGraphics());
    }

    public static void show(Frame frame, Exception e,  String msg,  String title,  Icon icon) {
	if (dialog==null) {
	    dialog = new ADCExceptionDialog();
	}
	dialog.setTitle(title);
	dialog.label.setIcon(icon);
	// Only this overload normalizes the message. The normalizer is built on first use, after the
	// dialog exists, because it measures text with the dialog's font.
	show(frame, e, getMessageNormalizer().getMsg(msg));
    }

    private boolean isShowingDetails() { return details; }

    /**
     * Shows or hides the trace panel and relabels actions[1], the Details action, between "Details
     * >>" and "Details <<". Repacking grows or shrinks the window to take in or drop the panel.
     */
    private void showDetails(boolean details) {
	this.details = details;
	detailPanel.setVisible(details);
	if (details) {
	    detailPanel.paint(detailPanel.getGraphics());
	}

	if (details) {
	    actions[1].putValue(ADCAction.NAME, "Details <<");
	} else  {
	    actions[1].putValue(ADCAction.NAME, "Details >>");
	}

	invalidate();
	validate();
	pack();
    }

    private class OnOK extends ADCAction {
	public OnOK() {
	    putValue(ADCAction.NAME,"OK");
	}

	public void actionPerformed(ActionEvent e) {
	    // Collapsing here means every later show starts with the details hidden.
	    setVisible(false);
	    showDetails(false);
	}
    }

    private class OnDetails extends ADCAction {
	public OnDetails() {
	    putValue(ADCAction.NAME,"Details >>");
	}

	public void actionPerformed(ActionEvent e) {
	    showDetails(!isShowingDetails());
	}
    }

    /**
     * Order matters: showDetails renames index 1, so OnDetails must stay second.
     */
    ADCAction[] actions = new ADCAction[] {
	new OnOK(),
	new OnDetails(),
    };

    JTextArea detailText = new JTextArea();
    JPanel detailPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    boolean details = false;

    /**
     * The label is at least 400 px wide. For example, a 250 px message still gets 400, while a 600
     * px message keeps 600.
     */
    JLabel label = new JLabel() {
	public Dimension getPreferredSize() {
	    Dimension d = super.getPreferredSize();
	    return new Dimension(Math.max(d.width, 400), d.height);
	}
    };

    private void init() {
	// The scroll pane takes the label's preferred width and its own height, which comes from the
	// six rows set below, so the trace lines up with the message.
	JScrollPane scroll = new JScrollPane(detailText){
	    public Dimension getPreferredSize() {
		Dimension preferred = super.getPreferredSize();
		Dimension labelSize = label.getPreferredSize();
		return new Dimension(labelSize.width, preferred.height);
	    }
	};

	JPanel contentPane = (JPanel)getContentPane();
	
	contentPane.add(new JLabel(UIManager.getIcon("OptionPane.errorIcon")));	
	contentPane.add(label);

	// The inherited button panel is emptied and reused as a container: the buttons go in the
	// centre and the hidden trace panel at the south.
	JPanel panel = super.getButtonPanel();
	panel.removeAll();
	panel.setLayout(new BorderLayout());
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 7, 10));
	detailPanel.setLayout(new BorderLayout());
	detailPanel.add(scroll, BorderLayout.CENTER);
	panel.add(buttonPanel);
	panel.add(detailPanel, BorderLayout.SOUTH);

	detailText.setEditable(false);
	detailText.setRows(6);

	detailPanel.setVisible(false);
	label.setUI(new ADCMultiLineLabelUI());
    }

    /**
     * Overrides the inherited accessor to return the inner centred FlowLayout panel, not the outer
     * BorderLayout panel that init rebuilt.
     */
    protected final  JPanel getButtonPanel() {
	if (buttonPanel==null) {
	    buttonPanel = new JPanel();
	}
	return buttonPanel;
    }

    /** If the message is too long to fit into the dialog 
     * then convert the message to an appropriate one */
    private static MessageNormalizer messageNormalizer = null;

    private static MessageNormalizer getMessageNormalizer() {
	if (messageNormalizer==null) {
	    messageNormalizer = new MessageNormalizer();
	}
	return messageNormalizer;
    }

    private static class MessageNormalizer {
	/* max. width of a message */
	private double maxWidth = 0;
	private FontMetrics fontMetrics = null;

	private MessageNormalizer() {
	    if (dialog==null)
		dialog = new ADCExceptionDialog();
	    fontMetrics = dialog.getFontMetrics(dialog.getFont());
	    // maxWidth is 80% of the screen width in pixels; a 1920 px screen gives 1536.
	    maxWidth = 0.8*dialog.getToolkit().getScreenSize().getWidth();
	}

	public String getMsg(String msg) {
	    if (isTooWide(msg)) {
		return getConverted(msg);
	    }
	    return msg;
	}

	/**
	 * Rewraps greedily, splitting on spaces and line breaks. Each word is appended with a trailing
	 * space, and a new line starts when the current line plus the next word would pass maxWidth.
	 * The original line breaks are lost, and a single word wider than maxWidth stays whole on its
	 * own line.
	 */
	private String getConverted(String origMsg) {
	    StringTokenizer st= new StringTokenizer(origMsg, "\n\r ");
	    String tmpStr = "";
	    String lineStr = "";
	    String newMsg = "";

	    while (st.hasMoreTokens()) {
		tmpStr = st.nextToken();
		int tmpWidth = getWidth(tmpStr);
		int lineWidth = getWidth(lineStr);

		if (lineWidth + tmpWidth > maxWidth) {
		    newMsg += lineStr + "\n";
		    lineStr = tmpStr + " ";
		} else {
		    lineStr += tmpStr + " "; 
		}
	    }
	    return newMsg + lineStr;
	}

	private boolean isTooWide(String str) {
	    // Splits only on line breaks, so each existing line is measured as a whole.
	    StringTokenizer st= new StringTokenizer(str, "\n\r");

	    while (st.hasMoreTokens()) {
		if (getWidth(st.nextToken())>maxWidth)
		    return true;
	    }
	    return false;
	}

	private int getWidth(String str) {
	    return str==null? 0: fontMetrics.stringWidth(str);
	}
    }

    /**
     * Manual demo that shows a three-line message.
     */
    public static void main(String[] args) {
	ADCExceptionDialog.show(null, new Exception("A test \nof many lines\n of messages"));
    }
}
