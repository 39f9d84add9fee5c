/*
 * Turns the SyncPresenter held by a FragmentModule into a Dagger Factory for GenresComponentImpl;
 * get() and provideGroupDependency perform the same lookup, and create is the static constructor
 * used there.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.SyncContract.SyncPresenter;
import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

/**
 * Supplies the SyncPresenter held by a FragmentModule, reading it again on every get().
 */
public final class RepositoryProviderFactory implements Factory<SyncPresenter> {
  private final FragmentModule module;

  public RepositoryProviderFactory(FragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SyncPresenter get() {  
    return provideGroupDependency();
  }

  public static Factory<SyncPresenter> create(FragmentModule module) {  
    return new RepositoryProviderFactory(module);
  }

  public SyncPresenter provideGroupDependency() {  
    // A null from getGroupDependency, e.g. when FragmentModule was built with null, throws
    // NullPointerException with this message.
    return checkNotNull(module.getGroupDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
