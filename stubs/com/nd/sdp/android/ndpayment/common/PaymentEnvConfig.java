// Stand-in for the payment module's environment setting: the environment number the SDK was
// started with and the payment server of the payment component ("wallet_host").
package com.nd.sdp.android.ndpayment.common;

import com.nd.sdp.android.ndpayment.api.PaymentApi;

public final class PaymentEnvConfig {

    private static final PaymentEnvConfig INSTANCE = new PaymentEnvConfig();

    private volatile int env;

    public static PaymentEnvConfig getInstance() {
        return INSTANCE;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public int getEnv() {
        return env;
    }

    public String getHost() {
        return PaymentApi.host();
    }
}
