/*
 * Group setting row that shows the group owner's display name and keeps it current. initData
 * registers a member-change observer with the IM group list and resolves the owner URI taken from
 * mDetail. When a role change for this group carries an owner role, the observer resolves the new
 * owner's name the same way. Names come from the contact cache, and the raw URI is shown when the
 * name is empty or the lookup fails. destroy removes the observer and cancels lookups, so it must
 * follow initData to undo its registration.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 群主
 */
public class GroupOwnerItem extends GroupSettingTextItem {

	private CompositeSubscription subscriptions = new CompositeSubscription();

	public GroupOwnerItem(Activity activity) {
		super(activity);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Only role changes matter here; the other member callbacks are left empty on purpose so that
	 * add, init, quit and remove events change nothing.
	 */
	private IGroupMemberChangedObserver memberObserver = new GroupMemberChangedObserverAdapter() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onAddGroupMember(long groupID, List<GroupMember> groupMembers) {
		}

		@Override
		public void onGroupMemberInit(long groupID, List<GroupMember> groupMembers) {
		}

		@Override
		public void onGroupMemberQuit(long groupID, String memberUri) {
		}

		@Override
		public void onRemoveGroupMember(long groupID, List<String> memberUri) {
		}

		@Override
		public void onGroupMemberRoleChange(long groupID, List<String> newManagerUri, RoleInfo roleInfo) {
			// 收到本群的群主变更，更新 item
			if (groupID == mGroupId && roleInfo.isOwner()) {
				// The first URI in the list is taken as the new owner; an empty list would throw
				// IndexOutOfBoundsException.
				loadOwnerName(newManagerUri.get(0));
			}
		}
	};

	@Override
	protected void initData() {
		mTvLabel.setText(R.string.im_chat_group_owner);
		_IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberObserver);
		// The owner URI is read from the group detail map under "owner_uri" and cast to String.
		final String ownerUri = (String) mDetail.get("owner_uri");
		loadOwnerName(ownerUri);
	}

	/**
	 * 读取群主昵称
	 * 
	 * @param ownerUri 群主 URI
	 */
	private void loadOwnerName(final String ownerUri) {
		Subscription subscription = ContactCacheManagerProxy.getInstance()
				 .getDisplayName(ContactCacheType.USER, ownerUri)
				 .subscribe(new Subscriber<Object>() {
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
						 // When the lookup fails, the URI itself is shown so the row does not stay
						 // blank.
						 showName(ownerUri);
					 }

					 @Override
					 public void onNext(Object s) {
						 // An empty or null name falls back to the URI; for example, an empty
						 // display name shows the owner's URI instead.
						 String name = !TextUtils.isEmpty((CharSequence) s) ? s.toString() : ownerUri;
						 showName(name);
					 }

					 private void showName(String s) {
						 mTvText.setText(s);
					 }
				 });
		subscriptions.add(subscription);
	}

	@Override
	public void onClick(View v) {
		// 群主项不响应任何点击事件
	}

	@Override
	public void destroy() {
		super.destroy();
		// Removing the observer means owner changes that arrive after destroy no longer reach this
		// row's views.
		_IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberObserver);
		subscriptions.clear();
	}

}
