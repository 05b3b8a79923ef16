/*
 * Declares what a payment implementation must provide: environment setup, starting a charge with a
 * callback, forwarding activity results, checking support for a payment method, checking and
 * handling WeChat results, reading charge info and release.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;

public interface IPay {

	/**
	 * 设置支付环境
	 * 
	 * @param activity
	 *            在支付中直接透传给支付插件
	 */
	void setPayEnvironment(Context context, String activity, int environment);

	/**
	 * 直接调用充值
	 * 
	 * @param payData
	 *            充值的商品信息
	 */
	void doPay(Context context, ChargeData payData, final PayCallBack callBack);

	/**
	 * Meant to be forwarded from the host activity so the implementation can read results of
	 * screens it started.
	 */
	void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data);

	/**
	 * 判断当前SDK是否支持某充值方式。
	 * 
	 * @return 是否支持
	 */
	boolean isSupported(Context context, String key);

	/**
	 * 对微信的返回字符串进行验签。
	 */
	boolean checkSign(String sign, String wxResult, boolean debug);

	/**
	 * 处理微信的返回结果。
	 */
	boolean handleWxResponseIntent(Activity activity);

	/**
	 * 获取充值参数信息。
	 * */
	ChargeInfo getChargeInfo();

	/**
	 * SDK 销毁，将SDK中涉及Context的资源清理掉
	 */
	void onDestroy();

}
