package com.nd.hy.android.enroll.client;

/**
 * The base URLs of the enroll services: the platform API, the gateway and the statistic (area) server.
 */
public interface EnrollPlatform {

    String getAPiUrl();

    String getGatewayUrl();

    String getStatisticUrl();
}
