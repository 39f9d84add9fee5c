/*
 * Supplies the album list view held by an AlbumListModule. get() calls provideViewInstance, which
 * asks the module each time and passes the result through Preconditions.checkNotNull. A null view
 * throws NullPointerException with the given message instead of reaching the presenter
 * constructor.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumListModule_ProvideViewFactory implements Factory
{
    private static final boolean assertionsDisabled;
    private final AlbumListModule module;
    
    static {
        assertionsDisabled = true;
    }
    
    public AlbumListModule_ProvideViewFactory(final AlbumListModule module) {
        // The flag is true, so this check never throws and a null module is stored as given.
        if (!AlbumListModule_ProvideViewFactory.assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }
    
    public static Factory<AlbumListContract.AlbumListView> create(final AlbumListModule albumListModule) {
        return new AlbumListModule_ProvideViewFactory(albumListModule);
    }
    
    public AlbumListContract.AlbumListView provideViewInstance() {
        return Preconditions.checkNotNull(this.module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return this.provideViewInstance();
    }
}
