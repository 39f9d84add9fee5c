/*
 * Implements SchedulerProvider with the RxJava io scheduler for background work and the Android
 * main-thread scheduler for UI delivery. Instances come from the lazily created getInstance
 * singleton or from the injectable constructor. Neither method reads instance state, so every
 * instance hands out the same shared schedulers.
 */
package com.torsatra.tribeescam.schedulers;

import io.reactivex.Scheduler;

import com.torsatra.tribeescam.services.s3.S3UploadService;

import javax.inject.Inject;

public class AppSchedulers implements SchedulerProvider {

    private static AppSchedulers instance;

    private AppSchedulers() {
    }

    @Inject
    public AppSchedulers(S3UploadService s3UploadService) {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static AppSchedulers getInstance() {
        if(instance == null) {
            instance = new AppSchedulers();
        }
        return instance;
    }

    @Override
    public Scheduler backgroundScheduler() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    @Override
    public Scheduler uiScheduler() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
