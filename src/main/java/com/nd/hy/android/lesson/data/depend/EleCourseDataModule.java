/*
 * Dagger module whose one provider builds the OfflineCourseApi. Because the provider is
 * @Singleton, each component builds the API once, from the interceptor and client it injects.
 */
package com.nd.hy.android.lesson.data.depend;

import android.content.Context;

import com.nd.hy.android.lesson.data.client.ClientApiGenerator;
import com.nd.hy.android.lesson.data.client.OfflineCourseApi;
import com.nd.hy.android.lesson.data.store.BaseCourseStore;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Supplies the business course module's offline course API, on the course server (BaseCourseStore.getCourseHost).
 */
@Module
public class EleCourseDataModule {

    @Provides
    @Singleton
    public OfflineCourseApi provideOfflineCourseApi(Context context, RequestInterceptor interceptor, Client client) {
        // The host is read only when the singleton is first built, so a later change of host does
        // not reach an API already built.
        return ClientApiGenerator.buildApi(OfflineCourseApi.class, BaseCourseStore.getCourseHost(), interceptor, client);
    }
}
