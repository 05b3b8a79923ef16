/*
 * Factory that picks a trace-route implementation by flag and keeps the latest one in a
 * package-shared static field.
 */
package com.nd.sdp.plutodiagnose.impl;

import java.util.List;

public abstract class AbsNetworkTraceRouter {
    static AbsNetworkTraceRouter instance;

    public static AbsNetworkTraceRouter getInstance(boolean isJni) {
        if (isJni) {
            instance = new PlutoNetworkJniTraceRoute();
        } else {
            instance = new PlutoNetworkTraceRoute();
        }
        return instance;
    }

    public abstract List<String> startTraceRoute(String ip, String maxTTLLength);
}
