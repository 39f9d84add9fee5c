/*
 * Completes a ConnectChatPresenter after construction by calling its register method, which hands
 * the presenter to its view. A null presenter throws NullPointerException instead.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class ConnectChatPresenter_MembersInjector implements MembersInjector<ConnectChatPresenter> {
  public static MembersInjector<ConnectChatPresenter> create() {
    return new ConnectChatPresenter_MembersInjector();
  }
  
  @Override
  public void injectMembers(ConnectChatPresenter paramConnectChatPresenter) {
    if (paramConnectChatPresenter == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    paramConnectChatPresenter.register();
  }
}
