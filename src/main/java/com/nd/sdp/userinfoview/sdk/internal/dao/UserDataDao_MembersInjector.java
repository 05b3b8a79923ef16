/*
 * Sets a UserDataDao's log field from a provider, asking the provider again on every injectMembers
 * call.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao;

import com.nd.ent.ILog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDataDao_MembersInjector implements MembersInjector<UserDataDao> {
  private final Provider<ILog> getILogProvider;

  public UserDataDao_MembersInjector(Provider<ILog> getILogProvider) {
    assert getILogProvider != null;
    this.getILogProvider = getILogProvider;
  }

  public static MembersInjector<UserDataDao> create(Provider<ILog> getILogProvider) {
    return new UserDataDao_MembersInjector(getILogProvider);
  }

  @Override
  public void injectMembers(UserDataDao instance) {
    // A null instance is rejected at once with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = getILogProvider.get();
  }
}
