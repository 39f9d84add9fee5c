/*
 * DaggerChildAlbumsFragmentComponent calls create() to build the SchedulerProvider provider that
 * AlbumViewerPresenterFactory passes into each new presenter.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SchedulerProvider from the module. It calls getSchedulers() again on every get().
 */
public final class AlbumViewerModule_ProvideThirdServiceFactory implements Factory<SchedulerProvider> {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final AlbumViewerModule module;

    public AlbumViewerModule_ProvideThirdServiceFactory(AlbumViewerModule module) {
        // $assertionsOff is always true, so this check never throws. A null module is stored and
        // only fails when get() is called.
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public SchedulerProvider get() {
        return provideThirdService();
    }

    public static Factory<SchedulerProvider> create(AlbumViewerModule module) {
        return new AlbumViewerModule_ProvideThirdServiceFactory(module);
    }

    public SchedulerProvider provideThirdService() {
        // Throws NullPointerException with this message if getSchedulers() returns null.
        return Preconditions.checkNotNull(
                module.getSchedulers(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
