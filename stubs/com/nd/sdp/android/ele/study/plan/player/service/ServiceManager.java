// Stand-in for the study plan player's service factory (its package is absent from the sources): the activity and
// resource play services at EleSppUrl's hosts, signed in through the UC client, JSON through Jackson,
// a failure as the e-learning progress SDK's BizException with the server's message.
package com.nd.sdp.android.ele.study.plan.player.service;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.sdp.android.ele.progress.report.service.ErrorHandler;
import com.nd.sdp.android.ele.study.plan.player.service.api.ActivityApi;
import com.nd.sdp.android.ele.study.plan.player.service.api.ResPlayApi;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RestAdapter;

public class ServiceManager {

    private static ActivityApi sActivityApi;
    private static ResPlayApi sResPlayApi;

    private ServiceManager() {
    }

    /** Forgets the services, so that the next call builds them at the hosts set since. */
    public static synchronized void reset() {
        sActivityApi = null;
        sResPlayApi = null;
    }

    public static synchronized ActivityApi getActivityApi() {
        if (sActivityApi == null) {
            sActivityApi = buildApi(EleSppUrl.INSTANCE.getActivityUrl(), ActivityApi.class);
        }
        return sActivityApi;
    }

    public static synchronized ResPlayApi getResPlayApi() {
        if (sResPlayApi == null) {
            sResPlayApi = buildApi(EleSppUrl.INSTANCE.getResPlayUrl(), ResPlayApi.class);
        }
        return sResPlayApi;
    }

    private static <T> T buildApi(String url, Class<T> clazz) {
        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setClient(new UcClient())
                .setErrorHandler(new ErrorHandler())
                .build()
                .create(clazz);
    }
}
