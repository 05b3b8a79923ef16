/*
 * Supplies the invalid duration by calling the module on each get and boxing the result, without
 * caching it.
 */
package com.nd.sdp.userinfoview.single.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the Long binding from UserInfoViewModule.getInvalidDuration().
 */
public final class UserInfoViewModule_GetInvalidDurationFactory implements Factory<Long> {
  private final UserInfoViewModule module;

  public UserInfoViewModule_GetInvalidDurationFactory(UserInfoViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Long get() {
    // The module returns a primitive long that is autoboxed into a Long, so this null check cannot
    // fail.
    return Preconditions.checkNotNull(
        module.getInvalidDuration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(UserInfoViewModule module) {
    return new UserInfoViewModule_GetInvalidDurationFactory(module);
  }
}
