/*
 * Loads one group's settings data and keeps the screen current while it is open. Each pipeline
 * starts from a map, adds the current user's member record, then adds that member's role info and
 * converts the policy values. The finished map reaches the view's initAllItems on the main thread.
 * The constructor registers three SDK observers, which call load or reloadDetail when the group is
 * removed, its info changes, the current user's role changes, or level-function support changes.
 * destroy must be called to unregister them, cancel running subscriptions and drop the view.
 */
package com.nd.module_im.group.setting.mvp.impl;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.group.setting.mvp.GroupSettingPresenter;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class GroupSettingPresenterImpl implements GroupSettingPresenter {
	
	/**
	 * Set to null by destroy. Async callbacks check it before touching the view.
	 */
	private GroupSettingView view;
	private long groupId;
	
	/**
	 * Non-null while a load is in flight, so further load calls are ignored until it errors or
	 * completes and resets to null.
	 */
	private Subscription loadSubscription;
	/**
	 * Holds the latest reloadDetail pipeline; each new info change cancels the previous one.
	 */
	private Subscription updateSubscription;
	
	private IGroupChangedObserver groupChangedObserver = new GroupChangeObserverAdapter() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void onRemoveGroup(final long removedGid) {
			// Closes the view only for this group's removal, and only if destroy has not already
			// cleared the view.
			if (removedGid == groupId && view != null) {
				view.closeView();
			}
		}
		
		@Override
		public void onGroupInfoChange(Group group, final Map<String, Object> properties) {
			// Changes to other groups are ignored. The changed properties map becomes the starting
			// map of the reload.
			if (group.getGid() == groupId) {
				reloadDetail(properties);
			}
		}
		
	};
	
	private IGroupMemberChangedObserver memberChangedObserver = new GroupMemberChangedObserverAdapter() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onGroupMemberRoleChange(long gid ,List<String> uris, RoleInfo roleInfo) {
			// Reloads only when the current user is among the changed members. If the uri is
			// listed twice, the second load call is skipped while the first is still pending.
			for (String uri : uris ) {
				if(uri.equals(IMGlobalVariable.getCurrentUri())){
					load(false);
				}
			}
		}
	};

	private IGroupLevelFunctionListener levelFunctionListener = new IGroupLevelFunctionListener(){
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onLevelFunctionChanged(boolean isSupported) {
			// Any change in level-function support triggers a silent reload, whatever the value of
			// isSupported.
			load(false);
		}
	};
	
	public GroupSettingPresenterImpl(GroupSettingView view, long gid) {
		this.view = view;
		this.groupId = gid;
		
		_IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);
		_IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberChangedObserver);
		GroupManager.getInstance().getLevelFunction().addFunctionChangedListener(levelFunctionListener);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void load(boolean showProgress) {
		if (loadSubscription == null) {
			if (showProgress) view.showRefresh();
			
			// The application context is what the role lookup captures, so the pipeline keeps the
			// app-level context rather than the view's own context.
			final Context context = view.getContext().getApplicationContext();
			// The steps are: the group detail map, then fetchGroupMember adds "group_member", then
			// fetchRoleInfo adds "group_member_role_info" and converts the policies. The work is
			// subscribed on the network scheduler and results are delivered on the main thread.
			loadSubscription = MyGroups.INSTANCE.getDetailObservable(groupId)
					.flatMap(fetchGroupMember())
					.flatMap(fetchRoleInfo(context, String.valueOf(groupId)))
					.subscribeOn(ImComExecutor.getInstance().getNetScheduler())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Map<String, Object>>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void call(Map<String, Object> map) {
							if (view != null) {
								view.initAllItems(map);
							}
						}
					}, new Action1<Throwable>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void call(Throwable throwable) {
							// Hides refresh and clears loadSubscription so that a later load can
							// retry. On success, refresh is hidden only in the completion
							// callback.
							if (view != null) {
								view.hideRefresh();
							}
							ThrowableExtension.printStackTrace(throwable);
							loadSubscription = null;
						}
					}, new Action0() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void call() {
							if (view != null) {
								view.hideRefresh();
							}
							loadSubscription = null;
						}
					});
		}
	}
	
	private Func1<Map<String, Object>, Observable<Map<String, Object>>> fetchGroupMember() {
		return new Func1<Map<String, Object>, Observable<Map<String, Object>>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Observable<Map<String, Object>> call(final Map<String, Object> map) {
				return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Subscriber<? super Map<String, Object>> subscriber) {
						try {
						// Calls updateGroupMember for the group, then looks up the current user's
						// member record. A missing record becomes an error, so the role lookup
						// never receives a null member. Any thrown exception is forwarded through
						// onError.
						_IMManager.instance.getMyGroups().updateGroupMember(groupId);
						GroupMember groupMember = GroupUtil.getGroupMember(groupId,
								IMGlobalVariable.getCurrentUri());
						if (groupMember == null) {
							subscriber.onError(
									new Exception("group member not found:"
											+ MessageUtils.getCurrentUri()));
						} else {
							// The same map object is mutated and passed on, so every later step
							// and the view see all the keys added so far.
							map.put("group_member", groupMember);
							subscriber.onNext(map);
							subscriber.onCompleted();
						}
						} catch (Exception e) {
							subscriber.onError(e);
						}
					}
				});
				
			}
		};
	};
	
	private Func1<Map<String, Object>, Observable<Map<String, Object>>> fetchRoleInfo(final Context context,
			final String group_id) {
		return new Func1<Map<String, Object>, Observable<Map<String, Object>>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Observable<Map<String, Object>> call(final Map<String, Object> map) {
				// Uses the role id of the member stored by the previous step. The lookup runs on
				// the IO scheduler and is then moved to the main thread, so applyPolicies runs
				// there.
				return GroupRoleManager.INSTANCE.getRoleByIdObservable(context,
						group_id, ((GroupMember) map.get("group_member")).getRoleId())
						.map(new Func1<RoleInfo, Map<String, Object>>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public Map<String, Object> call(RoleInfo roleInfo) {
							map.put("group_member_role_info", roleInfo);
							return map;
						}
					})
					.subscribeOn(ImComExecutor.getInstance().getIoScheduler())
					.observeOn(AndroidSchedulers.mainThread())
					.map(applyPolicies());
			}
		};
	};
	
	// Turns the raw policy values into the request policy enum and an "only managers may invite" flag
	private Func1<Map<String, Object>, Map<String, Object>> applyPolicies() {
		return new Func1<Map<String, Object>, Map<String, Object>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Map<String, Object> call(Map<String, Object> map) {
				// Both keys must still hold Integer values. Afterwards "request_policy" holds the
				// enum and "invite_policy" holds a Boolean that is true only when the value maps
				// to ONLY_MANAGER. A map that has already been converted would fail the Integer
				// casts, so each map must pass through here only once.
				map.put("request_policy",
						GroupJoinRequestPolicy.forValue((Integer) map
								.get("request_policy")));
				map.put("invite_policy",
						GroupInvitePolicy.forValue((Integer) map
								.get("invite_policy")) == GroupInvitePolicy.ONLY_MANAGER);
				return map;
			}
		};
	};
	
	private void reloadDetail(Map<String, Object> map) {
		// Cancels a reload still in flight so that only the latest change's result reaches
		// initAllItems.
		if (updateSubscription != null && !updateSubscription.isUnsubscribed()) {
			updateSubscription.unsubscribe();
		}
		final Context context = view.getContext().getApplicationContext();
		// Starts from the change event's properties map instead of the fetched detail. Errors are
		// only printed; no refresh indicator is involved, and loadSubscription is untouched.
		updateSubscription = Observable.just(map)
				.flatMap(fetchGroupMember())
				.flatMap(fetchRoleInfo(context, String.valueOf(groupId)))
				.subscribeOn(ImComExecutor.getInstance().getNetScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Map<String, Object>>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Map<String, Object> map) {
						if (view != null) {
							view.initAllItems(map);
						}
					}
				}, new Action1<Throwable>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Throwable throwable) {
						ThrowableExtension.printStackTrace(throwable);
					}
				});
	}
	
	@Override
	public void destroy() {
		// Unregisters the observers first, so no further change events start loads after the view
		// is dropped.
		_IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);
		_IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberChangedObserver);
		GroupManager.getInstance().getLevelFunction().removeFunctionChangedListener(levelFunctionListener);

		if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
			loadSubscription.unsubscribe();
		}
		if (updateSubscription != null && !updateSubscription.isUnsubscribed()) {
			updateSubscription.unsubscribe();
		}
		// Clearing the view makes any pipeline callback that still fires skip the UI.
		this.view = null;
	}
	
}
