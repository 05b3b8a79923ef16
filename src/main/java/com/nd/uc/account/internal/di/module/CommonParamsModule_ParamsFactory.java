/*
 * Provider that returns the ConfigurationParams object stored in CommonParamsModule, the same
 * instance on every call.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonParamsModule_ParamsFactory implements Factory<ConfigurationParams> {
  private final CommonParamsModule module;

  public CommonParamsModule_ParamsFactory(CommonParamsModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public ConfigurationParams get() {
    // If the module was built with null ConfigurationParams, this throws NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNull(
        module.params(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigurationParams> create(CommonParamsModule module) {
    return new CommonParamsModule_ParamsFactory(module);
  }
}
