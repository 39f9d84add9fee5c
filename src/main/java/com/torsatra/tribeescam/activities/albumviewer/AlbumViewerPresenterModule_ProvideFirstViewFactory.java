/*
 * DaggerGalleryFragmentComponent uses this factory as the AlbumViewerView provider that
 * AlbumViewerPresenterImpl_Factory passes into each AlbumViewerPresenterImpl constructor.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's AlbumViewerView and reads getAlbumViewerView() again on each get().
 */
public final class AlbumViewerPresenterModule_ProvideFirstViewFactory implements Factory<AlbumViewerContract.AlbumViewerView> {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final AlbumViewerPresenterModule module;

    public AlbumViewerPresenterModule_ProvideFirstViewFactory(AlbumViewerPresenterModule module) {
        // $assertionsOff is set to true, so this never throws. A null module only fails later,
        // when provideFirstView dereferences it.
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public AlbumViewerContract.AlbumViewerView get() {
        return provideFirstView();
    }

    public static Factory<AlbumViewerContract.AlbumViewerView> create(AlbumViewerPresenterModule module) {
        return new AlbumViewerPresenterModule_ProvideFirstViewFactory(module);
    }

    public AlbumViewerContract.AlbumViewerView provideFirstView() {
        // A null view from the module throws NullPointerException with this message when get() is
        // called.
        return Preconditions.checkNotNull(
                module.getAlbumViewerView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
