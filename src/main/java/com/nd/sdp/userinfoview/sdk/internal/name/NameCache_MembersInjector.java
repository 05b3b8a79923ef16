/*
 * Fills a NameCache's log, application context and invalid duration fields, taking one value from
 * each of the three providers given at construction. Every injectMembers call reads all three
 * providers again, so whether two caches share a context or duration depends on how each provider
 * scopes its result.
 */
package com.nd.sdp.userinfoview.sdk.internal.name;

import android.content.Context;

import com.nd.ent.ILog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameCache_MembersInjector implements MembersInjector<NameCache> {
  private final Provider<ILog> getILogProvider;
  private final Provider<Context> getAppContextProvider;
  private final Provider<Long> getInvalidDurationProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null provider is stored
   * here and fails later, inside injectMembers.
   */
  public NameCache_MembersInjector(Provider<ILog> getILogProvider, Provider<Context> getAppContextProvider, Provider<Long> getInvalidDurationProvider) {
    assert getILogProvider != null;
    this.getILogProvider = getILogProvider;
    assert getAppContextProvider != null;
    this.getAppContextProvider = getAppContextProvider;
    assert getInvalidDurationProvider != null;
    this.getInvalidDurationProvider = getInvalidDurationProvider;
  }

  public static MembersInjector<NameCache> create(Provider<ILog> getILogProvider, Provider<Context> getAppContextProvider, Provider<Long> getInvalidDurationProvider) {
    return new NameCache_MembersInjector(getILogProvider, getAppContextProvider, getInvalidDurationProvider);
  }

  @Override
  public void injectMembers(NameCache instance) {
    // A null target throws before any provider is read, so no provider work is wasted on a bad
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = getILogProvider.get();
    instance.mContext = getAppContextProvider.get();
    instance.mInvalidDuration = getInvalidDurationProvider.get();
  }
}
