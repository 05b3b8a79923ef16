/*
 * Dagger factory that supplies DataLayer.AiDbService by calling DataLayerModule.provideAiDbService
 * on every get, without keeping the result. create is the static entry point that wraps a module
 * in a new factory.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAiDbServiceFactory implements Factory<DataLayer.AiDbService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideAiDbServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.AiDbService get() {
    DataLayer.AiDbService provided = module.provideAiDbService();
    // A null from the module becomes an immediate NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.AiDbService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideAiDbServiceFactory(module);
  }
}
