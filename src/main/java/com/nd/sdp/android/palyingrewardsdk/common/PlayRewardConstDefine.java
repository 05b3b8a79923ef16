/*
 * Holds the key under which the service base URL is bound and the matching placeholder that
 * request URLs start with.
 */
package com.nd.sdp.android.palyingrewardsdk.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Description:常量定义
 */

public class PlayRewardConstDefine {

    public PlayRewardConstDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class UrlResourceConst {
        public static final String URL_RESOURCE_KEY = "PlayRewardUrl";
        /**
         * Evaluates to "${PlayRewardUrl}".
         */
        public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";

        public UrlResourceConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
