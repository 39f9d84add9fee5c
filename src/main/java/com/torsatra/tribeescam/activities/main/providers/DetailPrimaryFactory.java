package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FolderListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailPrimaryFactory implements Factory<FolderListContract.ListPresenter> {
    private final DetailModule module;

    public DetailPrimaryFactory(DetailModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<FolderListContract.ListPresenter> create(DetailModule contextModule) {
        return new DetailPrimaryFactory(contextModule);
    }

    @Override
    public FolderListContract.ListPresenter get() {
        // Supplies the ListPresenter held by DetailModule. A null stored in the module is
        // rejected here with NullPointerException instead of being injected.
        return Preconditions.checkNotNull(module.getPrimary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
