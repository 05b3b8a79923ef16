/*
 * Holds the key strings sdp-biz-type and bizContextId as shared constants.
 */
package com.nd.sdp.android.ndvote;

import com.nd.sdp.imapp.fix.Hack;

public final class Config {
    public Config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String SDP_BIZ_TYPE = "sdp-biz-type";
    public static final String BIZ_CONTEXT_ID = "bizContextId";
}
