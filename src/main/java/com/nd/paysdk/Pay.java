/*
 * Static front end for the payment SDK: every method except getSdkVersion forwards straight to the
 * NdPaySdk singleton, so callers never need an instance. initSdk reports readiness through its
 * callback, and isInitialized asks the singleton whether it is available.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.core2.NdPaySdk;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.sdp.imapp.fix.Hack;

public class Pay {

    public Pay() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化充值组件，并给于回调
     */
    public static void initSdk(Context context, CallBack callback) {
        NdPaySdk.getInstance().init(context, callback);
    }

    /**
     * 开始充值动作
     */
    public static void doPay(Context context, String chargeData, PayCallBack callBack) {
        // The charge data goes to the singleton as a raw string, unlike IPay.doPay, which takes a
        // ChargeData object.
        NdPaySdk.getInstance().pay(context, chargeData, callBack);
    }

    /**
     * 充值完毕 释放资源
     */
    public static void onDestroy() {
        // Calls the singleton's destroy, while destroy() below calls its release; the two are
        // separate operations.
        NdPaySdk.getInstance().destroy();
    }

    /**
     * 用于判断某充值方式本SDK是否支持。
     * 
     * @return true 支持 false 不支持
     */
    public static boolean isSupported(Context context, String name) {
        return NdPaySdk.getInstance().isSupported(context, name);
    }

    /**
     * 获取本次充值的信息
     */
    public static ChargeInfo getChargeInfo() {
        return NdPaySdk.getInstance().getChargeInfo();
    }

    /**
     * 在Activity的onActivityResult()方法中调用
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        NdPaySdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 获取充值SDK得版本信息
     */
    public static String getSdkVersion(){
    	// A fixed string, not read from the singleton or the build.
    	return "3.0.1.190710";
    }
    
    /**
     * 设置充值环境
     */
    public static void setPayEnvironment(Context context, String activity, int environment) {
        NdPaySdk.getInstance().setPayEnvironment(context, activity, environment);
    }

	/**
	 * 是否初始化成功
	 */
    public static boolean isInitialized() {
        // Reads NdPaySdk availability, not the flag that PayBootstrap.isInitialized returns.
        return NdPaySdk.getInstance().isAvailable();
    }

	/**
	 * 释放SDK内存
	 */
	public static void destroy(){
		NdPaySdk.getInstance().release();
	}

}
