// Stand-in for the pay SDK's engine API (com.nd.paysdk.core, not in this repository): one pay
// channel (e.g. WeChat pay, WXPayment) as the engine InnerPay drives it.
package com.nd.paysdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeData;

public interface IPayment {
    boolean isSupported(Context context, String channel);

    void setPayEnvironment(int environment);

    void doPay(Context context, ChargeData data);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onDestroy();
}
