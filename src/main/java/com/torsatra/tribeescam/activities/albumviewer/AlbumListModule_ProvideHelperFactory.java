/*
 * Supplies the SchedulerProvider from an AlbumListModule. get() calls provideHelperInstance, which
 * asks the module again on every call and passes the result through Preconditions.checkNotNull. A
 * null helper therefore throws NullPointerException with the given message before it can reach the
 * presenter.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public final class AlbumListModule_ProvideHelperFactory implements Factory
{
    private static final boolean assertionsDisabled;
    private final AlbumListModule module;
    
    static {
        assertionsDisabled = true;
    }
    
    public AlbumListModule_ProvideHelperFactory(final AlbumListModule module) {
        // The flag is fixed to true in the static block, so this condition short-circuits and the
        // module is stored as given, even when null.
        if (!AlbumListModule_ProvideHelperFactory.assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }
    
    public static Factory<SchedulerProvider> create(final AlbumListModule albumListModule) {
        return new AlbumListModule_ProvideHelperFactory(albumListModule);
    }
    
    public SchedulerProvider provideHelperInstance() {
        return Preconditions.checkNotNull(this.module.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return this.provideHelperInstance();
    }
}
