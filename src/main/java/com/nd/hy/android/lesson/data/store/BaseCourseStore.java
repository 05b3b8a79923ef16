package com.nd.hy.android.lesson.data.store;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.lesson.data.client.ClientApi;
import com.nd.hy.android.lesson.data.client.ClientApiGenerator;
import com.nd.hy.android.lesson.data.client.OfflineCourseApi;
import com.nd.hy.android.lesson.data.client.ProgressApi;
import com.nd.hy.android.lesson.data.client.ServiceApi;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit.RequestInterceptor;
import rx.Observable;

/**
 * Base of the business course stores: a value bound from the local cache (bind, query), fetched from the course
 * server (network) and saved (saveToDisk). The course server is the business course component's property
 * ecourse_host, else the business course gateway. The module's Retrofit APIs: the course server's ClientApi and
 * OfflineCourseApi, the learning progress server's ProgressApi and the course service's ServiceApi (service properties
 * business_course_progress_host and business_course_service_host of the e-learning configuration), through the
 * e-learning UC client.
 */
public abstract class BaseCourseStore<T> {

    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-businesscourse";
    private static final String DEFAULT_HOST = "https://business-course-gateway.apps.example";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String CONFIG_SERVICE_ID = "com.nd.sdp.component.elearning-configs";
    private static final String DEFAULT_PROGRESS_HOST = "https://elearning-learning-progress-api.apps.example";
    private static final String DEFAULT_SERVICE_HOST = "https://business-course-service.apps.example";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ApfServerInterceptor()).build();

    public abstract Observable<T> bind();

    protected ClientApi getClientApi() {
        return buildApi(ClientApi.class, getCourseHost());
    }

    protected OfflineCourseApi getOfflineCourseApi() {
        return buildApi(OfflineCourseApi.class, getCourseHost());
    }

    protected ProgressApi getProgressApi() {
        return buildApi(ProgressApi.class, serviceHost("business_course_progress_host", DEFAULT_PROGRESS_HOST));
    }

    protected ServiceApi getServiceApi() {
        return buildApi(ServiceApi.class, serviceHost("business_course_service_host", DEFAULT_SERVICE_HOST));
    }

    private static <A> A buildApi(Class<A> apiClass, String host) {
        return ClientApiGenerator.buildApi(apiClass, trim(host), RequestInterceptor.NONE, new UcClient(COMPONENT_ID));
    }

    /** The course server: the business course component's ecourse_host, else the business course gateway. */
    public static String getCourseHost() {
        ComponentBase component = AppFactory.instance().getComponent(COMPONENT_ID);
        String host = component == null || component.getComponentConfigBean() == null ? DEFAULT_HOST
                : component.getComponentConfigBean().getProperty("ecourse_host", DEFAULT_HOST);
        return trim(host);
    }

    private static String serviceHost(String key, String defaultHost) {
        IConfigBean service = AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getServiceBean(CONFIG_SERVICE_ID);
        return service == null ? defaultHost : service.getProperty(key, defaultHost);
    }

    private static String trim(String host) {
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public abstract Observable<T> query();

    public abstract Observable<T> network();

    public abstract void saveToDisk(T data);

    /** GET host + path (segments already encoded), the answer read as type. */
    protected static <R> R get(String path, JavaType type) {
        return execute(new Request.Builder().url(url(path)).get().build(), type);
    }

    /** POST the JSON of body to host + path, the answer read as type. */
    protected static <R> R post(String path, Object body, JavaType type) {
        try {
            String json = ObjectMapperUtils.getMapperInstance().writeValueAsString(body);
            return execute(new Request.Builder().url(url(path)).post(RequestBody.create(JSON, json)).build(), type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static JavaType typeOf(Class<?> type) {
        return ObjectMapperUtils.getMapperInstance().getTypeFactory().constructType(type);
    }

    private static <R> R execute(Request request, JavaType type) {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code() + " " + request.url().encodedPath());
            }
            return ObjectMapperUtils.getMapperInstance().readValue(response.body().string(), type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static HttpUrl url(String path) {
        return HttpUrl.parse(getCourseHost() + path);
    }
}
