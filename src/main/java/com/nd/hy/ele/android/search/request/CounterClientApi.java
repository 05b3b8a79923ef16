package com.nd.hy.ele.android.search.request;

/**
 * Retrofit 1 endpoints of the counter server (host ecounter); the search screens call none yet.
 */
public interface CounterClientApi {
}
