// Stand-in for the wallet/payment SDK's request callback: told, on the main thread, the answer of
// the payment server or why the request failed.
package com.nd.sdp.walletpaycommon.cmd;

public interface WalletPaymentHttpCallback<T> {
    void onHttpSuccess(T result);

    void onHttpFail(Exception e);
}
