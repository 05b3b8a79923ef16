/*
 * Builds the outcome of a payment attempt and delivers it to whichever component asked for it.
 * Each notify method first posts a ClosePaymentEvent on the default EventBus. It then replaces the
 * shared static resultMap with a new map holding result, code, a display name and order_id.
 * Finally it routes that map: if PayAckManager holds a PaySideUsedAck for the order id, the map
 * goes to that ack, otherwise it is raised as the payment_event_pay_result app event through
 * AppFactory. The non-friend methods read the static sourceComponentId, so it must be set before
 * they run, while the friend-pay methods take the component id as an argument.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndpayment.entity.ClosePaymentEvent;
import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.android.pay.ack.PaySideUsedAck;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

public class PayResultNotification {

    /**
     * String resource ids looked up by resolveMessage, each paired there with one key string, for
     * example PAY_CANCEL selects payCancelMsgId.
     */
    private static final int installWechatMsgId = R.string.module_ndpayment_please_installed_wechat_app;
    private static final int friendPayArrivedMsgId = R.string.module_ndpayment_friend_pay_arrived;
    private static final int friendPayFailedMsgId = R.string.module_ndpayment_friend_pay_failed;
    private static final int friendPayPayedMsgId = R.string.module_ndpayment_friend_pay_payed;
    private static final int paySuccessMsgId = R.string.module_ndpayment_pay_success;
    private static final int payFailMsgId = R.string.module_ndpayment_pay_fail;
    private static final int payCancelMsgId = R.string.module_ndpayment_pay_cancel;
    private static final int payWaitingMsgId = R.string.module_ndpayment_pay_waiting;
    private static final int payNotSupportMsgId = R.string.module_ndpayment_pay_apply_not_surpport;

    /**
     * Written into results by notifyPaySuccess, notifyPayFail, notifyPayCancel and
     * notifyPayWaiting; while it is still null those results carry a null source_component_id.
     */
    public static String sourceComponentId = null;
    public static String lastPayOrderId = null;

    /**
     * Holds the result map of the latest notification. Every notification replaces it with a
     * fresh map, so keys written by an earlier call do not appear in later results.
     */
    public static MapScriptable<String, Object> resultMap = new MapScriptable<>();

    static {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reports that a friend has paid the order: result is true, payed_uid carries strPayedId and
     * name is the PAY_FRIEND_PAYED resource text.
     */
    public static void notifyFriendPayPayed(Context mContext, String strOrderId, String strSourceCmpId, String strPayedId)
    {
        Logger.i("PayResultNotification", "onPayFriendSuccess sourceComponent:" + strSourceCmpId);
        EventBus.getDefault().post(new ClosePaymentEvent());
        resultMap = new MapScriptable<>();
        resultMap.put("result", true);
        resultMap.put("code", "PAYMENT/PAY_FRIEND_PAYED");
        resultMap.put("name", resolveMessage(mContext, "PAY_FRIEND_PAYED"));
        resultMap.put("payed_uid", strPayedId);
        resultMap.put("source_component_id", strSourceCmpId);
        resultMap.put("order_id", strOrderId);
        // An ack registered for this order takes the result in place of the app-wide event, so
        // exactly one of the two deliveries happens per call.
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if (ack != null) {
            ack.doPayResultWithoutAck("payment_event_pay_result", resultMap);
        } else {
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultMap);
        }
    }

    /**
     * Reports a successful friend-pay request to strTargetId with result true, dest_uid set to
     * that id and the PAY_FRIEND_SUCCESS resource text as name.
     */
    public static void notifyFriendPaySuccess(Context mContext, String strOrderId, String strSourceCmpId, String strTargetId)
    {
        Logger.i("PayResultNotification", "onPayFriendSuccess sourceComponent:" + strSourceCmpId);
        EventBus.getDefault().post(new ClosePaymentEvent());
        resultMap = new MapScriptable<>();
        resultMap.put("result", true);
        resultMap.put("code", "PAYMENT/PAY_FRIEND_SUCCESS");
        resultMap.put("name", resolveMessage(mContext, "PAY_FRIEND_SUCCESS"));
        resultMap.put("dest_uid", strTargetId);
        resultMap.put("source_component_id", strSourceCmpId);
        resultMap.put("order_id", strOrderId);
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if (ack != null) {
            ack.doPayResultWithoutAck("payment_event_pay_result", resultMap);
        } else {
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultMap);
        }
    }

    /**
     * Unlike the other notifiers, name is the caller's strErrMsg as given, with no resource
     * fallback, so an empty or null strErrMsg reaches listeners unchanged; request_msg carries the
     * friend-pay message passed in.
     */
    public static void notifyFriendPayFailed(Context mContext, String strOrderId, String strSourceCmpId, String strTargetId, String strFriendPayMsg,String strErrMsg)
    {
        Logger.i("PayResultNotification", "onPayFriendFailed sourceComponent:" + strSourceCmpId);
        EventBus.getDefault().post(new ClosePaymentEvent());
        resultMap = new MapScriptable<>();
        resultMap.put("result", false);
        resultMap.put("code", "PAYMENT/PAY_FRIEND_FAILED");
        resultMap.put("name", strErrMsg);
        resultMap.put("request_msg", strFriendPayMsg);
        resultMap.put("dest_uid", strTargetId);
        resultMap.put("source_component_id", strSourceCmpId);
        resultMap.put("order_id", strOrderId);
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if (ack != null) {
            ack.doPayResultWithoutAck("payment_event_pay_result", resultMap);
        } else {
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultMap);
        }
    }

    /**
     * Success for a normal payment; source_component_id comes from the static sourceComponentId,
     * not from a parameter.
     */
    public static void notifyPaySuccess(Context mContext, String strOrderId)
    {
        Logger.i("PayResultNotification", "onPaySuccess sourceComponent:" + sourceComponentId);
        EventBus.getDefault().post(new ClosePaymentEvent());
        resultMap = new MapScriptable<>();
        resultMap.put("result", true);
        resultMap.put("code", "PAYMENT/PAY_SUCCESS");
        resultMap.put("name", resolveMessage(mContext, "PAY_SUCCESS"));
        resultMap.put("source_component_id", sourceComponentId);
        resultMap.put("order_id", strOrderId);
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if (ack != null) {
            ack.doPayResultWithoutAck("payment_event_pay_result", resultMap);
        } else {
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultMap);
        }
    }

    /**
     * strCode is stored as given in code, so callers supply the full code string themselves.
     */
    public static void notifyPayFail(Context mContext, String strCode, String strCodeSec, String strErrMsg, String strOrderId)
    {
        Logger.i("PayResultNotification", "onPayFail sourceComponent:" + sourceComponentId);
        EventBus.getDefault().post(new ClosePaymentEvent());
        resultMap = new MapScriptable<>();
        resultMap.put("result", false);
        resultMap.put("code", strCode);
        String strErrMessage;
        // An empty or null strErrMsg falls back to the PAY_FAIL resource text, so name is only
        // empty if that resource text is empty.
        if (!TextUtils.isEmpty(strErrMsg)) {
            strErrMessage = strErrMsg;
        } else {
            strErrMessage = resolveMessage(mContext, "PAY_FAIL");
        }
        resultMap.put("name", strErrMessage);
        resultMap.put("source_component_id", sourceComponentId);
        resultMap.put("order_id", strOrderId);
        // detail is added only for a non-empty secondary code and repeats the message used for
        // name, e.g. strCodeSec "E1" with strErrMsg null gives detail {code: "E1", desc: PAY_FAIL
        // text}.
        if (!TextUtils.isEmpty(strCodeSec)) {
            MapScriptable<String, String> detailMap = new MapScriptable<>();
            detailMap.put("code", strCodeSec);
            detailMap.put("desc", strErrMessage);
            resultMap.put("detail", detailMap);
        }
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if (ack != null) {
            ack.doPayResultWithoutAck("payment_event_pay_result", resultMap);
        } else {
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultMap);
        }
    }

    /**
     * Same as notifyPayFail with a null secondary code, so the result never has a detail entry.
     */
    public static void notifyPayFailSimple(Context mContext, String strCode, String strErrMsg, String strOrderId)
    {
        notifyPayFail(mContext, strCode, null, strErrMsg, strOrderId);
    }

    /**
     * Cancellation is reported with result false and the PAY_CANCEL resource text.
     */
    public static void notifyPayCancel(Context mContext, String strOrderId)
    {
        Logger.i("PayResultNotification", "onPayCancel sourceComponent:" + sourceComponentId);
        EventBus.getDefault().post(new ClosePaymentEvent());
        resultMap = new MapScriptable<>();
        resultMap.put("result", false);
        resultMap.put("code", "PAYMENT/PAY_CANCEL");
        resultMap.put("name", resolveMessage(mContext, "PAY_CANCEL"));
        resultMap.put("source_component_id", sourceComponentId);
        resultMap.put("order_id", strOrderId);
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if (ack != null) {
            ack.doPayResultWithoutAck("payment_event_pay_result", resultMap);
        } else {
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultMap);
        }
    }

    /**
     * Waiting is also sent with result false, so a listener that checks only result sees it like a
     * failure and has to read code PAYMENT/PAY_WAITING to tell them apart.
     */
    public static void notifyPayWaiting(Context mContext, String strOrderId)
    {
        Logger.i("PayResultNotification", "onPayWaitting sourceComponent:" + sourceComponentId);
        EventBus.getDefault().post(new ClosePaymentEvent());
        resultMap = new MapScriptable<>();
        resultMap.put("result", false);
        resultMap.put("code", "PAYMENT/PAY_WAITING");
        resultMap.put("name", resolveMessage(mContext, "PAY_WAITING"));
        resultMap.put("source_component_id", sourceComponentId);
        resultMap.put("order_id", strOrderId);
        PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
        if (ack != null) {
            ack.doPayResultWithoutAck("payment_event_pay_result", resultMap);
        } else {
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", resultMap);
        }
    }

    /**
     * Takes the component id from param rather than the static field, and the whole body sits in a
     * try, so a null param or any delivery failure is logged instead of thrown. With a null param
     * the ClosePaymentEvent has already been posted but no result is delivered.
     */
    public static void notifyPayNotSupport(Context context, MapScriptable param, String strOrderId){
        try {
            Logger.i("PayResultNotification", "applyPayChannelNotSurpport sourceComponent:" + sourceComponentId);
            EventBus.getDefault().post(new ClosePaymentEvent());
            resultMap = new MapScriptable<>();
            resultMap.put("result", false);
            resultMap.put("code", "PAYMENT/PAY_NOT_SUPPORT");
            resultMap.put("name", resolveMessage(context, "PAY_NOT_SUPPORT"));
            resultMap.put("source_component_id", param.get("source_component_id"));
            resultMap.put("order_id", strOrderId);
            PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
            if (ack != null) {
                ack.doPayResultWithoutAck("payment_event_pay_result", resultMap);
            } else {
                AppFactory.instance().triggerEvent(context, "payment_event_pay_result", resultMap);
            }
        } catch (Exception e) {
            Logger.e("PayResultNotification", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Maps a fixed key to its localized string; a key with no case comes back unchanged, e.g.
     * "PAY_SUCCESS" yields the paySuccessMsgId text while "OTHER" yields "OTHER". A null key would
     * throw, since a String switch calls hashCode, but every call here passes a literal.
     */
    @NonNull
    private static String resolveMessage(Context mContext, String errMsg) {
        switch (errMsg) {
            case "PLEASE_INSTALLED_WECHAT_APP":
                errMsg = mContext.getString(installWechatMsgId);
                break;
            case "PAY_FRIEND_SUCCESS":
                errMsg = mContext.getString(friendPayArrivedMsgId);
                break;
            case "PAY_FRIEND_FAILED":
                errMsg = mContext.getString(friendPayFailedMsgId);
                break;
            case "PAY_FRIEND_PAYED":
                errMsg = mContext.getString(friendPayPayedMsgId);
                break;
            case "PAY_SUCCESS":
                errMsg = mContext.getString(paySuccessMsgId);
                break;
            case "PAY_FAIL":
                errMsg = mContext.getString(payFailMsgId);
                break;
            case "PAY_CANCEL":
                errMsg = mContext.getString(payCancelMsgId);
                break;
            case "PAY_WAITING":
                errMsg = mContext.getString(payWaitingMsgId);
                break;
            case "PAY_NOT_SUPPORT":
                errMsg = mContext.getString(payNotSupportMsgId);
                break;
        }
        return errMsg;
    }
}
