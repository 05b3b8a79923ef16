/*
 * Stand-in for the address SDK's entry (com.nd.social.trade.sdk.address.AddressSdkManager): the address server's
 * address (set by the component that uses the SDK) and the area service.
 */
package com.nd.social.trade.sdk.address;

public final class AddressSdkManager {

    private static final AddressSdkManager INSTANCE = new AddressSdkManager();

    private final AreaService mAreaService = new AreaService();
    private volatile String mServerUrl;

    private AddressSdkManager() {
    }

    public static AddressSdkManager getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public AreaService getAreaService() {
        return mAreaService;
    }
}
