/*
 * Trace-route variant whose startTraceRoute returns null instead of a list.
 */
package com.nd.sdp.plutodiagnose.impl;

import java.util.List;

public class PlutoNetworkJniTraceRoute extends AbsNetworkTraceRouter {
    @Override
    public List<String> startTraceRoute(String ip, String maxTTLLength) {
        return null;
    }
}
