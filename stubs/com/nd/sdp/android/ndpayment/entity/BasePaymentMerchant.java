// Stand-in for the payment module's merchant certificate payment (the maker's payment SDK): a pay
// request of a business component ("pay_params" JSON with order_id, payment_channel, pay_type and
// "order_detail" with name, desc, money, pic) opens the order page, PaymentOrderDetailAcvitity, where
// the user picks a channel and pays.
package com.nd.sdp.android.ndpayment.entity;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.sdp.android.ndpayment.PaymentManager;
import com.nd.sdp.android.ndpayment.view.PaymentOrderDetailAcvitity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public abstract class BasePaymentMerchant {

    protected final MapScriptable param;
    protected final Context context;

    protected BasePaymentMerchant(MapScriptable param, Context context) {
        this.param = param;
        this.context = context;
    }

    /**
     * @return whether the payment is spent at once by the receiver (consume certificate)
     */
    protected abstract boolean isConsume();

    public void pay() {
        String sourceComponentId = (String) param.get("source_component_id");
        PayResultNotification.sourceComponentId = sourceComponentId;
        PayResultNotification.lastPayOrderId = PaymentManager.getOrderIdFromPaycert(param);
        Intent intent = new Intent(context, PaymentOrderDetailAcvitity.class);
        intent.putExtra("source_component_id", sourceComponentId);
        Object payParams = param.get("pay_params");
        intent.putExtra("pay_params", payParams == null ? null : payParams.toString());
        Object orderDetail = param.get("order_detail");
        intent.putExtra("order_detail", orderDetail == null ? null : orderDetail.toString());
        intent.putExtra("payment_consume", isConsume());
        if (StyleUtils.contextWrapperToActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
