package com.nd.ele.android.exp.data.service.api;

/**
 * The ability test gateway (its Retrofit interface; built on ExpDataConfig's ability gateway url).
 */
public interface AbilityGatewayApi {
}
