/*
 * Keeps a synchronized count of running tasks for an Android service and calls stopSelf as soon as
 * the count reaches zero or below.
 */
package com.torsatra.tribeescam.services.s3;

import android.app.Service;

public abstract class TaskCountingService extends Service {

    private int taskCount = 0;

    private synchronized void adjustTaskCount(int delta) {
        timber.log.Timber.d("changeNumberOfTasks:" + taskCount + ":" + delta);
        taskCount += delta;
        // For example, one start then one finish goes from 1 to 0 and stops the service. A finish
        // with no matching start goes to -1 and also stops it.
        if (taskCount <= 0) {
            timber.log.Timber.d("stopping");
            stopSelf();
        }
    }

    public void taskStarted() {
        adjustTaskCount(1);
    }

    public void taskFinished() {
        adjustTaskCount(-1);
    }
}
