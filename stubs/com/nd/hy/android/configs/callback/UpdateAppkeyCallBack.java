/*
 * Stand-in for the e-learning configuration module's callback (com.nd.hy.android.configs.callback,
 * absent from the sources): told whether a tenant switch put a force key in place.
 */
package com.nd.hy.android.configs.callback;

public interface UpdateAppkeyCallBack {

    void updateResult(boolean result);
}
