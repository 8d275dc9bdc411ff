package com.renlalio.metrica.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the working listeners, such as every main frame, when the application starts or stops
 * working.
 */
public class ADCApp {

    // Work may start and stop on any thread.
    private static List<ADCWorkingListener> workingListeners = new CopyOnWriteArrayList<ADCWorkingListener>();

    public static void addWorkingListener(ADCWorkingListener listener) {
	workingListeners.add(listener);
    }

    public static void setWorking(Object source, boolean working) {
	ADCWorkingEvent event = new ADCWorkingEvent(source, working);
	for (ADCWorkingListener listener : workingListeners) {
	    listener.workingEvent(event);
	}
    }
}
