/*
 * Watches one group's conversation and tells the view when a sent message is refused as forbidden.
 * addObserver and removeObserver each look up the local group by gid and then its conversation.
 * Both must therefore run while the group is still cached, or registration and removal will not
 * pair up. If either lookup returns null, nothing is registered or removed and no error is raised.
 * Only onMessageSend acts; the other observer callbacks are empty.
 */
package com.nd.anroid.im.groupshare.ui.collection.presenter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ConvPresenter implements IConvPresenter, IConversationObserver {

	private IConvPresenter.IView mView;
	private long mGid;

	public ConvPresenter (IConvPresenter.IView view, long gid) {
		this.mView = view;
		this.mGid = gid;
	}


	@Override
	public void addObserver() {
		Group group = MyGroups.INSTANCE.getLocalGroupByGid(mGid);
		if (group != null) {
			IConversation conversation = _IMManager.instance.getConversation(group.getConvid());
			if (conversation != null) {
				conversation.addConversationObserver(this);
			}
		}
	}

	@Override
	public void removeObserver() {
		Group group = MyGroups.INSTANCE.getLocalGroupByGid(mGid);
		if (group != null) {
			IConversation conversation = _IMManager.instance.getConversation(group.getConvid());
			if (conversation != null) {
				conversation.removeConversationObserver(this);
			}
		}

	}


	@Override
	public void onMessageSend(final ISDPMessage isdpMessage) {
		MessageStatus status = isdpMessage.getStatus();
		// Any status other than SEND_FORBIDDEN is ignored, so normal or failed sends never reach
		// the view.
		if (MessageStatus.SEND_FORBIDDEN == status) {

			// subscribeOn the main thread makes the body below run on the Android main thread.
			// That lets onSendForbid touch the UI even when the observer callback arrives on
			// another thread.
			Observable.create(new Observable.OnSubscribe<Void>() {
				@Override
				public void call(Subscriber<? super Void> subscriber) {
					// The tip text is read from the message's extras and passed to the view
					// unchanged, whatever value comes back.
					String toast = isdpMessage.getExtraValue("group_banned_forbid_tip");
					mView.onSendForbid(toast);
					subscriber.onCompleted();
				}
			}).subscribeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Void>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							e.printStackTrace();
						}

						@Override
						public void onNext(Void aVoid) {

						}
					});

		}
	}

	@Override
	public void onMessageReceived(ISDPMessage isdpMessage) {

	}

	@Override
	public void onMessageDeleted(ISDPMessage isdpMessage, String s) {

	}

	@Override
	public void onMessageRecalled(ISDPMessage isdpMessage) {

	}
}
