/*
 * Service provider entry whose provide method lists AppFactoryErrorProxy as its single
 * implementation class. @Keep keeps the class through shrinking, since nothing references it
 * directly.
 */
package com.nd.sdp.android.proxylayer.errorProxy;

import android.support.annotation.Keep;

import com.nd.android.im.common.im_appfactoryimpl.exception.AppFactoryErrorProxy;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IErrorProxy implements IServiceProvider {
	public Provider_IErrorProxy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Collection<Class> provide() {
		return Arrays.asList(
				AppFactoryErrorProxy.class
		);
	}
}
