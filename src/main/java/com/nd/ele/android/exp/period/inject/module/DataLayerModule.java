package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AiDbManager;
import com.nd.ele.android.exp.data.service.manager.OnlineExamDbManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The periodic exam pages' local stores: the tips already shown and the prepared sessions.
 */
@Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer.AiDbService provideAiDbService() {
        return new AiDbManager();
    }

    @Provides
    @Singleton
    public DataLayer.OnlineExamDbService provideOnlineExamDbService() {
        return new OnlineExamDbManager();
    }
}
