/*
 * Immutable pair of a source URL and the destination URL it routes to; both are fixed at
 * construction and may be null, since no check is made.
 */
package com.nd.smartcan.appfactory.vm;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 路由：源地址 -> 目标地址
 */
public class RouteBean {

    private final String mSourceUrl;
    private final String mDestinationUrl;

    public RouteBean(String sourceUrl, String destinationUrl) {
        mSourceUrl = sourceUrl;
        mDestinationUrl = destinationUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public String getDestinationUrl() {
        return mDestinationUrl;
    }
}
