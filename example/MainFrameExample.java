/*
 * Builds a demo main frame and shows it. The flat action list goes to the frame's menu bar, where
 * each ADCMenu starts a menu. A panel of two icon items and an IP address field becomes the work
 * area. "Long work" reports working for three seconds from a new thread, and "Fail" passes a
 * caught exception to the exception dialog.
 */
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import com.renlalio.metrica.ui.ADCAction;
import com.renlalio.metrica.ui.ADCApp;
import com.renlalio.metrica.ui.ADCExceptionDialog;
import com.renlalio.metrica.ui.ADCIPAddressPanel;
import com.renlalio.metrica.ui.ADCIconListItem;
import com.renlalio.metrica.ui.ADCMainFrame;
import com.renlalio.metrica.ui.ADCMenu;

/**
 * Opens a main frame with a File and a Help menu, a few icon items and an IP address field.
 * Run after the build: java -cp target/classes example/MainFrameExample.java
 */
public class MainFrameExample {

    public static void main(String[] args) {
	ADCMainFrame frame = new ADCMainFrame("Metrica UI example");

	frame.menuBar.addActions(new ADCAction[] {
	    new ADCMenu("File", 'F'),
	    new ADCAction() {
		{ putValue(NAME, "Long work"); }
		public void actionPerformed(ActionEvent e) {
		    // The frame shows the wait cursor while the work runs.
		    new Thread(() -> {
			// setWorking calls every listener on this background thread, with the anonymous action
			// as the event source. The finally block sends the stop even when the sleep is
			// interrupted.
			ADCApp.setWorking(this, true);
			try {
			    Thread.sleep(3000);
			} catch (InterruptedException ignored) {
			} finally {
			    ADCApp.setWorking(this, false);
			}
		    }).start();
		}
	    },
	    new ADCAction() {
		{ putValue(NAME, "Fail"); }
		public void actionPerformed(ActionEvent e) {
		    try {
			throw new IllegalStateException("Something went wrong");
		    } catch (Exception exception) {
			// The exception is really thrown and caught, so the dialog receives one with a
			// filled-in stack trace.
			ADCExceptionDialog.show(frame, exception);
		    }
		}
	    },
	    new ADCMenu("Help", 'H'),
	    new ADCAction() {
		{ putValue(NAME, "About"); }
		public boolean isHelpAction() { return true; }
		public void actionPerformed(ActionEvent e) {
		    JOptionPane.showMessageDialog(frame, "Metrica UI example");
		}
	    },
	});

	// UIManager returns null when the look and feel has no icon under this key.
	Icon icon = UIManager.getIcon("FileView.directoryIcon");
	JPanel work = new JPanel();
	work.add(new ADCIconListItem("Reports", icon, null));
	work.add(new ADCIconListItem("Measurements of the last year", icon, null));
	work.add(new ADCIPAddressPanel());
	frame.addWorkArea(work);
	frame.statusBar.setText("Ready");

	// The size is set before the frame is shown, so it opens at 500 by 300.
	frame.setSize(500, 300);
	frame.setVisible(true);
    }
}
