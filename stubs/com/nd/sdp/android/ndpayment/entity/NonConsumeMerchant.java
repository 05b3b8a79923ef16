// Stand-in for the payment module's non-consume certificate payment (see BasePaymentMerchant).
package com.nd.sdp.android.ndpayment.entity;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class NonConsumeMerchant extends BasePaymentMerchant {

    public NonConsumeMerchant(MapScriptable param, Context context) {
        super(param, context);
    }

    @Override
    protected boolean isConsume() {
        return false;
    }
}
