/*
 * Service provider entry whose provide method returns a one-element list naming AppFactoryConfig.
 * @Keep stops code shrinking from removing this class, which nothing references directly.
 */
package com.nd.sdp.android.proxylayer.configProxy;

import android.support.annotation.Keep;

import com.nd.android.im.common.im_appfactoryimpl.AppFactoryConfig;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IConfigProxy implements IServiceProvider {
	public Provider_IConfigProxy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Collection<Class> provide() {
		return Arrays.asList(
				AppFactoryConfig.class
		);
	}
}
