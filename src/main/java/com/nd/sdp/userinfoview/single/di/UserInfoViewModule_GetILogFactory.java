/*
 * Supplies the log by asking the module on each get; this factory caches nothing, so the module's
 * own scope decides reuse.
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.ent.ILog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the ILog binding from UserInfoViewModule.getILog().
 */
public final class UserInfoViewModule_GetILogFactory implements Factory<ILog> {
  private final UserInfoViewModule module;

  public UserInfoViewModule_GetILogFactory(UserInfoViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ILog get() {
    // If the module yields null, this throws a NullPointerException with this message instead of
    // passing the null on.
    return Preconditions.checkNotNull(
        module.getILog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILog> create(UserInfoViewModule module) {
    return new UserInfoViewModule_GetILogFactory(module);
  }
}
