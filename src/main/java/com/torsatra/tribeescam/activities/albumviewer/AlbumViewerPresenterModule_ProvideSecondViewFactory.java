/*
 * DaggerGalleryFragmentComponent wires this factory as the SchedulerProvider provider for
 * AlbumViewerPresenterImpl_Factory, so each new gallery presenter receives the AppSchedulers
 * instance.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SchedulerProvider and calls getSchedulers() again on each get().
 */
public final class AlbumViewerPresenterModule_ProvideSecondViewFactory implements Factory<SchedulerProvider> {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final AlbumViewerPresenterModule module;

    public AlbumViewerPresenterModule_ProvideSecondViewFactory(AlbumViewerPresenterModule module) {
        // Since $assertionsOff is true, this condition is false and a null module is stored
        // without error.
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public SchedulerProvider get() {
        return provideSecondView();
    }

    public static Factory<SchedulerProvider> create(AlbumViewerPresenterModule module) {
        return new AlbumViewerPresenterModule_ProvideSecondViewFactory(module);
    }

    public SchedulerProvider provideSecondView() {
        // NullPointerException with this message if getSchedulers() returns null.
        return Preconditions.checkNotNull(
                module.getSchedulers(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
