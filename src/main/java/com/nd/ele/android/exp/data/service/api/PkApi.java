package com.nd.ele.android.exp.data.service.api;

/**
 * The PK service (built on ExpDataConfig's PK url).
 */
public interface PkApi {
}
