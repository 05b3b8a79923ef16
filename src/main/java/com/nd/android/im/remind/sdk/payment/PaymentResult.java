/*
 * Carries the outcome of one payment: setters fill it, PaymentHandler.onPaymentResult hands it on,
 * and subscribers read isSuccess and getMessage.
 */
package com.nd.android.im.remind.sdk.payment;

import android.support.annotation.Keep;

@Keep
public class PaymentResult {

    private boolean mResult;
    private String mMessage;
    private String mCode;
    private String mId;

    public boolean isSuccess() {
        return mResult;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setResult(boolean pResult) {
        mResult = pResult;
    }

    public void setMessage(String pMessage) {
        mMessage = pMessage;
    }

    public void setCode(String pCode) {
        mCode = pCode;
    }

}
