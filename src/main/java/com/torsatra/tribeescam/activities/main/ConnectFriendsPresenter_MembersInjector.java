/*
 * Finishes a ConnectFriendsPresenter after construction by calling register, which passes the
 * presenter and the main presenter to its view. A null argument throws NullPointerException.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class ConnectFriendsPresenter_MembersInjector implements MembersInjector<ConnectFriendsPresenter> {
  public static MembersInjector<ConnectFriendsPresenter> create() {
    return new ConnectFriendsPresenter_MembersInjector();
  }
  
  @Override
  public void injectMembers(ConnectFriendsPresenter paramConnectFriendsPresenter) {
    if (paramConnectFriendsPresenter == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    paramConnectFriendsPresenter.register();
  }
}
