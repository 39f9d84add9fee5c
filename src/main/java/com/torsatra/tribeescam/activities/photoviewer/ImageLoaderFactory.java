/*
 * Supplies the SchedulerProvider that PhotoViewerModule.provideImageLoader returns.
 * PresenterFactory receives it through this factory.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoaderFactory implements Factory<SchedulerProvider> {
    private final PhotoViewerModule module;

    public ImageLoaderFactory(PhotoViewerModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<SchedulerProvider> create(PhotoViewerModule module) {
        return new ImageLoaderFactory(module);
    }

    @Override
    public SchedulerProvider get() {
        // The module is asked again on every call, so each presenter gets whatever
        // AppSchedulers.getInstance returns at that moment; a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
