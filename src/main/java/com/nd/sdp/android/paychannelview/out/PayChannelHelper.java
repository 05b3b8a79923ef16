package com.nd.sdp.android.paychannelview.out;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.nd.sdp.android.paychannelview.base.PayChannelSelectorImpl;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 支付渠道帮助类
 */

public class PayChannelHelper {

	public PayChannelHelper(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * 创建一个支付渠道选择器,默认为在界面上显示选择按钮的选择器
	 * @param context 上下文
	 * @return 支付渠道选择器
	 */
	@UiThread
	public static PayChannelSelector createSelector(Context context){
		return createSelector(context, PayChannelSelector.VIEW_TYPE_RADIO);
	}
	
	/**
	 * 创建指定视图样式的支付渠道选择器,使用支付协议代码
	 * @param context 上下文
	 * @param viewType 视图样式
	 * @return 支付渠道选择器
	 */
	@UiThread
	public static PayChannelSelector createSelector(Context context, int viewType){
		return createSelector(context, viewType, PayProtocolHelper.PROTOCOL_CODE_PAYMENT);
	}

	/**
	 * 创建支付渠道选择器
	 * @param context 上下文
	 * @param viewType 视图样式
	 * @param protocolCodes 支付渠道协议代码
	 * @return 支付渠道选择器
	 */
	@UiThread
	public static PayChannelSelector createSelector(Context context, int viewType, String... protocolCodes) {
		// Any viewType other than VIEW_TYPE_RADIO or VIEW_TYPE_POP matches no case, so null is
		// returned.
		PayChannelSelector result = null;
		switch (viewType) {
			case PayChannelSelector.VIEW_TYPE_RADIO:
			case PayChannelSelector.VIEW_TYPE_POP:
				// The protocol codes go to the selector unchanged; the default overload passes
				// only PROTOCOL_CODE_PAYMENT.
				PayChannelSelectorImpl impl = new PayChannelSelectorImpl(context, protocolCodes);
				impl.setViewType(viewType);
				result = impl;
				break;
		}
		return result;
	}
	
	/**
	 * 获取资源文件中的字符串资源
	 * @param context 上下文
	 * @param strKey 字符串资源名
	 * @return 字符串,找不到资源时为null
	 */
	@Nullable
	public static String getString(Context context, String strKey){
		String result = null;
		// getIdentifier returns 0 when no string resource has this name in the app's own package.
		int strResId = context.getResources().getIdentifier(strKey, "string", context.getPackageName());
		// Without this check, getString(0) would throw instead of returning null.
		if (strResId != 0) {
			result = context.getResources().getString(strResId);
		}
		return result;
	}
}
