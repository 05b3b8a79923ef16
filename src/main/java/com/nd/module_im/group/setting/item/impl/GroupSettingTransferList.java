/*
 * Shows, in a group settings screen, one row per role the current user can assign members to.
 * initData loads members and roles on the network scheduler, drops roles at or above the current
 * user's own, and rebuilds the row container on the main thread. A group-member observer is
 * registered in the constructor and calls initData again when members or roles change; destroy
 * removes it and cancels any load still running. Picked members come back through onActivityResult
 * and are sent to the server by sendAppointRequest.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.activity.GoupSettingShowMoreRoleActivity;
import com.nd.module_im.group.setting.view.divider.DividerItemView;
import com.nd.module_im.group.setting.callback.GroupSettingCallback;
import com.nd.module_im.group.setting.item.GroupSettingBaseItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.dao.GroupGrankDao;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GroupSettingTransferList extends GroupSettingBaseItem implements GroupSettingCallback {

    /**
     * Caps how many role rows are built inline; more roles than this makes the show-more entry
     * visible.
     */
    private static final int MAX_ROLE_SIZE = 5;
    private ConstraintLayout mShowMore;
    /**
     * The pending load, if any; it is kept so a new load or destroy can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Holds only the rows built by the latest onNext; it is cleared together with the container.
     */
    private List<GroupSettingTransferItem> mItems = new ArrayList<>();
    private LinearLayout mContainer;

    public GroupSettingTransferList(Activity activity) {
        super(activity);
        // The observer is added here and removed in destroy, so each constructed item must be
        // destroyed to stop receiving member events.
        MyGroups.getInstance().addGroupMemberChangedObserver(mMemberChangedObserver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_transfer_list;
    }

    @Override
    protected void initView() {
        mShowMore = (ConstraintLayout) mItemView.findViewById(R.id.cl_show_more);
        mContainer = (LinearLayout) mItemView.findViewById(R.id.ll_container);
        // Hidden until a load yields more than MAX_ROLE_SIZE roles.
        mShowMore.setVisibility(View.GONE);
        mShowMore.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // initData can be re-entered from observer events, so the previous load is cancelled
        // first; an older, slower load then cannot overwrite the rows of a newer one.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.create(new Observable.OnSubscribe<Pair<Map<Integer, List<String>>, Map<Integer, String>>>() {

            @Override
            public void call(Subscriber<? super Pair<Map<Integer, List<String>>, Map<Integer, String>>> subscriber) {
                // Without permission to grant roles the stream completes with no onNext, so the
                // container keeps whatever rows it already has.
                if (!mRoleInfo.isAllowGrantRole()) {
                    subscriber.onCompleted();
                    return;
                }
                try {
                    // Refreshes members before reading them from the local database; this blocking
                    // work runs on the network scheduler set by subscribeOn.
                    MyGroups.getInstance().updateGroupMember(mGroupId);
                    final Group group = MyGroups.getInstance().getLocalGroupByGid(mGroupId);
                    List<GroupMember> groupMembers = group.getMembersAllFromDb();
                    List<RoleInfo> roleInfos = GroupRoleManager.INSTANCE.getGroupRoles(mContext, String.valueOf(mGroupId));
                    Map<Integer, List<String>> idListMap = new HashMap<Integer, List<String>>();
                    Map<Integer, String> roleMap = new HashMap<Integer, String>();

                    // Every role gets an empty URI list and its name, both keyed by role id; a
                    // repeated id keeps the last name seen.
                    for (int k = 0; k < roleInfos.size(); k++) {
                        RoleInfo roleInfo = roleInfos.get(k);
                        idListMap.put(roleInfo.getId(), new ArrayList<String>());
                        roleMap.put(roleInfo.getId(), roleInfo.getName());
                    }
                    // Groups each member's URI under the member's role id.
                    for (int i = 0; i < groupMembers.size(); i++) {
                        idListMap.get(groupMembers.get(i).getRoleId()).add(groupMembers.get(i).getUri());
                    }
                    // keep only roles whose id is greater than the current user's role id
                    for (int i = 0; i < roleInfos.size(); i++) {
                        // For example, with roles 1, 2, 3 and 4 and a current role id of 2, roles
                        // 1 and 2 are removed and 3 and 4 stay.
                        if (roleInfos.get(i).getId() <= mRoleInfo.getId()) {
                            idListMap.remove(roleInfos.get(i).getId());
                        }
                    }
                    // Only idListMap is filtered; roleMap keeps every name, and onNext looks names
                    // up only through idListMap's keys.
                    Pair<Map<Integer, List<String>>, Map<Integer, String>> pair = new Pair<Map<Integer, List<String>>, Map<Integer, String>>(idListMap, roleMap);

                    subscriber.onNext(pair);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Subscriber<Pair<Map<Integer, List<String>>, Map<Integer, String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is only logged; the rows from the last successful load
                        // stay on screen.
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Pair<Map<Integer, List<String>>, Map<Integer, String>> pair) {
                        mContainer.removeAllViews();
                        List<Integer> roleIds = new ArrayList<Integer>();
                        roleIds.addAll(pair.first.keySet());
                        Collections.sort(roleIds);

                        // The loop below stops one short of the list end, so the highest remaining
                        // id never gets a row, and it also stops after MAX_ROLE_SIZE rows. For
                        // example, sorted ids 3, 4, 5 give rows for 3 and 4, while eight ids give
                        // rows for the first five only.
                        mItems.clear();
                        // the last (highest id) role is not listed
                        for (int i = 0; i < roleIds.size() - 1 && i < MAX_ROLE_SIZE; i++) {
                            // Each row is placed below its own divider view.
                            mContainer.addView(new DividerItemView(mContext).createView());
                            GroupSettingTransferItem item = new GroupSettingTransferItem(mActivity);
                            int roleId = roleIds.get(i);
                            // The row receives the role id, its name, the group, the member URIs
                            // in that role and the current user's role id.
                            item.initData(roleId, pair.second.get(roleId), mGroupId, pair.first.get(roleId), mRoleInfo.getId());
                            mContainer.addView(item);
                            mItems.add(item);
                        }
                        // The check uses the full count of remaining roles, not the rows built.
                        // For example, six remaining roles show five rows and the show-more entry,
                        // while five show four rows and hide it.
                        if (roleIds.size() > MAX_ROLE_SIZE) {
                            mShowMore.setVisibility(View.VISIBLE);
                        } else {
                            mShowMore.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
        MyGroups.getInstance().removeGroupMemberChangedObserver(mMemberChangedObserver);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_show_more:
                Intent intent = new Intent(mContext, GoupSettingShowMoreRoleActivity.class);
                // Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
                // so the flag keeps this working whatever mContext is.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("groupId", mGroupId);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results for request code 10001. The result must carry at least one member
        // URI and a role id above zero; a missing role id falls back to -1, which is rejected.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> uriList = data.getStringArrayListExtra("select_group_members");
                int roleId = data.getIntExtra("role_id", -1);
                if (uriList != null && uriList.size() > 0 && roleId > 0) {
                    // The member list is read again from the intent here rather than reusing
                    // uriList.
                    sendAppointRequest(roleId, data.getStringArrayListExtra("select_group_members"));
                }
            }
        }
    }

    /**
     * Reloads the rows when members are added or removed, a member's role changes, or the role
     * hierarchy changes. Invite acceptance, a member quitting and member init do nothing here.
     */
    private IGroupMemberChangedObserver mMemberChangedObserver = new IGroupMemberChangedObserver() {
        @Override
        public void onAddGroupMember(long l, List<GroupMember> list) {
            initData();
        }

        @Override
        public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {

        }

        @Override
        public void onRemoveGroupMember(long l, List<String> list) {
            initData();
        }

        @Override
        public void onGroupMemberQuit(long l, String s) {

        }

        @Override
        public void onGroupMemberInit(long l, List<GroupMember> list) {

        }

        @Override
        public void onGroupMemberRoleChange(long l, List<String> list, RoleInfo roleInfo) {
            initData();
        }

        @Override
        public void onGroupRoleHierarchyChange(long l, List<RoleInfo> list) {
            initData();
        }
    };

    /**
     * Posts the chosen member URIs to the server for the given role on the network scheduler. No
     * observeOn is applied, so both result callbacks run on that scheduler's thread.
     */
    public void sendAppointRequest(final int roleId, final List<String> uris) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    GroupGrankDao dao = new GroupGrankDao();
                    dao.post(mGroupId, uris, roleId);
                    // onNext runs only when the post returns without throwing. A failure goes to
                    // onError, which tells the user; the onCompleted after it is ignored.
                    subscriber.onNext(null);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Action1<Void>() {
                    // Success causes no change to the rows here.
                    @Override
                    public void call(Void v) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // Shows the message derived from the exception, with the appoint-failed
                        // string as the fallback text.
                        toast(GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_group_role_appoint_failed));
                    }
                });
    }
}
