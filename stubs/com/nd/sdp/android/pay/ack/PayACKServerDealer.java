// Stand-in for the maker's pay-ack SDK: the server that acknowledgements are sent to.
package com.nd.sdp.android.pay.ack;

public final class PayACKServerDealer {

    private static volatile String host;

    private PayACKServerDealer() {
    }

    public static void initHost(String serverHost) {
        host = serverHost;
    }

    public static String getHost() {
        return host;
    }
}
