/*
 * Wraps the customer-service conversation timeout notice as a one-item Observable that pairs true
 * with the localized im_customer_conv_timeout string, read through mContext.
 */
package com.nd.sdp.im.customerservice.ui.sys_msg;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class AIConvReadyTimeoutSupplier extends BaseSysMsgViewSupplier{
	public AIConvReadyTimeoutSupplier() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
		return Observable.just(Pair.create(true, mContext.getString(com.nd.app.factory.zjyx.R.string.im_customer_conv_timeout)));
	}



}
