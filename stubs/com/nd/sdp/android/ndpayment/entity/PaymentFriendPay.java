// Stand-in for the payment module's "friend pays for me" request: remembers the order and the
// source component (read back by the friend-pay dialog when the friend is chosen) and opens the page
// where the user picks how to ask a friend (message or QR code).
package com.nd.sdp.android.ndpayment.entity;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndpayment.PaymentManager;
import com.nd.sdp.android.ndpayment.view.PaymentSelectFriendPayPassageActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class PaymentFriendPay {

    private final MapScriptable param;
    private final Context context;

    public PaymentFriendPay(MapScriptable param, Context context) {
        this.param = param;
        this.context = context;
    }

    public void pay() {
        String orderId = PaymentManager.getOrderIdFromPaycert(param);
        String sourceComponentId = (String) param.get("source_component_id");
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putString("PAYMENT_SP_ORDER_ID", orderId)
                .putString("PAYMENT_SP_SRC_CMP_ID", sourceComponentId).apply();
        Intent intent = new Intent(context, PaymentSelectFriendPayPassageActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("src_cmp_id", sourceComponentId);
        if (StyleUtils.contextWrapperToActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
