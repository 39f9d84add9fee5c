/*
 * Returns the UploadPresenter held by an UploadModule. Since the module's field is final, each
 * get() on one factory yields the same presenter.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.UploadContract.UploadPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadPrimaryFactory implements Factory<UploadPresenter> {
    private final UploadModule module;

    public UploadPrimaryFactory(UploadModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<UploadPresenter> create(UploadModule contextModule) {
        return new UploadPrimaryFactory(contextModule);
    }

    @Override
    public UploadPresenter get() {
        // Throws NullPointerException with this message when the module holds a null presenter.
        return Preconditions.checkNotNull(module.getPrimary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
