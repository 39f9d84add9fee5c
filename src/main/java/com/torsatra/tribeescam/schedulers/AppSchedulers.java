package com.torsatra.tribeescam.schedulers;

import b.a.u;

import com.torsatra.tribeescam.services.s3.S3UploadService;

import javax.inject.Inject;

public class AppSchedulers implements SchedulerProvider {

    private static AppSchedulers instance;

    private AppSchedulers() {
    }

    /**
     * Injection constructor. The service argument is not stored, so this object behaves the same
     * as the one from getInstance.
     */
    @Inject
    public AppSchedulers(S3UploadService s3UploadService) {
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public synchronized static AppSchedulers getInstance() {
        if(instance == null) {
            instance = new AppSchedulers();
        }
        return instance;
    }

    @Override
    public u backgroundScheduler() {
        return b.a.i.a_2.b();
    }

    @Override
    public u uiScheduler() {
        return b.a.a.b.a_2.a();
    }
}
