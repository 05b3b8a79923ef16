/*
 * Lists a big group's members and lets the current user open a chat with one, or long-press a
 * member to appoint or remove them. Each batch from the base class's getDataSuccess triggers a
 * reload of the local group and an off-main-thread read of the user's own role; only once that
 * role arrives are the click and long-press listeners attached. Removal goes through an
 * IGroupMemberChangePresenter, which reports back through toast and changeSuccess and is cancelled
 * in onDestroy. The title and whether search starts expanded come from optional intent extras.
 */
package com.nd.sdp.im.bigconv.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberChangePresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 大群查看成员页面
 *
 */
public class BigGroupMemberShowActivity extends BigGroupMemberBaseActivity implements IGroupMemberChangePresenter.View {
    /**
     * Created in onCreate with the group id and used for member removal; cancelAll in onDestroy
     * relies on it having been created.
     */
    private IGroupMemberChangePresenter mChangePresenter;
    private static final String KEY_TITLE = "title";
    private static final String KEY_FOCUS_ON_SEARCH = "focusOnSearch";
    private Group mGroup;
    /**
     * Most recent member list from getDataSuccess, passed to the presenter when removing a member.
     */
    private List<GroupMember> mGroupMembers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChangePresenter = new GroupMemberChangePresenter(this, getGroupId());

        // If the group is not in the local store the activity finishes.
        mGroup = ContactSdkUtil.getGroupByGid(getGroupId());
        if(mGroup ==null){
            finish();
        }
    }

    @Override
    protected String getToolbarTitle() {
        // A title passed in the intent wins; an empty or missing one falls back to the
        // member-management string.
        String title = getIntent().getStringExtra(KEY_TITLE);
        if(TextUtils.isEmpty(title)){
            title = getString(R.string.im_chat_member_management);
        }
        return title;
    }


    /**
     * Attaches the list listeners using a role fetched beforehand, so the permission checks in the
     * long-press need no further lookup.
     */
    private void initEvent(final RoleInfo myRoleInfo) {
        AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMember groupMember = mAdapter.getItem(position);
                // Concatenation with an empty string turns the uri into a String so equals can
                // compare it with the member's uri.
                String currentUri = "" + MessageUtils.getCurrentUri();

                // The settings menu opens only when the user's role id is smaller than the
                // member's. Otherwise a long-press on oneself shows a "cannot change yourself"
                // toast, and any other member shows a permission toast.
                if (myRoleInfo.getId() < groupMember.getRoleId()) {

                    openNewGroupMemberSettingListDialog(myRoleInfo, groupMember, true);

                } else if (groupMember.getUri().equals(currentUri)) {
                    ToastUtils.display(BigGroupMemberShowActivity.this, R.string.im_chat_can_not_change_setting_self);
                } else {
                    ToastUtils.display(BigGroupMemberShowActivity.this, R.string.im_chat_authentication_wrong);
                }
                // Returning true consumes the long-press so it does not also fire the normal
                // click.
                return true;
            }
        };

        mListView.setOnItemLongClickListener(onItemLongClickListener);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A global switch from the group-detail component can turn off opening a chat from
                // a member row.
                if(!CompPage_GroupDetail.getGroupMemberClickable()){
                    return;
                }
                //跳转到聊天的页面
                GroupMember member = (GroupMember) parent.getItemAtPosition(position);
                ActivityUtil.goChatActivity(BigGroupMemberShowActivity.this,member.getUri(),null,"",false);
            }
        });
    }

    /**
     * 显示新的group长按弹窗
     *
     * @param myRoleInfo
     * @param groupMember
     */
    private void openNewGroupMemberSettingListDialog(RoleInfo myRoleInfo, final GroupMember groupMember, boolean isGroupDepartment) {
        List<String> stringList = new ArrayList<>();

        final String memberAppointment = getString(R.string.im_chat_group_role_member_appointment);//任命
        final String memberRemove = getString(R.string.im_chat_remove_the_member_out_of_group);//移除


        if (myRoleInfo.isAllowGrantRole()) {
            stringList.add(memberAppointment);
        }

        if (myRoleInfo.isAllowRemoveMember()) {
            if (!isGroupDepartment || groupMember.getAddType() != 3) {
                stringList.add(memberRemove);
            }
        }

        if (stringList.size() == 0) {

            ToastUtils.display(this, R.string.im_chat_authentication_wrong);

        } else {
            new MaterialDialog.Builder(this)
                    .items(stringList)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // The tapped item is matched by its label text, so the two labels must
                            // differ for each action to be reachable.
                            if (memberAppointment.equals(text)) {//任命
                                // Opens the role-system web page for appointment, passing the
                                // group id, the member uri and the member's current role id as
                                // query parameters.
                                String memberAppointmentUrl = GroupFactory.getRoleSystemH5BaseUrl()
                                        + "/group/position/#/appoint?gid=" + mGroupId
                                        + "&uid=" + groupMember.getUri()
                                        + "&role_id=" + groupMember.getRoleId();

                                AppFactory.instance().goPage(BigGroupMemberShowActivity.this, memberAppointmentUrl);
                            } else if (memberRemove.equals(text)) {//移除
                                mChangePresenter.removeTheMemberOutOfGroup(groupMember, mGroupMembers);
                            }

                            dialog.dismiss();
                        }
                    }).negativeText(R.string.im_chat_cancel).show();
        }
    }

    @Override
    public void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> pRoleInfos) {
        super.getDataSuccess(groupMembers, pRoleInfos);
        // The list is stored before refreshView so a later removal acts on the same list the
        // adapter was given.
        mGroupMembers = groupMembers;
        refreshView(mGroupMembers);
    }

    private void refreshView(List<GroupMember> groupMembers) {
        // Does nothing until the adapter exists and the batch is non-empty, so empty pages never
        // attach listeners.
        if (null == mAdapter || groupMembers == null || groupMembers.size() == 0) {
            return;
        }

        // Reloads the group each time, so the role used for permissions matches the current local
        // data.
        mGroup = ContactSdkUtil.getGroupByGid(getGroupId());

        if(mGroup != null){
            doInitEvent(mGroup);
        }

    }

    /**
     * Reads the user's role on the IO scheduler and delivers it on the main thread, where the
     * listeners must be set. Errors are only printed, which leaves the list without listeners.
     */
    private void doInitEvent(final Group group) {
        //异步获得权限
        Observable.create(new Observable.OnSubscribe<RoleInfo>() {
            @Override
            public void call(Subscriber<? super RoleInfo> subscriber) {
                subscriber.onNext(group.getMyRoleInfo());
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RoleInfo groupRoleInfo) {
                        initEvent(groupRoleInfo);
                    }
                });
    }

    @Override
    public void toast(int resID) {
        ToastUtils.display(this, resID);
    }

    @Override
    public void changeSuccess() {
        // After a removal the adapter is redrawn from its data.
        mAdapter.notifyDataSetChanged();
    }


    public static void startActivity(Activity activity, long gid) {
        Intent intent = new Intent(activity, BigGroupMemberShowActivity.class);
        intent.putExtra("KEY_GID", gid);
        activity.startActivity(intent);
    }

    /**
     * Besides the group id, sets the title only when it is non-empty and always sets the search
     * flag. Starting from an application context adds FLAG_ACTIVITY_NEW_TASK, which Android
     * requires when no activity is the caller.
     */
    public static void startActivity(Context context, long gid, String title, boolean focusOnSearch) {
        Intent intent = new Intent(context, BigGroupMemberShowActivity.class);
        intent.putExtra("KEY_GID", gid);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);//当非空时才进行设置，否则采用默认值
        }
        intent.putExtra(KEY_FOCUS_ON_SEARCH, focusOnSearch);

        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void setToolBarMenu(Menu menu) {
        super.setToolBarMenu(menu);
        // When focusOnSearch was requested, the search menu item's action view opens as soon as
        // the menu is built.
        boolean focusOnSearch = getIntent().getBooleanExtra(KEY_FOCUS_ON_SEARCH, false);
        if (focusOnSearch) {
            MenuItem mSearchMenu = menu.findItem(R.id.chat_menu_search);
            mSearchMenu.expandActionView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mChangePresenter.cancelAll();

    }
}
