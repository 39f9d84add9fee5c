/*
 * Exposes FragmentModule's SchedulerProvider as a Factory: get() calls provideServiceDependency,
 * which asks the module on every call, and the module in turn calls AppSchedulers.getInstance()
 * each time.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class ServiceProviderFactory implements Factory<SchedulerProvider> {
  private final FragmentModule module;

  public ServiceProviderFactory(FragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {  
    return provideServiceDependency();
  }

  public static Factory<SchedulerProvider> create(FragmentModule module) {  
    return new ServiceProviderFactory(module);
  }

  public SchedulerProvider provideServiceDependency() {  
    // A null from AppSchedulers.getInstance() would throw NullPointerException here with this
    // message.
    return checkNotNull(
        module.getServiceDependency(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
