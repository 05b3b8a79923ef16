/*
 * Dagger factory that supplies the channel API service by calling provideChannelApiService on the
 * module given at construction. It calls the module anew on every get and keeps no cached
 * instance. The module is checked with assert, which runs only when assertions are enabled. A null
 * from the module becomes a NullPointerException instead of reaching the injector.
 */
package com.nd.ele.android.exp.questionnaire.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideChannelApiServiceFactory
        implements Factory<DataLayer.ChannelApiService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideChannelApiServiceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataLayer.ChannelApiService get() {
        DataLayer.ChannelApiService provided = module.provideChannelApiService();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataLayer.ChannelApiService> create(DataLayerModule module) {
        return new DataLayerModule_ProvideChannelApiServiceFactory(module);
    }
}
