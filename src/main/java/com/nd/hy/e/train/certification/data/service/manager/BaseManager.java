/*
 * Holds one train-server api in static state and builds it lazily; init and getApi share the class
 * lock. init stores the base URL and drops any built api, so the next getApi builds a fresh
 * adapter on that URL; init therefore has to run before the first getApi.
 */
package com.nd.hy.e.train.certification.data.service.manager;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.e.train.certification.data.exception.InternalServerException;
import com.nd.hy.e.train.certification.data.service.api.TrainCertificationApi;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.sdp.android.uc.client.UcClient;

import java.io.InputStream;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

/**
 * The train server's Retrofit api, built on the host the train component hands on at its start (signed by the
 * UC client). A failed request becomes InternalServerException with the server's code and message when the
 * server sent its error body.
 */
public class BaseManager {

    private static String sBaseUrl;
    private static TrainCertificationApi sApi;

    public static synchronized void init(String baseUrl) {
        sBaseUrl = baseUrl;
        sApi = null;
    }

    public static synchronized TrainCertificationApi getApi() {
        if (sApi == null) {
            sApi = new RestAdapter.Builder()
                    .setEndpoint(sBaseUrl)
                    .setConverter(new CommonJsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setClient(new UcClient())
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            // Only an answer with a body can carry the server's error; a request
                            // that failed without any response returns Retrofit's own error.
                            if (cause.getResponse() != null && cause.getResponse().getBody() != null) {
                                try {
                                    InputStream in = cause.getResponse().getBody().in();
                                    JsonNode body = ObjectMapperUtils.getMapperInstance().readTree(in);
                                    // asText(null) gives null for a missing key, so a body holding
                                    // just a message yields a code of null and that message.
                                    return new InternalServerException(body.path("code").asText(null), body.path("message").asText(null));
                                } catch (Exception e) {
                                    // A body that is not readable JSON falls back to the original
                                    // Retrofit error rather than losing it.
                                    return cause;
                                }
                            }
                            return cause;
                        }
                    })
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(TrainCertificationApi.class);
        }
        return sApi;
    }
}
