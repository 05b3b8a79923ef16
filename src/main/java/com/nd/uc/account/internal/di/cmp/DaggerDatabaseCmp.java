/*
 * Implements DatabaseCmp as a Dagger component that exposes three Database instances, all produced
 * by one DatabaseModule. Each is cached by a ScopedProvider, so a given getter returns the same
 * Database for the lifetime of the component. create() and build() fall back to a new
 * DatabaseModule, so no setup is required.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.di.module.DatabaseModule;
import com.nd.uc.account.internal.di.module.DatabaseModule_GetFullDataDatabaseFactory;
import com.nd.uc.account.internal.di.module.DatabaseModule_GetIncreaseDataDatabaseFactory;
import com.nd.uc.account.internal.di.module.DatabaseModule_GetLoginAccountDatabaseFactory;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerDatabaseCmp implements DatabaseCmp {
  /**
   * The three fields share the type Database and differ only in which module factory method backs
   * them, so swapping two assignments in initialize would silently hand out the wrong database.
   */
  private Provider<Database> getLoginAccountDatabaseProvider;
  private Provider<Database> getFullDataDatabaseProvider;
  private Provider<Database> getIncreaseDataDatabaseProvider;

  private DaggerDatabaseCmp(Builder builder) {
    assert builder != null;
    initialize(builder);
    // Never runs; only references Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DatabaseCmp create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each database is opened lazily: the module method runs on the first getter call, and the
    // cached object is returned afterwards.
    this.getLoginAccountDatabaseProvider =
        ScopedProvider.create(
            DatabaseModule_GetLoginAccountDatabaseFactory.create(builder.databaseModule));
    this.getFullDataDatabaseProvider =
        ScopedProvider.create(DatabaseModule_GetFullDataDatabaseFactory.create(builder.databaseModule));
    this.getIncreaseDataDatabaseProvider =
        ScopedProvider.create(
            DatabaseModule_GetIncreaseDataDatabaseFactory.create(builder.databaseModule));
  }

  @Override
  public Database getLoginAccountDatabase() {
    return getLoginAccountDatabaseProvider.get();
  }

  @Override
  public Database getFullDataDatabase() {
    return getFullDataDatabaseProvider.get();
  }

  @Override
  public Database getIncreaseDatabase() {
    return getIncreaseDataDatabaseProvider.get();
  }

  public static final class Builder {
    private DatabaseModule databaseModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Keeps a module supplied through databaseModule(...), otherwise creates one; nothing here can
     * make build() fail.
     */
    public DatabaseCmp build() {
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new DaggerDatabaseCmp(this);
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
