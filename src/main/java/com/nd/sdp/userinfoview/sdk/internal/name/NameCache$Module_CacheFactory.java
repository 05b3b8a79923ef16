/*
 * Dagger factory for INameCache: each get() calls NameCache.Module.cache() and fails with
 * NullPointerException if it returns null.
 */
package com.nd.sdp.userinfoview.sdk.internal.name;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the INameCache binding from NameCache.Module.cache().
 */
public final class NameCache$Module_CacheFactory implements Factory<INameCache> {
  private final NameCache.Module module;

  public NameCache$Module_CacheFactory(NameCache.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public INameCache get() {
    // Calls the module method every time; whether one cache is shared depends on the scope set by
    // the component.
    return Preconditions.checkNotNull(
        module.cache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<INameCache> create(NameCache.Module module) {
    return new NameCache$Module_CacheFactory(module);
  }
}
