// Stand-in for the net-disk SDK's entry point (com.nd.android.sdp.netdisk.sdk), absent from the sources: the
// content-service name under which the net disk's files lie (the first argument of CSClient's download calls).
package com.nd.android.sdp.netdisk.sdk;

public final class NetdiskSdk {

    private static final String CS_SERVICE_NAME = "netdisk";

    private static final NetdiskSdk INSTANCE = new NetdiskSdk();

    private NetdiskSdk() {
    }

    public static NetdiskSdk getInstance() {
        return INSTANCE;
    }

    public String getCsToken() {
        return CS_SERVICE_NAME;
    }
}
