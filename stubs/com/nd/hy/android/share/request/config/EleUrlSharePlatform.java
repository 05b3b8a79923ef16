// Stand-in for a class of the e-learning share module (com.nd.hy.android.share) absent from the sources, written
// from its callers.
package com.nd.hy.android.share.request.config;

/**
 * The share server of each environment, used when neither the component configuration nor the service registry names
 * one.
 */
public enum EleUrlSharePlatform {
    MOCK("http://auxo-share-gateway.mock.example"),
    DEV("http://auxo-share-gateway.dev.example"),
    TEST("http://auxo-share-gateway.test.example"),
    PRE_FORMAL("http://auxo-share-gateway.beta.example"),
    RELEASE("http://auxo-share-gateway.edu.web.apps.example"),
    AWS("http://auxo-share-gateway.aws.example"),
    DYEJIA("http://auxo-share-gateway.dyejia.example");

    private final String baseUrl;

    EleUrlSharePlatform(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
