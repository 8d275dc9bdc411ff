/*
 * Carries the source that started or stopped work and whether work is now running.
 */
package com.renlalio.metrica.ui;

import java.util.EventObject;

public class ADCWorkingEvent extends EventObject {

    private boolean working;

    public ADCWorkingEvent(Object source, boolean working) {
	super(source);
	this.working = working;
    }

    public boolean isWorking() { return working; }
}
