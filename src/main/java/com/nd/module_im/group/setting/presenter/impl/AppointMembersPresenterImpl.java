/*
 * Presenter of the screen that manages one role's holders in a group. The view loads the uris
 * through getMembers and hands them back through addMembers, which builds or updates the adapter
 * and the toolbar title. Row actions arrive through mActionListener: adding opens the member
 * chooser with the current holders, whose picks return through appointMembers. Both appointing and
 * removing go through post, which sends the role change on the network scheduler and, on success,
 * asks the view to load members again.
 */
package com.nd.module_im.group.setting.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.activity.GroupSettingTransferAppointActivity;
import com.nd.module_im.group.setting.presenter.AppointMembersPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.dao.GroupGrankDao;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Lists the members holding one role of a group, appoints more (picked in the member chooser) and
 * takes the role back from one; both are sent to the group server. Taking the role back gives the
 * member the group's default role.
 */
public class AppointMembersPresenterImpl implements AppointMembersPresenter {

    /**
     * What a row of the role's members asks for.
     */
    public interface AppointMemberActionListener {
        void onRemoveMember(String uri);

        void onAddMember();
    }

    private final AppointMembersView mView;
    private final int mRoleId;
    private final long mGroupId;
    /**
     * The list the adapter was built on. It is refilled in place rather than replaced, so the
     * adapter created first keeps working on the current holders.
     */
    private final List<String> mMembers = new ArrayList<>();
    /**
     * Created on the first addMembers call, since it needs the view's context and the role name.
     * Later calls only pass the refreshed list.
     */
    private GroupSettingTransferAppointActivity.MemberAdapter mAdapter;

    private final AppointMemberActionListener mActionListener = new AppointMemberActionListener() {
        @Override
        public void onRemoveMember(String uri) {
            // Removal moves the member to the group's default role. With no locally cached group,
            // nothing is sent and no error is shown.
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
            if (group != null) {
                post(Collections.singletonList(uri), group.getDefaultRoleSystem());
            }
        }

        @Override
        public void onAddMember() {
            // A copy is passed, so changes made by the chooser do not reach the list the adapter
            // shows.
            mView.startMemberChooser(new ArrayList<>(mMembers));
        }
    };

    public AppointMembersPresenterImpl(AppointMembersView view, int roleId, long groupId) {
        mView = view;
        mRoleId = roleId;
        mGroupId = groupId;
        // The first load runs once the screen holds this presenter.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mView.loadMembers();
            }
        });
    }

    @Override
    public String getManagerRoleName() {
        // Looked up by the group id as a string plus the role id. An unknown role yields an empty
        // name, so the title then reads e.g. "(3)" for three holders.
        RoleInfo role = GroupRoleManager.INSTANCE.getRoleById(mView.getActivityContext(), String.valueOf(mGroupId), mRoleId);
        return role == null ? "" : role.getName();
    }

    @Override
    public int getManagerRoleId() {
        return mRoleId;
    }

    @Override
    public List<String> getMembers() {
        List<String> uris = new ArrayList<>();
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
        if (group != null) {
            try {
                // Reads every member from the local database and keeps those whose role id
                // matches. Any failure is printed and the uris found so far are returned, so the
                // screen gets a partial or empty list.
                for (GroupMember member : group.getMembersAllFromDb()) {
                    if (member.getRoleId() == mRoleId) {
                        uris.add(member.getUri());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uris;
    }

    @Override
    public void addMembers(List<String> members) {
        // Cleared and refilled in place because the adapter holds this same list object.
        mMembers.clear();
        mMembers.addAll(members);
        if (mAdapter == null) {
            mAdapter = new GroupSettingTransferAppointActivity.MemberAdapter(mView.getActivityContext(),
                    mMembers, "", mActionListener, "", getManagerRoleName());
            mView.setAdapter(mAdapter);
        } else {
            mAdapter.setMembers(mMembers);
        }
        // The role name followed by the count in brackets: role name Admin with 2 uris gives
        // Admin(2).
        mView.setToolbarTitle(getManagerRoleName() + "(" + mMembers.size() + ")");
        mView.showAppointMenu();
    }

    @Override
    public void appointMembers(int roleId, List<String> uris) {
        post(uris, roleId);
    }

    @Override
    public void refresh(final AppointRefreshListener listener) {
        mView.loadMembers();
        // The listener is called right after the load is asked for, without waiting for addMembers
        // to deliver the new list.
        listener.onRefreshFinished();
    }

    private void post(final List<String> uris, final int roleId) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // One call carries every uri and the target role id, so adding several members
                    // is a single request.
                    new GroupGrankDao().post(mGroupId, uris, roleId);
                    // There is nothing to deliver but success; this onNext with null is what
                    // triggers the reload below.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Success only triggers a reload; mMembers is not edited here, so the list
                        // changes once the view loads the members again.
                        mView.loadMembers();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Failures are printed and shown as a toast built from the error and the
                        // appoint-failed string; the list is not reloaded.
                        ToastUtils.display(mView.getActivityContext(),
                                GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_group_role_appoint_failed));
                    }
                });
    }
}
