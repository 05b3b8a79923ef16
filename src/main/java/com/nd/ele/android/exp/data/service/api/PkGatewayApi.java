package com.nd.ele.android.exp.data.service.api;

/**
 * The PK gateway (built on ExpDataConfig's PK gateway url).
 */
public interface PkGatewayApi {
}
