/*
 * Each get calls OrgModule.currentNodeId() again, so this factory caches nothing and always
 * returns the module's current answer.
 */
package com.nd.social3.org.internal.di;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the Long binding from OrgModule.currentNodeId().
 */
public final class OrgModule_CurrentNodeIdFactory implements Factory<Long> {
  private final OrgModule module;

  public OrgModule_CurrentNodeIdFactory(OrgModule module) {
    // A Java assert only: it checks nothing unless assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Long get() {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.currentNodeId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator used by the generated component.
   */
  public static Factory<Long> create(OrgModule module) {
    return new OrgModule_CurrentNodeIdFactory(module);
  }
}
