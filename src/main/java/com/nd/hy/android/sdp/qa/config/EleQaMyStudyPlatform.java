package com.nd.hy.android.sdp.qa.config;

/**
 * Built-in base URL per environment, used by EleQaConfig when the component's service properties
 * name no host of this kind.
 */
public enum EleQaMyStudyPlatform {
    DEV("http://auxo-my-study-gateway.edu.web.apps.example/"),
    TEST("http://auxo-my-study-gateway.edu.web.apps.example/"),
    PRE_FORMAL("http://auxo-my-study-gateway.edu.web.apps.example/"),
    FORMAL("http://auxo-my-study-gateway.edu.web.apps.example/");

    private final String baseUrl;

    EleQaMyStudyPlatform(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
