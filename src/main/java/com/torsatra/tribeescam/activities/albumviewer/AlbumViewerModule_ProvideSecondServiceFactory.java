/*
 * DaggerChildAlbumsFragmentComponent calls create() to build the AlbumViewerView provider it
 * passes to AlbumViewerPresenterFactory, which calls get() once per presenter.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's AlbumViewerView. Each get() reads getAlbumViewerView() again rather than
 * keeping a copy.
 */
public final class AlbumViewerModule_ProvideSecondServiceFactory implements Factory<AlbumViewerContract.AlbumViewerView> {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final AlbumViewerModule module;

    public AlbumViewerModule_ProvideSecondServiceFactory(AlbumViewerModule module) {
        // Because $assertionsOff is true, this condition never holds and a null module is accepted
        // here. It would only fail later, when get() dereferences it.
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public AlbumViewerContract.AlbumViewerView get() {
        return provideSecondService();
    }

    public static Factory<AlbumViewerContract.AlbumViewerView> create(AlbumViewerModule module) {
        return new AlbumViewerModule_ProvideSecondServiceFactory(module);
    }

    public AlbumViewerContract.AlbumViewerView provideSecondService() {
        // A null result from getAlbumViewerView() throws NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(
                module.getAlbumViewerView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
