/*
 * Sets ConnectFriendsFragment's presenter field from the provider passed to the constructor, and
 * create only wraps that constructor. Every injectMembers call fetches one presenter from the
 * provider.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectFriendsFragment_MembersInjector implements MembersInjector<ConnectFriendsFragment> {
  private static final boolean assertionsDisabled;
  
  private final Provider<ConnectFriendsPresenter> presenterProvider;
  
  static {
    assertionsDisabled = true;
  }
  
  public ConnectFriendsFragment_MembersInjector(Provider<ConnectFriendsPresenter> paramProvider) {
    if (!assertionsDisabled && paramProvider == null)
      throw new AssertionError(); 
    presenterProvider = paramProvider;
  }
  
  public static MembersInjector<ConnectFriendsFragment> create(Provider<ConnectFriendsPresenter> paramProvider) {
    return new ConnectFriendsFragment_MembersInjector(paramProvider);
  }
  
  @Override
  public void injectMembers(ConnectFriendsFragment paramConnectFriendsFragment) {
    // Rejects a null fragment with NullPointerException before asking the provider, so no
    // presenter is created in that case.
    if (paramConnectFriendsFragment == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    paramConnectFriendsFragment.presenter = presenterProvider.get();
  }
}
