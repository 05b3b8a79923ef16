/*
 * Each get calls OrgModule.isVOrg() again, so this factory caches nothing and always returns the
 * module's current answer.
 */
package com.nd.social3.org.internal.di;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the Boolean binding from OrgModule.isVOrg().
 */
public final class OrgModule_IsVOrgFactory implements Factory<Boolean> {
  private final OrgModule module;

  public OrgModule_IsVOrgFactory(OrgModule module) {
    // A Java assert only: it checks nothing unless assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.isVOrg(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator used by the generated component.
   */
  public static Factory<Boolean> create(OrgModule module) {
    return new OrgModule_IsVOrgFactory(module);
  }
}
