/*
 * Tests the main frame's layout and its busy state. The busy test overrides onWorking to record
 * each event and whether it ran on the event thread. It then calls ADCApp.setWorking from the test
 * thread and checks the cursor, the glass pane and whether Robot clicks reach a button in the work
 * area. The frame's private waitTimer thread is read by reflection, and its monitor is used to
 * send a start and a stop back to back.
 */
package com.renlalio.metrica.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ADCMainFrameTest {

    @Test
    public void placesMenuBarToolBarStatusBarAndWorkArea() {
	ADCMainFrame frame = new ADCMainFrame("Layout");
	JButton work = new JButton();
	frame.addWorkArea(work);
	BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
	assertSame(frame.menuBar, frame.getJMenuBar());
	assertSame(frame.toolBar, layout.getLayoutComponent(BorderLayout.NORTH));
	assertSame(frame.statusBar, layout.getLayoutComponent(BorderLayout.SOUTH));
	assertSame(work, layout.getLayoutComponent(BorderLayout.CENTER));
	frame.dispose();
    }

    @Test
    public void busyStateShowsWaitCursorAndSwallowsClicks() throws Exception {
	List<ADCWorkingEvent> events = new CopyOnWriteArrayList<ADCWorkingEvent>();
	List<Boolean> onEventThread = new CopyOnWriteArrayList<Boolean>();
	ADCMainFrame frame = new ADCMainFrame("Busy") {
	    public synchronized void onWorking(ADCWorkingEvent event) {
		onEventThread.add(SwingUtilities.isEventDispatchThread());
		events.add(event);
	    }
	};
	JButton button = new JButton("Press");
	int[] presses = { 0 };
	button.addActionListener(e -> presses[0]++);
	frame.addWorkArea(button);
	SwingUtilities.invokeAndWait(() -> { frame.setSize(300, 200); frame.setVisible(true); });
	// The timer thread only hears a start once it waits.
	Field timerField = ADCMainFrame.class.getDeclaredField("waitTimer");
	timerField.setAccessible(true);
	Thread timer = (Thread)timerField.get(frame);
	while (timer.getState()!=Thread.State.WAITING) {
	    Thread.sleep(10);
	}

	ADCApp.setWorking(frame, true);
	// Waits up to 500 times 10 ms, five seconds in all, for the first event.
	for (int i=0; i<500 && events.isEmpty(); i++) {
	    Thread.sleep(10);
	}
	assertTrue(events.get(0).isWorking());
	assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
	assertTrue(frame.getGlassPane().isVisible());
	Robot robot = new Robot();
	// While busy, a click on the button must not reach it, so the press count stays 0.
	click(robot, button);
	assertEquals(0, presses[0]);

	ADCApp.setWorking(frame, false);
	// An empty invokeAndWait returns only after every event queued before it has run.
	SwingUtilities.invokeAndWait(() -> {});
	assertFalse(events.get(1).isWorking());
	assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
	assertFalse(frame.getGlassPane().isVisible());
	click(robot, button);
	assertEquals(1, presses[0]);

	// A stop that comes before the timer thread wakes from the start leaves the frame free.
	synchronized (timer) {
	    // Both calls are made while the test holds the timer thread's monitor.
	    ADCApp.setWorking(frame, true);
	    ADCApp.setWorking(frame, false);
	}
	// The glass pane should stay hidden, so this loop normally runs all 100 rounds of 10 ms.
	for (int i=0; i<100 && !frame.getGlassPane().isVisible(); i++) {
	    Thread.sleep(10);
	}
	SwingUtilities.invokeAndWait(() -> {});
	assertFalse(frame.getGlassPane().isVisible());
	assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
	// onWorking ran three times, each on the event thread, although setWorking was called from the
	// test thread. The quick start and stop pair added only one call.
	assertEquals(Arrays.asList(true, true, true), onEventThread);
	frame.dispose();
    }

    /**
     * Waiting for idle first lets the component reach its screen position; waiting afterwards lets
     * the click be handled before the asserts.
     */
    static void click(Robot robot, JComponent component) {
	robot.waitForIdle();
	Point p = component.getLocationOnScreen();
	robot.mouseMove(p.x + component.getWidth()/2, p.y + component.getHeight()/2);
	robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
	robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	robot.waitForIdle();
    }
}
