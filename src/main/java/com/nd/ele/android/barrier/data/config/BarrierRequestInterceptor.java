package com.nd.ele.android.barrier.data.config;

import java.util.Locale;

import retrofit.RequestInterceptor;

/**
 * Adds the headers every barrier request carries: JSON accepted and the device's language.
 */
public class BarrierRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("Accept", "application/json");
        Locale locale = Locale.getDefault();
        request.addHeader("Accept-Language", locale.getLanguage() + "-" + locale.getCountry());
    }
}
