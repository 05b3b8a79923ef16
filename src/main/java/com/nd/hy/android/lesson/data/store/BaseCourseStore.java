package com.nd.hy.android.lesson.data.store;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * Base of the business course stores: a value bound from the local cache (bind, query), fetched from the course
 * server (network) and saved (saveToDisk). The course server is the business course component's property
 * ecourse_host, else the business course gateway.
 */
public abstract class BaseCourseStore<T> {

    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-businesscourse";
    private static final String DEFAULT_HOST = "http://business-course-gateway.apps.example";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ApfServerInterceptor()).build();

    public abstract Observable<T> bind();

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
        ComponentBase component = AppFactory.instance().getComponent(COMPONENT_ID);
        String host = component == null || component.getComponentConfigBean() == null ? DEFAULT_HOST
                : component.getComponentConfigBean().getProperty("ecourse_host", DEFAULT_HOST);
        host = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        return HttpUrl.parse(host + path);
    }
}
