/*
 * Singleton bridge to a payment SDK that is loaded by class name through invokePaymentBase; when
 * that SDK cannot be loaded, each public method falls back to null, an empty result or a default.
 * It builds a protocol selector from the enabled protocol infos. It also fetches supported
 * channels and the e-money balance, caching each result and pushing it to the caller's
 * IKvDataObserver. The getters return whatever the cache holds for the key when they return, so
 * unless the SDK calls back before returning, the fresh value arrives only through the observer.
 * Observer notifications are serialized by locking on the class.
 */
package com.nd.sdp.android.paychannelview.base;

import android.content.Context;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.sdp.android.paychannelview.out.PayProtocolSelector;
import com.nd.sdp.walletpaycommon.sdk.BalanceInfo;
import com.nd.sdp.walletpaycommon.sdk.NdPaymentBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**

 * 支付SDK帮助类

 */

public class PaySDKHelper extends NdPaymentBase {
    private static final String NDPAYMENT_SDK = "com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK"; // 支付SDK路径
    private static volatile PaySDKHelper mInstance;
    /**
     * Supported-channel JSON keyed by the request JSON string; it is written from SDK callbacks,
     * hence the synchronized map.
     */
    private Map<String, String> mChannelsJsonCache = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Last balance per uid. A failed lookup stores null, so the getter returns null both after a
     * failure and before any fetch.
     */
    private Map<String, BalanceInfo> mUserBalanceCache = Collections.synchronizedMap(new HashMap<String, BalanceInfo>());

    private PaySDKHelper() {

    }

    /**
     * 单例
     *
     * @return
     */
    public static PaySDKHelper getInstance() {
        // Double-checked locking: because mInstance is volatile, another thread cannot see a
        // partly built instance.
        if (mInstance == null) {
            synchronized (PaySDKHelper.class) {
                if (mInstance == null) {
                    mInstance = new PaySDKHelper();
                }
            }
        }

        return mInstance;
    }

    @Override
    public boolean isAppfactory() {
        NdPaymentBase ndpaymentSdk = invokePaymentBase(NDPAYMENT_SDK);
        // Without the SDK, the app is treated as running inside the app factory.
        return ndpaymentSdk == null ? true : ndpaymentSdk.isAppfactory();
    }

    /**
     * 根据协议创建支付通道选择器
     *
     * @param context
     * @param protocolCodes 协议
     * @return
     */
    @UiThread
    public PayProtocolSelector createSelector(Context context, String... protocolCodes) {
        PayProtocolSelectorImpl selector = null;
        NdPaymentBase mdpaymentSdk = invokePaymentBase(NDPAYMENT_SDK);
        if (mdpaymentSdk != null) {
            List<PayProtocolInfo> infos = new ArrayList<PayProtocolInfo>();
            // A code is skipped when its info is empty, fails conversion or is disabled; with no
            // codes or none enabled, the method returns null.
            for (String code : protocolCodes) {
                HashMap<String, Object> params = mdpaymentSdk.getProtocolInfoByCode(context, code);
                if (params != null && !params.isEmpty()) {
                    try {
                        PayProtocolInfo info = JsonUtils.map2pojo(params, PayProtocolInfo.class);
                        if (info != null && info.isEnable()) {
                            infos.add(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!infos.isEmpty()) {
                selector = new PayProtocolSelectorImpl(context, infos);
            }
        }

        return selector;
    }

    /**
     * 获取支持的支付渠道json
     *
     * @param key
     * @param observer
     * @return
     */
    public String getSupportChannelsJson(final String key, final IKvDataObserver observer) {
        try {
            // The key is itself a JSON object carrying the request fields and also serves as the
            // cache and observer key. A malformed key throws JSONException, which skips the
            // request but still falls through to the cache lookup.
            if (TextUtils.isEmpty(key)) return null;
            NdPaymentBase mdpaymentSdk = invokePaymentBase(NDPAYMENT_SDK);
            if (mdpaymentSdk == null) return null;
            JSONObject json = new JSONObject(key);
            String souceComponentId = json.optString("source_component_id");
            String payment_channel = json.optString("payment_channel");
            String appProductServiceId = json.optString("app_product_service_id");
            String currency_type = json.optString("pay_type");
            // Missing fields become empty strings through optString, so the SDK never receives
            // null for these fields.
            String strOrderId = json.optString("order_id", "");
            mdpaymentSdk.getSupportChannels(
                currency_type, payment_channel, souceComponentId, strOrderId, appProductServiceId, null,
                new Callback<HashMap>() {
                    @Override
                    public void onSuccess(HashMap map) {
                        try {
                            String strRet = JsonUtils.map2jsonStr(map);
                            // The result is cached before notifying, so an observer that calls the
                            // getter again reads the new value.
                            mChannelsJsonCache.put(key, strRet);
                            synchronized (PaySDKHelper.class) {
                                observer.onChange(null, key, strRet);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        e.printStackTrace();
                        try {
                            // On failure the serialized empty map is cached and reported, so the
                            // observer still hears back and later calls stop returning "".
                            String strRet = JsonUtils.map2jsonStr(new HashMap());
                            mChannelsJsonCache.put(key, strRet);
                            synchronized (PaySDKHelper.class) {
                                observer.onChange(null, key, strRet);
                            }
                        } catch (IOException io) {
                            io.printStackTrace();
                        }
                    }
                }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns the cached result, possibly from an earlier call, or "" when none exists yet;
        // null comes back only for an empty key or a missing SDK.
        if (mChannelsJsonCache.containsKey(key)) return mChannelsJsonCache.get(key);
        else return "";
    }

    /**
     * 根据UID获取用户余额
     *
     * @param uid      用户UID
     * @param observer
     * @return
     */
    public BalanceInfo getNdCoin(final String uid, final IKvDataObserver observer) {
        BalanceInfo ret = null;
        if (!TextUtils.isEmpty(uid)) {
            NdPaymentBase mdpaymentSdk = invokePaymentBase(NDPAYMENT_SDK);
            if (mdpaymentSdk != null) {
                // The SDK request does not take the uid; the uid is used only as the cache key and
                // the observer key.
                mdpaymentSdk.getBalance(
                    "CHANNEL_EMONEY", new Callback<BalanceInfo>() {
                        @Override
                        public void onSuccess(BalanceInfo info) {
                            mUserBalanceCache.put(uid, info);
                            String balance = "0";
                            if (info != null) {
                                try {
                                    if (!TextUtils.isEmpty(info.getBalance())) {
                                        // The balance string is truncated toward zero, e.g. "12.7"
                                        // becomes "12" and "-3.9" becomes "-3"; an unparsable or
                                        // empty value leaves "0".
                                        balance = "" + Double.valueOf(info.getBalance()).intValue();
                                    }
                                } catch (NumberFormatException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            synchronized (PaySDKHelper.class) {
                                observer.onChange(null, uid, balance);
                            }
                        }

                        @Override
                        public void onFailed(Exception e) {
                            e.printStackTrace();
                            mUserBalanceCache.put(uid, null);
                            synchronized (PaySDKHelper.class) {
                                observer.onChange(null, uid, "0");
                            }
                        }
                    }
                );

                // Returns the value cached by an earlier or already-completed request; the result
                // is null on a first call, after a failure, or when the uid or SDK is missing.
                if (mUserBalanceCache.containsKey(uid)) {
                    ret = mUserBalanceCache.get(uid);
                }
            }
        }
        return ret;
    }
}
