package com.nd.ele.android.exp.data.service.api;

/**
 * The periodic exam service (built on ExpDataConfig's period url).
 */
public interface PeriodApi {
}
