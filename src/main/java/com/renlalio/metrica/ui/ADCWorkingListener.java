package com.renlalio.metrica.ui;

/**
 * Is told when the application starts or stops working.
 */
public interface ADCWorkingListener {
    public void workingEvent(ADCWorkingEvent event);
}
