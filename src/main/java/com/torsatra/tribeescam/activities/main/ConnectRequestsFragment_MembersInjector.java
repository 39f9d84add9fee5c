/*
 * Puts a presenter from the constructor's provider into ConnectRequestsFragment's presenter field,
 * and create only wraps the constructor. Each injectMembers call obtains exactly one presenter
 * from the provider.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectRequestsFragment_MembersInjector implements MembersInjector<ConnectRequestsFragment> {
  private static final boolean assertionsDisabled;
  
  private final Provider<ConnectRequestsPresenter> presenterProvider;
  
  static {
    assertionsDisabled = true;
  }
  
  public ConnectRequestsFragment_MembersInjector(Provider<ConnectRequestsPresenter> paramProvider) {
    if (!assertionsDisabled && paramProvider == null)
      throw new AssertionError(); 
    presenterProvider = paramProvider;
  }
  
  public static MembersInjector<ConnectRequestsFragment> create(Provider<ConnectRequestsPresenter> paramProvider) {
    return new ConnectRequestsFragment_MembersInjector(paramProvider);
  }
  
  @Override
  public void injectMembers(ConnectRequestsFragment paramConnectRequestsFragment) {
    // A null fragment throws NullPointerException before the provider is used, so no presenter
    // gets built for it.
    if (paramConnectRequestsFragment == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    paramConnectRequestsFragment.presenter = presenterProvider.get();
  }
}
