/*
 * A lazily created, process-wide payment entry point that stores the app id and environment and
 * passes nearly every call to one NdPaymentSDKImpl. init comes first: it sets the environment
 * host, registers the wallet channel and stores the application context on that delegate. It then
 * initialises the wallet SDK obtained by class name, when one is returned. The three pay methods
 * wrap their parameters in a MapScriptable and route them through receiveEvent under different
 * event names. Payment results reach the delegate's listeners first and are then forwarded to that
 * same wallet.
 */
package com.nd.sdp.android.ndpayment.sdk;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.walletpaycommon.sdk.BalanceInfo;
import com.nd.sdp.walletpaycommon.sdk.Currencies;
import com.nd.sdp.walletpaycommon.sdk.CurrenciesBalanceInfo;
import com.nd.sdp.walletpaycommon.sdk.NdPaymentBase;
import com.nd.sdp.walletpaycommon.sdk.PaymentExchangeResultInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class NdPaymentSDK extends NdPaymentBase {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile NdPaymentBase mInstance = null;
    private String mAppId = null;
    private int mEnv = 0;
    /**
     * Created once in the constructor. It also holds the mIsComponentInit flag, which isAppfactory
     * reads and setComponentInit writes.
     */
    private NdPaymentSDKImpl mPayment;

    private NdPaymentSDK(){
        mPayment = new NdPaymentSDKImpl();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NdPaymentBase getInstance() {
        // The outer check skips the lock once an instance exists. The inner check stops a thread
        // that waited on the lock from creating a second instance.
        if(mInstance == null) {
            synchronized (NdPaymentSDK.class) {
                if(mInstance == null) {
                    mInstance = new NdPaymentSDK();
                }
            }
        }

        return mInstance;
    }

    @Override
    public void init(Context context,String appid) {
        // Uses environment code 0, the same value mEnv holds before any init.
        init(context, appid, 0);
    }

    @Override
    public void init(Context context, String appid, int env){
        this.mAppId = appid;
        this.mEnv  = env;

        //设置环境的host
        mPayment.initEnvHost(env);
        //注册钱包渠道
        mPayment.registerWalletChannel();
        //设置ApplicationContext
        setApplicationContext(context.getApplicationContext());
        //获取钱包对象
        NdPaymentBase wallet = invokePaymentBase("com.nd.sdp.star.wallet.sdk.common.NdWalletSDK");
        if(wallet != null) {
            //初始化钱包
            wallet.init(context,appid, env);
        }
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public int getEnvCode() {
        return mEnv;
    }

    @Override
    public boolean isAppfactory() {
        // True only after setComponentInit(true) while no app id has been set. For example, init
        // with a non-null appid makes it false; init with null keeps it true.
        return mPayment.mIsComponentInit && mAppId == null;
    }

    @Override
    public void addOnPayResultListener(OnPayResult listener) {
        mPayment.addOnPayResultListener(listener);
    }

    @Override
    public void removeOnPayResultListener(OnPayResult listener) {
        mPayment.removeOnPayResultListener(listener);
    }

    @Override
    public void notifyPaymentResult(Map map) {
        mPayment.notifyPaymentResult(map);

        //同步支付结果到钱包
        NdPaymentBase wallet = invokePaymentBase("com.nd.sdp.star.wallet.sdk.common.NdWalletSDK");
        if(wallet != null) {
            //通知钱包支付结果
            wallet.receiveEvent(getApplicationContext(), "onPaymentResult", (MapScriptable) map);
        }
    }

    @Override
    public void setComponentInit(boolean isComponentInit) {
        mPayment.mIsComponentInit = isComponentInit;
    }

    @Override
    public void pay(Context activity, HashMap<String, Object> params) {
        // Only the event name differs between the three pay methods: payConsumeOrderWithouUiPage
        // here, payConsumeCertificate for payWithOrderPage and payCertificate for payNonConsume.
        receiveEvent(activity, "payConsumeOrderWithouUiPage", new MapScriptable<>(params));
    }

    @Override
    public void payWithOrderPage(Context activity, HashMap<String, Object> params) {
        receiveEvent(activity, "payConsumeCertificate", new MapScriptable<>(params));
    }

    @Override
    public void payNonConsume(Context activity, HashMap<String, Object> params) {
        receiveEvent(activity, "payCertificate", new MapScriptable<>(params));
    }

    @Override
    public void getCoinUnit(String componentId, String appProductId, Callback<Currencies> callback) {
        mPayment.getCoinUnit(componentId, appProductId, callback);
    }

    @Override
    public void getSupportChannels(String payType, String componentId, String orderId, String appProductId, Callback<HashMap> callback) {
        // Passes null for channel and rbacResult to the full overload.
        getSupportChannels(payType, null, componentId, orderId, appProductId, null, callback);
    }

    @Override
    public void getSupportChannels(String payType, String channel, String componentId, String orderId, String appProductId, Object rbacResult, Callback<HashMap> callback) {
        mPayment.getSupportChannels(payType, channel, componentId, orderId, appProductId, rbacResult, callback);
    }

    @Override
    public void getCoinExchange(String currencyNum, String fromCurrency, String targetCurrency, Callback<PaymentExchangeResultInfo> callback) {
        mPayment.getCoinExchange(currencyNum, fromCurrency, targetCurrency, callback);
    }

    @Override
    public void getBalance(String coinCode, Callback<BalanceInfo> callback) {
        mPayment.getBalance(coinCode, callback);
    }

    @Override
    public void getAllBalance(Callback<CurrenciesBalanceInfo> callback) {
        mPayment.getAllBalance(callback);
    }

    @Override
    public HashMap<String, Object> getProtocolInfoByCode(Context activity, String protocolCode) {
        return mPayment.getProtocolInfoByCode(activity, protocolCode);
    }

    @Override
    public void openWalletMainPage(Context activity) {
        mPayment.openWalletMainPage(activity);
    }

    @Override
    public void openRechargePage(Context activity, String coinCode) {
        mPayment.openRechargePage(activity, coinCode);
    }

    @Override
    public void openOrderDetailPage(Context activity) {
        mPayment.openOrderDetailPage(activity);
    }

    @Override
    public void receiveEvent(Context context, String funName, MapScriptable args) {
        mPayment.receiveEvent(context, funName, args);
    }

    @Override
    public Context getApplicationContext() {
        // The context is stored on the delegate, so this returns what init passed to
        // setApplicationContext.
        return mPayment.getApplicationContext();
    }

    @Override
    public void setApplicationContext(Context context) {
        mPayment.setApplicationContext(context);
    }
}
