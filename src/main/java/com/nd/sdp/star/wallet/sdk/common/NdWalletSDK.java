/*
 * Exposes the wallet module through the NdPaymentBase contract as one lazily created shared
 * instance. init records the app id, the environment code and the application context, and points
 * WalletEnv hosts at that environment. The page openers start wallet activities, and receiveEvent
 * routes named payment events to PaymentEventDispatcher. Calls toward the payment SDK look it up
 * by class name through invokePaymentBase and fall back to a default or do nothing when no
 * instance comes back. Until init runs, getAppId, getEnvCode and getApplicationContext return
 * null, 0 and null.
 */
package com.nd.sdp.star.wallet.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.module.activity.WalletBillNoDetailActivity;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;
import com.nd.sdp.star.wallet.sdk.payment.PaymentEventDispatcher;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.walletpaycommon.sdk.NdPaymentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class NdWalletSDK extends NdPaymentBase {

	/**
	 * The field is volatile so that a thread reading it outside the lock sees a fully constructed
	 * instance, which the double-checked locking in getInstance depends on.
	 */
	private volatile static NdWalletSDK mInstance;

	private Context mApplicationContext;
	private String mAppId = null;
	private int mEnv = 0;


	private NdWalletSDK() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The outer check skips the lock once the instance exists. The inner check stops two threads
	 * that both saw null from each creating an instance.
	 */
	public static NdWalletSDK getInstance() {
		if (mInstance == null) {
			synchronized (NdWalletSDK.class) {
				if (mInstance == null) {
					mInstance = new NdWalletSDK();
				}
			}
		}
		return mInstance;
	}

	@Override
	public boolean isAppfactory() {
		// When no payment SDK instance is returned, the wallet answers true itself rather than
		// failing.
		NdPaymentBase payment = invokePaymentBase("com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK");
		return payment != null?payment.isAppfactory():true;
	}

	/**
	 * 钱包首页
	 */
	@Override
	public void openWalletMainPage(Context context) {
		Intent intent = new Intent(context, WalletConfigAbleMainActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK to start an activity
		// from a context that is not an activity, such as the application context.
		if (StyleUtils.contextWrapperToActivity(context) == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
	}

	/**
	 * 钱包充值页
	 */
	@Override
	public void openRechargePage(Context context, String code) {
		// The recharge code travels as the "RECHARGE_CODE" extra and is stored even when it is
		// null.
		Intent intent = new Intent(context, WalletChargeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("RECHARGE_CODE", code);
		intent.putExtras(bundle);
		// This is the same NEW_TASK rule as the main page uses, so the method also works when
		// given the application context.
		if (StyleUtils.contextWrapperToActivity(context) == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
	}

	/**
	 * 钱包订单详情页
	 */
	@Override
	public void openOrderDetailPage(Context context) {
		// No extras are passed here, unlike the recharge page.
		Intent intent = new Intent(context, WalletBillNoDetailActivity.class);
		if (StyleUtils.contextWrapperToActivity(context) == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
	}

	@Override
	public String getAppId() {
		return mAppId;
	}

	@Override
	public int getEnvCode() {
		return mEnv;
	}


	/**
	 * 初始化SDK
	 *
	 * @param context 请传入ApplicationContext
	 */
	@Override
	public void init(Context context, String appid, int env) {
		this.mAppId = appid;
		this.mEnv = env;
		// Only the application context is kept, so the shared instance never holds on to the
		// Activity passed in. The context must not be null.
		this.setApplicationContext(context.getApplicationContext());
		// Host selection in WalletEnv follows the same env code that getEnvCode later reports.
		WalletEnv.getInstance().initHostWhenSdkUsed(env);

	}

	@Override
	public void setApplicationContext(Context context) {
		// The context is stored as given, without the getApplicationContext conversion that init
		// applies.
		this.mApplicationContext = context;
	}

	/**
	 * 获取上下文
	 */
	@Override
	public Context getApplicationContext() {
		return mApplicationContext;
	}

	/**
	 * @param methodName 方法名 支持['payOrderByPayment', 'onPaymentResult']
	 * @param orderParam 参数对象
	 */
	@Override
	public void receiveEvent(Context context, String methodName, MapScriptable orderParam) {
		// Any exception from the dispatcher is printed and swallowed, so a failing payment event
		// never reaches the caller. Method names other than the two listed are ignored without
		// notice.
		try {
			if ("payOrderByPayment".equals(methodName)) {
				PaymentEventDispatcher.getInstance().payOrderByPayment(context, orderParam);
			} else if ("onPaymentResult".equals(methodName)) {
				PaymentEventDispatcher.getInstance().onPaymentResult(orderParam);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 发送事件到支付sdk
	 *
	 * @param methodName 方法名
	 * @param params     参数对象
	 */
	public void triggerEventToPayment(Context context, String methodName, MapScriptable params) {
		// If the payment SDK instance is not found, the event is dropped silently.
		NdPaymentBase iNdPayment = invokePaymentBase("com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK");
		if (iNdPayment != null) {
			iNdPayment.receiveEvent(context, methodName, params);
		}
	}
}
