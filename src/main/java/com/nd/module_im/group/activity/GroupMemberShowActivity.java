/*
 * Shows a group's members and lets the viewer manage them according to their role. The inherited
 * base loads members and reports them through getDataSuccess or getSearchResult. Each non-empty
 * list is pushed into the adapter and triggers a background lookup of the viewer's own role. Once
 * that lookup returns, the click and long-press listeners are installed on the main thread.
 * Long-press can open a dialog for appointing or removing a member, and removal is handed to a
 * change presenter whose work is cancelled in onDestroy.
 */
package com.nd.module_im.group.activity;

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
import com.nd.sdp.imapp.fix.Hack;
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

public class GroupMemberShowActivity extends GroupMemberBaseActivity implements IGroupMemberChangePresenter.View {

    /**
     * Intent extra telling setToolBarMenu to open the search view as soon as the menu is built.
     */
    private static final String KEY_FOCUS_ON_SEARCH = "focusOnSearch";
    private static final String KEY_TITLE = "title";


    private IGroupMemberChangePresenter mChangePresenter;
    private Group mGroup;
    /**
     * Latest list shown, either the full load or a search result; it is passed to the presenter
     * when a member is removed.
     */
    private List<GroupMember> mGroupMembers;

    public GroupMemberShowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动GroupMemberShowActivity
     */
    public static void startActivity(Activity activity , long gid){
        Intent intent = new Intent(activity, GroupMemberShowActivity.class);
        intent.putExtra("KEY_GID", gid);
        activity.startActivity(intent);
    }

    public static void startActivity(Context context, long gid, String title, boolean isSearch){
        Intent intent = new Intent(context, GroupMemberShowActivity.class);
        intent.putExtra("KEY_GID", gid);
        // The title is stored only when non-empty, so getToolbarTitle otherwise falls back to the
        // member management string.
        if (!TextUtils.isEmpty(title)) {
        	intent.putExtra(KEY_TITLE, title);
        }
        intent.putExtra(KEY_FOCUS_ON_SEARCH, isSearch);
        // Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK; an
        // activity context starts it in the current task.
        if (context == context.getApplicationContext()) {
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mChangePresenter = new GroupMemberChangePresenter(this, getGroupId());
        
        mGroup = ContactSdkUtil.getGroupByGid(getGroupId());
        // finish() does not end onCreate early; the presenter is already created at this point, so
        // onDestroy can still cancel it.
        if (null == mGroup) {
			// 群聊列表没有找到对应群，不处理
			finish();
		}
    }
    
    @Override
    protected String getToolbarTitle() {
    	String title = getIntent().getStringExtra(KEY_TITLE);
    	return TextUtils.isEmpty(title) ? getString(R.string.im_chat_member_management) : title;
    }


    /**
     * Installs listeners that depend on the viewer's role; doInitEvent calls it on the main thread
     * each time a new list is shown, replacing the earlier listeners.
     */
    private void initEvent(final RoleInfo myRoleInfo){
        AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final GroupMember member = (GroupMember) mAdapter.getItem(position);
                // Appending an empty string turns the current uri into a String so it can be
                // compared with the member's uri below.
                String currentUid = MessageUtils.getCurrentUri() +"";

                // Only a viewer whose role id is strictly smaller than the member's gets the
                // dialog: viewer role 1 against member role 3 opens it, while equal ids fall
                // through to the toasts.
                if(myRoleInfo.getId() < member.getRoleId()){
                    //改权限+ 移出群的列表
                    openNewGroupMemberSettingListDialog(myRoleInfo , member , mIsDepartMentGroup);
                }else {
                    if (member.getUri().equals(currentUid)) {
                    	ToastUtils.display(GroupMemberShowActivity.this, R.string.im_chat_can_not_change_setting_self);
                	} else {
                    	ToastUtils.display(GroupMemberShowActivity.this, R.string.im_chat_authentication_wrong);
                    }
                }
                // Returning true consumes the long press, so no ordinary item click fires after
                // it.
                return true;
            }
        };
        mListView.setOnItemLongClickListener(longClickListener);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a chat depends on a switch from the group detail component page; when it
                // is off, taps do nothing.
                if (CompPage_GroupDetail.getGroupMemberClickable()) {
                    GroupMember groupMember = (GroupMember) parent.getItemAtPosition(position);
                    String fName = "";
                    ActivityUtil.goChatActivity(GroupMemberShowActivity.this, groupMember.getUri(), null, fName, false);
                }
            }
        });
    }

    /**
     * Builds the menu from the viewer's permissions; if neither entry is allowed, the user gets a
     * permission toast and no dialog.
     */
    private void openNewGroupMemberSettingListDialog(RoleInfo myRoleInfo , final GroupMember groupMember , final boolean isDepartmentGroup) {
        final List<String> items = new ArrayList<>();
        final String memberAppointment = getString(R.string.im_chat_group_role_member_appointment);
        final String memberRemove = getString(R.string.im_chat_remove_the_member_out_of_group);

        if(myRoleInfo.isAllowGrantRole()){
            items.add(memberAppointment);
        }
        // Removal is left out for members of a department group whose add type is 3, even when the
        // viewer may remove members.
        if(myRoleInfo.isAllowRemoveMember() && !(isDepartmentGroup && groupMember.getAddType() == 3)){
            items.add(memberRemove);
        }
        if (items.size() == 0) {
        	ToastUtils.display(this, R.string.im_chat_authentication_wrong);
        	return;
        }
        new MaterialDialog.Builder(this).items(items).itemsCallback(new MaterialDialog.ListCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // The choice is identified by comparing the clicked text with the two labels, so
                // both labels must stay distinct strings.
                if(memberAppointment.equals(text)){
                    // Opens the role system's web page for appointing, passing the group id,
                    // member uri and current role id as query parameters.
                    String url = GroupFactory.getRoleSystemH5BaseUrl()+"/group/position/#/appoint"+"?gid="+mGroupId+"&uid="+ groupMember.getUri() +"&role_id=" + groupMember.getRoleId();
                    AppFactory.instance().goPage(GroupMemberShowActivity.this , url);
                }else if(memberRemove.equals(text)){
                    // The currently shown list is handed over along with the member being removed.
                    mChangePresenter.removeTheMemberOutOfGroup(groupMember, mGroupMembers);
                }
                dialog.dismiss();
            }
        }).negativeText(R.string.im_chat_cancel).show();
    }

    @Override
    public void getDataSuccess(List<GroupMember> list, List<RoleInfo> roleInfos) {
        super.getDataSuccess(list, roleInfos);
        // Keeps the loaded list so that a later removal acts on what is on screen.
        mGroupMembers = list;
        refreshView(list);
    }

    @Override
    public void getSearchResult(List<GroupMember> members) {
        super.getSearchResult(members);
        mGroupMembers = members;
        refreshView(members);
    }

    public void refreshView(List<GroupMember> list){
        if(null != mAdapter){
            // A null or empty list leaves the adapter and the listeners as they were.
            if(null != list && list.size() != 0){
                mAdapter.setData(list , mRoleInfos);
                // The group is looked up again rather than reusing the one from onCreate; a null
                // result here skips installing listeners.
                mGroup = ContactSdkUtil.getGroupByGid(getGroupId());
                if (null != mGroup) {
                    doInitEvent(mGroup);
                }
            }
        }
    }

    private void doInitEvent(final Group group) {
        // Fetches the viewer's role on the IO scheduler and delivers it on the main thread, where
        // initEvent can touch the list view. An error is only printed, which leaves any earlier
        // listeners in place.
        Observable.create(new Observable.OnSubscribe<RoleInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super RoleInfo> subscriber) {
                subscriber.onNext(group.getMyRoleInfo());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoleInfo>() {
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
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RoleInfo roleInfo) {
                        initEvent(roleInfo);
                    }
                });
    }

    @Override
    protected void setToolBarMenu(Menu menu) {
        super.setToolBarMenu(menu);
        if (getIntent().getBooleanExtra(KEY_FOCUS_ON_SEARCH, false)) {
            MenuItem searchItem = menu.findItem(R.id.chat_menu_search);
            searchItem.expandActionView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Cancels any pending presenter work started from the dialog.
        mChangePresenter.cancelAll();
    }


	@Override
	public void toast(int messageResId) {
		ToastUtils.display(this, messageResId);
	}

	@Override
	public void changeSuccess() {
		// A successful change only redraws the adapter; the member list itself is not reloaded
		// here.
		mAdapter.notifyDataSetChanged();
	}
}
