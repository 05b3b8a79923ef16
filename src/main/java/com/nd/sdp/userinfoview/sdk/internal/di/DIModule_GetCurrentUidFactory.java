/*
 * Dagger factory for the @CurrentUid value: each get() asks DIModule for the uid again, so callers
 * see the user logged in at that moment.
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the Long binding from DIModule.getCurrentUid().
 */
public final class DIModule_GetCurrentUidFactory implements Factory<Long> {
  private final DIModule module;

  public DIModule_GetCurrentUidFactory(DIModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Long get() {
    // The primitive long is boxed to a Long, which is never null, so this check cannot fail.
    return Preconditions.checkNotNull(
        module.getCurrentUid(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(DIModule module) {
    return new DIModule_GetCurrentUidFactory(module);
  }
}
