/*
 * Shared constants: the client type string, the key under which the news base URL is bound as a
 * global argument, a "${key}" placeholder built from that key, and a request parameter name.
 */
package com.nd.sdp.android.rnnews.newssdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class ConstDefine {
    public static final String FORUM_CLIENT_TYPE = "Android";

    public ConstDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class UrlResourceConst {
        public static final String URL_RESOURCE_KEY = "trade_baseURL";
        /**
         * Evaluates to "${trade_baseURL}"; NewsConfigManager binds the base URL under the same
         * key, so both must stay derived from URL_RESOURCE_KEY.
         */
        public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";

        public UrlResourceConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class ParamKeyConst {
        public static final String ADDITION = "addition";

        public ParamKeyConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
