/*
 * Builds and caches one Retrofit service proxy per backend, each pointed at an endpoint read from
 * Config.PLATFORM. Each getter creates its RestAdapter on the first call that finds its field
 * null, then returns that same proxy on later calls. The endpoint is therefore fixed by whatever
 * Config.PLATFORM returns at that first call. getBizApi alone keeps the builder's default client,
 * while the others set a UcClient. getBizApi and getOldApi attach the app_id query interceptor;
 * the recommend, tag, gateway and community getters attach the authorization-header interceptor.
 */
package com.nd.sdp.android.module.mutual.manager;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.manager.api.AuxoRecoGatewayProtocol;
import com.nd.sdp.android.module.mutual.manager.api.BizProtocol;
import com.nd.sdp.android.module.mutual.manager.api.CommunityApi;
import com.nd.sdp.android.module.mutual.manager.api.OldProtocol;
import com.nd.sdp.android.module.mutual.manager.api.RecommendCourseProtocol;
import com.nd.sdp.android.module.mutual.manager.api.TagProtocol;
import com.nd.sdp.android.mutual.frame.service.BizClient;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class BaseManager {

    /**
     * Cached proxies stay null until their getter first runs, and nothing here resets them.
     */
    private static BizProtocol sApi;
    private static OldProtocol sOldApi;
    private static TagProtocol sTagApi;
    private static RecommendCourseProtocol sRecommendCourseApi;
    private static AuxoRecoGatewayProtocol sAuxoRecoGatewayProtocol;
    private static CommunityApi communityApi;

    /**
     * Paging and status defaults for callers: page size 20, page 0, status 1.
     */
    public static final int DEFAULT_SIZE = 20;
    public static final int DEFAULT_PAGE = 0;
    public static final int DEFAULT_STATUS = 1;

    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // The parameter is skipped when Config.getClientId() is 0L; otherwise its value comes
            // from ElearningConfigs.getClientId(), so 42 is sent as app_id=42.
            if (Config.getClientId() != 0L) {
                request.addEncodedQueryParam("app_id",String.valueOf(ElearningConfigs.getClientId()));
            }
        }
    };
    private static RequestInterceptor courseInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            String appKey = ElearningConfigs.getSyncAppKey();
            // A null key becomes "", so the header is always sent: key abc gives GAEA id="abc",
            // and null gives GAEA id="".
            if(appKey == null){
                appKey="";
            }
            request.addHeader("X-Gaea-Authorization", "GAEA id=\""+appKey +"\"");
        }
    };

    public static BizProtocol getBizApi() {
        if (sApi == null) {
            RestAdapter adapter = BizClient.getBuilder().setEndpoint(Config.PLATFORM.getBaseUrl()).setRequestInterceptor(interceptor).build();
            sApi = adapter.create(BizProtocol.class);
        }
        return sApi;
    }

    public static OldProtocol getOldApi() {
        if (sOldApi == null) {
            // Uses the same interceptor as getBizApi, but with a UcClient and the old base URL.
            RestAdapter adapter = BizClient.getBuilder().setClient(new UcClient()).setEndpoint(Config.PLATFORM.getOldBaseUrl())
                    .setRequestInterceptor(interceptor).build();
            sOldApi = adapter.create(OldProtocol.class);
        }
        return sOldApi;
    }

    public static RecommendCourseProtocol getRecommendCourseApi() {
        if (sRecommendCourseApi == null) {
            // The recommend, tag, gateway and community getters differ only in endpoint and
            // interface type.
            RestAdapter adapter = BizClient.getBuilder().setClient(new UcClient()).setEndpoint(Config.PLATFORM.getRecommendBaseUrl())
                    .setRequestInterceptor(courseInterceptor).build();
            sRecommendCourseApi = adapter.create(RecommendCourseProtocol.class);
        }
        return sRecommendCourseApi;
    }

    public static TagProtocol getTagApi() {
        if (sTagApi == null) {
            RestAdapter adapter = BizClient.getBuilder().setClient(new UcClient()).setEndpoint(Config.PLATFORM.getTagBaseUrl())
                    .setRequestInterceptor(courseInterceptor).build();
            sTagApi = adapter.create(TagProtocol.class);
        }
        return sTagApi;
    }

    public static AuxoRecoGatewayProtocol getAuxoRecoGatewayApi() {
        if (sAuxoRecoGatewayProtocol == null) {
            RestAdapter adapter = BizClient.getBuilder().setClient(new UcClient()).setEndpoint(Config.PLATFORM.getErecommendBaseUrl())
                    .setRequestInterceptor(courseInterceptor).build();
            sAuxoRecoGatewayProtocol = adapter.create(AuxoRecoGatewayProtocol.class);
        }
        return sAuxoRecoGatewayProtocol;
    }

    public static CommunityApi getCommunityApi() {
        if (communityApi == null) {
            RestAdapter adapter = BizClient.getBuilder().setClient(new UcClient()).setEndpoint(Config.PLATFORM.getCommunityBaseUrl())
                    .setRequestInterceptor(courseInterceptor).build();
            communityApi = adapter.create(CommunityApi.class);
        }
        return communityApi;
    }
}
