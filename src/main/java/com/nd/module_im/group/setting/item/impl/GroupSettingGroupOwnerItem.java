/*
 * Shows the display name of a group's owner and keeps it current when ownership moves. initData
 * registers a member-change observer with the group manager and resolves the URI stored in the
 * detail map under owner_uri. setOwner looks that URI up in the contact cache and shows the
 * resolved name. When the name is empty or the lookup fails, it shows the raw URI instead. The
 * observer calls setOwner again on role changes for this group. destroy both unregisters the
 * observer and clears pending lookups, so registration and removal must stay paired.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class GroupSettingGroupOwnerItem extends GroupSettingTextItem {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupSettingGroupOwnerItem(Activity activity) {
        super(activity);
    }

    /**
     * Only onGroupMemberRoleChange does work; the other callbacks are empty, so joins, removals
     * and quits never touch the owner text.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onGroupMemberRoleChange(long itemId, List<String> memberUris, RoleInfo roleInfo) {
            // When a role change in this group grants ownership, the first URI in the list is taken
            // as the new owner.
            if (itemId == mGroupId && roleInfo.isOwner()) {
                setOwner(memberUris.get(0));
            }
        }

        @Override
        public void onGroupMemberInit(long itemId, List<GroupMember> Members) {

        }

        @Override
        public void onAddGroupMember(long itemId, List<GroupMember> members) {
        }

        @Override
        public void onRemoveGroupMember(long itemId, List<String> uriList) {

        }

        @Override
        public void onGroupMemberQuit(long itemId, String uri) {

        }
    };

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_owner);
        // destroy removes this same observer instance; without that, the group manager would keep
        // calling into a destroyed row.
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
        setOwner((String) mDetail.get("owner_uri"));
    }

    /**
     * The URI is final so the callbacks below can fall back to it when no usable name arrives.
     */
    private void setOwner(final String owner) {
        mCompositeSubscription.add(
                ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, owner)
                        .subscribe(new Subscriber<CharSequence>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed lookup shows the URI rather than leaving the previous
                                // text in place.
                                mTvText.setText(owner);
                            }

                            @Override
                            public void onNext(CharSequence charSequence) {
                                String ownerName = owner;
                                // A null or empty name keeps the URI as the shown text.
                                if (!TextUtils.isEmpty(charSequence)) {
                                    ownerName = charSequence.toString();
                                }
                                mTvText.setText(ownerName);
                            }
                        })
        );
    }

    /**
     * Tapping the owner row does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void destroy() {
        super.destroy();
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
        mCompositeSubscription.clear();
    }
}
