package com.nd.hy.android.sdp.qa.config;

/**
 * Built-in base URL per environment, used by EleQaConfig when the component's service properties
 * name no host of this kind.
 */
public enum EleQaPlatform {
    DEV("http://assist-gw.apps.example/"),
    TEST("http://assist-gw.apps.example/"),
    PRE_FORMAL("http://assist-gw.apps.example/"),
    FORMAL("http://assist-gw.apps.example/");

    private final String baseUrl;

    EleQaPlatform(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
