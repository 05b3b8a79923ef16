/*
 * Holds string constants shared across the SDK: a client type, a parameter key, and three
 * placeholder tokens of the form ${key} that stand for the store, seckill and logistics base
 * addresses.
 */
package com.nd.android.storesdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class ConstDefine {

    /**
     * 支持论坛的客户端类型
     */
    public static final String FORUM_CLIENT_TYPE = "Android";

    public ConstDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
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

    public static class UrlResourceConst {

        // 商城基地址的替换标识符
        public static final String URL_RESOURCE_KEY = "baseURL";
        /**
         * Evaluates to "${baseURL}"; RequireUrl prefixes its store endpoints with this token, so
         * those strings hold no host of their own.
         */
        public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";
        // 秒杀基地址的替换标识符
        public static final String SECKILL_URL_RESOURCE_KEY = "seckillBaseURL";
        /**
         * Evaluates to "${seckillBaseURL}", the prefix of RequireUrl.SECKILL_URL only.
         */
        public static final String SECKILL_URL_RESOURCE_CONTENT = "${" + SECKILL_URL_RESOURCE_KEY + "}";
        //物流基地址的替换标识符
        public static final String LOGISTIC_URL_RESOURCE_KEY = "logisticBaseURL";
        /**
         * Evaluates to "${logisticBaseURL}", used by RequireUrl's logistics endpoints.
         */
        public static final String LOGISTIC_URL_RESOURCE_CONTENT = "${" + LOGISTIC_URL_RESOURCE_KEY + "}";

        public UrlResourceConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
