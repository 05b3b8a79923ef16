// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search.request.config;

/**
 * Where the search module's requests go: MOCK answers from the device (no server), the others give
 * the channel gateway of an environment, used when the component configuration names no host.
 */
public enum EleSearchUrlPlatform {
    MOCK("", true),
    DEV("http://elearning-channel-gateway.dev.example", false),
    TEST("http://elearning-channel-gateway.test.example", false),
    PRE_FORMAL("http://elearning-channel-gateway.beta.example", false),
    RELEASE("http://elearning-channel-gateway.apps.example", false),
    AWS("http://elearning-channel-gateway.aws.example", false),
    DYEJIA("http://elearning-channel-gateway.dyejia.example", false);

    private final String baseUrl;
    private final boolean mock;

    EleSearchUrlPlatform(String baseUrl, boolean mock) {
        this.baseUrl = baseUrl;
        this.mock = mock;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isMock() {
        return mock;
    }
}
