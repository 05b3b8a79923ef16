/*
 * Dagger factory that supplies DataLayer.OnlineExamDbService. Each get asks
 * DataLayerModule.provideOnlineExamDbService again and rejects a null result, and create wraps a
 * module in a new factory.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideOnlineExamDbServiceFactory
    implements Factory<DataLayer.OnlineExamDbService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideOnlineExamDbServiceFactory(DataLayerModule module) {
    // This check runs only when Java assertions are enabled; otherwise a null module fails with a
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.OnlineExamDbService get() {
    DataLayer.OnlineExamDbService provided = module.provideOnlineExamDbService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.OnlineExamDbService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideOnlineExamDbServiceFactory(module);
  }
}
