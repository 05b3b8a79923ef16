/*
 * Provider for OrgUserApiRepository that calls getOrgUserApiRepository on the module passed to its
 * constructor. create() is a static shortcut for that constructor.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.OrgUserApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiRepositoryModule_GetOrgUserApiRepositoryFactory implements Factory<OrgUserApiRepository> {
  private final ApiRepositoryModule module;

  public ApiRepositoryModule_GetOrgUserApiRepositoryFactory(ApiRepositoryModule module) {
    // The null check depends on assertions being enabled. Without them, a null module leads to a
    // NullPointerException when get() runs.
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public OrgUserApiRepository get() {
    // The module method runs again on every call. If it returns null, this line throws
    // NullPointerException with the message below instead of passing null on.
    return Preconditions.checkNotNull(
        module.getOrgUserApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrgUserApiRepository> create(ApiRepositoryModule module) {
    return new ApiRepositoryModule_GetOrgUserApiRepositoryFactory(module);
  }
}
