/*
 * Base for long-press menu entries that must pass a check before they act. onClick subscribes to
 * preCheck and, on the main thread, sends true to doOnAllowClick, false to doOnNotAllowClick, and
 * an error to onPreCheckError. By default the check emits true at once, and an error also falls
 * through to doOnAllowClick. Only a subclass that overrides preCheck can block the action.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 需要执行预校验的菜单
 *
 */

public abstract class MenuItemPreCheck implements IChatListLongClickMenu {

	public MenuItemPreCheck() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(final @NonNull Context context, final @NonNull ISDPMessage message) {
		Observable<Boolean> ob = preCheck(context, message);
		// Results arrive on the main thread, so the hooks may touch the UI even when preCheck
		// emits from a background scheduler.
		ob.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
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
				onPreCheckError(context, message, e);
			}

			@Override
			public void onNext(Boolean isPared) {
				if (isPared) {
					doOnAllowClick(context, message);
				} else {
					doOnNotAllowClick(context, message);
				}
			}
		});
	}


	/**
	 * 预校验，默认消息允许发送
	 */
	protected Observable<Boolean> preCheck(Context context, final ISDPMessage message){
		return Observable.just(true);
	}

	/**
	 * 预校验消息允许发送后的处理
	 */
	protected abstract void doOnAllowClick(final Context context, final ISDPMessage message);

	/**
	 * 预校验之后消息不允许发送的处理
	 */
	protected void doOnNotAllowClick(final Context context, final ISDPMessage message){
		//默认不处理不允许通过时的流程
	}

	/**
	 * 预校验之后早先异常的处理
	 */
	protected void onPreCheckError(final Context context, final ISDPMessage message, Throwable throwable){
		//默认异常时允许操作
		doOnAllowClick(context, message);
	}



}
