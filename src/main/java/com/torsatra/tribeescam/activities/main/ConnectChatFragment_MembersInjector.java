/*
 * Fills ConnectChatFragment's presenter field from a provider given at construction, and create is
 * a static shortcut for the constructor. Each injectMembers call asks the provider for a presenter
 * once.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectChatFragment_MembersInjector implements MembersInjector<ConnectChatFragment> {
  private static final boolean assertionsDisabled;
  
  private final Provider<ConnectChatPresenter> presenterProvider;
  
  static {

    assertionsDisabled = true;
  }
  
  public ConnectChatFragment_MembersInjector(Provider<ConnectChatPresenter> paramProvider) {
    if (!assertionsDisabled && paramProvider == null)
      throw new AssertionError(); 
    presenterProvider = paramProvider;
  }
  
  public static MembersInjector<ConnectChatFragment> create(Provider<ConnectChatPresenter> paramProvider) {
    return new ConnectChatFragment_MembersInjector(paramProvider);
  }
  
  @Override
  public void injectMembers(ConnectChatFragment paramConnectChatFragment) {
    // A null fragment fails fast with NullPointerException before the provider is touched, so no
    // presenter is built for it.
    if (paramConnectChatFragment == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    paramConnectChatFragment.presenter = presenterProvider.get();
  }
}
