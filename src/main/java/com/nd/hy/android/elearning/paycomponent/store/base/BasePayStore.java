/*
 * Subclasses ask one of the getters for an API and chain their own schedulers onto it. Each getter
 * builds a fresh Retrofit adapter and proxy, so nothing is cached or shared between calls.
 * buildApi reads the host from config and trims a trailing slash. It then sets up the UC client, a
 * JSON converter over a copy of the shared mapper and the error handler. Finally it wraps the
 * Retrofit implementation in a dynamic proxy that moves every Observable result onto the main
 * thread.
 */
package com.nd.hy.android.elearning.paycomponent.store.base;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.paycomponent.request.CartClientApi;
import com.nd.hy.android.elearning.paycomponent.request.ClientApi;
import com.nd.hy.android.elearning.paycomponent.request.GatewayClientApi;
import com.nd.hy.android.elearning.paycomponent.request.GoodsClientApi;
import com.nd.hy.android.elearning.paycomponent.request.SalesClientApi;
import com.nd.hy.android.elearning.paycomponent.request.common.JsonConverter;
import com.nd.hy.android.elearning.paycomponent.request.common.RetrofitErrorHandler;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.android.uc.client.UcClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import retrofit.RestAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the pay stores: the pay servers' APIs on the hosts of the pay component's service properties
 * (elepaycomponent_service_host, _gateway_host, _egoods_gateway_host, _ecart_gateway_host, _esales_gateway_host),
 * sent through the
 * UC client (signed as the user), bodies read with Jackson, failures turned into the module's exceptions; every
 * answer is delivered on the main thread (the pages show it).
 */
public class BasePayStore {

    /**
     * Public so other classes can read this component's config; CommonUtil uses it for its content
     * host.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-pay-component";
    /**
     * The prefix of the property name; together with a hostType such as service_host it picks the
     * host.
     */
    private static final String HOST_NAME = "elepaycomponent";

    protected ClientApi getClientApi() {
        return buildApi(ClientApi.class, "service_host");
    }

    protected GatewayClientApi getGatewayClientApi() {
        return buildApi(GatewayClientApi.class, "gateway_host");
    }

    protected GoodsClientApi getGoodsClientApi() {
        return buildApi(GoodsClientApi.class, "egoods_gateway_host");
    }

    protected CartClientApi getCartClientApi() {
        return buildApi(CartClientApi.class, "ecart_gateway_host");
    }

    protected SalesClientApi getSalesClientApi() {
        return buildApi(SalesClientApi.class, "esales_gateway_host");
    }

    /**
     * Generic over the Retrofit interface; the cast through apiClass keeps the proxy typed as T.
     */
    private static <T> T buildApi(Class<T> apiClass, String hostType) {
        String host = EleConfigPropertyUtils.getServerHost(COMPONENT_ID, HOST_NAME, hostType);
        // Drops only one trailing slash, so the endpoint joined with a path such as /v1/orders has
        // no double slash.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // The real Retrofit implementation, which the proxy below calls into; the converter gets
        // its own copy of the shared mapper.
        final T api = new RestAdapter.Builder()
                .setEndpoint(host)
                .setClient(new UcClient())
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance().copy()))
                .setErrorHandler(new RetrofitErrorHandler())
                .build()
                .create(apiClass);
        return apiClass.cast(Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Object result;
                        try {
                            // Forwards every method to the Retrofit implementation, including
                            // equals, hashCode and toString.
                            result = method.invoke(api, args);
                        } catch (InvocationTargetException e) {
                            // Reflection wraps whatever the target threw; rethrowing the cause
                            // lets callers catch the module's own exceptions instead of
                            // InvocationTargetException.
                            throw e.getCause();
                        }
                        // Rewraps only Observable results and passes other results through
                        // untouched. Stores then add subscribeOn and their own observeOn on top of
                        // this one.
                        return result instanceof Observable
                                ? ((Observable<?>) result).observeOn(AndroidSchedulers.mainThread()) : result;
                    }
                }));
    }
}
