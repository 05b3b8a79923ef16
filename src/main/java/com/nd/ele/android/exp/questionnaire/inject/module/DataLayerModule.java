/*
 * Binds the channel and questionnaire service interfaces to their manager implementations for
 * Dagger injection.
 */
package com.nd.ele.android.exp.questionnaire.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.ChannelManager;
import com.nd.ele.android.exp.data.service.manager.QuestionnaireServiceManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The questionnaire pages' services: the resource search and the questionnaire service.
 */
@Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer.ChannelApiService provideChannelApiService() {
        return new ChannelManager();
    }

    /**
     * The same holds here: one QuestionnaireServiceManager per component.
     */
    @Provides
    @Singleton
    public DataLayer.QuestionnaireServiceService provideQuestionnaireServiceService() {
        return new QuestionnaireServiceManager();
    }
}
