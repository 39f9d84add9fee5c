/*
 * Supplies the MainPresenter stored in a FragmentModule: get() delegates to
 * provideModelDependency, which reads the module's getter on every call and throws
 * NullPointerException if it returns null.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class ModelProviderFactory implements Factory<MainPresenter> {
  private final FragmentModule module;

  public ModelProviderFactory(FragmentModule module) {  
    // Only enforced with assertions enabled; create passes its argument straight through.
    assert module != null;
    this.module = module;
  }

  @Override
  public MainPresenter get() {  
    return provideModelDependency();
  }

  public static Factory<MainPresenter> create(FragmentModule module) {  
    return new ModelProviderFactory(module);
  }

  public MainPresenter provideModelDependency() {  
    return checkNotNull(module.getModelDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
