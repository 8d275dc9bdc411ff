/*
 * Builds the main window from a menu bar, a tool bar at the top, a status bar at the bottom and a
 * work area placed in the centre. Working events from ADCApp start or stop a daemon timer thread.
 * That thread, on the event thread, shows a wait cursor and a glass pane that takes the mouse
 * events while work runs, and a stop restores them. onWorking is called on the event thread at
 * each switch, for subclasses to react. Closing the window exits the process.
 */
package com.renlalio.metrica.ui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ADCMainFrame extends JFrame {

    BorderLayout borderLayout = new BorderLayout();
    public ADCMenuBar menuBar = new ADCMenuBar();
    public ADCToolBar toolBar = new ADCToolBar();
    public ADCStatusBar statusBar = new ADCStatusBar();
    public JPanel workPanel = new JPanel();
    private WaitCursorTimer waitTimer;

    public ADCMainFrame(String title) {
        setTitle(title);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // If init fails, the trace is printed and the frame is still built, possibly without all
        // its parts.
        try {
            init();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    public void addWorkArea(Component component) {
	getContentPane().add(component, BorderLayout.CENTER);
    }

    private void init() throws Exception {
        getContentPane().setLayout(borderLayout);
        this.setJMenuBar(menuBar);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        // An empty listener is enough to make the visible glass pane receive the mouse events, so
        // clicks do not reach the components beneath it.
        getGlassPane().addMouseListener(new MouseAdapter() {});
	getGlassPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

	waitTimer = new WaitCursorTimer();
	// Daemon, so this endlessly looping thread does not keep the JVM alive.
	waitTimer.setDaemon(true);
	waitTimer.start();
            
	ADCApp.addWorkingListener(new Worker());
    }

    /**
     * Hook run on the event thread after each cursor switch; empty here.
     */
    public synchronized void onWorking(ADCWorkingEvent event) {}

    protected void processWindowEvent(WindowEvent event) {
        super.processWindowEvent(event);
        // Closing this frame exits the whole process.
        if(event.getID() == WindowEvent.WINDOW_CLOSING)
            System.exit(0);
    }

    private class Worker implements ADCWorkingListener {
	public void workingEvent(ADCWorkingEvent event) {
	    if (event.isWorking()) {
		waitTimer.startTimer(event);
	    } else {
		waitTimer.stopTimer(event);
	    }
	}
    }

    /**
     * Hand-off: startTimer records the event and wakes run, which posts the wait-cursor display.
     * stopTimer posts the restore itself. Both post while holding this thread's monitor, so a
     * display already posted always runs before a later restore.
     */
    private class WaitCursorTimer extends Thread {
	Object block = new Object();
	private ADCWorkingEvent source;
	private Cursor oldCursor;
	    
	public synchronized void run() {
	    while (true) {
		try {
		    // wait releases the monitor so startTimer and stopTimer can enter. Spurious wakes are
		    // filtered by the check below.
		    wait();
		    // A stop that took the lock before this thread woke has already ended the work; a wake
		    // with no start at all shows nothing either.
		    if (source==null || !source.isWorking())
			continue;
		    ADCWorkingEvent event = source;
		    // Swing is touched on the event thread. The block lock keeps showing the wait
		    // cursor and hiding it from interleaving.
		    SwingUtilities.invokeLater(() -> {
		    synchronized (block) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			getGlassPane().setVisible(true);
			onWorking(event);
		    }});
		}
		catch (InterruptedException e) {
		}
	    }
	}

	synchronized void startTimer(ADCWorkingEvent event) {
	    this.source = event;
	    // The cursor restored later is always the default cursor, not whatever the frame had
	    // before.
	    oldCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	    setPriority(Thread.MAX_PRIORITY);
	    notify();
	}
	    
	synchronized void stopTimer(ADCWorkingEvent event) {
	    this.source = event;
	    SwingUtilities.invokeLater(() -> {
	    synchronized (block) {
		setCursor(oldCursor);
		getGlassPane().setVisible(false);
		onWorking(event);
	    }});
	}
    }
}
