/*
 * Provider for the @FullData Database that delegates to getFullDataDatabase on the DatabaseModule
 * held by this factory.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_GetFullDataDatabaseFactory implements Factory<Database> {
  private final DatabaseModule module;

  public DatabaseModule_GetFullDataDatabaseFactory(DatabaseModule module) {
    // This applies only with assertions on; otherwise a null module fails at get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public Database get() {
    // Each call builds a new Database through the module, so sharing one instance depends on the
    // caller's caching. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.getFullDataDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Database> create(DatabaseModule module) {
    return new DatabaseModule_GetFullDataDatabaseFactory(module);
  }
}
