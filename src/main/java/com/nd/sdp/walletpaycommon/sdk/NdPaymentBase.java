/*
 * Base type for a payment SDK. It holds environment codes and per-environment host constants, and
 * its methods default to doing nothing or returning null, 0 or false. invokePaymentBase loads an
 * implementation by class name through reflection and obtains it from that class's static
 * getInstance, so callers can work against this type without a compile-time link to the
 * implementation. Callback-based queries never invoke their callback unless a subclass overrides
 * them.
 */
package com.nd.sdp.walletpaycommon.sdk;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class NdPaymentBase {
    public static final String PROTOCOL_CODE = "paymentProtocol";
    /**
     * These class names are meant for invokePaymentBase. Each named class must declare its own
     * static no-argument getInstance.
     */
    public static final String WALLET_SDK_CLASS = "com.nd.sdp.star.wallet.sdk.common.NdWalletSDK";
    public static final String PAYMENT_SDK_CLASS = "com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK";

    /**
     * The environment codes run from 0 to 9. Each host group below has one constant per code,
     * listed in the same order.
     */
    public static final int ENV_PRODUCT = 0;
    public static final int ENV_PREPRODUCT = 1;
    public static final int ENV_TEST = 2;
    public static final int ENV_DEVELOP = 3;
    public static final int ENV_HK = 4;
    public static final int ENV_AWSCA = 5;
    public static final int ENV_AWS = 6;
    public static final int ENV_PRE1 = 7;
    public static final int ENV_WJT = 8;
    public static final int ENV_SNEDUYUN = 9;

    public static final String HOST_WALLET_PRODUCT = "https://pay.example";
    public static final String HOST_WALLET_PREPRODUCT = "https://wallet.beta.example";
    public static final String HOST_WALLET_TEST = "http://wallet.debug.example";
    public static final String HOST_WALLET_DEVELOP = "http://wallet.dev.example";
    public static final String HOST_WALLET_HK = "https://pay-hk.example";
    public static final String HOST_WALLET_AWSCA = "https://pay-awsca.example";
    public static final String HOST_WALLET_AWS = "http://wallet.aws.example";
    public static final String HOST_WALLET_PRE1 = "http://wallet.pre1.example";
    public static final String HOST_WALLET_WJT = "https://pay-region-b.example";
    public static final String HOST_WALLET_SNEDUYUN = "https://pay.region-a.example";

    /**
     * Protocol hosts end with a slash, unlike the wallet, cert and UC hosts, which matters when
     * paths are appended to them.
     */
    public static final String HOST_PROTOCOL_PRODUCT = "https://h5-page.prod.example/";
    public static final String HOST_PROTOCOL_PREPRODUCT = "https://h5-page.beta.example/";
    public static final String HOST_PROTOCOL_TEST = "http://h5-page.debug.example/";
    public static final String HOST_PROTOCOL_DEVELOP = "http://h5-page.debug.example/";
    public static final String HOST_PROTOCOL_HK = "https://h5-page.hk.example/";
    public static final String HOST_PROTOCOL_AWSCA = "https://h5-page.awsca.example/";
    public static final String HOST_PROTOCOL_AWS = "https://h5-page.aws.example/";
    public static final String HOST_PROTOCOL_PRE1 = "https://h5-page.pre1.example/";
    public static final String HOST_PROTOCOL_WJT = "https://h5-page.region-b.example/";
    public static final String HOST_PROTOCOL_SNEDUYUN = "https://h5-page.region-a.example/";

    public static final String HOST_CERT_PRODUCT = "https://pay-res.example";
    public static final String HOST_CERT_PREPRODUCT = "https://pay-res-beta.example";
    public static final String HOST_CERT_TEST = "";
    public static final String HOST_CERT_DEVELOP = "";
    public static final String HOST_CERT_HK = "https://pay-res-hk.example";
    public static final String HOST_CERT_AWSCA = "https://pay-res-awsca.example";
    public static final String HOST_CERT_AWS = "https://pay-res-aws.example";
    public static final String HOST_CERT_PRE1 = "";
    public static final String HOST_CERT_WJT = "https://pay-res-region-b.example";
    public static final String HOST_CERT_SNEDUYUN = "https://pay-res.region-a.example";

    public static final String HOST_UC_PRODUCT = "https://uc.example";
    public static final String HOST_UC_PREPRODUCT = "https://uc-beta.example";
    public static final String HOST_UC_TEST = "https://uc-beta.example";
    public static final String HOST_UC_DEVELOP = "https://uc-beta.example";
    public static final String HOST_UC_HK = "https://uc-hk.example";
    public static final String HOST_UC_AWSCA = "https://uc-awsca.example";
    public static final String HOST_UC_AWS = "https://uc-aws.example";
    public static final String HOST_UC_PRE1 = "https://uc-beta.example";
    public static final String HOST_UC_WJT = "https://uc-region-b.example";
    public static final String HOST_UC_SNEDUYUN = "https://uc.region-a.example";

    /**
     * Results arrive as a raw Map whose keys are not fixed by this type.
     */
    public static interface OnPayResult {
        public void onResult(Map result);
    }

    public static interface Callback<T> {
        public void onSuccess(T result);

        public void onFailed(Exception exception);
    }

    /**
     * The base reports false, so subclasses must override this to report otherwise.
     */
    public boolean isAppfactory() {
        return false;
    }

    public void setComponentInit(boolean hasInit) {

    }

    /**
     * In the base, a listener is not stored, so it is never notified.
     */
    public void addOnPayResultListener(OnPayResult listener) {
    }

    public void receiveEvent(final Context context, final String eventName, MapScriptable params) {
    }

    /**
     * Reflection failures print a stack trace and return null, so callers must handle null. A
     * result that is not an NdPaymentBase throws an uncaught ClassCastException.
     */
    public NdPaymentBase invokePaymentBase(String sdkClass) {
        try {
            Class<?> initSDKClass = Class.forName(sdkClass);
            // getDeclaredMethod finds only a method declared in that exact class, not one
            // inherited from a superclass.
            Method getInstancethod = initSDKClass
                    .getDeclaredMethod("getInstance");
            // Invoking with a null receiver works only for a static method. A non-static
            // getInstance would throw an uncaught NullPointerException.
            return (NdPaymentBase) getInstancethod
                    .invoke(null);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null in the base, so callers must expect no protocol info unless it is overridden.
     */
    public HashMap<String, Object> getProtocolInfoByCode(Context context, String protocolCode) {
        return null;
    }
    /**
     * The base reports 0, which is ENV_PRODUCT.
     */
    public int getEnvCode() {
        return 0;
    }

    public void setApplicationContext(Context context) {

    }

    public Context getApplicationContext() {
        return null;
    }
    public void removeOnPayResultListener(OnPayResult listener) {

    }

    public void notifyPaymentResult(Map params) {

    }

    public String getAppId() {
        return null;
    }

    public void payWithOrderPage(final Context context, HashMap<String,Object> params){

    }
    /**
     * 支付
     *
     * @param context
     * @param params
     */
    public void pay(final Context context,HashMap<String,Object> params) {

    }

    /**
     * 支付
     *
     * @param context
     * @param params
     */
    public void payNonConsume(final Context context,HashMap<String,Object> params) {

    }

    /**
     * 打开余额购买页面
     *
     * @param context
     */
    public void openRechargePage(final Context context, String currency_type) {
    }

    public void openWalletMainPage(final Context context) {

    }

    /**
     * 打开订单页面
     *
     * @param context
     */
    public void openOrderDetailPage(final Context context) {
    }

    /**
     * 初始化，使用默认环境
     *
     * @param applicationContext
     * @param appId
     */
    public void init(final Context applicationContext, final String appId) {
        // Uses 0, which is ENV_PRODUCT.
        init(applicationContext, appId, 0);
    }
    /**
     * This is a no-op in the base, so no environment or app id is retained unless a subclass
     * overrides it.
     */
    public void  init(final Context applicationContext, final String appId, int Env_code){

    }
    /**
     * Forwards with walletSource and device_info set to null.
     */
    public void getSupportChannels(String withDraw,String amount,String channel, String release_channel, final Callback<HashMap> callback){
        getSupportChannels(withDraw,null,amount, channel, release_channel, null, callback);
    }

    public void getSupportChannels(String withDraw,String walletSource,String amount, String channel,
                                   String release_channel, Object device_info,
                                   final Callback<HashMap> callback){

    }
    /**
     * In the base neither onSuccess nor onFailed is ever called, so a caller waiting on the
     * callback gets no result unless this is overridden. The same holds for the methods below.
     */
    public void getAllBalance(final Callback<CurrenciesBalanceInfo> callback) {
    }

    public void getBalance(String currency_type,final Callback<BalanceInfo> callback) {

    }

    public void getCoinUnit(final String currency_type,
                          final String coin_unit, final NdPaymentBase.Callback<Currencies> callback){

    }

    public void getCoinExchange(final String currency_type,
                                final String coin_unit ,String cash, final Callback<PaymentExchangeResultInfo> callback) {
    }
}
