/*
 * Dagger members injector for DbHandler: injectMembers sets its mILog and mDbHelper fields from
 * the two providers and calls get() on each every time, so whether instances are shared is decided
 * by the providers' scopes.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import com.nd.ent.ILog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DbHandler_MembersInjector implements MembersInjector<DbHandler> {
  private final Provider<ILog> getILogProvider;
  private final Provider<DbHelper> dbHelperProvider;

  public DbHandler_MembersInjector(Provider<ILog> getILogProvider, Provider<DbHelper> dbHelperProvider) {
    assert getILogProvider != null;
    this.getILogProvider = getILogProvider;
    assert dbHelperProvider != null;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<DbHandler> create(Provider<ILog> getILogProvider, Provider<DbHelper> dbHelperProvider) {
    return new DbHandler_MembersInjector(getILogProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(DbHandler instance) {
    // A null target fails here with NullPointerException instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = getILogProvider.get();
    instance.mDbHelper = dbHelperProvider.get();
  }
}
