/*
 * Supplies the GalleryView held by AlbumViewerPresenterModule. DaggerGalleryFragmentComponent uses
 * it as the view provider for AlbumViewerPresenterImpl_Factory, and each get() calls
 * module.getView() again.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumViewerPresenterModule_ProvidePresenterFactory implements Factory<AlbumViewerContract.GalleryView> {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final AlbumViewerPresenterModule module;

    public AlbumViewerPresenterModule_ProvidePresenterFactory(
            AlbumViewerPresenterModule module) {
        // $assertionsOff is always true, so a null module passes this check unreported.
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public AlbumViewerContract.GalleryView get() {
        return providePresenter();
    }

    public static Factory<AlbumViewerContract.GalleryView> create(AlbumViewerPresenterModule module) {
        return new AlbumViewerPresenterModule_ProvidePresenterFactory(module);
    }

    public AlbumViewerContract.GalleryView providePresenter() {
        // Throws NullPointerException with this message if the module's GalleryView is null.
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
