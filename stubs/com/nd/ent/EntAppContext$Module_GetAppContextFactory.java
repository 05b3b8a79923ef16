// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the Context binding from EntAppContext.Module.
 */
public final class EntAppContext$Module_GetAppContextFactory implements Factory<Context> {
  private final EntAppContext.Module module;

  public EntAppContext$Module_GetAppContextFactory(EntAppContext.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(EntAppContext.Module module) {
    return new EntAppContext$Module_GetAppContextFactory(module);
  }
}
