/*
 * Implements the payment SDK's main operations. Wallet balance, coin unit and exchange queries go
 * through PaymentHttpApi, and their results reach the caller's callbacks. For the support-channel
 * query, the server's channel map is filtered by a fixed set of known codes, by per-channel
 * switches and, inside the app factory, by RBAC permission, then returned as a map with a "data"
 * list. Pay results fan out to registered listeners on the main thread. Events enter at
 * receiveEvent: some are handled at once, and the rest pass an optional first-time protocol
 * dialog, then an optional test dialog, then dealEvent. dealEvent dispatches to PaymentManager and
 * pay-side acks.
 */
package com.nd.sdp.android.ndpayment.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndpayment.PayChannelRegHandler;
import com.nd.sdp.android.ndpayment.PaymentManager;
import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.sdp.android.ndpayment.http.PaymentHttpApi;
import com.nd.sdp.android.ndpayment.common.PaymentEnvConfig;
import com.nd.sdp.android.ndpayment.util.PayParamsUtil;
import com.nd.sdp.android.ndpayment.util.PayProtocolSwitch;
import com.nd.sdp.android.ndpayment.util.RbacPermissionUtil;
import com.nd.sdp.android.ndpayment.view.PaymentFriendPayDetailActivity;
import com.nd.sdp.android.ndpayment.view.PaymentFriendPayResultActivity;
import com.nd.sdp.android.ndpayment.view.PaymentOrderDetailAcvitity;
import com.nd.sdp.android.ndpayment.view.PaymentSurprisingOfPaidActivity;
import com.nd.sdp.android.ndpayment.widget.FriendPayDialog;
import com.nd.sdp.android.ndpayment.widget.MessageToast;
import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.android.pay.ack.PaySideUsedAck;
import com.nd.sdp.star.starmodule.util.ActivityStack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.sdp.walletpaycommon.sdk.BalanceInfo;
import com.nd.sdp.walletpaycommon.sdk.Currencies;
import com.nd.sdp.walletpaycommon.sdk.CurrenciesBalanceInfo;
import com.nd.sdp.walletpaycommon.sdk.NdPaymentBase;
import com.nd.sdp.walletpaycommon.sdk.PaymentExchangeResultInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.bean.RbacResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NdPaymentSDKImpl {
    private static final String TAG = "NdPaymentSDKImpl";
    boolean mIsComponentInit = false;
    private Context mApplicationContext;
    /**
     * Set of channel codes that may be shown, filled on first use. A channel returned by the
     * server is kept only if its code is in this set.
     */
    private HashSet<String> mSetAllSupportChannel = null;
    /**
     * Held by both support-channel HTTP callbacks, so the first-time fill of mSetAllSupportChannel
     * and the building of a result never overlap between two concurrent queries.
     */
    private Object mGetSupportChannelsLock = new Object();
    /**
     * Read and changed only inside synchronized blocks on NdPaymentSDKImpl.class.
     */
    private ArrayList<NdPaymentBase.OnPayResult> mPaymentResultListenerList = new ArrayList<>();
    /**
     * Bound to the main looper, so notifyPaymentResult delivers on the UI thread whichever thread
     * calls it.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    NdPaymentSDKImpl() {
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        // ActivityStack is attached with the same context before it is stored.
        // getCurrentActivityContext later relies on ActivityStack.getLast to find an activity
        // outside the app factory.
        ActivityStack.attach(applicationContext);
        this.mApplicationContext = applicationContext;
    }

    public void initEnvHost(int env) {
        // The env chosen here decides PaymentEnvConfig's host, which getProtocolInfoByCode later
        // puts in front of every protocol URL.
        PaymentEnvConfig.getInstance().setEnv(env);
    }

    public void addOnPayResultListener(NdPaymentBase.OnPayResult listener) {
        try {
            // All listener access locks on the class object. The lock is reentrant and listeners
            // run while it is held. They are called on a copy of the list, so a listener that adds
            // or removes listeners inside onResult does not skip the remaining ones.
            synchronized (NdPaymentSDKImpl.class) {
                // A null listener is ignored. The same listener may be added twice, and it is then
                // called twice per result.
                if (null != mPaymentResultListenerList && null != listener) {
                    mPaymentResultListenerList.add(listener);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeOnPayResultListener(NdPaymentBase.OnPayResult listener) {
        try {
            synchronized (NdPaymentSDKImpl.class) {
                if (null != mPaymentResultListenerList && null != listener) {
                    // ArrayList.remove(Object) drops only the first equal entry, so a listener
                    // added twice needs two removals.
                    mPaymentResultListenerList.remove(listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyPaymentResult(final Map result) {
        // Posting instead of calling directly means listeners always run on the main thread and
        // after this method has returned. Every listener receives the same result map instance.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (NdPaymentSDKImpl.class) {
                        if (null != mPaymentResultListenerList && !mPaymentResultListenerList.isEmpty()) {
                            for (NdPaymentBase.OnPayResult listener : new ArrayList<>(mPaymentResultListenerList)) {
                                if (null != listener) {
                                    listener.onResult(result);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获得指定币种余额接口
     */
    void getBalance(final String code, final NdPaymentBase.Callback<BalanceInfo> callback) {
        // An empty or null code sends no request, and the callback is never invoked.
        if (!TextUtils.isEmpty(code)) {
            PaymentHttpApi.queryBalance(code, new WalletPaymentHttpCallback<CurrenciesBalanceInfo>() {
                @Override
                public void onHttpSuccess(CurrenciesBalanceInfo result) {
                    boolean hasResult = false;
                    // Picks the first item whose code equals the requested one. For example, items
                    // with codes "A" and "B" and a request for "B" deliver the "B" entry. No
                    // match, a null result or an empty item list all end in onSuccess(null), not
                    // onFailed.
                    if (null != result && null != result.getItems() && 0 != result.getItems().length) {
                        BalanceInfo[] balances = result.getItems();
                        for (BalanceInfo balance : balances) {
                            if (code.equals(balance.getCode())) {
                                hasResult = true;
                                callback.onSuccess(balance);
                                break;
                            }
                        }
                    }
                    if (!hasResult) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onHttpFail(Exception e) {
                    callback.onFailed(e);
                }
            });
        }
    }

    /**
     * 获得所有币种余额接口
     */
    void getAllBalance(final NdPaymentBase.Callback<CurrenciesBalanceInfo> callback) {
        // A null code asks the server for every currency, and the whole result is passed on
        // unchanged.
        PaymentHttpApi.queryBalance(null, new WalletPaymentHttpCallback<CurrenciesBalanceInfo>() {
            @Override
            public void onHttpSuccess(CurrenciesBalanceInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onHttpFail(Exception e) {
                callback.onFailed(e);
            }
        });
    }

    /**
     * 根据protocol code获取对应协议的信息
     */
    HashMap<String, Object> getProtocolInfoByCode(Context context, String protocolCode) {
        // Returns null only when protocolCode is empty. Otherwise it always returns a map with the
        // four protocol_* keys.
        HashMap<String, Object> map = null;

        if (TextUtils.isEmpty(protocolCode)) {
            Logger.w(TAG, "protocolCode is empty");
        } else {
            String strProtocolUrl = "";
            Boolean bProtocolEnable = false;
            String strProtocolName = null;

            // For example, protocolCode "x" yields the configured host followed by
            // "/walletprotocol/?protocolCode=x".
            strProtocolUrl = PaymentEnvConfig.getInstance().getHost() + "/walletprotocol/?protocolCode=" + protocolCode;

            // Only "paymentProtocol" gets a real enable flag and display name. Any other code
            // still gets a URL, but enable stays false and name stays null.
            switch (protocolCode) {
                case "paymentProtocol":
                    bProtocolEnable = PayProtocolSwitch.isProtocolEnabled();
                    // With a null context the name stays null while the flag is still read.
                    if (context != null) {
                        strProtocolName = context.getString(R.string.payment_protocol_name_payment);
                    }
                    break;
                default:
                    break;
            }

            map = new HashMap<>();
            map.put("protocol_enable", bProtocolEnable);
            map.put("protocol_url", strProtocolUrl);
            map.put("protocol_code", protocolCode);
            map.put("protocol_name", strProtocolName);
        }
        return map;
    }

    /**
     * 获取指定币种指定支付方式的支持渠道
     */
    void getSupportChannels(final String payType, final String componentId, final String orderId, final String appProductId, final NdPaymentBase.Callback<HashMap> callback) {
        // Passes a null channel and null rbacResult. The channel then falls back to payType, so
        // every channel listed under that type is returned rather than a single one.
        getSupportChannels(payType, null, componentId, orderId, appProductId, null, callback);
    }


    /**
     * 获取指定币种指定支付方式的支持渠道
     */
    void getSupportChannels(final String payType, final String channel, final String componentId, final String orderId, final String appProductId, final Object rbacResult, final NdPaymentBase.Callback<HashMap> callback) {
        // The response's "payment_channel" entry is read as a map from currency type to a list of
        // channel entries, each a map with channel_name, desc and picture fields.
        PaymentHttpApi.querySupportChannels(componentId, orderId, appProductId, new WalletPaymentHttpCallback<HashMap>() {
            @Override
            public void onHttpSuccess(HashMap result) {
                synchronized (mGetSupportChannelsLock) {
                    HashMap channels = (HashMap) result.get("payment_channel");
                    getSupportChannels(channel, payType, channels, rbacResult, callback);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                synchronized (mGetSupportChannelsLock) {
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * 获取指定币种指定支付方式的支持渠道
     */
    @SuppressWarnings("unchecked")
    private void getSupportChannels(String channel, String type, HashMap channels, Object rbacResult, NdPaymentBase.Callback<HashMap> callback) {
        // Filled once, on the first call. When reached through the public overload this happens
        // under mGetSupportChannelsLock.
        if (null == mSetAllSupportChannel) {
            mSetAllSupportChannel = new HashSet<>();
            mSetAllSupportChannel.add("CHANNEL_CASH");
            mSetAllSupportChannel.add("CASH_HKD");
            mSetAllSupportChannel.add("CHANNEL_WECHAT");
            mSetAllSupportChannel.add("CHANNEL_ALIPAY");
            mSetAllSupportChannel.add("CHANNEL_WECHAT_WISE");
            mSetAllSupportChannel.add("CHANNEL_ALIPAY_WISE");
            mSetAllSupportChannel.add("CHANNEL_EMONEY");
            mSetAllSupportChannel.add("CHANNEL_POINT");
            mSetAllSupportChannel.add("CHANNEL_GOLD");
            mSetAllSupportChannel.add("CHANNEL_GUARDCOIN");
            mSetAllSupportChannel.add("CHANNEL_EMONEY_RMB");
            mSetAllSupportChannel.add("CHANNEL_PAYPAL");
            mSetAllSupportChannel.add("CHANNEL_ADYEN_WEB");
            mSetAllSupportChannel.add("CHANNEL_FRIEND_PAY");
            mSetAllSupportChannel.add("CHANNEL_ADYEN_SDK");
        }

        JSONObject obj = new JSONObject();
        try {
            // With no channel given, channel takes the type's value, which later makes
            // type.equals(channel) true and selects the full list.
            if (TextUtils.isEmpty(channel)) {
                channel = type;
            }
            if (!TextUtils.isEmpty(channel) && null != channels && channels.size() > 0) {
                //type为空时根据渠道推断币种类型：微信、支付宝对应人民币，WISE渠道对应港币
                if(TextUtils.isEmpty(type)){
                    if(channel.equals("CHANNEL_WECHAT") || channel.equals("CHANNEL_ALIPAY")){
                        type = "CHANNEL_CASH";
                    }else if(channel.equals("CHANNEL_WECHAT_WISE") || channel.equals("CHANNEL_ALIPAY_WISE")){
                        type = "CASH_HKD";
                    }else{
                        type = channel;
                    }
                }
                List list = (List) channels.get(type);
                JSONArray arr = null;
                if (type.equals(channel)) {
                    arr = getSupportChannels(list, rbacResult);
                } else {
                    arr = getSingleChannels(list, channel, rbacResult);
                }
                obj.put("data", arr);
            } else {
                // An empty type and channel, or an empty server map, still reports success with an
                // empty "data" array.
                obj.put("data", new JSONArray());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Round-trips through a JSON string so the callback receives plain maps and lists, not
        // org.json objects. If json2map throws, the exception is only printed and the callback is
        // not invoked.
        String strRet = obj.toString();
        try {
            callback.onSuccess((HashMap) JsonUtils.json2map(strRet));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得单个支持的支付方式
     */
    private JSONArray getSingleChannels(List list, String type, Object rbacResult) {
        // Keeps each entry whose channel_name equals the requested code and that passes
        // getSupportChannel. Several matching entries are all appended.
        JSONArray arr = new JSONArray();
        if (null != list && 0 != list.size()) {
            for (Object item : list) {
                HashMap map = (HashMap) item;
                String channel = (String) map.get("channel_name");
                if (type.equals(channel)) {
                    JSONObject itemObj = getSupportChannel(map, type, rbacResult);
                    if (itemObj != null) {
                        arr.put(itemObj);
                    }
                }
            }
        }
        return arr;
    }

    /**
     * 获得所有的支付方式
     */
    @SuppressWarnings("unchecked")
    private JSONArray getSupportChannels(List list, Object rbacResult) {
        // Each entry is checked under its own channel_name, so the server's order is kept and
        // rejected channels are simply left out.
        JSONArray arr = new JSONArray();
        if (null != list && 0 != list.size()) {
            for (Object item : list) {
                HashMap map = (HashMap) item;
                String channel = (String) map.get("channel_name");
                JSONObject itemObj = getSupportChannel(map, channel, rbacResult);
                if (itemObj != null) {
                    arr.put(itemObj);
                }
            }
        }
        return arr;
    }

    /**
     * 构造某种支付方式
     */
    private JSONObject getSupportChannel(HashMap map, String channel, Object rbacResult) {
        // Returns null, and the entry is dropped, unless the map is present, the code is in the
        // set of known codes and its switch is on. In the app factory, RBAC must also allow it. In
        // the output, payment_channel holds the code while channel_name holds the server's "desc"
        // text.
        JSONObject itemObj = null;
        try {
            if (null != map && !TextUtils.isEmpty(channel) && mSetAllSupportChannel.contains(channel) && isCorrespondingSwitchTurnedOn(channel)) {
                //作为插件时（appfactory调用）时需要加上权限判断
                if (NdPaymentSDK.getInstance().isAppfactory()) {
                    // init runs before every permission check, not just once.
                    RbacPermissionUtil.init();
                    // rbacResult is cast to RbacResult whatever its runtime type. The short
                    // overload passes null here.
                    if (!RbacPermissionUtil.hasPermission((RbacResult) rbacResult, channel)) {
                        return null;
                    }
                }
                itemObj = new JSONObject();
                itemObj.put("payment_channel", channel);
                itemObj.put("channel_name", map.get("desc"));
                itemObj.put("channel_pic_enable", map.get("channel_pic_enable"));
                itemObj.put("channel_pic_disable", map.get("channel_pic_disable"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemObj;
    }

    private boolean isCorrespondingSwitchTurnedOn(String strChannel) {
        // Outside the app factory every channel passes. Inside it, only the Alipay and WeChat
        // codes (plain and WISE), PayPal and Adyen SDK have switches, so a code such as
        // CHANNEL_GOLD always passes.
        boolean bEnable = true;
        if (NdPaymentSDK.getInstance().isAppfactory()) {
            if ("CHANNEL_ALIPAY".equals(strChannel) || "CHANNEL_ALIPAY_WISE".equals(strChannel)) {
                if (!PayProtocolSwitch.isAlipayEnabled()) {
                    bEnable = false;
                }
            } else if ("CHANNEL_WECHAT".equals(strChannel) || "CHANNEL_WECHAT_WISE".equals(strChannel)) {
                if (!PayProtocolSwitch.isWechatEnabled()) {
                    bEnable = false;
                }
            } else if ("CHANNEL_PAYPAL".equals(strChannel)) {
                if (!PayProtocolSwitch.isPaypalEnabled()) {
                    bEnable = false;
                }
            } else if ("CHANNEL_ADYEN_SDK".equals(strChannel)) {
                if (!PayProtocolSwitch.isAdyenSdkEnabled()) {
                    bEnable = false;
                }
            }
        }

        return bEnable;
    }


    /**
     * 获得某个币种的显示文案
     */
    void getCoinUnit(String componentId, String appProductId, final NdPaymentBase.Callback<Currencies> callback) {
        // The server result and failure are forwarded unchanged.
        PaymentHttpApi.queryCoinUnit(componentId, appProductId, new WalletPaymentHttpCallback<Currencies>() {
            @Override
            public void onHttpSuccess(Currencies result) {
                callback.onSuccess(result);
            }

            @Override
            public void onHttpFail(Exception e) {
                callback.onFailed(e);
            }
        });
    }

    /**
     * 查询换汇汇率
     */
    void getCoinExchange(String currencyNum, String currencyNumUnit, String exchangeUnit, final NdPaymentBase.Callback<PaymentExchangeResultInfo> callback) {
        PaymentHttpApi.queryCoinExchange(currencyNum, currencyNumUnit, exchangeUnit, new WalletPaymentHttpCallback<PaymentExchangeResultInfo>() {
            @Override
            public void onHttpSuccess(PaymentExchangeResultInfo result) {
                // Normalizes real_price to at most two decimals by way of its string form. For
                // example, 12.345 becomes "12.34" and then 12.34. Any exception leaves the price
                // as it was, and the callback still gets the result.
                if (null != result) {
                    try {
                        String formatPrice = formatAmount(String.valueOf(result.getReal_price()));
                        double price = Double.valueOf(formatPrice);
                        result.setReal_price(price);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                callback.onSuccess(result);
            }

            @Override
            public void onHttpFail(Exception e) {
                callback.onFailed(e);
            }
        });
    }

    /**
     * Truncates and does not round: "3.149" gives "3.14", "7.5" gives "7.50", and "7" or "7."
     * gives "7.00". Input with more than one dot matches neither length check and returns an empty
     * string.
     */
    private String formatAmount(String amount) {
        StringBuffer retStr = new StringBuffer();
        try {
            String[] arr = amount.split("\\.");
            if (arr.length == 2) {
                if (arr[1].length() > 2) {
                    arr[1] = arr[1].substring(0, 2);
                }
                if (arr[1].length() < 2) {
                    arr[1] = arr[1] + "0";
                }
                retStr.append(arr[0] + "." + arr[1]);
            }
            if (arr.length == 1) {
                retStr.append(arr[0]).append(".00");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr.toString();
    }

    /*
     * 处理收到的事件
     */
    @SuppressWarnings("unchecked")
    public void receiveEvent(final Context context, String methodName,
                             MapScriptable param) {
        // A null param drops the event completely, including events whose methodName alone would
        // be enough.
        if (null != param) {
            // onPaymentResult and the QR and friend-pay events are handled before pay_params is
            // normalized, so only the later paths see pay_params as a string.
            if ("onPaymentResult".equals(methodName)) {
                dealPaymentResult(param);
                return;
            }
            if ("qrcode_processcontent".equals(methodName)) {
                if (param.get("content") != null) {
                    String content = param.get("content").toString();
                    // Only QR content starting with this prefix opens the friend-pay detail page.
                    // Other content is consumed silently, because the branch returns either way.
                    if (content.startsWith("http://im.vendor.example/s/payment/?")) {
                        PageWrapper wrapper = new PageWrapper(PaymentFriendPayDetailActivity.class.getName(), null);
                        Map paramMap = transUrlParam2MapParam(content);
                        wrapper.setParam(paramMap);
                        starActivityWithPageWrapper(context, wrapper);
                    }
                }
                return;
            } else if ("event_payment_friend_pay_target".equals(methodName)) {
                showFriendPayDlg(context, param);
                return;
            }
            // Map形式的pay_params先进行一次序列化, 以String的方式进行传递
            if (param.get("pay_params") != null) {
                Object payParams = param.get("pay_params");
                if (payParams instanceof Map) {
                    // After this, getOrderIdFromParam usually finds a string and has to parse it
                    // back into a map.
                    String payParamsStr = PayParamsUtil.formatPayParams(payParams);
                    param.put("pay_params", payParamsStr);
                }
            }

            // Unknown business codes skip both dialogs and dealEvent.
            if ("onDealBusinessUnknownCode".equals(methodName)) {
                dealBusinessUnKnownCode(context, param);
                return;
            }

            // Every remaining method goes down the chain: protocol dialog, then test dialog, then
            // dealEvent.
            showProtocolRemindDialogIfNeeded(context, methodName, param);
        }
    }

    // 处理支付结果
    private boolean dealPaymentResult(MapScriptable param) {
        boolean handled = false;
        if (param != null) {
            Object cmpId = param.get("source_component_id");
            // Only results whose source_component_id is this payment component are re-posted on
            // the EventBus. Results from other components are ignored here.
            if ("com.nd.sdp.component.payment".equals(cmpId)) {
                handled = true;
                EventBus.postEvent("PAYMENT_EVENT_BUS_DEAL_PAY_RESULT", param);
            }
        }
        return handled;
    }

    private void showFriendPayDlg(final Context context, MapScriptable param) {
        // The dialog opens only for a "uid" other than the current user's, and uid must hold a
        // numeric string. A missing uid falls to the self-pay toast.
        if (null != param && param.containsKey("uid") &&
                (Long.parseLong((String) param.get("uid")) != UCManager.getInstance().getCurrentUserId())) {
            // The order id and source component id come from default shared preferences, with
            // empty strings when the keys are absent.
            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(NdPaymentSDK.getInstance().getApplicationContext());
            FriendPayDialog dlg = new FriendPayDialog(context, Long.parseLong((String) param.get("uid")),
                    pre.getString("PAYMENT_SP_ORDER_ID", ""), pre.getString("PAYMENT_SP_SRC_CMP_ID", ""));
            dlg.show();
        } else {
            ToastUtil.show(context.getApplicationContext().getString(R.string.module_ndpayment_pay_frend_cannot_be_self));
        }
    }

    //只解析URL中的order_id和src_cmp_id两个参数
    private HashMap transUrlParam2MapParam(String strOriginalCmpUrl) {
        // Example: "...?order_id=12&src_cmp_id=abc&x=1" gives {order_id=12, src_cmp_id=abc}.
        // Values are not URL-decoded, a repeated key keeps its last value, and text after a second
        // "?" is ignored.
        HashMap mapRet = new HashMap();
        if (!TextUtils.isEmpty(strOriginalCmpUrl) && strOriginalCmpUrl.contains("?")) {
            //参数"order_id=value&src_cmp_id=value"
            String[] data = strOriginalCmpUrl.split("[?]");
            if (null != data && data.length > 1) {
                String[] params = data[1].split("[&]");
                if (null != params && params.length >= 1) {
                    for (String strParam : params) {
                        if (strParam.startsWith("order_id=")) {
                            mapRet.put("order_id", strParam.substring("order_id=".length()));
                        } else if (strParam.startsWith("src_cmp_id=")) {
                            mapRet.put("src_cmp_id", strParam.substring("src_cmp_id=".length()));
                        }
                    }
                }
            }
        }
        return mapRet;
    }

    private void starActivityWithPageWrapper(Context context, PageWrapper pageWrapper) {
        if (null != pageWrapper) {
            // Uses the wrapper's prepared intent when it has one, and otherwise builds one from
            // the context.
            Intent intent = pageWrapper.getIntent();
            if (null == intent) {
                intent = pageWrapper.getIntent(context);
            }
            if (null != intent) {
                if (null != StyleUtils.contextWrapperToActivity(context)) {
                    context.startActivity(intent);
                } else {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    private void dealBusinessUnKnownCode(Context context, MapScriptable param) {
        // {"code":"PAYMENT/PAY_UNKNOWN", "detail":{"code":"", "message":""}, "errcode":xxx, errorMsg}
        String strCode = (String) param.get("code");
        // detail is used only for the WeChat-not-installed check below. The friend-pay codes are
        // matched on the top-level code alone.
        MapScriptable detail = (MapScriptable) param.get("detail");

        if ("PAYMENT/PAY_FRIEND_SUCCESS".equals(strCode) || "PAYMENT/PAY_FRIEND_FAILED".equals(strCode)) {
            PageWrapper wrapper = new PageWrapper(PaymentFriendPayResultActivity.class.getName(), null);
            HashMap<String, String> mapParam = new HashMap<>();
            // Every param entry is copied as a string into the page parameters, so the result page
            // receives the whole event payload.
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) param).entrySet()) {
                mapParam.put(entry.getKey().toString(), entry.getValue().toString());
            }
            wrapper.setParam(mapParam);
            starActivityWithPageWrapper(context, wrapper);
        } else if ("PAYMENT/PAY_FRIEND_PAYED".equals(strCode)) {
            PageWrapper wrapper = new PageWrapper(PaymentSurprisingOfPaidActivity.class.getName(), null);
            HashMap<String, String> mapParam = new HashMap<>();
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) param).entrySet()) {
                mapParam.put(entry.getKey().toString(), entry.getValue().toString());
            }
            wrapper.setParam(mapParam);
            starActivityWithPageWrapper(context, wrapper);
        } else if ("PAYMENT/PAY_FRIEND_EXPIRED".equals(strCode)){
            ToastUtil.show(context.getString(R.string.module_ndpayment_order_expired));
        } else if ("PAYMENT/PAY_FRIEND_CLOSED".equals(strCode)){
            ToastUtil.show(context.getString(R.string.module_ndpayment_order_closed));
        } else if (null != detail && "PAY/UNINSTALL_WECHAT".equals(detail.get("code"))){
            ToastUtil.show(context.getString(R.string.module_ndpayment_please_installed_wechat_app));
        } else {
            ToastUtil.show(context.getString(R.string.module_ndpayment_pay_fail));
        }
    }

    //在处理支付或者支付回调的时候判断是否需要弹出协议      pay_params 包含order_id
    private void showProtocolRemindDialogIfNeeded(final Context context, final String methodName, final MapScriptable param) {
        // Considered only when the protocol switch is on and the param carries the key. A null
        // value counts as false.
        if (PayProtocolSwitch.isProtocolEnabled() && (null != param && param.containsKey("integrated_payment_protocol"))) {
            boolean integratedPaymentProtocol;
            if (null == param.get("integrated_payment_protocol")) {
                integratedPaymentProtocol = false;
            } else {
                // Boolean.valueOf on the string form, so "true" in any letter case gives true and
                // any other value gives false.
                integratedPaymentProtocol = Boolean.valueOf(String.valueOf(param.get("integrated_payment_protocol")));
            }

            if (integratedPaymentProtocol && NdPaymentSDK.getInstance().isAppfactory()) {
                SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                // A per-user first-time flag that defaults to true. It is cleared only in the
                // branch that actually posts the dialog, so later payments by that user go
                // straight to the test-dialog step.
                boolean firstTimePay = pre.getBoolean("payment_sp_protocol_pay_first_time_" + UCManager.getInstance().getCurrentUserId(), true);
                if (firstTimePay) {
                    final Context ctx = getCurrentActivityContext(context);
                    // If the current activity is finishing, the whole check is retried after 250
                    // ms with whatever activity is current then, falling back to the original
                    // context. It keeps retrying while the activity is still finishing.
                    if (null != ctx && ((Activity) ctx).isFinishing()) {
                        // new Handler() binds to the calling thread's looper, so this path needs a
                        // thread that has a Looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Context current = getCurrentActivityContext(context);
                                showProtocolRemindDialogIfNeeded(null != current ? current : context, methodName, param);
                            }
                        }, 250L);
                    } else {
                        // With no activity to show a dialog on, the protocol step is skipped and
                        // the chain continues.
                        if (null == ctx) {
                            showTestDialogIfNeeded(context, methodName, param);
                        } else {
                            final String finalOrderId = getOrderIdFromParam(param);
                            // The source component id is stored in a static field before the
                            // dialog appears, alongside the order id used by the cancel path.
                            PayResultNotification.sourceComponentId = (String) param.get("source_component_id");
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Confirming continues with the test-dialog step. Back-cancel
                                    // reports a pay cancel for the order. Touching outside the
                                    // dialog cannot cancel it.
                                    MaterialDialog dialog = new MaterialDialog.Builder(ctx)
                                            .content(ctx.getResources().getString(R.string.payment_protocol_dialog_content))
                                            .positiveText(R.string.payment_confirm_send_to_this_friend)
                                            .negativeText(R.string.payment_cancel_friend_pay)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    showTestDialogIfNeeded(ctx, methodName, param);
                                                }
                                            })
                                            .cancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    PayResultNotification.notifyPayCancel(ctx, finalOrderId);
                                                }
                                            })
                                            .cancelable(true)
                                            .canceledOnTouchOutside(false)
                                            .build();

                                    dialog.show();
                                }
                            });

                            SharedPreferences.Editor editor = pre.edit();
                            editor.putBoolean("payment_sp_protocol_pay_first_time_" + UCManager.getInstance().getCurrentUserId(), false);
                            editor.apply();
                        }
                    }
                } else {
                    showTestDialogIfNeeded(context, methodName, param);
                }
            } else {
                showTestDialogIfNeeded(context, methodName, param);
            }
        } else {
            showTestDialogIfNeeded(context, methodName, param);
        }
    }

    private void showTestDialogIfNeeded(final Context context, final String methodName, final MapScriptable param) {
        // The test dialog is considered only when order_id or pay_params is present and the
        // resolved order id contains "-1837". Every other case goes straight to dealEvent.
        if (null != param && (param.containsKey("order_id") || param.containsKey("pay_params"))) {
            String orderId = getOrderIdFromParam(param);
            if (!TextUtils.isEmpty(orderId) && orderId.contains("-1837")) {
                final Context ctx = getCurrentActivityContext(context);
                // Same 250 ms retry as the protocol step while the current activity is finishing.
                if (null != ctx && ((Activity) ctx).isFinishing()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTestDialogIfNeeded(getCurrentActivityContext(context), methodName, param);
                        }
                    }, 250L);
                } else {
                    if (null == ctx) {
                        dealEvent(context, methodName, param);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The text comes from the original context's resources, but the
                                // dialog is built on the resolved activity ctx.
                                String content = context.getResources().getString(R.string.nd_pay_test_dialog_content, "-1837");
                                MaterialDialog dialog = new MaterialDialog.Builder(ctx)
                                        .title(R.string.nd_dialog_tip)
                                        .content(content)
                                        .positiveText(R.string.payment_confirm_send_to_this_friend)
                                        .dismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                // dealEvent runs only once the dialog is dismissed.
                                                // Because the dialog is not cancelable, back and
                                                // outside touches cannot dismiss it.
                                                dealEvent(ctx, methodName, param);
                                            }
                                        })
                                        .cancelable(false)
                                        .canceledOnTouchOutside(false)
                                        .build();

                                dialog.show();

                            }
                        });
                        return;
                    }
                }
            } else {
                dealEvent(context, methodName, param);
            }
        } else {
            dealEvent(context, methodName, param);
        }
    }

    private Context getCurrentActivityContext(Context context) {
        // A context that already wraps an activity is returned unchanged. Otherwise the app
        // factory's current activity is used, or outside it the last tracked activity, and null
        // when none exists.
        if (null == StyleUtils.contextWrapperToActivity(context)) {
            if (NdPaymentSDK.getInstance().isAppfactory()) {
                context = AppFactory.instance().getCurrentActivityContext();
            } else {
                Activity activity = ActivityStack.getLast(Activity.class);
                if (null != activity) {
                    context = activity;
                } else {
                    context = null;
                }
            }
        }

        return context;
    }

    //尽量从pay_params中把订单取出来
    private String getOrderIdFromParam(final MapScriptable param) {
        // order_id is only the default. A non-null pay_params overrides it with its own order_id,
        // even when that value is null. For example, order_id "A" with pay_params {"order_id":"B"}
        // gives "B".
        String orderId = (String) param.get("order_id");

        Object o = param.get("pay_params");
        try {
            if (null != o) {
                Map payParamsMap;
                if (param.get("pay_params") instanceof Map) {
                    payParamsMap = (Map) param.get("pay_params");
                } else {
                    payParamsMap = (Map) JsonUtils.json2map((String) param.get("pay_params"));
                }
                if(null != payParamsMap) {
                    orderId = (String) payParamsMap.get("order_id");
                }
            }
        } catch (IOException e) {
            Logger.i(TAG, "format pay_params faild" + e);
        }

        return orderId;
    }

    private void dealEvent(final Context context, String methodName, MapScriptable param) {
        // Resolved once, up front, and shared by every PaymentManager call below.
        final Context currentActivityContext = getCurrentActivityContext(context);
        if (!TextUtils.isEmpty(methodName)) {
            // For any non-empty method name, the pay-side ack registered for the order receives
            // the param before the method-specific dispatch.
            String strOrderId = PaymentManager.getOrderIdFromPaycert(param);
            Logger.i(TAG, "begin getPaySideAck");
            PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
            Logger.i(TAG, "end getPaySideAck");
            if (ack != null) {
                ack.receivePay(param);
            }
        }

        // payCertificate and payConsumeOrderWithouUiPage both go to payNonConsume. Only
        // payConsumeCertificate uses payConsume.
        if (methodName.equals("payCertificate")) {
            PaymentManager.payNonConsume(currentActivityContext, param);
        } else if (methodName.equals("payConsumeCertificate")) {
            PaymentManager.payConsume(currentActivityContext, param);
        } else if (methodName.equals("payConsumeOrderWithouUiPage")) {
            PaymentManager.payNonConsume(currentActivityContext, param);
        } else if (methodName.equals("onPayChannelChange")) {    // 换渠道支付
            PaymentManager.payByChannel(currentActivityContext, param);
        } else if (methodName.equals("onChannelReg")) { //动态注册业务渠道
            PayChannelRegHandler.handle(param);
        } else if (methodName.equals("onReceivePayResult")) {
            String strOrderId = PaymentManager.getOrderIdFromPaycert(param);
            // The ack receives the pay result here in addition to the receivePay call made above.
            PaySideUsedAck ack = PayAckManager.getInstance().getPaySideAck(strOrderId);
            if (ack != null) {
                ack.receivePayResultAck(param);
            }
        } else if (methodName.equals("onPaymentToast")) {
            try {
                // The param is serialized and parsed back into plain maps. "content" is itself a
                // JSON string and needs a second parse.
                String json = JsonUtils.obj2json(param);
                Map map = JsonUtils.json2map(json);
                Map content = (Map) JsonUtils.json2map(String.valueOf(map.get("content")));
                Map langs = (Map) content.get("langs");

                String toast = String.valueOf(content.get("toast"));
                String type = AppFactory.instance().getAppLanguageType();
                String message = "";
                if (langs != null) {
                    // Example: langs {"en":"Paid"} with app language "en" gives "Paid". For
                    // language "fr", String.valueOf(null) produces "null", which falls back to the
                    // "toast" text.
                    message = String.valueOf(langs.get(type));
                }
                if (message == null || "".equals(message) || "null".equals(message)) {
                    message = toast;
                }
                if (message != null && !"".equals(message)) {
                    final String msg = message;
                    final Context finalContext = currentActivityContext;
                    // The toast is posted to the main thread because this method may run on the
                    // thread that delivered the event.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageToast.show(finalContext, msg);
                        }
                    });
                }
            } catch (IOException e) {
                Logger.e(TAG, e.getMessage());
                e.printStackTrace();
            } catch (IllegalStateException e) {
                Logger.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        } else if (methodName.equals("onClosePaymentOrder")) {
            // Finishes only the most recently tracked order detail activity, if there is one.
            Activity activity = ActivityStack.getLast(PaymentOrderDetailAcvitity.class);
            if (null != activity) {
                activity.finish();
            }
        }
    }

    public void registerWalletChannel() {
        // The wallet channel is registered only when the wallet SDK class can be resolved. It goes
        // through the same handler as onChannelReg events, as an SDK-type CHANNEL_EMONEY entry
        // whose uri is payment_event_pay_certificate.
        Object o = NdPaymentSDK.getInstance().invokePaymentBase("com.nd.sdp.star.wallet.sdk.common.NdWalletSDK");

        if (o != null) {
            MapScriptable<String, String> regParam = new MapScriptable<>();

            regParam.put("channel_name", "CHANNEL_EMONEY");
            regParam.put("type", "SDK");

            regParam.put("uri", "payment_event_pay_certificate");
            regParam.put("extra", null);
            PayChannelRegHandler.handle(regParam);
        }
    }

    public void openWalletMainPage(Context context) {
        // Each wallet page opener does nothing when the wallet SDK is not available.
        NdPaymentBase o = NdPaymentSDK.getInstance().invokePaymentBase("com.nd.sdp.star.wallet.sdk.common.NdWalletSDK");
        if (o != null) {
            o.openWalletMainPage(context);
        }
    }

    public void openRechargePage(Context context, String code) {
        NdPaymentBase o = NdPaymentSDK.getInstance().invokePaymentBase("com.nd.sdp.star.wallet.sdk.common.NdWalletSDK");
        if (o != null) {
            o.openRechargePage(context, code);
        }
    }

    public void openOrderDetailPage(Context context) {
        NdPaymentBase o = NdPaymentSDK.getInstance().invokePaymentBase("com.nd.sdp.star.wallet.sdk.common.NdWalletSDK");
        if (o != null) {
            o.openOrderDetailPage(context);
        }
    }
}
