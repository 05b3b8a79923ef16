// Stand-in for the pay SDK's web pay view contract (com.nd.paysdk.webpay.mvp.contract, not in this
// repository): what the web pay presenter tells the dialog.
package com.nd.paysdk.webpay.mvp.contract;

import android.content.Context;

import com.nd.paysdk.model.PayState;

public interface WebPayView {

    Context getContext();

    /**
     * Records how the payment ended; the dialog reports it when it closes.
     */
    void showResult(PayState payState, int resultCode, String resultMessage);
}
