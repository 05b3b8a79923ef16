/*
 * Exposes a React Native module whose validateRbac resolves a promise with true or false for a
 * permission code. The answer comes from RbacManager's resource observable for the
 * "com.nd.social.news" component, and only its first result is used.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.Set;

import rx.Subscriber;

public class RbacModule extends ReactContextBaseJavaModule {

	public RbacModule(ReactApplicationContext reactContext) {
		super(reactContext);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getName() {
		return "RbacModule";
	}

	@ReactMethod
	public void validateRbac(String code, final Promise promise) {
		// A null or empty code resolves false without querying RbacManager.
		if (TextUtils.isEmpty(code)) {
			promise.resolve(false);
		} else {
			// take(1) means only the first result is used. An error resolves false instead of
			// rejecting, so JS never receives a rejection from this method.
			RbacManager.instance().getResourceManager().getResourcesWithCmpNameObservable("com.nd.social.news").take(1).subscribe(new Subscriber<RbacResult>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					promise.resolve(false);
				}

				@Override
				public void onNext(RbacResult rbacResult) {
					// A guest result code gives true. An enabled code gives true only if the code
					// is in the returned set, e.g. a code absent from {"news_view"} gives false.
					// Any other result code gives true.
					if (RbacResult.isGuest(rbacResult.getResultCode())) {
						promise.resolve(true);
					} else if (RbacResult.isEnable(rbacResult.getResultCode())) {
						Set<String> resultSet = rbacResult.getResultResources();
						if (resultSet.contains(code)) {
							promise.resolve(true);
						} else {
							promise.resolve(false);
						}
					} else {
						promise.resolve(true);
					}
				}
			});
		}

	}
}
