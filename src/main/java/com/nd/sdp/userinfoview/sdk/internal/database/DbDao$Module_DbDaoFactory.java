/*
 * Dagger factory that hands out the IDbDao built by DbDao.Module.dbDao(). It is made through
 * create(module) and read through get().
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbDao$Module_DbDaoFactory implements Factory<IDbDao> {
  private final DbDao.Module module;

  public DbDao$Module_DbDaoFactory(DbDao.Module module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IDbDao get() {
    // Each get() calls the module method again, and a null result throws with this message.
    return Preconditions.checkNotNull(module.dbDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDbDao> create(DbDao.Module module) {
    return new DbDao$Module_DbDaoFactory(module);
  }
}
