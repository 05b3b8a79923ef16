/*
 * Provider for IUIVSOperator. Each get() calls UIVSOperator.Module.getIUIVSOperator() again, so
 * instance sharing is up to the module.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import com.nd.sdp.userinfoview.sdk.IUIVSOperator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the IUIVSOperator binding from UIVSOperator.Module.getIUIVSOperator().
 */
public final class UIVSOperator$Module_GetIUIVSOperatorFactory implements Factory<IUIVSOperator> {
  private final UIVSOperator.Module module;

  public UIVSOperator$Module_GetIUIVSOperatorFactory(UIVSOperator.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IUIVSOperator get() {
    // A null result throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.getIUIVSOperator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to calling the constructor.
   */
  public static Factory<IUIVSOperator> create(UIVSOperator.Module module) {
    return new UIVSOperator$Module_GetIUIVSOperatorFactory(module);
  }
}
