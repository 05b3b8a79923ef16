/*
 * Adapts the module's provider method to Dagger's Factory contract; each get() call asks the
 * module again.
 */
package com.nd.social3.org.internal;

import com.nd.social3.org.IOrgManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the IOrgManager binding from ORGAdapter.Module.
 */
public final class ORGAdapter$Module_GetIOrgManagerFactory implements Factory<IOrgManager> {
  private final ORGAdapter.Module module;

  public ORGAdapter$Module_GetIOrgManagerFactory(ORGAdapter.Module module) {
    // Assertions run only when enabled; without them a null module fails later, in get(), with a
    // NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public IOrgManager get() {
    return Preconditions.checkNotNull(
        module.getIOrgManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IOrgManager> create(ORGAdapter.Module module) {
    return new ORGAdapter$Module_GetIOrgManagerFactory(module);
  }
}
