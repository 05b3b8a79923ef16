/*
 * Provider for OrgApiRepository that forwards each request to getOrgApiRepository on the stored
 * module. It can be built directly or through create().
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.OrgApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiRepositoryModule_GetOrgApiRepositoryFactory implements Factory<OrgApiRepository> {
  private final ApiRepositoryModule module;

  public ApiRepositoryModule_GetOrgApiRepositoryFactory(ApiRepositoryModule module) {
    // This guard works only when assertions are switched on. Otherwise a null module is kept and
    // fails at the first get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public OrgApiRepository get() {
    // No caching happens here: each get() asks the module for a fresh value. A null from the
    // module is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.getOrgApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrgApiRepository> create(ApiRepositoryModule module) {
    return new ApiRepositoryModule_GetOrgApiRepositoryFactory(module);
  }
}
