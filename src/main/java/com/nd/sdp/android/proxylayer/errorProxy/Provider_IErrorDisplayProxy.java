/*
 * Service provider entry listing four display proxy classes: resource, DAO, unknown-host and
 * group. ErrorProxy keys these by the exception class each declares, so a shared class would leave
 * only one of them in its map.
 */
package com.nd.sdp.android.proxylayer.errorProxy;

import android.support.annotation.Keep;

import com.nd.android.im.common.im_appfactoryimpl.exception.DaoExceptionDisplayProxy;
import com.nd.android.im.common.im_appfactoryimpl.exception.ResourceExceptionDisplayProxy;
import com.nd.android.im.common.im_appfactoryimpl.exception.UnknownHostExceptionDisplayProxy;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.group.GroupExceptionDisplay;

@Keep
public final class Provider_IErrorDisplayProxy implements IServiceProvider {
	public Provider_IErrorDisplayProxy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Collection<Class> provide() {
		return Arrays.asList(
				ResourceExceptionDisplayProxy.class,
				DaoExceptionDisplayProxy.class,
				UnknownHostExceptionDisplayProxy.class,
				GroupExceptionDisplay.class
		);
	}
}
