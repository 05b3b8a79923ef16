/*
 * Stand-in for the lottery SDK's entry (com.nd.android.lottery.sdk.LotteryManager): the address of the lottery
 * server (G_app_service lottery lottery_url, set by the lottery component, which is not in the repository) and
 * the jackpot service.
 */
package com.nd.android.lottery.sdk;

public enum LotteryManager {
    INSTANCE;

    private volatile String mServerUrl;
    private final JackpotService mJackpotService = new JackpotService();

    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public JackpotService getJackpotService() {
        return mJackpotService;
    }
}
