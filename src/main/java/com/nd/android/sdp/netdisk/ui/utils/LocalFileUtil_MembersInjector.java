/*
 * Dagger members injector for LocalFileUtil: it holds one provider for the context and one for the
 * uid. On each injectMembers call it asks both providers for a value and writes the values into
 * the instance's mContext and mUid fields.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalFileUtil_MembersInjector implements MembersInjector<LocalFileUtil> {
  private final Provider<Context> mContextProvider;
  private final Provider<Long> mUidProvider;

  public LocalFileUtil_MembersInjector(Provider<Context> mContextProvider, Provider<Long> mUidProvider) {
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mUidProvider != null;
    this.mUidProvider = mUidProvider;
  }

  public static MembersInjector<LocalFileUtil> create(Provider<Context> mContextProvider, Provider<Long> mUidProvider) {
    return new LocalFileUtil_MembersInjector(mContextProvider, mUidProvider);
  }

  @Override
  public void injectMembers(LocalFileUtil instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mUid = mUidProvider.get();
  }
}
