/*
 * Dagger factory for the @AppContext Context: each get() calls DIModule.getAppContext and fails
 * with NullPointerException if it returns null.
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the Context binding from DIModule.getAppContext().
 */
public final class DIModule_GetAppContextFactory implements Factory<Context> {
  private final DIModule module;

  public DIModule_GetAppContextFactory(DIModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // The module method runs on every get(); the @Singleton scope is applied by the component, not
    // here.
    return Preconditions.checkNotNull(
        module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(DIModule module) {
    return new DIModule_GetAppContextFactory(module);
  }
}
