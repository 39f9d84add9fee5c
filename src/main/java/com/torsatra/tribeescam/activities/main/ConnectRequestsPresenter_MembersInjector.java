/*
 * Completes a ConnectRequestsPresenter after construction by calling register, which attaches it
 * to its view and passes along the main presenter. A null presenter throws NullPointerException
 * instead of being registered.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class ConnectRequestsPresenter_MembersInjector implements MembersInjector<ConnectRequestsPresenter> {
  public static MembersInjector<ConnectRequestsPresenter> create() {
    return new ConnectRequestsPresenter_MembersInjector();
  }
  
  @Override
  public void injectMembers(ConnectRequestsPresenter paramConnectRequestsPresenter) {
    if (paramConnectRequestsPresenter == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    paramConnectRequestsPresenter.register();
  }
}
