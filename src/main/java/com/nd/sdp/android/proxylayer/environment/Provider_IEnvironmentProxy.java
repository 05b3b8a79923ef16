/*
 * Service provider entry whose provide method lists AppFactoryEnvironmentProxy as its single
 * implementation class. @Keep keeps the class through shrinking, since nothing references it
 * directly.
 */
package com.nd.sdp.android.proxylayer.environment;

import android.support.annotation.Keep;

import com.nd.android.im.common.im_appfactoryimpl.AppFactoryEnvironmentProxy;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IEnvironmentProxy implements IServiceProvider {
	public Provider_IEnvironmentProxy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Collection<Class> provide() {
		return Arrays.asList(
				AppFactoryEnvironmentProxy.class
		);
	}
}
