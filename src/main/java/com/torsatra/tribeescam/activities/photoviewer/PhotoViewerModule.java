/*
 * Holds the context and View2 given by the caller and hands them to the factories: environment
 * returns the stored View2, provideMediaService looks up MediaServices for the stored context, and
 * provideImageLoader returns AppSchedulers.getInstance().
 */
package com.torsatra.tribeescam.activities.photoviewer;

import android.content.Context;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.services.audio.MediaService;
import com.torsatra.tribeescam.services.audio.MediaServices;

public class PhotoViewerModule {
    @SuppressWarnings("WeakerAccess") private final PhotoViewerContract.View2 environment;
    @SuppressWarnings("WeakerAccess") private final Context context;

    /**
     * Neither argument is checked. A null View2 surfaces as a NullPointerException when
     * EnvironmentFactory.get runs, and the context is used only by provideMediaService.
     */
    public PhotoViewerModule(Context ctx, PhotoViewerContract.View2 environment) {
        this.environment = environment;
        this.context = ctx;
    }

    PhotoViewerContract.View2 environment() { return environment; }

    MediaService provideMediaService()
    {
        return MediaServices.getInstance(context);
    }

    SchedulerProvider provideImageLoader()
    {
        return AppSchedulers.getInstance();
    }
}
