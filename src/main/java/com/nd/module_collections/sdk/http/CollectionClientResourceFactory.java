/*
 * Builds the REST client objects that the collection HTTP calls use. Each object comes from a URL
 * and gets the same tenant headers and network settings before any request is sent. The
 * StringBuilder and StringBuffer overloads turn their argument into a String and go through the
 * String version.
 */
package com.nd.module_collections.sdk.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public class CollectionClientResourceFactory {
    public static final int DEFAULT_TIMEOUT_20S = 20 * 1000;
    public static final int DEFAULT_RETRY_DELAY_1S = 1 * 1000;
    // 默认租户ID
    public static final int DEFAULT_TENT_ID = 42012;

    /**
     * The branch never runs because Boolean.FALSE unboxes to false; it only keeps a reference to
     * Hack.
     */
    private CollectionClientResourceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ClientResource build(String url) {
        ClientResource cr = new ClientResource(url);
        addCommonHeader(cr);
        return cr;
    }

    public static ClientResource build(StringBuilder url) {
        return build(url.toString());
    }

    public static ClientResource build(StringBuffer url) {
        return build(url.toString());
    }

    /**
     * A null resource is ignored. Otherwise it gets both tenant headers, zero retry attempts, a
     * 1000 ms retry delay and a 20000 ms connection timeout.
     */
    public static void addCommonHeader(ClientResource cr) {
        if (cr != null) {
            cr.setCustomRequestHead("TENID", Integer.toString(DEFAULT_TENT_ID));
            cr.setCustomRequestHead("TENKEY", "0");
            cr.setRetryAttempts(0);
            cr.setRetryDelay(DEFAULT_RETRY_DELAY_1S);
            cr.setConnectionTimeout(DEFAULT_TIMEOUT_20S);
        }
    }
}
