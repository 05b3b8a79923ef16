/*
 * Supplies IViewManagerG by calling the module's v method on each get and rejecting a null result.
 */
package com.nd.sdp.userinfoview.single.for_group;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the IViewManagerG binding from ViewManagerG.Module.v().
 */
public final class ViewManagerG$Module_VFactory implements Factory<IViewManagerG> {
  private final ViewManagerG.Module module;

  public ViewManagerG$Module_VFactory(ViewManagerG.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IViewManagerG get() {
    return Preconditions.checkNotNull(
        module.v(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module in a factory so the component can hold it as a Provider.
   */
  public static Factory<IViewManagerG> create(ViewManagerG.Module module) {
    return new ViewManagerG$Module_VFactory(module);
  }
}
