/*
 * Loads the current user's friend groups from the IM SDK on the network scheduler, passes each
 * group to subclass hooks, then reports on the main thread through onLoadError, where a null
 * argument means success. Group init, add, remove and rename events feed a subject debounced by 80
 * ms, so a burst of changes leads to a single reload. Only one load runs at a time, and a reload
 * asked for during a load is queued and started when that load ends. release unregisters the group
 * observer and cancels both subscriptions.
 */
package com.nd.module_im.friend.presenter;

import android.content.res.Resources;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import nd.sdp.android.im.sdk._IMManager;
import com.nd.im.friend.sdk.observer.IFriendGroupChangedObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

abstract class BaseFriendGroupPresenter implements IFriendGroupChangedObserver {

	/**
	 * Each load replaces this list on the network thread, and subclasses then read it from
	 * main-thread callbacks; it becomes null if the SDK returns null.
	 */
	protected List<FriendGroup> friendGroups = new ArrayList<>();

	private Resources resources;

	private PublishSubject<?> refreshSubject;

	private Subscription refreshSubscription;

	public BaseFriendGroupPresenter(Resources resources) {
		this(resources, true);
	}

	public BaseFriendGroupPresenter(Resources resources, boolean initFriend) {
		this.resources = resources;

		// With initFriend false, no group observer is registered and refreshSubject stays null, so
		// group events do nothing and loads happen only when reloadFriendGroups is called
		// directly.
		if (initFriend) {
			_IMManager.instance.getMyFriends().addFriendGroupChangedObserver(this);

			refreshSubject = PublishSubject.create();
			// Example: three group events 30 ms apart reach the subject, and debounce emits once,
			// 80 ms after the last one, so reloadFriendGroups runs once on the main thread.
			refreshSubscription =
					refreshSubject.debounce(80, TimeUnit.MILLISECONDS)
							.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
						@Override
						public void call(Object o) {
							reloadFriendGroups();
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							CrashReportManager.postException(throwable);
						}
					});
		}
	}

	public void release() {
		// Runs whether or not the constructor registered this observer.
		_IMManager.instance.getMyFriends().removeFriendGroupChangedObserver(this);
		if (refreshSubscription != null) {
			refreshSubscription.unsubscribe();
			refreshSubscription = null;
		}

		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
			loadSubscription = null;
		}
	}

	/**
	 * Non-null and not unsubscribed means a group load is still in flight.
	 */
	private Subscription loadSubscription;

	/**
	 * Set when a reload is asked for during a load; reloadIfPending clears it after that load
	 * ends.
	 */
	private boolean reloadPending;

	/**
	 * 重新加载分组并且返回所有好友列表
	 */
	protected void reloadFriendGroups() {
		// A load still in flight is not restarted; calls made during it queue one more load that
		// starts once it finishes.
		if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
			reloadPending = true;
		}
		if ((loadSubscription == null || loadSubscription.isUnsubscribed())) {
			loadSubscription =
					Observable.create(new Observable.OnSubscribe<Void>() {
						@Override
						public void call(Subscriber<? super Void> subscriber) {
							// Runs on the network scheduler; fetchFriendGroups signals success or
							// failure on the subscriber.
							fetchFriendGroups(subscriber);
							subscriber.onCompleted();
						}
					}).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
							.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							// Success is reported through the same hook as failure, with a null
							// argument, so subclasses build their result there.
							onLoadError(null);
							reloadIfPending();
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							onLoadError(throwable);
							reloadIfPending();
						}
					});
		}
	}

	private void reloadIfPending() {
		if (reloadPending) {
			reloadPending = false;
			// This runs inside the finishing load's own callback, while that subscription still
			// counts as active; without nulling it, the restart would only set the pending flag
			// again and no new load would start.
			loadSubscription = null;
			reloadFriendGroups();
		}
	}

	private void fetchFriendGroups(Subscriber<? super Void> subscriber) {
		try {
			friendGroups = _IMManager.instance.getMyFriends().getFriendGroupList();

			if (friendGroups != null) {
				// Called before any group is handed over, so a subclass can drop data kept from
				// the previous load before new groups arrive.
				onGroupsReset();

				for (FriendGroup groupInfo : friendGroups) {
					// The group with id 0 gets the localized "my friends" string as its name,
					// replacing whatever the SDK returned.
					if (groupInfo.getFriendGroupId() == 0) {
						groupInfo.setName(resources.getString(R.string.im_chat_friend_my_friends));
					}

					onGroupLoaded(groupInfo);

				}
			}
			// The null item only marks completion, and it triggers the success path in
			// reloadFriendGroups.
			subscriber.onNext(null);
		}
		catch (Exception e) {
			subscriber.onError(e);
		}
	}

	protected void onGroupLoaded(FriendGroup groupInfo) {

	}

	protected void onGroupsReset() {

	}

	protected abstract void onLoadError(Throwable throwable);

	@Override
	public void onInitFriendGroup() {
		// The subject exists only when initFriend was true; all four group events go through here
		// into the debounce.
		if (refreshSubject != null) {
			refreshSubject.onNext(null);
		}
	}

	@Override
	public void onAddFriendGroup(FriendGroup groupInfo) {
		onInitFriendGroup();

	}

	@Override
	public void onRemoveFriendGroup(long groupId) {
		onInitFriendGroup();

	}

	@Override
	public void onRenameFriendGroup(FriendGroup groupInfo) {
		onInitFriendGroup();
	}
}
