/*
 * Stand-in for the certificate module's service manager (com.nd.hy.elearnig.certificate.sdk.request, absent from the
 * sources): hands out the gateway's Retrofit service, built once at the host the component's init set, through the
 * signed-in user's client.
 */
package com.nd.hy.elearnig.certificate.sdk.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.elearnig.certificate.sdk.request.common.RetrofitErrorHandler;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RestAdapter;

public class EleCertificateServiceManager {

    private static String sHost;
    private static ClientApi sClientApi;

    /** Called by the component's init with its ele-certificate_host. */
    public static synchronized void init(String host) {
        sHost = host != null && host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        sClientApi = null;
    }

    public ClientApi getClientApi() {
        synchronized (EleCertificateServiceManager.class) {
            if (sClientApi == null) {
                sClientApi = new RestAdapter.Builder()
                        .setEndpoint(sHost)
                        .setClient(new UcClient())
                        .setConverter(new CommonJsonConverter(ObjectMapperUtils.getMapperInstance().copy()))
                        .setErrorHandler(new RetrofitErrorHandler())
                        .build()
                        .create(ClientApi.class);
            }
            return sClientApi;
        }
    }
}
