/*
 * Stand-in for the e-learning configuration module's server access (com.nd.hy.android.configs.data.manager,
 * absent from the sources): the app key server (property eappkey_host of elearning-configs) answers the
 * project that a secret app key names, and the secret app key of a project.
 *   GET {eappkey_host}/v1/projects/actions/get_by_secret_key?secret_key=K -> project info, 404 when refused
 *   GET {eappkey_host}/v1/projects/{project_id}/secret_key -> {"project_id", "secret_key"}
 *   GET {eappkey_host}/v1/projects/{project_id}/kvs/{key}?isolation=N -> {"key", "value"}, 404 when not set
 */
package com.nd.hy.android.configs.data.manager;

import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.configs.data.model.ProjectKey;
import com.nd.hy.android.configs.data.model.TenantProjectInfo;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

public final class BaseManager {

    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-configs";
    private static final String DEFAULT_HOST = "http://elearning-gateway.edu.web.apps.example";

    private static final BizApi BIZ_API = new BizApi();

    private BaseManager() {
    }

    public static BizApi getBizApi() {
        return BIZ_API;
    }

    public static final class BizApi {
        private final OkHttpClient mClient = new OkHttpClient.Builder()
                .addInterceptor(new ApfServerInterceptor()).build();

        /** The project that the secret key names; null when the server refuses the key. */
        public TenantProjectInfo getProjectBySecretKey(String secretKey) {
            HttpUrl url = HttpUrl.parse(host()).newBuilder()
                    .addPathSegments("v1/projects/actions/get_by_secret_key")
                    .addQueryParameter("secret_key", secretKey).build();
            return get(url, TenantProjectInfo.class);
        }

        public Observable<ProjectKey> getProjectKey(final String projectId) {
            return Observable.fromCallable(new Callable<ProjectKey>() {
                @Override
                public ProjectKey call() {
                    HttpUrl url = HttpUrl.parse(host()).newBuilder()
                            .addPathSegments("v1/projects").addPathSegment(projectId)
                            .addPathSegment("secret_key").build();
                    return get(url, ProjectKey.class);
                }
            });
        }

        /** The project's recommended setting named key (isolation: its isolation level); null when not set. */
        public KVInfoVo getRecommendKvs(String projectId, String key, int isolation) {
            HttpUrl url = HttpUrl.parse(host()).newBuilder()
                    .addPathSegments("v1/projects").addPathSegment(projectId)
                    .addPathSegment("kvs").addPathSegment(key)
                    .addQueryParameter("isolation", String.valueOf(isolation)).build();
            return get(url, KVInfoVo.class);
        }

        private <T> T get(HttpUrl url, Class<T> type) {
            try (Response response = mClient.newCall(new Request.Builder().url(url).get().build()).execute()) {
                if (response.code() == 404) {
                    return null;
                }
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("HTTP " + response.code() + " " + url.encodedPath());
                }
                return ObjectMapperUtils.getMapperInstance().readValue(response.body().string(), type);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private String host() {
            IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
            String host = bean == null ? DEFAULT_HOST : bean.getProperty("eappkey_host", DEFAULT_HOST);
            return host.endsWith("/") ? host : host + "/";
        }
    }
}
