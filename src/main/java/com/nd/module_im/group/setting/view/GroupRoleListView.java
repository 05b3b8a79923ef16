/*
 * Shows, as a vertical list, the roles below the current user's own role, each with its member
 * URIs, built from the group's members and roles. loadData does the blocking fetch on the network
 * scheduler, finds the current user's role id from the member list, and hands the filtered
 * role-to-members and id-to-name maps to the main thread. The main thread then replaces the
 * adapter's backing collections and notifies it. While the view is attached, a member observer
 * calls refresh on member and role changes. setGroupId must be called before any load, since every
 * lookup uses groupId.
 */
package com.nd.module_im.group.setting.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.group.setting.item.impl.GroupSettingTransferItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GroupRoleListView extends RecyclerView {

    protected long groupId;
    /**
     * Role id to member URIs, holding only the roles left after filtering; replaced wholesale on
     * each successful load.
     */
    private Map<Integer, List<String>> membersByRole = new HashMap<Integer, List<String>>();
    /**
     * Role id to display name for every role of the group, including roles that were filtered out.
     */
    private Map<Integer, String> roleNames = new HashMap<Integer, String>();
    /**
     * Sorted keys of membersByRole; the adapter reads positions from this list.
     */
    private List<Integer> roleIds = new ArrayList<Integer>();
    private Context context;
    private Subscription subscription;
    private RoleAdapter adapter;
    /**
     * The current user's role id. It is written on the loading thread and read when rows are bound
     * on the main thread, and it starts at 0.
     */
    private AtomicInteger currentRoleId = new AtomicInteger();

    public GroupRoleListView(Context context) {
        super(context);
        this.context = context;
        initLayoutAndAdapter();
    }

    public GroupRoleListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayoutAndAdapter();
    }

    /**
     * Protected so a subclass can supply another layout manager or adapter setup.
     */
    protected void initLayoutAndAdapter() {
        setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        adapter = new RoleAdapter();
        setAdapter(adapter);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window: it is added on attach and removed on detach, so a
        // detached view gets no reloads.
        MyGroups.getInstance().addGroupMemberChangedObserver(memberChangedObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops a load that is still running from touching the adapter after
        // the view is gone.
        MyGroups.getInstance().removeGroupMemberChangedObserver(memberChangedObserver);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Loads with no callback.
     */
    public void refresh() {
        loadData(null);
    }

    /**
     * A newer call cancels the earlier one, so only the latest result reaches the adapter.
     */
    public void loadData(final LoadCallback callback) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Observable.create(new Observable.OnSubscribe<Pair<Map<Integer, List<String>>, Map<Integer, String>>>() {
            @Override
            public void call(final Subscriber<? super Pair<Map<Integer, List<String>>, Map<Integer, String>>> subscriber) {
                try {
                    // Used to recognize the current user's own entry in the member list.
                    String currentUri = IMGlobalVariable.getCurrentUri();

                    MyGroups.getInstance().updateGroupMember(groupId);
                    final Group group = MyGroups.getInstance().getLocalGroupByGid(groupId);
                    List<RoleInfo> roleInfos = GroupRoleManager.INSTANCE.getGroupRoles(context, String.valueOf(groupId));
                    List<GroupMember> groupMembers = group.getMembersAllFromDb();
                    Map<Integer, List<String>> idListMap = new HashMap<Integer, List<String>>();
                    Map<Integer, String> roleMap = new HashMap<Integer, String>();

                    for (int k = 0; k < roleInfos.size(); k++) {
                        int id = roleInfos.get(k).getId();
                        // A repeated role id keeps its first name, unlike the transfer list, which
                        // keeps the last.
                        if (!idListMap.containsKey(id)) {
                            idListMap.put(id, new ArrayList<String>());
                            roleMap.put(id, roleInfos.get(k).getName());
                        }
                    }
                    for (int i = 0; i < groupMembers.size(); i++) {
                        int roleId = groupMembers.get(i).getRoleId();
                        // If the current user is not among the members, currentRoleId keeps its
                        // previous value, which is 0 on the first load.
                        if (groupMembers.get(i).getUri().equals(currentUri)) {
                            currentRoleId.set(roleId);
                        }
                        idListMap.get(roleId).add(groupMembers.get(i).getUri());
                    }
                    // keep only roles whose id is greater than the current user's role id
                    for (int i = 0; i < roleInfos.size(); i++) {
                        RoleInfo roleInfo = roleInfos.get(i);
                        // For example, with roles 1, 2 and 3 and a current role id of 1, only role
                        // 1 is removed.
                        if (roleInfo.getId() <= currentRoleId.get()) {
                            idListMap.remove(roleInfo.getId());
                        }
                    }
                    subscriber.onNext(new Pair<Map<Integer, List<String>>, Map<Integer, String>>(idListMap, roleMap));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                    // onFailed runs right here on the network scheduler's thread, while onError is
                    // delivered to the main thread through observeOn.
                    if (callback != null)callback.onFailed();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Map<Integer, List<String>>, Map<Integer, String>>>() {
                    @Override
                    public void call(Pair<Map<Integer, List<String>>, Map<Integer, String>> pair) {
                        // Clears before refilling so that roles gone since the last load do not
                        // linger in the list.
                        membersByRole.clear();
                        roleNames.clear();
                        roleIds.clear();

                        membersByRole.putAll(pair.first);
                        roleNames.putAll(pair.second);
                        Set<Integer> keySet = membersByRole.keySet();
                        roleIds.addAll(keySet);
                        // Sorting gives ascending id order, which decides both row order and which
                        // role is left out at the end.
                        Collections.sort(roleIds);

                        // The callback fires only after the adapter has been told of the new data.
                        adapter.notifyDataSetChanged();
                        if (callback != null)callback.onLoaded();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                });
    }

    /**
     * Same triggers as the transfer list: member add or remove, role change and hierarchy change
     * call refresh, and the other events are ignored.
     */
    private IGroupMemberChangedObserver memberChangedObserver = new IGroupMemberChangedObserver() {
        @Override
        public void onAddGroupMember(long l, List<GroupMember> list) {
            refresh();
        }

        @Override
        public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {

        }

        @Override
        public void onRemoveGroupMember(long l, List<String> list) {
            refresh();
        }

        @Override
        public void onGroupMemberQuit(long l, String s) {

        }

        @Override
        public void onGroupMemberInit(long l, List<GroupMember> list) {

        }

        @Override
        public void onGroupMemberRoleChange(long l, List<String> list, RoleInfo roleInfo) {
            refresh();
        }

        @Override
        public void onGroupRoleHierarchyChange(long l, List<RoleInfo> list) {
            refresh();
        }
    };

    class RoleAdapter extends Adapter {
        LayoutInflater inflater = LayoutInflater.from(context);

        @Override
        public RoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.im_chat_group_appoint_item, parent, false);
            return new RoleViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            RoleViewHolder roleHolder = (RoleViewHolder) holder;
            int roleId = roleIds.get(position);
            roleHolder.bind(roleId, roleNames.get(roleId), membersByRole.get(roleId));
        }

        // the last (highest id) role is not listed
        @Override
        public int getItemCount() {
            // For example, sorted ids 3, 4, 5 give a count of 2, so rows exist for roles 3 and 4
            // only; an empty list gives 0 rather than -1.
            return roleIds != null && !roleIds.isEmpty() ? roleIds.size() - 1 : 0;
        }
    }

    /**
     * Wraps the GroupSettingTransferItem found in the inflated row layout; position stores the
     * role id that bind receives.
     */
    class RoleViewHolder extends ViewHolder {
        GroupSettingTransferItem item;
        int position;

        public RoleViewHolder(View itemView) {
            super(itemView);
            item = (GroupSettingTransferItem) itemView.findViewById(R.id.group_item);
        }

        void bind(int pos, String roleName, List<String> memberUris) {
            position = pos;
            // The first argument is the role id chosen by onBindViewHolder. The current role id is
            // read at bind time, so it reflects the latest completed load.
            item.initData(pos, roleName, groupId, memberUris, currentRoleId.get());
        }
    }

    /**
     * Lets a caller of loadData learn how it ended; onLoaded runs on the main thread after the
     * adapter is notified, and onFailed runs on the loading thread.
     */
    public interface LoadCallback {

        void onLoaded();

        void onFailed();
    }
}
