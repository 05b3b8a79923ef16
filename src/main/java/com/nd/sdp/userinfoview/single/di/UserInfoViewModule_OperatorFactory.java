/*
 * Supplies the data operator by calling the module on each get; it caches nothing, so reuse
 * depends on the singleton scope.
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.sdp.userinfoview.sdk.IUIVSOperator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the IUIVSOperator binding from UserInfoViewModule.operator().
 */
public final class UserInfoViewModule_OperatorFactory implements Factory<IUIVSOperator> {
  private final UserInfoViewModule module;

  public UserInfoViewModule_OperatorFactory(UserInfoViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IUIVSOperator get() {
    // A null operator from the module ends in a NullPointerException with this message, so callers
    // never hold a null operator.
    return Preconditions.checkNotNull(
        module.operator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUIVSOperator> create(UserInfoViewModule module) {
    return new UserInfoViewModule_OperatorFactory(module);
  }
}
