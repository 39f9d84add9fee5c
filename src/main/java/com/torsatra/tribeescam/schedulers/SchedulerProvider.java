/*
 * Supplies the RxJava schedulers for background work and UI-thread delivery.
 */
package com.torsatra.tribeescam.schedulers;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler backgroundScheduler();

    Scheduler uiScheduler();
}
