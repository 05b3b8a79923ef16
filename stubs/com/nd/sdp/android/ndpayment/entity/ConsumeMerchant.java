// Stand-in for the payment module's consume certificate payment (see BasePaymentMerchant).
package com.nd.sdp.android.ndpayment.entity;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ConsumeMerchant extends BasePaymentMerchant {

    public ConsumeMerchant(MapScriptable param, Context context) {
        super(param, context);
    }

    @Override
    protected boolean isConsume() {
        return true;
    }
}
