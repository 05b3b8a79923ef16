/*
 * Settings for second-factor checks. The Builder's setters collect the app id, base URL and
 * authentications keyed by type, and build copies them into package-private final fields that code
 * in this package reads.
 */
package com.nd.uc.auth2;

import java.util.HashMap;
import java.util.Map;

/**
 * 二次验证配置：应用id、服务地址与按类型注册的验证方式，由 {@link Builder} 构建后交给
 * {@link Auth2Manager#init(Auth2Configuration)}。
 */
public final class Auth2Configuration {

    final String mAppId;
    final String mBaseUrl;
    final Map<Integer, I2Authentication> authenticationMap;

    private Auth2Configuration(Builder builder) {
        mAppId = builder.mAppId;
        mBaseUrl = builder.mBaseUrl;
        // The map is copied, so authentications added to the builder after build do not reach this
        // configuration.
        authenticationMap = new HashMap<>(builder.mAuthentications);
    }

    public static class Builder {
        private String mAppId;
        private String mBaseUrl;
        private final Map<Integer, I2Authentication> mAuthentications = new HashMap<>();

        public Builder addAuthentication(int auth2Type, I2Authentication authentication) {
            // Registering the same type twice keeps the later authentication.
            mAuthentications.put(auth2Type, authentication);
            return this;
        }

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Auth2Configuration build() {
            return new Auth2Configuration(this);
        }
    }
}
