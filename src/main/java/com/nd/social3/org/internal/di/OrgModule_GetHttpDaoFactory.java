/*
 * Each get calls OrgModule.getHttpDao() again. Whether one shared HttpDao comes back depends on
 * the module and on scoping in the component.
 */
package com.nd.social3.org.internal.di;

import com.nd.social3.org.internal.http_dao.HttpDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the HttpDao binding from OrgModule.getHttpDao().
 */
public final class OrgModule_GetHttpDaoFactory implements Factory<HttpDao> {
  private final OrgModule module;

  public OrgModule_GetHttpDaoFactory(OrgModule module) {
    // A Java assert only: it checks nothing unless assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public HttpDao get() {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.getHttpDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator used by the generated component.
   */
  public static Factory<HttpDao> create(OrgModule module) {
    return new OrgModule_GetHttpDaoFactory(module);
  }
}
