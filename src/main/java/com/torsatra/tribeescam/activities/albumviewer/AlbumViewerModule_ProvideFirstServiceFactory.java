/*
 * Adapts AlbumViewerModule.getChildAlbumsView() into a Factory. DaggerChildAlbumsFragmentComponent
 * feeds that Factory to AlbumViewerPresenterFactory as the ChildAlbumsView provider, and each
 * get() asks the module again.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumViewerModule_ProvideFirstServiceFactory implements Factory<ChildAlbumsContract.ChildAlbumsView> {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final AlbumViewerModule module;

    public AlbumViewerModule_ProvideFirstServiceFactory(AlbumViewerModule module) {
        // $assertionsOff is set to true in the static block, so this condition is always false and
        // a null module is stored without error.
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public ChildAlbumsContract.ChildAlbumsView get() {
        return provideFirstService();
    }

    public static Factory<ChildAlbumsContract.ChildAlbumsView> create(AlbumViewerModule module) {
        return new AlbumViewerModule_ProvideFirstServiceFactory(module);
    }

    public ChildAlbumsContract.ChildAlbumsView provideFirstService() {
        // If the module holds a null view, this throws NullPointerException with the message
        // below. The failure shows at get(), not at construction.
        return Preconditions.checkNotNull(
                module.getChildAlbumsView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
