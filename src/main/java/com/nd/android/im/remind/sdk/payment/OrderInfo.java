/*
 * Holds an order result read from JSON and converts it into the parameter object sent with the
 * payment event. getPayParam copies the status, message, order ids, exemption flag, channel and
 * pay type into TriggerPaymentEventParam, which PaymentHandler then serializes. The to_open and
 * quick_pay values are read but not carried over.
 */
package com.nd.android.im.remind.sdk.payment;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

@Keep
public class OrderInfo {

    @JsonProperty("payment_channel")
    private String mPaymentChannel;

    @JsonProperty("pay_type")
    private String mPayType;

    @JsonProperty("to_open")
    private boolean isToOpen;

    @JsonProperty("quick_pay")
    private int mQuickPay;

    @JsonProperty("exempt")
    private boolean mIsExempt;

    @JsonProperty("orderid")
    private String mOrderId;

    @JsonProperty("biz_order_no")
    private String mOrderNo;

    @JsonProperty("code")
    private int mCode;

    @JsonProperty("status_code")
    private int mStatusCode;

    @JsonProperty("message")
    private String mMessage;

    TriggerPaymentEventParam getPayParam() {
        TriggerPaymentEventParam param = new TriggerPaymentEventParam();
        // Success is derived from code alone: 0 gives true, and any other value, such as 1 or -1,
        // gives false; status_code is copied separately and not consulted.
        param.isSuccess = mCode == 0;
        param.mMessage = mMessage;
        param.mOrderId = mOrderId;
        param.mIsExempt = mIsExempt;
        param.mPaymentChannel = mPaymentChannel;
        param.mPayType = mPayType;
        param.mStatusCode = mStatusCode;
        param.mOrderNo = mOrderNo;

        // Both keys are set to empty strings rather than left null, so the serialized JSON carries
        // them with an empty value.
        param.mPublicKey = "";
        param.mWalletSign = "";
        return param;
    }

    @Keep
    static class TriggerPaymentEventParam {
        @JsonProperty("success")
        private boolean isSuccess;

        @JsonProperty("status_code")
        private int mStatusCode;

        @JsonProperty("pay_type")
        private String mPayType;

        @JsonProperty("msg")
        private String mMessage;

        @JsonProperty("order_id")
        private String mOrderId;

        @JsonProperty("order_no")
        private String mOrderNo;

        @JsonProperty("payment_channel")
        private String mPaymentChannel;

        @JsonProperty("exempt")
        private boolean mIsExempt;

        @JsonProperty("public_key")
        private String mPublicKey;

        @JsonProperty("wallet_sign")
        private String mWalletSign;

        private TriggerPaymentEventParam() {
        }
    }

}
