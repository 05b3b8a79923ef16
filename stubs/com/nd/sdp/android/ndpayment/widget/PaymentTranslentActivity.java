// Stand-in for the payment module's see-through voucher page: the voucher payment of the order
// goes through the pay SDK; with no payment engine installed (billing services are not rebuilt)
// the SDK answers a failure, which is reported to the source component as unpaid.
package com.nd.sdp.android.ndpayment.widget;

import android.app.Activity;
import android.os.Bundle;

import com.nd.paysdk.Pay;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.sdp.android.ndpayment.PayResultNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTranslentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String orderId = getIntent().getStringExtra("order_id");
        PayResultNotification.sourceComponentId = getIntent().getStringExtra("source_component_id");
        String charge;
        try {
            charge = new JSONObject().put("Code", 0).put("Data", new JSONObject()
                    .put("OrderNo", orderId)
                    .put("Channel", getIntent().getStringExtra("payment_channel"))).toString();
        } catch (JSONException e) {
            charge = null;
        }
        Pay.doPay(this, charge, new PayCallBack() {
            @Override
            public void onComplete(ChargeInfo info, PayState payState, int code, String msg) {
                if (payState == PayState.Success) {
                    PayResultNotification.notifyPaySuccess(PaymentTranslentActivity.this, orderId);
                } else if (payState == PayState.Cancel) {
                    PayResultNotification.notifyPayCancel(PaymentTranslentActivity.this, orderId);
                } else {
                    PayResultNotification.notifyPayFailSimple(PaymentTranslentActivity.this,
                            String.valueOf(code), msg, orderId);
                }
                finish();
            }
        });
    }
}
