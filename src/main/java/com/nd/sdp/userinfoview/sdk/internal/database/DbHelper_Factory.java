/*
 * Dagger factory for DbHelper: each get() builds a new helper from the context provider's current
 * value, runs it through the given members injector and returns it as Object.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for DbHelper's @Inject constructor.
 */
public final class DbHelper_Factory implements Factory<Object> {
  private final MembersInjector<Object> membersInjector;
  private final Provider<Context> contextProvider;

  public DbHelper_Factory(MembersInjector<Object> membersInjector, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // Nothing is cached here, so having one helper per database depends on how the component that
    // holds this factory scopes it.
    return MembersInjectors.injectMembers(membersInjector, new DbHelper(contextProvider.get()));
  }

  public static Factory<Object> create(MembersInjector<Object> membersInjector, Provider<Context> contextProvider) {
    return new DbHelper_Factory(membersInjector, contextProvider);
  }
}
