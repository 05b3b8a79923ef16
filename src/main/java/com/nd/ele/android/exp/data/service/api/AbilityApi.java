package com.nd.ele.android.exp.data.service.api;

/**
 * The ability test service (its Retrofit interface; DataClientModule builds it on ExpDataConfig's ability api url).
 */
public interface AbilityApi {
}
