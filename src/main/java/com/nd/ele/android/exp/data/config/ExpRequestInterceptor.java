package com.nd.ele.android.exp.data.config;

import java.util.Locale;

import retrofit.RequestInterceptor;

/**
 * Adds the headers every exam server request carries: JSON accepted, and the device's language for the
 * servers' messages.
 */
public class ExpRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("Accept", "application/json");
        Locale locale = Locale.getDefault();
        request.addHeader("Accept-Language", locale.getLanguage() + "-" + locale.getCountry());
    }
}
