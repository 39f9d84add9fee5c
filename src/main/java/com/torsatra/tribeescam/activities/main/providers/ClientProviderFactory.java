/*
 * Provides the ClientSession stored in a ClientModule through Dagger's Factory. create builds the
 * wrapper, get delegates to provideClient, and provideClient fetches getClient on each call
 * without caching.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.ProjectItemContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientProviderFactory implements Factory<ProjectItemContract.ClientSession> {
  private static final boolean $assertionsDisabled = true;
  private final ClientModule module;

  public ClientProviderFactory(ClientModule module) {
    // Since the flag is true, the module is stored even when null.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public ProjectItemContract.ClientSession get() {
    return provideClient();
  }

  public static Factory<ProjectItemContract.ClientSession> create(ClientModule module) {
    return new ClientProviderFactory(module);
  }

  public ProjectItemContract.ClientSession provideClient() {
    // A null session throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
