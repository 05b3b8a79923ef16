/*
 * Presenter behind the QR login screen. It fetches the app a scanned token belongs to, then posts
 * the login when the user confirms. Both calls do their network work on the IM network scheduler
 * and report to the LoginView on the Android main thread. loadApps must succeed first, because it
 * fills the params map that confirmLogin needs. appInfo, params and userInfoParams are written on
 * the network thread and read later by the main-thread callbacks.
 */
package com.nd.module_im.qrcode.presenter.impl;

import android.content.Context;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.module_im.qrcode.api.LoginApi;
import com.nd.module_im.qrcode.presenter.LoginPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 登录的Pesenter
 * 
 */
public class LoginPresenterImpl implements LoginPresenter {

	protected final LoginPresenter.LoginView view;
	/**
	 * Login parameters from LoginApi.getLoginParams, set only when getApps returns a result not
	 * flagged by isErrno; otherwise left unchanged.
	 */
	private Map<String, Object> params;
	/**
	 * The current user's nick_name and user_id, built in loadApps and posted before params on
	 * confirm.
	 */
	private Map<String, Object> userInfoParams;
	private ResultGetApps appInfo;

	public LoginPresenterImpl(LoginPresenter.LoginView view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void loadApps(final String token) {
		view.showLoading();

		// The user lookup runs on the calling thread, before the background work starts.
		IUser user = OrgTreeAdapterManager.getInstances().getUcOrgAdapter()
				.getCurrUser();
		final String nickName = OrgTreeAdapterManager.getInstances()
				.getUcOrgAdapter().getDisplayName(user);

		Long uid = user.getUid();
		final Map<String, Object> userParams = new HashMap<String, Object>();
		userParams.put("nick_name", nickName);
		userParams.put("user_id", uid);
		userInfoParams = userParams;

		rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Void> subscriber) {
				// 把执行逻辑代码放到这里即可, 已经是在子线程中执行了
				// 处理订阅
				try {
					if (!(subscriber.isUnsubscribed())) {

						// Any exception thrown in this block goes to onError below, which shows
						// the failure state.
						appInfo = LoginApi.getApps(token);
						if (appInfo.isErrno()) {
							String message = appInfo.getMessage();
						} else {
							params = LoginApi.getLoginParams();
						}
						// onNext fires even when isErrno is set; showAppInfo then ignores that
						// result, so the view only loses its loading dialog.
						subscriber.onNext(null);

						subscriber.onCompleted();
					}
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Void>() {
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
						// 进行错误处理
						e.printStackTrace();
						Context context = AppFactory.instance()
								.getIApfApplication().getApplicationContext();
						String message = context
								.getString(R.string.im_chat_qrcode_login_fail);
						// A failure shows the same generic message both in the fail text and as a
						// toast.
						view.showLoginFailure(message);
						view.showToast(message);
					}

					@Override
					public void onNext(Void t) {
						handleSuccess(t);
					}

					public void handleSuccess(Void t) {
						view.hideLoading();
						view.showAppInfo(appInfo);
					}
				});
	}

	@Override
	public void confirmLogin(final String token) {
		rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Void> subscriber) {
				// 把执行逻辑代码放到这里即可, 已经是在子线程中执行了
				// 处理订阅
				if (!(subscriber.isUnsubscribed()) && params != null
						&& params.size() > 0) {
					try {
						if (userInfoParams != null) {
							// Two posts go out with the same token, user info first; if the first
							// throws, the second is skipped and onError runs.
							LoginApi.postLogin(token, userInfoParams);
						}
						LoginApi.postLogin(token, params);
						subscriber.onNext(null);
						subscriber.onCompleted();
					} catch (Exception e) {
						subscriber.onError(e);
					}
				}
			}
		}).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Void>() {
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
						// 进行错误处理
						e.printStackTrace();
						Context context = AppFactory.instance()
								.getIApfApplication().getApplicationContext();
						String message = context
								.getString(R.string.im_chat_qrcode_login_fail);
						view.showLoginFailure(message);
						view.showToast(message);
					}

					@Override
					public void onNext(Void t) {
						handleSuccess(t);
					}

					public void handleSuccess(Void t) {
						// Tells the activity to close after both posts succeed.
						view.onLoginSuccess();
					}
				});
	}

}
