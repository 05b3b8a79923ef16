/*
 * Provider for the @IncreaseData Database that delegates to getIncreaseDataDatabase on the stored
 * DatabaseModule.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_GetIncreaseDataDatabaseFactory implements Factory<Database> {
  private final DatabaseModule module;

  public DatabaseModule_GetIncreaseDataDatabaseFactory(DatabaseModule module) {
    // This is checked only when assertions are enabled. Otherwise a null module fails on the first
    // get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public Database get() {
    // No instance is kept here, so each call builds another Database through the module. A null
    // from the module is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.getIncreaseDataDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Database> create(DatabaseModule module) {
    return new DatabaseModule_GetIncreaseDataDatabaseFactory(module);
  }
}
