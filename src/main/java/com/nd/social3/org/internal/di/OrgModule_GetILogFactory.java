/*
 * Each get calls OrgModule.getILog() again, so this factory caches nothing and always returns
 * whatever the module provides.
 */
package com.nd.social3.org.internal.di;

import com.nd.ent.ILog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the ILog binding from OrgModule.getILog().
 */
public final class OrgModule_GetILogFactory implements Factory<ILog> {
  private final OrgModule module;

  public OrgModule_GetILogFactory(OrgModule module) {
    // A Java assert only: it checks nothing unless assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ILog get() {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.getILog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator used by the generated component.
   */
  public static Factory<ILog> create(OrgModule module) {
    return new OrgModule_GetILogFactory(module);
  }
}
