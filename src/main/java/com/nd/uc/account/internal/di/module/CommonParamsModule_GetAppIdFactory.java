/*
 * Provider for the @AppId String that asks the stored CommonParamsModule for the app id on each
 * request.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonParamsModule_GetAppIdFactory implements Factory<String> {
  private final CommonParamsModule module;

  public CommonParamsModule_GetAppIdFactory(CommonParamsModule module) {
    // This check applies only with assertions on. Otherwise a null module breaks later, in get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public String get() {
    // A null app id in the configuration becomes a NullPointerException here rather than an
    // injected null.
    return Preconditions.checkNotNull(
        module.getAppId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(CommonParamsModule module) {
    return new CommonParamsModule_GetAppIdFactory(module);
  }
}
