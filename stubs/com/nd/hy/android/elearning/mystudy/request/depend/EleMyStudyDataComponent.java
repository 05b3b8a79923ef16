/*
 * Stand-in for the my-study module's Dagger graph (com.nd.hy.android.elearning.mystudy.request.depend, absent from
 * the sources): builds each Retrofit service once, at the host the component's properties name, through the
 * signed-in user's client, and hands them to EleMyStudyServiceManager_MembersInjector.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager_MembersInjector;
import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;
import com.nd.hy.android.elearning.mystudy.request.LiveGatewayClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.hy.android.elearning.mystudy.request.TaskClientApi;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.hy.ele.common.widget.util.CommonRetrofitErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import retrofit.RestAdapter;
import retrofit.client.Client;

public final class EleMyStudyDataComponent implements EleMyStudyManagerComponent {

    private final MembersInjector<EleMyStudyServiceManager> mInjector;

    /**
     * @param gatewayHost     emylearn_host: the my-study gateway (lists, statistics, settings, enrolments, collections)
     * @param serviceHost     emylearnservice_host: the my-study service (required courses, status counts)
     * @param taskHost        task_host: the study task server
     * @param liveGatewayHost emylearn_live_gateway_host: the live-course gateway
     */
    public EleMyStudyDataComponent(Client client, String gatewayHost, String serviceHost, String taskHost,
                                   String liveGatewayHost) {
        mInjector = EleMyStudyServiceManager_MembersInjector.create(
                provider(ClientApi.class, gatewayHost, client),
                provider(ServiceClientApi.class, serviceHost, client),
                provider(EnrollClientApi.class, gatewayHost, client),
                provider(CollectClientApi.class, gatewayHost, client),
                provider(TaskClientApi.class, taskHost, client),
                provider(LiveGatewayClientApi.class, liveGatewayHost, client));
    }

    @Override
    public void inject(EleMyStudyServiceManager serviceManager) {
        mInjector.injectMembers(serviceManager);
    }

    private static <T> Provider<T> provider(final Class<T> apiClass, final String host, final Client client) {
        return new Provider<T>() {
            private T mApi;

            @Override
            public synchronized T get() {
                if (mApi == null) {
                    mApi = new RestAdapter.Builder()
                            .setEndpoint(trimSlash(host))
                            .setClient(client)
                            .setConverter(new CommonJsonConverter(ObjectMapperUtils.getMapperInstance().copy()))
                            .setErrorHandler(new CommonRetrofitErrorHandler())
                            .build()
                            .create(apiClass);
                }
                return mApi;
            }
        };
    }

    /** The paths start with a slash; task_host ends with one. */
    private static String trimSlash(String host) {
        return host != null && host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
