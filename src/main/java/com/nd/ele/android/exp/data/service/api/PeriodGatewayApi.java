package com.nd.ele.android.exp.data.service.api;

/**
 * The periodic exam gateway (built on ExpDataConfig's period gateway url).
 */
public interface PeriodGatewayApi {
}
