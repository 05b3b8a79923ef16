/*
 * Sets CacheDao's context field from the app-context provider, asking the provider again on each
 * injectMembers call.
 */
package com.nd.sdp.userinfoview.sdk.internal.cache;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheDao_MembersInjector implements MembersInjector<CacheDao> {
  private final Provider<Context> getAppContextProvider;

  public CacheDao_MembersInjector(Provider<Context> getAppContextProvider) {
    assert getAppContextProvider != null;
    this.getAppContextProvider = getAppContextProvider;
  }

  public static MembersInjector<CacheDao> create(Provider<Context> getAppContextProvider) {
    return new CacheDao_MembersInjector(getAppContextProvider);
  }

  @Override
  public void injectMembers(CacheDao instance) {
    // A null instance is rejected at once with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = getAppContextProvider.get();
  }
}
