/*
 * Provides the ServiceClient stored in a ServiceModule as a Dagger Factory. create wraps the
 * module, get calls provideService, and provideService reads getService on every request,
 * returning the same held instance.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.ServiceContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderFactory2 implements Factory<ServiceContract.ServiceClient> {
  private static final boolean $assertionsDisabled = true;
  private final ServiceModule module;

  public ServiceProviderFactory2(ServiceModule module) {
    // The flag is true, so this check never stops a null module.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public ServiceContract.ServiceClient get() {
    return provideService();
  }

  public static Factory<ServiceContract.ServiceClient> create(ServiceModule module) {
    return new ServiceProviderFactory2(module);
  }

  public ServiceContract.ServiceClient provideService() {
    // A null client raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
