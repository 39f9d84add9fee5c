package com.torsatra.tribeescam.schedulers;

import b.a.u;

/**
 * Supplies one scheduler for background work and one for delivering results to the UI.
 */
public interface SchedulerProvider {

    u backgroundScheduler();

    u uiScheduler();
}
