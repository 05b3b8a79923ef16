/*
 * Supplies the app context by calling the module's method on each get, with no caching of its own;
 * any single-instance behaviour comes from the scope that wraps this factory.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the Context binding from UserInfoViewModule.getAppContext().
 */
public final class UserInfoViewModule_GetAppContextFactory implements Factory<Context> {
  private final UserInfoViewModule module;

  public UserInfoViewModule_GetAppContextFactory(UserInfoViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // A null from the module becomes a NullPointerException with this message, so callers never
    // receive a null context.
    return Preconditions.checkNotNull(
        module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(UserInfoViewModule module) {
    return new UserInfoViewModule_GetAppContextFactory(module);
  }
}
