/*
 * Dagger factory for the IFactory binding that calls Factory.Module.factory() on every get(),
 * caching nothing; create() is the static way to wrap a module.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the IFactory binding from Factory.Module.factory().
 */
public final class Factory$Module_FactoryFactory implements dagger.internal.Factory<IFactory> {
  private final Factory.Module module;

  public Factory$Module_FactoryFactory(Factory.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IFactory get() {
    // Throws NullPointerException with this message when factory() returns null.
    return Preconditions.checkNotNull(
        module.factory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<IFactory> create(Factory.Module module) {
    return new Factory$Module_FactoryFactory(module);
  }
}
