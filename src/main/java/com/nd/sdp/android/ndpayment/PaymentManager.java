/*
 * Starts payments from a MapScriptable parameter map and reads values out of a pay certificate
 * map. payByChannel sends friend-pay requests to PaymentFriendPay and every other channel to
 * PaymentTranslentActivity through payWithVoucher, while merchant certificates go to
 * ConsumeMerchant or NonConsumeMerchant, whose pay() does the work. The three FromPaycert helpers
 * share one lookup rule: a value nested in the pay_params JSON string is read first, and a
 * top-level key of the same name overrides it.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndpayment.entity.BasePaymentMerchant;
import com.nd.sdp.android.ndpayment.entity.ConsumeMerchant;
import com.nd.sdp.android.ndpayment.entity.NonConsumeMerchant;
import com.nd.sdp.android.ndpayment.entity.PaymentFriendPay;
import com.nd.sdp.android.ndpayment.widget.PaymentTranslentActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONObject;

public class PaymentManager {
    /**
     * Only the exact string CHANNEL_FRIEND_PAY goes to payFriend; a missing or null channel falls
     * to payWithVoucher. Exceptions from either path, including a null param, are logged and
     * swallowed, so callers get no error signal.
     */
    public static void payByChannel(Context context, MapScriptable param) {
        try {
            String payment_channel = (String) param.get("payment_channel");
            if ("CHANNEL_FRIEND_PAY".equals(payment_channel)) {
                payFriend(context, param);
            } else {
                payWithVoucher(context, param);
            }
        } catch (Exception e) {
            Logger.e("NdPaymentManager", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Copies channel, source component and order id into intent extras; a key absent from param
     * becomes a null extra.
     */
    public static void payWithVoucher(Context context, MapScriptable param) {
        try {
            Logger.d("NdPaymentManager", "payWithNewVoucher");
            Intent intent = new Intent(context, PaymentTranslentActivity.class);
            String payment_channel = (String) param.get("payment_channel");
            String source_component_id = (String) param.get("source_component_id");
            String order_id = (String) param.get("order_id");
            intent.putExtra("payment_channel", payment_channel);
            intent.putExtra("source_component_id", source_component_id);
            intent.putExtra("order_id", order_id);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context, so the flag is added only when no Activity is found behind the
            // context.
            if (StyleUtils.contextWrapperToActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e("NdPaymentManager", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Not wrapped in a try, so exceptions reach the caller unless the call came through
     * payByChannel.
     */
    public static void payFriend(Context context, MapScriptable param) {
        Logger.i("NdPaymentManager", "begin friendPay");
        PaymentFriendPay friendPay = new PaymentFriendPay(param, context);
        friendPay.pay();
    }

    /**
     * 商家证书非消费
     */
    public static void payNonConsume(Context context, MapScriptable param) {
        Logger.d("NdPaymentManager", "payCertificateDeal");
        BasePaymentMerchant merchant = new NonConsumeMerchant(param, context);
        merchant.pay();
    }

    /**
     * 商家证书消费
     */
    public static void payConsume(Context context, MapScriptable<String, Object> param) {
        Logger.d("NdPaymentManager", "payConsumeCertificate");
        BasePaymentMerchant merchant = new ConsumeMerchant(param, context);
        merchant.pay();
    }

    /**
     * Example: pay_params {"payment_channel":"A"} alone returns "A"; adding top-level
     * payment_channel "B" returns "B". If pay_params lacks the key, optString yields an empty
     * string, not null. If pay_params is not valid JSON, the exception skips the top-level check
     * too, so null is returned even when a top-level value exists.
     */
    public static String getPaymentChannelFromPaycert(MapScriptable<String, Object> param) {
        Logger.d("NdPaymentManager", "getPaymentChannelFromPaycert");
        if (param == null) {
            return null;
        }
        String payment_channel = null;
        try {
            if (param.containsKey("pay_params")) {
                String pay_params_str = (String) param.get("pay_params");
                JSONObject payParamsJson = new JSONObject(pay_params_str);
                payment_channel = payParamsJson.optString("payment_channel");
            }
            if (param.containsKey("payment_channel")) {
                payment_channel = (String) param.get("payment_channel");
            }
        } catch (Exception e) {
            Logger.e("NdPaymentManager", e.getMessage());
            e.printStackTrace();
        }
        return payment_channel;
    }

    /**
     * Same precedence as getPaymentChannelFromPaycert, applied to order_id; the local variable
     * holds the order id despite its name.
     */
    public static String getOrderIdFromPaycert(MapScriptable<String, Object> param) {
        Logger.d("NdPaymentManager", "getPaymentChannelFromPaycert");
        if (param == null) {
            return null;
        }
        String payment_channel = null;
        try {
            if (param.containsKey("pay_params")) {
                String pay_params_str = (String) param.get("pay_params");
                JSONObject payParamsJson = new JSONObject(pay_params_str);
                payment_channel = payParamsJson.optString("order_id");
            }
            if (param.containsKey("order_id")) {
                payment_channel = (String) param.get("order_id");
            }
        } catch (Exception e) {
            Logger.e("NdPaymentManager", e.getMessage());
            e.printStackTrace();
        }
        return payment_channel;
    }

    /**
     * A top-level pay_type that is not a String throws ClassCastException, which is caught, so the
     * value read from pay_params, or null, is returned instead.
     */
    public static String getPaymentTypeFromPaycert(MapScriptable<String, Object> param) {
        Logger.d("NdPaymentManager", "getPaymentTypeFromPaycert");
        if (param == null) {
            return null;
        }
        String payment_type = null;
        try {
            if (param.containsKey("pay_params")) {
                String pay_params_str = (String) param.get("pay_params");
                JSONObject payParamsJson = new JSONObject(pay_params_str);
                payment_type = payParamsJson.optString("pay_type");
            }
            if (param.containsKey("pay_type")) {
                payment_type = (String) param.get("pay_type");
            }
        } catch (Exception e) {
            Logger.e("NdPaymentManager", e.getMessage());
            e.printStackTrace();
        }
        return payment_type;
    }

}
