package com.nd.hy.android.sdp.qa.config;

/**
 * Built-in base URL per environment, used by EleQaConfig when the component's service properties
 * name no host of this kind.
 */
public enum EleQaWebPlatform {
    DEV("http://assist.apps.example/"),
    TEST("http://assist.apps.example/"),
    PRE_FORMAL("http://assist.apps.example/"),
    FORMAL("http://assist.apps.example/");

    private final String baseUrl;

    EleQaWebPlatform(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
